// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr.svr;

/**
 * Where a plug-in puts the reply to one request.
 */
public interface ITcpsvrPluginData
{
	void set( byte[] data );
}
