/*
 * A module that declares the same two commands as TestDDD but replies identically to every call.
 * Each session object is the module instance itself, and loadConfig only prints the file name.
 */
package com.galvedor.tcpmod.test;

import com.galvedor.tcpmod.module.CMD_PAIR;
import com.galvedor.tcpmod.module.ModuleNetServiceAdapter3;
import com.galvedor.tcpmod.module.exp.ModuleException;

public class TestModule  extends ModuleNetServiceAdapter3
{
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
		System.out.println(fileName);
	}

	@Override
	public byte[] process(Object sess , int cmd , byte[] input) throws ModuleException
	{
		// Neither cmd, sess nor input is read, so every call yields these same bytes.
		return "2:aa11:test/DT_1231:11:3".getBytes();
	}

	@Override
	public Object onSessionBegin(String sessionId)
	{
		return this;
	}

	@Override
	public int onSessionEnd(Object sess)
	{
		return 0;
	}
}
