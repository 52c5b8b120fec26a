/*
 * Read-only view of a plugin's load settings and its loaded module.
 */
package com.galvedor.tcpmod;

public interface IPlugin 
{
	public String getClassName();
	public String getConfig();
	public String getName();
	public String getVersion();
	public IModuleInterface getModule();
}
