// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr;

/**
 * An exception that carries an int error code.
 */
public class TcpException extends Exception
{
	int errorCode = 0;

	public TcpException()
	{
	}

	public TcpException( String message )
	{
		super( message );
	}

	public TcpException( String message, Throwable cause )
	{
		super( message, cause );
	}

	public TcpException( Throwable cause )
	{
		super( cause );
	}

	public TcpException( int code )
	{
		errorCode = code;
	}

	public TcpException( int code, String message )
	{
		super( message );
		errorCode = code;
	}

	public TcpException( int code, Throwable cause )
	{
		super( cause );
		errorCode = code;
	}

	public TcpException( int code, String message, Throwable cause )
	{
		super( message, cause );
		errorCode = code;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode( int errorCode )
	{
		this.errorCode = errorCode;
	}
}
