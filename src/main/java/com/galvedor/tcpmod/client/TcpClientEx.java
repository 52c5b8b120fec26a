/*
 * Wraps a client from Tcp and passes execute, close and getRemoteError on to it. On connect it
 * asks the server whether authentication is required. Only a successful reply of the single byte 1
 * sets auth and attaches the crypt key and root certificate from config. Both are null when no
 * config was set, so setConfig must come before connect to take effect. setAttach ignores its
 * argument.
 */
package com.galvedor.tcpmod.client;

import com.galvedor.net.tcpsvr.Data;
import com.galvedor.net.tcpsvr.ITcpClient;
import com.galvedor.net.tcpsvr.ProtocolException;
import com.galvedor.net.tcpsvr.Tcp;
import com.galvedor.net.tcpsvr.auth.ICryptKey;
import com.galvedor.net.tcpsvr.auth.cfg.AuthConfig;
import com.galvedor.net.tcpsvr.cli.ClientAttach;
import com.galvedor.tcpmod.TcpDefine;
import com.galvedor.tcpmod.module.ErrorMessage;

import java.io.IOException;
import java.net.SocketAddress;

public class TcpClientEx  implements ITcpClient{
	ITcpClient _client=null;
	boolean auth=false;
	AuthConfig config=null;
	public TcpClientEx() {
		super();
	}
	public void connect(SocketAddress ipAddr) throws IOException, ProtocolException{	
		connect(ipAddr,10000);
	}


	
	public void close() throws ProtocolException, IOException {
		if (_client != null) {	
			_client.close();
			_client=null;
		}
	}
	/**
	 * There is no null check, so connect must succeed before any execute call.
	 */
	public int execute(int cmd, byte[]in, Data out) throws IOException,
			ProtocolException {
		return _client.execute(cmd, in, out);
	}
	public int getRemoteError() {
		return _client.getRemoteError();
	}
	public int execute(
			int cmd,
			byte[] in, 
			Data out, 
			boolean useattach)
			throws IOException, ProtocolException{
		return _client.execute(cmd, in, out, useattach);
	}
	public void setAttach(ClientAttach attach) { 
		
	}
	public boolean isAuth(){
		return auth;
	}
	public void setConfig(AuthConfig config) {
		this.config = config;
	}
	public void connect(SocketAddress ipAddr, int timeout)
			throws IOException, ProtocolException {
		close();
		_client = Tcp.createTcpClient();
		_client.connect(ipAddr,timeout);
		Data d=new Data();
		// command 14 asks whether the server requires authentication
		int ret=_client.execute(TcpDefine.CMD_SUPPORT_AUTH,null,d);		
		// If the query fails, auth is set false and the connection is kept without authentication.
		if(ret!=0){
			auth=false;
		}else{
			if((d.get()!=null && d.get().length==1 && d.get()[0]==1)){
				auth=true;
				try{
					ICryptKey key=null;
					byte[]cert=null;
					if(config!=null){
						key=config.getCryptKey();
						cert=config.getRootCert();
					}
					Tcp.attach(_client,key ,cert );		
				}catch(Exception e){
					// A ProtocolException from attaching is rethrown as is; any other failure is
					// wrapped with the auth error code and its cause.
					if(e instanceof ProtocolException){
						throw (ProtocolException)e;
					}
					throw new ProtocolException(ErrorMessage.ERROR_AUTH_ERROR,e);
				}
			}
		}

	}



	
	
			
}
