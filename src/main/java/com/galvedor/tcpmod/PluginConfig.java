/*
 * Configuration filled by XmlPluginConfig: the plugin list in file order, and whether a client may
 * close the server, which is enabled by default.
 */
package com.galvedor.tcpmod;

import com.galvedor.tcpmod.ex.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件服务器配置
 *
 */
public class PluginConfig extends Config
{
	
	List plugins = new ArrayList(  );
	
	public List getPlugins()
	{
		return plugins;
	}
	
	
	boolean enableClose = true;
	
	
	public boolean isEnableClose()
	{
		return enableClose;
	}
	
	public void setEnableClose( boolean enableClose )
	{
		this.enableClose = enableClose;
	}
	
	protected Plugin find( String name )
	{
		for( int i = 0; i < plugins.size(); i++ )
		{
			Plugin p = ( Plugin )plugins.get( i );
			if( p.getName().equalsIgnoreCase( name ) )
			{
				return p;
			}
		}
		return null;
	}
	
	/**
	 * Adds the plugin only when no plugin with the same name, ignoring case, is already listed, so
	 * the first entry wins.
	 */
	public void addPlugin( Plugin plugin )
	{
		if ( find( plugin.getName() ) == null )
		{
			plugins.add( plugin );
		}		
	}
}
