/*
 * Starts a server from an XML file under src/test/resources on a free port, runs it on a daemon
 * thread and drives it with the project's clients, checking the commands, sessions, error codes,
 * auth flag and shutdown. The server and running fields hold the server under test, and stop
 * closes it after each test. Modules report what happened to them through Adapter2Module.last and
 * its events list.
 */
package com.galvedor.tcpmod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galvedor.net.tcpsvr.Data;
import com.galvedor.net.tcpsvr.ITcpClient;
import com.galvedor.net.tcpsvr.Tcp;
import com.galvedor.net.tcpsvr.TcpException;
import com.galvedor.net.tcpsvr.TcpServer;
import com.galvedor.net.tcpsvr.svr.ServiceConfig;
import com.galvedor.tcpmod.client.Client2;
import com.galvedor.tcpmod.client.CloseServer;
import com.galvedor.tcpmod.client.TcpClientEx;
import com.galvedor.tcpmod.module.Adapter2Module;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServerExTest
{
	TcpServer server;
	Thread running;

	/**
	 * Daemon, so a server that never stops cannot keep the test JVM alive.
	 */
	void start( TcpServer s )
	{
		server = s;
		running = new Thread( s );
		running.setDaemon( true );
		running.start();
	}

	int start( String config ) throws Exception
	{
		// Port 0 lets the system pick a free port; getPort then reports the one actually bound.
		start( ServerEx.start( 0, "src/test/resources/" + config ) );
		return server.getPort();
	}

	@After
	public void stop() throws Exception
	{
		if ( server == null )
		{
			return;
		}
		// Closing the socket ends run's accept loop; run then waits for replies under way and
		// calls onFinal, and join gives it up to five seconds.
		server.close();
		running.join( 5000 );
	}

	/**
	 * Returns the code of the TcpException that op throws and fails the test if it throws none;
	 * any other exception propagates.
	 */
	static int remoteCode( TcpClientOp op ) throws Exception
	{
		try
		{
			op.run();
		}
		catch( TcpException e )
		{
			return e.getErrorCode();
		}
		fail( "no error" );
		return 0;
	}

	interface TcpClientOp
	{
		void run() throws Exception;
	}

	static void await( List<String> events, String... expected ) throws InterruptedException
	{
		// Polls at most 100 times, 50 ms apart, which is about five seconds, until enough events
		// arrive. Since the whole list is then compared, a missing, extra or reordered event
		// fails.
		for( int i = 0; i < 100 && events.size() < expected.length; i++ )
		{
			Thread.sleep( 50 );
		}
		assertEquals( Arrays.asList( expected ), events );
	}

	@Test
	public void infoCollectorListsTheLoadedModulesOnly() throws Exception
	{
		Client c = new Client( "127.0.0.1", start( "server.xml" ) );
		// Command 10001 answers an XML document with module elements whose cmd children carry the
		// command numbers.
		byte[] xml = c.execute( 10001, null );
		c.close();
		NodeList modules = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse( new ByteArrayInputStream( xml ) ).getElementsByTagName( "module" );
		Map<String, String> cmds = new HashMap<>();
		for( int i = 0; i < modules.getLength(); i++ )
		{
			NodeList list = ( ( Element )modules.item( i ) ).getElementsByTagName( "cmd" );
			String values = "";
			for( int j = 0; j < list.getLength(); j++ )
			{
				// Joins each module's commands with spaces, so ddd's two commands read "1000000
				// 640004" and a module with none reads "".
				values += ( ( Element )list.item( j ) ).getAttribute( "value" ) + " ";
			}
			cmds.put( ( ( Element )modules.item( i ) ).getAttribute( "name" ), values.trim() );
		}
		assertEquals( "10001", cmds.get( "info" ) );
		assertEquals( "1000000 640004", cmds.get( "ddd" ) );
		assertEquals( "20002", cmds.get( "code" ) );
		assertEquals( "20001", cmds.get( "echo" ) );
		assertEquals( "", cmds.get( "log" ) );
		// Modules whose commands clash or are reserved must not be listed at all.
		assertFalse( "clashing commands", cmds.containsKey( "clash" ) );
		assertFalse( "reserved commands", cmds.containsKey( "reserved" ) );
		assertTrue( new String( xml, "utf-8" ).contains( "desc=\"收集所加载模块的命令信息\"" ) );
	}

	@Test
	public void startStopsWhenNoPluginLoads() throws Exception
	{
		try
		{
			// none.xml loads no plug-in, so start is expected to throw with this message instead
			// of returning a server.
			ServerEx.start( 0, "src/test/resources/none.xml" );
			fail( "started" );
		}
		catch( Exception e )
		{
			assertEquals( "没有一个插件被加载，服务器停止", e.getMessage() );
		}
	}

	@Test
	public void commandReachesTheModuleThatClaimsIt() throws Exception
	{
		Client2 c = new Client2( "127.0.0.1", start( "server.xml" ) );
		assertEquals( "aaaaaaa", new String( c.execute( 1000000, "aaaaaaaa".getBytes() ) ) );
		c.close();
	}

	@Test
	public void eachConnectionHasItsOwnSession() throws Exception
	{
		int port = start( "server.xml" );
		// loadConfig sets last, so this is the echo module the server just loaded.
		Adapter2Module echo = Adapter2Module.last;
		Client a = new Client( "127.0.0.1", port );
		Client b = new Client( "127.0.0.1", port );
		a.close();
		// Two connections give two begins, and closing one ends only its own session.
		await( echo.events, "begin", "begin", "end" );
		b.close();
		await( echo.events, "begin", "begin", "end", "end" );
	}

	@Test
	public void unclaimedCommandGives35AndAThrowingModuleMinus1() throws Exception
	{
		Client2 c = new Client2( "127.0.0.1", start( "server.xml" ) );
		// No module claims 999999, giving -35; empty input makes Adapter2Module.onProcess throw,
		// giving -1.
		assertEquals( -35, remoteCode( () -> c.execute( 999999, "x".getBytes() ) ) );
		assertEquals( -1, remoteCode( () -> c.execute( 20001, new byte[0] ) ) );
		c.close();
	}

	@Test
	public void command12CountsOpenConnections() throws Exception
	{
		int port = start( "server.xml" );
		ITcpClient raw = Tcp.createTcpClient();
		raw.connect( new InetSocketAddress( "127.0.0.1", port ) );
		Client other = new Client( "127.0.0.1", port );
		Data d = new Data();
		// The raw client and Client make two open connections, so command 12 answers "2".
		assertEquals( 0, raw.execute( 12, null, d ) );
		assertEquals( "2", new String( d.get() ) );
		other.close();
		raw.close();
	}

	@Test
	public void clientAsksWhetherTheServerWantsAuth() throws Exception
	{
		TcpClientEx c = new TcpClientEx();
		c.connect( new InetSocketAddress( "127.0.0.1", start( "server.xml" ) ) );
		assertFalse( c.isAuth() );
		c.close();
		// Stops the first server explicitly; @After stop closes only the server held last.
		stop();
		ServiceConfig cfg = new ServiceConfig();
		cfg.setConfig( "config", "src/test/resources/server.xml" );
		// Built directly with auth set to true; start binds and calls onInit with the "config"
		// setting, and start(auth) then runs it.
		TcpServer auth = new TcpServer( 0, true, new TcpmodServer(), cfg );
		auth.start();
		start( auth );
		c.connect( new InetSocketAddress( "127.0.0.1", auth.getPort() ) );
		assertTrue( c.isAuth() );
		Data d = new Data();
		assertEquals( 0, c.execute( 14, null, d ) );
		assertArrayEquals( new byte[] { 1 }, d.get() );
		c.close();
	}

	@Test
	public void moduleBaseClassesFrameTheirReplies() throws Exception
	{
		int port = start( "server.xml" );
		Client c = new Client( "127.0.0.1", port );
		assertEquals( "abc", new String( c.execute( 20001, "abc".getBytes() ) ) );
		try
		{
			// Null input makes process throw "no input", and the client's message carries that
			// text after the prefix.
			c.execute( 20001, null );
			fail( "no error" );
		}
		catch( TcpException e )
		{
			assertEquals( "远程执行错误 : no input", e.getMessage() );
		}
		c.close();
		Client2 c2 = new Client2( "127.0.0.1", port );
		// Adapter3Module claims the command named by its plugin config and answers the server's
		// port as text.
		assertEquals( String.valueOf( port ), new String( c2.execute( 20002, "x".getBytes() ) ) );
		// Adapter3Module's ModuleException code -4242 reaches the client unchanged.
		assertEquals( -4242, remoteCode( () -> c2.execute( 20002, null ) ) );
		c2.close();
	}

	String closeServer( int port ) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// CloseServer prints its result; the finally puts System.out back even when main throws.
		System.setOut( new PrintStream( printed ) );
		try
		{
			CloseServer.main( new String[] { "127.0.0.1", String.valueOf( port ) } );
		}
		finally
		{
			System.setOut( out );
		}
		return printed.toString().trim();
	}

	@Test
	public void closeServerStopsTheServerAndClosesTheModules() throws Exception
	{
		assertEquals( "close ok", closeServer( start( "server.xml" ) ) );
		// After "close ok" the server thread should end within five seconds, and the module should
		// have seen OnClose.
		running.join( 5000 );
		assertFalse( running.isAlive() );
		assertTrue( Adapter2Module.last.events.contains( "close" ) );
	}

	@Test
	public void exitIsRefusedWhenEnablecloseIsFalse() throws Exception
	{
		int port = start( "noclose.xml" );
		// With enableclose false CloseServer still prints "close ok", yet the server keeps
		// answering and its thread stays alive.
		assertEquals( "close ok", closeServer( port ) );
		Client c = new Client( "127.0.0.1", port );
		assertEquals( "up", new String( c.execute( 20001, "up".getBytes() ) ) );
		c.close();
		assertTrue( running.isAlive() );
	}
}
