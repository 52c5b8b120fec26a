/*
 * Command-line tool that connects to the server at the given ip and port and sends the exit
 * command. A wrong argument count prints usage and exits with -1, and a failed connect exits with
 * -2. Errors while sending or closing are ignored, so "close ok" is printed either way.
 */
package com.galvedor.tcpmod.client;

import com.galvedor.net.tcpsvr.Data;
import com.galvedor.net.tcpsvr.ITcpClient;
import com.galvedor.net.tcpsvr.ProtocolException;
import com.galvedor.net.tcpsvr.Tcp;
import com.galvedor.tcpmod.TcpDefine;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class CloseServer {

	public CloseServer() {
		super();		
	}
	
	static void help(){
		System.err.println("usage:");
		System.err.println("	:java -cp . "+CloseServer.class.getName()+" ip port");
		System.exit(-1);
	}
	public static ITcpClient _connect(String ip, int port)
			throws IOException, ProtocolException {
		// Uses a plain client from Tcp with no timeout and no authentication step.
		ITcpClient c = Tcp.createTcpClient();
		SocketAddress addr = new InetSocketAddress(ip, port);
		c.connect(addr);
		return c;
	}

	public static void main(String[] args) {
		if(args.length!=2) help();
		ITcpClient c=null;
		try{
			c = _connect(args[0] , Integer.valueOf(args[1]));
		}catch(Exception e){
			e.printStackTrace();
			System.exit(-2);
		}
		Data d=new Data();
		try{
			// command 13 asks the server to shut down
			c.execute(TcpDefine.CMD_EXIT,null,d);
			c.close();
		}catch(Exception e){}
		System.out.println("close ok");
		
	}

}
