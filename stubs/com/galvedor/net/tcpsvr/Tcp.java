// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr;

import com.galvedor.net.tcpsvr.auth.ICryptKey;
import com.galvedor.net.tcpsvr.cli.ClientAttach;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Its wire protocol is the stand-in's own, in big-endian ints: a request is cmd, length (-1 for
 * null) and the bytes; a reply is the code, length (-1 for null) and the bytes.
 */
public class Tcp
{
	public static ITcpClient createTcpClient()
	{
		return new SocketClient();
	}

	/**
	 * A sign-in stand-in: records the credentials on the client; the server checks nothing.
	 */
	public static void attach( ITcpClient client, ICryptKey key, byte[] cert )
	{
		client.setAttach( new ClientAttach( key, cert ) );
	}

	static void write( DataOutputStream out, int head, byte[] body ) throws IOException
	{
		out.writeInt( head );
		out.writeInt( body == null ? -1 : body.length );
		if ( body != null )
		{
			out.write( body );
		}
		out.flush();
	}

	/**
	 * Reads the length and the bytes that follow a message's head.
	 */
	static byte[] readBody( DataInputStream in ) throws IOException, ProtocolException
	{
		int length = in.readInt();
		if ( length < -1 )
		{
			throw new ProtocolException( "invalid length " + length );
		}
		if ( length == -1 )
		{
			return null;
		}
		byte[] body = new byte[length];
		in.readFully( body );
		return body;
	}

	static class SocketClient implements ITcpClient
	{
		Socket socket;
		DataInputStream in;
		DataOutputStream out;
		int remoteError = 0;
		ClientAttach attach;

		public void connect( SocketAddress addr ) throws IOException
		{
			connect( addr, 0 );
		}

		public void connect( SocketAddress addr, int timeout ) throws IOException
		{
			socket = new Socket();
			socket.connect( addr, timeout );
			socket.setSoTimeout( timeout );
			in = new DataInputStream( new BufferedInputStream( socket.getInputStream() ) );
			out = new DataOutputStream( new BufferedOutputStream( socket.getOutputStream() ) );
		}

		public void close() throws IOException
		{
			socket.close();
		}

		public int execute( int cmd, byte[] input, Data data ) throws IOException, ProtocolException
		{
			return execute( cmd, input, data, false );
		}

		public int execute( int cmd, byte[] input, Data data, boolean useattach ) throws IOException, ProtocolException
		{
			write( out, cmd, input );
			int code = in.readInt();
			byte[] body = readBody( in );
			if ( code != 0 )
			{
				remoteError = code;
				return -23;
			}
			data.set( body );
			return 0;
		}

		public int getRemoteError()
		{
			return remoteError;
		}

		public void setAttach( ClientAttach attach )
		{
			this.attach = attach;
		}
	}
}
