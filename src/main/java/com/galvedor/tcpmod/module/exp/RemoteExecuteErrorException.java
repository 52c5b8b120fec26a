/*
 * A TcpException subtype whose constructors each hand their code, message and cause straight to
 * the same-shaped superclass constructor, with no separate setErrorCode call. Its toString uses
 * the same code-then-message layout as ModuleException.
 */
package com.galvedor.tcpmod.module.exp;

import com.galvedor.net.tcpsvr.TcpException;

public class RemoteExecuteErrorException extends TcpException
{
	public RemoteExecuteErrorException() {
		super();
	}

	public RemoteExecuteErrorException(int code, String message,
			Throwable cause) {
		super(code, message, cause);
	}

	public RemoteExecuteErrorException(int code, String message) {
		super(code, message);
	}

	public RemoteExecuteErrorException(int code, Throwable cause) {
		super(code, cause);
	}

	public RemoteExecuteErrorException(int code) {
		super(code);
	}

	public RemoteExecuteErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	public RemoteExecuteErrorException(String message) {
		super(message);
	}

	public RemoteExecuteErrorException(Throwable cause) {
		super(cause);
	}

	/**
	 * For example, code 7 with message "fail" prints "ERRORCODE (7) fail", read from getErrorCode
	 * and the superclass message.
	 */
	public String toString()
	{
		StringBuffer x = new StringBuffer();
		x.append("ERRORCODE (").append(getErrorCode()).append(") ").append( super.getMessage());
		return x.toString();
	}

	private static final long serialVersionUID = 2264036639647111413L;
	
}
