/*
 * Command codes the server answers itself, all inside the range that plugins may not declare.
 */
package com.galvedor.tcpmod;

/**
 * 定义预留的TCP命令字
 *
 */
public class TcpDefine
{
	//保留命令范围为 CMD_REV_BEGIN 到 CMD_REV_END
	public static final int CMD_REV_BEGIN = -1;
	public static final int CMD_EXIT = 13;
	public static final int CMD_SUPPORT_AUTH = 14;
	public static final int CMD_GET_COUNT = 12;
	
	public static final int CMD_REV_END = 10000;
	
}
