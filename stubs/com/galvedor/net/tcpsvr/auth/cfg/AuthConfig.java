// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr.auth.cfg;

import com.galvedor.net.tcpsvr.auth.ICryptKey;

/**
 * The credentials a client signs in with.
 */
public class AuthConfig
{
	ICryptKey cryptKey;
	byte[] rootCert;

	public AuthConfig( ICryptKey cryptKey, byte[] rootCert )
	{
		this.cryptKey = cryptKey;
		this.rootCert = rootCert;
	}

	public ICryptKey getCryptKey()
	{
		return cryptKey;
	}

	public byte[] getRootCert()
	{
		return rootCert;
	}
}
