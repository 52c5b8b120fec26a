// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr;

import com.galvedor.net.tcpsvr.cli.ClientAttach;

import java.io.IOException;
import java.net.SocketAddress;

/**
 * A client connection that sends numbered commands.
 */
public interface ITcpClient
{
	void connect( SocketAddress addr ) throws IOException, ProtocolException;

	/**
	 * The timeout, in milliseconds, applies to the connect and to every read.
	 */
	void connect( SocketAddress addr, int timeout ) throws IOException, ProtocolException;

	void close() throws ProtocolException, IOException;

	/**
	 * Returns 0 with the reply in out, or -23 when the server answered another code, which
	 * getRemoteError then gives.
	 */
	int execute( int cmd, byte[] in, Data out ) throws IOException, ProtocolException;

	int execute( int cmd, byte[] in, Data out, boolean useattach ) throws IOException, ProtocolException;

	int getRemoteError();

	void setAttach( ClientAttach attach );
}
