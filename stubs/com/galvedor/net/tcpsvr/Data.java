// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr;

import com.galvedor.net.tcpsvr.svr.ITcpsvrPluginData;

/**
 * Holds the bytes of one reply.
 */
public class Data implements ITcpsvrPluginData
{
	byte[] data;

	public byte[] get()
	{
		return data;
	}

	public void set( byte[] data )
	{
		this.data = data;
	}
}
