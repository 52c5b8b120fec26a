// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr;

import java.net.InetAddress;

public interface ITcpServer
{
	/**
	 * Stops accepting connections; a reply being written still goes out.
	 */
	void close();

	boolean isAuth();

	int getPort();

	InetAddress getHost();
}
