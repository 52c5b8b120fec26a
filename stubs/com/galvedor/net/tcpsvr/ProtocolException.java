// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr;

/**
 * A malformed message on the wire.
 */
public class ProtocolException extends TcpException
{
	public ProtocolException( String message )
	{
		super( message );
	}

	public ProtocolException( int code, Throwable cause )
	{
		super( code, cause );
	}
}
