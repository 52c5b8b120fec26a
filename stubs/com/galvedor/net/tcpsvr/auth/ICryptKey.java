// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr.auth;

/**
 * Marks a sign-in key; the stand-in checks none.
 */
public interface ICryptKey
{
}
