// Stand-in for the tcpsvr host library (the maker's, not to be had): written from this project's calls only.
package com.galvedor.net.tcpsvr.svr;

import java.util.HashMap;
import java.util.Map;

/**
 * Named string settings handed to a plug-in's onInit.
 */
public class ServiceConfig
{
	Map<String, String> configs = new HashMap<>();

	/**
	 * Null for a setting not set.
	 */
	public String getConfig( String name )
	{
		return configs.get( name );
	}

	public void setConfig( String name, String value )
	{
		configs.put( name, value );
	}
}
