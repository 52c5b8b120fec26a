package com.galvedor.tcpmod.module;

import com.galvedor.tcpmod.module.exp.ModuleException;

/**
 * Test module on ModuleNetServiceAdapter3: claims the command named in its plugin config, answers
 * the server's port, and fails with code -4242 for no input.
 */
public class Adapter3Module extends ModuleNetServiceAdapter3
{
	CMD_PAIR[] pairs;

	public CMD_PAIR[] getCmdPair()
	{
		return pairs;
	}

	public void loadConfig( String config )
	{
		pairs = new CMD_PAIR[] { new CMD_PAIR( Integer.parseInt( config ), "port", "any bytes", "the port as text" ) };
	}

	public byte[] process( Object sess, int cmd, byte[] input ) throws ModuleException
	{
		if ( input == null )
		{
			throw new ModuleException( -4242, "no input" );
		}
		return String.valueOf( getPort() ).getBytes();
	}
}
