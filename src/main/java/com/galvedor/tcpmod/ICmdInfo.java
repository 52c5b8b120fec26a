/*
 * Describes one command code: its number, description, input and output.
 */
package com.galvedor.tcpmod;

public interface ICmdInfo
{
	int getCmd();
	String getDesc();
	String getInput();
	String getOutput();
}
