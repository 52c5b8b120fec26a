package com.galvedor.tcpmod.ex;

/**
 * parser() builds the Config, throwing on any failure.
 */
public interface ConfigParser {
	/**
	 * 扫描运行 
	 * @return Config
	 */
	public Config parser() throws Exception;
	
}
