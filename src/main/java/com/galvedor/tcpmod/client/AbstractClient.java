/*
 * Holds one connection handle for subclasses. connect opens a TcpClientEx to the address with a
 * timeout, ten seconds unless one is given. close releases the handle, prints any failure to
 * standard error, and leaves the handle null. check throws before use when no handle is set, and
 * subclasses supply execute, which decides how each reply is unpacked.
 */
package com.galvedor.tcpmod.client;

import com.galvedor.net.tcpsvr.ITcpClient;
import com.galvedor.net.tcpsvr.ProtocolException;
import com.galvedor.net.tcpsvr.TcpException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public abstract class AbstractClient implements TcpClient {
	protected ITcpClient _client=null;
	int defaultTimeout=10000;
	static final String XML_HEADER="<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
	public AbstractClient(String ip,int port) throws IOException, ProtocolException {
		super();
		connect(ip,port);
	}
	public AbstractClient(){
		super();
	}
	public void close() {
		if (_client != null) {
			try{
				_client.close();
			}catch(Exception e){
				System.err.println(e);
			}
			_client = null;
		}
	}

	public void connect(String ip, int port) throws IOException,
			ProtocolException {
		// Closing first means a reconnect does not leave the earlier handle open.
		close();
		_client = _connect(ip, port,defaultTimeout);		
	}
	public void connect(String ip, int port,int timeout) throws IOException,
	ProtocolException {
		close();
		_client = _connect(ip, port,timeout);		
	}
	public static ITcpClient _connect(String ip, int port,int timeout)
			throws IOException, ProtocolException {
		ITcpClient c = new TcpClientEx();
		SocketAddress addr = new InetSocketAddress(ip, port);
		c.connect(addr,timeout);
		return c;
	}

	protected void check() throws TcpException {
		if (_client == null)
			throw new TcpException("没有初始化通信句柄");
	}
	abstract public byte[]execute(int cmd, byte[] input) throws TcpException, IOException,
			ProtocolException;
}
