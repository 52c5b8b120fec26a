/*
 * Follows the same request path as the one-byte client, but the reply starts with a four-byte
 * status, and that status also becomes the exception's code when the request fails.
 */
package com.galvedor.tcpmod.client;

import com.galvedor.net.tcpsvr.Data;
import com.galvedor.net.tcpsvr.ProtocolException;
import com.galvedor.net.tcpsvr.TcpException;
import com.galvedor.tcpmod.Helper;
import com.galvedor.tcpmod.module.ErrorMessage;
import com.galvedor.tcpmod.module.exp.RemoteExecuteErrorException;

import java.io.IOException;

public class Client2 extends AbstractClient{
	public static final int PADDING_SIZE=4;
	public Client2(String ip,int port) throws IOException, ProtocolException {
		super(ip,port);
	}
	public Client2(){	
		
	}
	public byte[]execute(int cmd, byte[] input) throws TcpException,IOException,ProtocolException  {
		check();
		Data d = new Data();
		int r = _client.execute(cmd,input,d);
		if (r != 0) {
			if(r==-23){
				throw new RemoteExecuteErrorException(_client.getRemoteError(),"远程服务器执行错误"+_client.getRemoteError());
			}else{
				throw new RemoteExecuteErrorException(r,"网络通信错误" + r);
			}
		}
		byte[]out=d.get();
		if(out==null){
			throw new RemoteExecuteErrorException(ErrorMessage.ERROR_INVAILD_MESSAGE,"网络通信错误 , 返回的数据没有 标示 成功或错误 "+r);
		}
		// Shorter replies are rejected here so the header read below always has four bytes to work
		// with.
		if(out.length<PADDING_SIZE){
			throw new RemoteExecuteErrorException(ErrorMessage.ERROR_INVAILD_MESSAGE,"无效的通信格式，输出的数据 长度小于 PADDING_SIZE  "+PADDING_SIZE);
		}
		// An all-zero header is success: the bytes after it are returned, or null if none follow,
		// so [0,0,0,0,5,6] yields [5,6].
		int v=Helper.byteArrayToInt(out,0);
		if(v==0){
			if(out.length==PADDING_SIZE){
				return null;
			}
			byte[]ret=new byte[out.length-PADDING_SIZE];
			System.arraycopy(out,PADDING_SIZE,ret,0,out.length-PADDING_SIZE);
			return ret;
		}else{
			if(out.length==PADDING_SIZE){
				throw new RemoteExecuteErrorException(v,"远程执行错误 : 原因未明!");
			}
			byte[]ret=new byte[out.length-PADDING_SIZE];			
			System.arraycopy(out,PADDING_SIZE,ret,0,out.length-PADDING_SIZE);
			String s=new String(ret,"utf-8");
			throw new RemoteExecuteErrorException(v,s);
		}
		

	}
}
