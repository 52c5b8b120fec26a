package com.galvedor.tcpmod.module;

import com.galvedor.tcpmod.IContainter;
import com.galvedor.tcpmod.IData;
import com.galvedor.tcpmod.IPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test module on ModuleNetServiceAdapter2: echoes command 20001, fails for no input and throws
 * from onProcess for empty input. It records its sessions and close; last is the one loaded last.
 */
public class Adapter2Module extends ModuleNetServiceAdapter2
{
	public static volatile Adapter2Module last;
	public final List<String> events = Collections.synchronizedList( new ArrayList<>() );

	public CMD_PAIR[] getCmdPair()
	{
		return new CMD_PAIR[] { new CMD_PAIR( 20001, "echo", "bytes", "the same bytes" ) };
	}

	public void loadConfig( String fileName )
	{
		last = this;
	}

	public byte[] process( Object sess, int cmd, byte[] input ) throws Exception
	{
		if ( input == null )
		{
			throw new Exception( "no input" );
		}
		return input;
	}

	public int onProcess( Object sess, int cmd, byte[] input, IData output )
	{
		if ( input != null && input.length == 0 )
		{
			throw new IllegalStateException( "empty input" );
		}
		return super.onProcess( sess, cmd, input, output );
	}

	public Object onSessionBegin( String ip )
	{
		events.add( "begin" );
		return new Object();
	}

	public int onSessionEnd( Object sess )
	{
		events.add( "end" );
		return 0;
	}

	public void OnClose( IContainter parent, IPlugin plugin )
	{
		events.add( "close" );
	}
}
