// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr.cli;

import com.galvedor.net.tcpsvr.auth.ICryptKey;

/**
 * The credentials attached to a client connection.
 */
public class ClientAttach
{
	ICryptKey key;
	byte[] cert;

	public ClientAttach( ICryptKey key, byte[] cert )
	{
		this.key = key;
		this.cert = cert;
	}
}
