/*
 * A module built on ModuleNetServiceAdapter3 that declares two command numbers and answers both
 * with the same fixed bytes. Each session object is a new string, and loadConfig does nothing.
 */
package com.galvedor.tcpmod.test;

import com.galvedor.tcpmod.module.CMD_PAIR;
import com.galvedor.tcpmod.module.ModuleNetServiceAdapter3;
import com.galvedor.tcpmod.module.exp.ModuleException;

public class TestDDD extends ModuleNetServiceAdapter3
{

	/**
	 * These numbers match the two values that process checks below.
	 */
	static CMD_PAIR[] CMD_PAIRS = new CMD_PAIR[]
	{
			new CMD_PAIR(1000000, "", "", ""),
			new CMD_PAIR(640004, "", "", ""),			
	};

	@Override
	public CMD_PAIR[] getCmdPair()
	{
		return CMD_PAIRS;
	}

	@Override
	public void loadConfig(String fileName) throws ModuleException
	{
		
	}

	@Override
	public byte[] process(Object sess , int cmd , byte[] input) throws ModuleException
	{
		// Both known commands give the same reply; any other cmd value returns null.
		if(cmd==640004)
		{
			return "aaaaaaa".getBytes();
		}
		if(cmd==1000000)
		{
			return "aaaaaaa".getBytes();
		}
		return null;
	}

	@Override
	public Object onSessionBegin(String sessionId)
	{
		return new String("aaaaaaa");
	}

	@Override
	public int onSessionEnd(Object sess)
	{
		return 0;
	}



}
