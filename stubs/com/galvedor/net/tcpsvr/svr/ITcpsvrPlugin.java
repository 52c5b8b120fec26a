// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr.svr;

import com.galvedor.net.tcpsvr.ITcpServer;

import java.net.InetAddress;

/**
 * What the server calls: setServer and onInit at start, onConnect and onDisConnect once a
 * connection, process once a request, onFinal once after close.
 */
public interface ITcpsvrPlugin
{
	void setServer( ITcpServer server );

	void onInit( ServiceConfig config ) throws Exception;

	/**
	 * Returns the session object that process and onDisConnect get for this connection.
	 */
	Object onConnect( InetAddress address );

	/**
	 * Returns the reply code; the reply bytes go into out.
	 */
	int process( Object session, int cmd, byte[] input, ITcpsvrPluginData out );

	void onDisConnect( Object session );

	int onFinal();
}
