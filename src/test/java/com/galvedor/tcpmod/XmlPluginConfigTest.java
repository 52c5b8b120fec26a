/*
 * Writes XML configs into a temporary folder and parses them through XmlPluginConfig,
 * XmlPluginConfig2 and ConfigParserFactory. The tests check plugin order and duplicate names, the
 * enableclose property, how the classpath gathers files, filesets, libraries and includes, macro
 * replacement, and errors on bad files.
 */
package com.galvedor.tcpmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvedor.tcpmod.ex.Config;
import com.galvedor.tcpmod.ex.ConfigParserFactory;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlPluginConfigTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	String write( String name, String body ) throws Exception
	{
		File f = new File( tmp.getRoot(), name );
		// Wraps the body in a configure root, the element that XmlConfigParser selects under.
		Files.writeString( f.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<configure>" + body + "</configure>" );
		return f.getPath();
	}

	String touch( String name ) throws Exception
	{
		File f = new File( tmp.getRoot(), name );
		// Creates parent folders first, so that names such as lib/sub/c.jar work.
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f.getPath();
	}

	static PluginConfig parse( String file ) throws Exception
	{
		return ( PluginConfig )ConfigParserFactory.init( new XmlPluginConfig( file ), file ).parser();
	}

	static Set<String> names( URL[] urls ) throws Exception
	{
		Set<String> names = new HashSet<>();
		for( URL u : urls )
		{
			// Keeps only the last path segment, so a file reached twice, even by two routes, trips
			// the count check below.
			names.add( new File( u.getPath() ).getName() );
		}
		assertEquals( "no file twice", urls.length, names.size() );
		return names;
	}

	@Test
	public void pluginsInDocumentOrderWithoutRepeatedNames() throws Exception
	{
		PluginConfig cfg = parse( write( "a.xml", "<properties><property name=\"enableclose\">no</property></properties><plugins>"
				+ "<plugin name=\"info\" version=\"1.0\" config=\"i.cfg\" class=\"x.Info\"/><!-- c -->"
				+ "<plugin name=\"ddd\" version=\"2\" config=\"\" class=\"x.Ddd\"/>"
				+ "<plugin name=\"INFO\" version=\"3\" config=\"\" class=\"x.Other\"/></plugins>" ) );
		List<Plugin> plugins = cfg.getPlugins();
		assertEquals( 2, plugins.size() );
		Plugin info = plugins.get( 0 );
		assertEquals( Arrays.asList( "info", "1.0", "i.cfg", "x.Info" ),
				Arrays.asList( info.getName(), info.getVersion(), info.getConfig(), info.getClassName() ) );
		assertEquals( "x.Ddd", plugins.get( 1 ).getClassName() );
		// The value "no" turns close off.
		assertFalse( cfg.isEnableClose() );
	}

	@Test
	public void enablecloseIsTrueWhenSetSoOrAbsent() throws Exception
	{
		assertTrue( parse( write( "y.xml", "<properties><property name=\"enableclose\">Y</property></properties>" ) ).isEnableClose() );
		// Without a properties element, enableclose defaults to true.
		assertTrue( parse( write( "n.xml", "<plugins/>" ) ).isEnableClose() );
	}

	@Test
	public void classpathGathersFilesFilesetsLibrariesAndIncludesOnce() throws Exception
	{
		String dir = tmp.getRoot().getPath();
		touch( "lib/a.jar" );
		touch( "lib/b.zip" );
		touch( "lib/note.txt" );
		touch( "lib/sub/c.jar" );
		touch( "inc.jar" );
		touch( "ext.jar" );
		String top = new File( dir, "top.xml" ).getPath();
		// The library's fileset is recursive by default, so it takes lib/a.jar and lib/sub/c.jar.
		// The include that points back at top.xml must not add anything twice.
		String common = write( "common.xml", "<library name=\"mods\"><fileset base=\"" + dir + "/lib\" pattern=\"\\.jar$\"/></library>"
				+ "<include file=\"" + top + "\"/><classpath><file value=\"" + dir + "/inc.jar\"/></classpath>" );
		// MODS must find the library named mods, missing.jar must be dropped, and the
		// non-recursive fileset's two regexes, split by ";", must take only b.zip and note.txt
		// from lib itself.
		write( "top.xml", "<include file=\"" + common + "\"/><classpath><library name=\"MODS\"/>"
				+ "<file value=\"" + dir + "/ext.jar\"/><file value=\"" + dir + "/missing.jar\"/>"
				+ "<fileset base=\"" + dir + "/lib\" pattern=\"\\.zip$;\\.txt$\" recure=\"false\"/></classpath>" );
		// The six names are inc.jar from common.xml's classpath, a.jar and c.jar through the
		// library, ext.jar, and b.zip and note.txt from the second fileset.
		assertEquals( new HashSet<>( Arrays.asList( "inc.jar", "a.jar", "c.jar", "ext.jar", "b.zip", "note.txt" ) ),
				names( parse( top ).getURLs() ) );
	}

	@Test
	public void macrosAreReplacedAndUnknownOnesKept() throws Exception
	{
		String dir = tmp.getRoot().getPath();
		touch( "x.jar" );
		// A file is actually named ${none}.jar, so the unreplaced macro still points to an
		// existing file.
		touch( "${none}.jar" );
		String file = write( "m.xml", "<classpath><file value=\"${dir}/x.jar\"/><file value=\"${dir}/${none}.jar\"/></classpath>" );
		Properties prop = new Properties();
		prop.setProperty( "dir", dir );
		Config cfg = ConfigParserFactory.createConfigParser( file, prop ).parser();
		assertEquals( new HashSet<>( Arrays.asList( "x.jar", "${none}.jar" ) ), names( cfg.getURLs() ) );
	}

	@Test
	public void missingOrMalformedFileThrows() throws Exception
	{
		// One path names no file and the other has an unclosed element; either way the constructor
		// must throw.
		for( String file : new String[] { new File( tmp.getRoot(), "none.xml" ).getPath(), write( "bad.xml", "<plugins>" ) } )
		{
			try
			{
				new XmlPluginConfig( file );
				fail( file );
			}
			catch( Exception expected )
			{
			}
		}
	}

	@Test
	public void config2LoadsPluginsWithClasspathChildren() throws Exception
	{
		XmlPluginConfig2 cfg = new XmlPluginConfig2();
		// Plugin a carries classpath children; the later A repeats its name in another case and is
		// dropped, leaving x.A and x.B.
		cfg.load( write( "p2.xml", "<plugins><plugin name=\"a\" version=\"1\" config=\"\" class=\"x.A\">"
				+ "<classpath value=\"a.jar\"/><classpath value=\"b.jar\"/></plugin>"
				+ "<plugin name=\"b\" version=\"1\" config=\"\" class=\"x.B\"/><plugin name=\"A\" version=\"2\" config=\"\" class=\"x.C\"/></plugins>" ) );
		List<String> classes = new ArrayList<>();
		for( Object p : cfg.getPlugins() )
		{
			classes.add( ( ( Plugin )p ).getClassName() );
		}
		assertEquals( Arrays.asList( "x.A", "x.B" ), classes );
	}
}
