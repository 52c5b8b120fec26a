/*
 * Manual check that connects a Client2 to port 1000 on the local host, sends one command with an
 * eight-byte ASCII payload, prints the reply as text and closes.
 */
package com.galvedor.tcpmod.client;

import com.galvedor.net.tcpsvr.TcpException;

import java.io.IOException;

public class Test {

	public static void main(String[] args) throws IOException, TcpException {
		Client2 c=new Client2();
		c.connect("127.0.0.1",1000);
		for(int i=0;i<1;i++){			
		byte[]out=c.execute(1000000,"aaaaaaaa".getBytes());
		System.out.println(new String(out));
		}
		c.close();	

	}

}
