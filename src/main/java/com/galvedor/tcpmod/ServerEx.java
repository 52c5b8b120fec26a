package com.galvedor.tcpmod;

import com.galvedor.net.tcpsvr.TcpServer;
import com.galvedor.net.tcpsvr.svr.ServiceConfig;

/**
 * Starts TcpmodServer in the tcpsvr server: ServerEx [port] [config file], port 1000 by default.
 */
public class ServerEx
{
	public static void main( String[] args ) throws Exception
	{
		start( args.length > 0 ? Integer.parseInt( args[0] ) : 1000, args.length > 1 ? args[1] : null ).run();
	}
	
	/**
	 * Binds the port and loads the plug-ins, throwing when none loads. The XUrlClassLoader is the
	 * context class loader first, so that the config's classpath files reach plug-in loading.
	 */
	public static TcpServer start( int port, String config ) throws Exception
	{
		Thread.currentThread().setContextClassLoader( new XUrlClassLoader( ServerEx.class.getClassLoader() ) );
		ServiceConfig cfg = new ServiceConfig();
		if ( config != null )
		{
			cfg.setConfig( "config", config );
		}
		TcpServer server = new TcpServer( port, false, new TcpmodServer(), cfg );
		server.start();
		return server;
	}
}
