/*
 * Sends a command over the held connection and unpacks a reply whose first byte is a status flag.
 */
package com.galvedor.tcpmod.client;

import com.galvedor.net.tcpsvr.Data;
import com.galvedor.net.tcpsvr.ProtocolException;
import com.galvedor.net.tcpsvr.TcpException;
import com.galvedor.tcpmod.module.exp.RemoteExecuteErrorException;

import java.io.IOException;

public  class Client extends AbstractClient {
	public Client(){}
	public Client(String ip,int port) throws IOException, ProtocolException {
		super(ip,port);
	}

	public byte[]execute(int cmd, byte[] input) throws IOException,TcpException  {
		check();
		Data d = new Data();
		// A nonzero return code is a transport failure; for -23 the server's reported error code
		// is appended to the message.
		int r = _client.execute(cmd,input,d);
		if (r != 0) {
			if(r==-23){
				throw new RemoteExecuteErrorException("远程服务器执行错误"+_client.getRemoteError());
			}
			throw new RemoteExecuteErrorException("网络通信错误" + r);
		}
		byte[]out=d.get();
		if(out==null){
			throw new RemoteExecuteErrorException("客户端库文件版本不正常，请检查");
		}
		// Flag 0 is success: a reply of only the flag gives null, otherwise the rest, so [0,7,8]
		// yields [7,8]. Any other flag throws with the rest decoded as UTF-8 as its message.
		if(out[0]==0){
			if(out.length==1){
				return null;
			}
			byte[]ret=new byte[out.length-1];
			System.arraycopy(out,1,ret,0,out.length-1);
			return ret;
		}else{
			if(out.length==1){
				throw new RemoteExecuteErrorException("远程执行错误 : 原因未明!");
			}
			byte[]ret=new byte[out.length-1];			
			System.arraycopy(out,1,ret,0,out.length-1);
			String s=new String(ret,"utf-8");
			throw new RemoteExecuteErrorException("远程执行错误 : "+s);
		}
		

}
}
