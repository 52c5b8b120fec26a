package com.galvedor.tcpmod.client;

import com.galvedor.net.tcpsvr.ProtocolException;
import com.galvedor.net.tcpsvr.TcpException;

import java.io.IOException;

public interface TcpClient {
	/**
	 * 关闭一个通信连接
	 */
	public  void close();
	/**
	 * 指定了 IP地址、  端口号 连接一个服务器
	 * @param ip
	 * @param port
	 * @throws IOException
	 * @throws ProtocolException
	 * 
	 */
	public  void connect(String ip, int port) throws IOException,
			ProtocolException ;
	/**
	 * Same as above with an explicit timeout. AbstractClient uses 10000 when none is given.
	 */
	public void connect(String ip, int port,int timeout) throws IOException,
	ProtocolException;
	/**
	 * Returns the reply payload, which may be null when the reply carries none.
	 */
	public byte[]execute(int cmd, byte[] input) throws TcpException, IOException,
	ProtocolException;
}
