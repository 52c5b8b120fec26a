/*
 * Reads plugin entries from an XML file into its own list, without a Config. load parses the file,
 * selects the plugin elements under /configure/plugins and hands them to parseAccounts, which
 * builds Plugin objects and adds them through the name-based duplicate check.
 */
package com.galvedor.tcpmod;

import com.galvedor.tcpmod.ex.XmlReader;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

public class XmlPluginConfig2
{
	
	List plugins = new ArrayList(  );
	
	public List getPlugins()
	{
		return plugins;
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
	
	public void addPlugin( Plugin plugin )
	{
		if ( find( plugin.getName() ) == null )
		{
			plugins.add( plugin );
		}		
	}
	
	public void load( String file ) throws Exception
	{
		Document doc = XmlReader.parseDoc( file );
		String xpath;
		xpath = "/configure/plugins/*[name()='plugin']";
		parseAccounts( XmlReader.getSelectedIterator( doc, xpath ) );
	}
	
	protected void parseAccounts( NodeIterator ite )
	{
		Node n;
		while( ( n = ite.nextNode() ) != null )
		{
			if( n.getNodeType() != Node.ELEMENT_NODE )
			{
				continue;
			}
			// All four attributes must be present: getNamedItem returns null for a missing one,
			// and the getNodeValue call that follows then throws NullPointerException.
			NamedNodeMap attrs = n.getAttributes();
			
			String name = attrs.getNamedItem( "name" ).getNodeValue();
			String version = attrs.getNamedItem( "version" ).getNodeValue();
			String config = attrs.getNamedItem( "config" ).getNodeValue();
			String cls = attrs.getNamedItem( "class" ).getNodeValue();
			List classpaths = new ArrayList();
			NodeList clspaths = n.getChildNodes();
			// Only direct child elements named exactly classpath count, and each one adds its
			// value attribute to the list passed to the Plugin constructor.
			for(int i=0;i<clspaths.getLength();i++)
			{
				Node path = clspaths.item( i );
				if(path.getNodeType() == Node.ELEMENT_NODE && path.getNodeName().equals( "classpath" ))
				{	
					String sp = path.getAttributes().getNamedItem( "value" ).getNodeValue();
					classpaths.add( sp );
				}
			}
			addPlugin( new Plugin( name, version, config, cls, classpaths ) );
		}
	}
}
