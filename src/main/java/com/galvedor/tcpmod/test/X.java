/*
 * Connects a Client2 to local port 1000, sends three commands with small payloads in order, then
 * closes the client.
 */
package com.galvedor.tcpmod.test;

import com.galvedor.net.tcpsvr.TcpException;
import com.galvedor.tcpmod.client.Client2;

import java.io.IOException;

public class X
{

	public static void main(String[] args) throws IOException, TcpException
	{
		Client2 client = new Client2("127.0.0.1", 1000);
		client.execute(10, "aaaaa".getBytes());
		client.execute(11, "bbbbbbb".getBytes());
		client.execute(12, "ee".getBytes());		
		client.close();
	}

}
