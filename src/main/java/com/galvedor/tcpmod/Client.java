package com.galvedor.tcpmod;

import com.galvedor.net.tcpsvr.ProtocolException;

import java.io.IOException;

/**
 * Client that takes its connection behaviour from com.galvedor.tcpmod.client.Client.
 */
public class Client extends com.galvedor.tcpmod.client.Client
{
	public Client()
	{
		
	}
	
	/**
	 * Connects to the given server and port through the superclass constructor.
	 */
	public Client(String server, int port) throws IOException,ProtocolException
	{
		super(server,port);
	}
}
