// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr;

import com.galvedor.net.tcpsvr.svr.ITcpsvrPlugin;
import com.galvedor.net.tcpsvr.svr.ServiceConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serves one plug-in over TCP, one daemon thread a connection, with the wire protocol of Tcp.
 * Authentication is only a flag that isAuth answers: nothing is checked.
 */
public class TcpServer implements ITcpServer, Runnable
{
	int port;
	boolean auth;
	ITcpsvrPlugin plugin;
	ServiceConfig config;
	ServerSocket socket;
	/** Requests being processed or answered; run waits for them after close. */
	int busy = 0;

	/**
	 * @param port 0 for any free port
	 */
	public TcpServer( int port, boolean auth, ITcpsvrPlugin plugin, ServiceConfig config )
	{
		this.port = port;
		this.auth = auth;
		this.plugin = plugin;
		this.config = config;
	}

	/**
	 * Binds the port, then hands the plug-in this server and its config; an exception from
	 * onInit closes the port and reaches the caller.
	 */
	public void start() throws Exception
	{
		socket = new ServerSocket( port );
		plugin.setServer( this );
		try
		{
			plugin.onInit( config );
		}
		catch( Exception e )
		{
			socket.close();
			throw e;
		}
	}

	/**
	 * Accepts connections until close, waits for the replies under way, then calls onFinal.
	 */
	public void run()
	{
		try
		{
			while( true )
			{
				Socket client = socket.accept();
				Thread t = new Thread( () -> serve( client ) );
				t.setDaemon( true );
				t.start();
			}
		}
		catch( IOException closed )
		{
		}
		synchronized( this )
		{
			while( busy > 0 )
			{
				try
				{
					wait();
				}
				catch( InterruptedException e )
				{
					break;
				}
			}
		}
		plugin.onFinal();
	}

	synchronized void busy( int change )
	{
		busy += change;
		notifyAll();
	}

	void serve( Socket client )
	{
		Object session = plugin.onConnect( client.getInetAddress() );
		try( client )
		{
			DataInputStream in = new DataInputStream( new BufferedInputStream( client.getInputStream() ) );
			DataOutputStream out = new DataOutputStream( new BufferedOutputStream( client.getOutputStream() ) );
			while( true )
			{
				int cmd;
				try
				{
					cmd = in.readInt();
				}
				catch( EOFException gone )
				{
					break;
				}
				byte[] input = Tcp.readBody( in );
				busy( 1 );
				try
				{
					Data data = new Data();
					int code = plugin.process( session, cmd, input, data );
					Tcp.write( out, code, data.get() );
				}
				finally
				{
					busy( -1 );
				}
			}
		}
		catch( IOException | ProtocolException gone )
		{
		}
		finally
		{
			plugin.onDisConnect( session );
		}
	}

	public void close()
	{
		try
		{
			socket.close();
		}
		catch( IOException e )
		{
		}
	}

	public boolean isAuth()
	{
		return auth;
	}

	public int getPort()
	{
		return socket.getLocalPort();
	}

	public InetAddress getHost()
	{
		return socket.getInetAddress();
	}
}
