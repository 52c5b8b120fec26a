package com.galvedor.tcpmod.module;

import com.galvedor.tcpmod.ICmdInfo;

public class CMD_PAIR implements ICmdInfo {
	public int cmd;
	public String desc;
	public String input = "";
	public String output = "";
	
	/**
	 * Only the code is set: desc stays null, while input and output keep their empty-string
	 * defaults.
	 */
	public CMD_PAIR(int c){
		this.cmd = c;
	}

	/**
	 * Arguments are stored as given, so null strings stay null.
	 */
	public CMD_PAIR(int c, String d,String i,String o) {
		cmd = c;
		desc = d;
		input = i;
		output = o;
	}
	/* (非 Javadoc)
	 * @see com.galvedor.tcpmod.ICmdInfo#getCmd()
	 */
	public int getCmd() {
		return cmd;
	}
	/* (非 Javadoc)
	 * @see com.galvedor.tcpmod.ICmdInfo#getDesc()
	 */
	public String getDesc() {
		return desc;
	}
	/* (非 Javadoc)
	 * @see com.galvedor.tcpmod.ICmdInfo#getInput()
	 */
	public String getInput() {
		return input;
	}
	/* (非 Javadoc)
	 * @see com.galvedor.tcpmod.ICmdInfo#getOutput()
	 */
	public String getOutput() {
		return output;
	}
}
