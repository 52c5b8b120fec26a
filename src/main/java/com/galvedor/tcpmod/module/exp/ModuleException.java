/*
 * A TcpException subtype that also carries an integer error code. Constructors that take a code
 * but no matching superclass form pass message and cause upward, then set the code with
 * setErrorCode; toString prints the code before the message.
 */
package com.galvedor.tcpmod.module.exp;

import com.galvedor.net.tcpsvr.TcpException;

public class ModuleException extends TcpException
{

	public ModuleException(String message, Throwable cause) {
		super(message, cause);
	}
	/**
	 * The code is applied after the superclass is built, so it overrides whatever code the
	 * message/cause constructor left.
	 */
	public ModuleException(int err , String message, Throwable cause) {
		super(message, cause);
		setErrorCode(err);
	}
	public ModuleException(int code, Throwable cause) {
		super(code, cause);
	}
	
	public ModuleException(String message) {
		super(message);
	}
	
	public ModuleException(String message, int err) {
		super(message);
		setErrorCode(err);
	}
	
	public ModuleException(int err , String message) {
		super(message);
		setErrorCode(err);
	}
	
	public ModuleException(Throwable cause) {
		super(cause);
	}
	
	 
	public ModuleException() {
		super();
	}
	/**
	 * Only the code is supplied; the superclass is built through its no-argument constructor.
	 */
	public ModuleException(int err){
		setErrorCode(err);
	}
	
	/**
	 * For example, code 5 with message "x" gives "ERRORCODE (5) x"; a null message is appended as
	 * the text null.
	 */
	public String toString()
	{
		StringBuffer x = new StringBuffer();
		x.append("ERRORCODE (").append(getErrorCode()).append(") ").append( super.getMessage());
		return x.toString();
	}
	
	private static final long serialVersionUID = 2063647190042600023L;

}
