/*
 * Parser that fills a PluginConfig from the XML found under getBaseXml(). createConfig supplies
 * the empty PluginConfig, and parsersub reads the enableclose property and the plugin list into
 * it. The constructors only pass the file or its name, and the Maco, on to XmlConfigParser.
 */
package com.galvedor.tcpmod;

import com.galvedor.tcpmod.ex.Config;
import com.galvedor.tcpmod.ex.XmlConfigParser;
import com.galvedor.tcpmod.ex.XmlReader;
import com.galvedor.tcpmod.ex.mc.Maco;

import java.io.File;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

public class XmlPluginConfig extends XmlConfigParser
{
	
	public XmlPluginConfig()
	{
		
	}
	
	/**
	 * 解析XML文件.
	 * 
	 * @param maco
	 *            maco
	 */
	public XmlPluginConfig( File file, Maco maco ) throws Exception
	{
		super( file, maco );
	}
	
	/**
	 * 解析文件.
	 * 
	 */
	public XmlPluginConfig( File cfg ) throws Exception
	{
		super( cfg );
	}
	
	/**
	 * 解析XML文件.
	 * 
	 * @param cfg
	 *            文件名称
	 * @param maco
	 *            maco
	 */
	public XmlPluginConfig( String cfg, Maco maco ) throws Exception
	{
		super( cfg, maco );
	}
	
	/**
	 * 解析文件.
	 * 
	 */
	public XmlPluginConfig( String cfg ) throws Exception
	{
		super( cfg );
	}
	
	public Config createConfig()
	{
		return new PluginConfig();
	}
	
	public void parsersub( Config cfg ) throws Exception
	{
		PluginConfig pluginCfg = ( PluginConfig )cfg;
		
		String xpath = getBaseXml() + "/properties/*[@name='enableclose']";
		
		String val = XmlReader.getSingleNodeValue( getDoc(), xpath );
		// A missing property keeps the default of true. true, yes, 1 or y in any case enable
		// closing, so "Y" enables it while "no" or "false" disables it.
		if ( val != null )
		{
			if ( val.equalsIgnoreCase( "true" ) 
				|| val.equalsIgnoreCase( "yes" ) 
				|| val.equalsIgnoreCase( "1" ) 
				|| val.equalsIgnoreCase( "y" ) )
			{
				pluginCfg.setEnableClose( true );
			}
			else
			{
				pluginCfg.setEnableClose( false );
			}
		}
		
		xpath = getBaseXml() + "/plugins/*[name()='plugin']";
		
		NodeIterator ite = XmlReader.getSelectedIterator( getDoc(), xpath );
		if ( ite != null )
		{
			parseplugins( pluginCfg, ite );
		}
	}
	
	
	/**
	 * Each plugin element becomes a Plugin built from its name, version, config and class
	 * attributes, with no classpaths. A later element whose name matches an earlier one, ignoring
	 * case, is dropped by addPlugin.
	 */
	protected void parseplugins( PluginConfig cfg, NodeIterator ite ) throws Exception
	{
		Node n;
		while( ( n = ite.nextNode() ) != null )
		{
			if( n.getNodeType() != Node.ELEMENT_NODE )
			{
				continue;
			}
			n.getAttributes();
			
			String name = getAttribute( n, "name" );
			String version = getAttribute( n, "version" );
			String config = getAttribute( n, "config" );
			String cls = getAttribute( n, "class" );
			
			cfg.addPlugin( new Plugin( name, version, config, cls, null ) );
		}
	}
}
