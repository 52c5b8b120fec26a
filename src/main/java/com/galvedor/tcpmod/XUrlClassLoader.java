package com.galvedor.tcpmod;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Class loader whose URLs can be added after it is made; TcpmodServer adds the config's classpath
 * files when this is the thread's context class loader.
 */
public class XUrlClassLoader extends URLClassLoader
{
	public XUrlClassLoader( ClassLoader parent )
	{
		super( new URL[0], parent );
	}
	
	public void addUrls( URL[] urls )
	{
		for( int i = 0; i < urls.length; i++ )
		{
			addURL( urls[i] );
		}
	}
}
