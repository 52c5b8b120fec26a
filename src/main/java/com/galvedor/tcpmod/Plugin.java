/*
 * Holds one plugin's load settings from the config, plus the command codes and module instance
 * that TcpmodServer records after the module loads. setCmds checks the command list it is given,
 * and the other setters store their values as given.
 */
package com.galvedor.tcpmod;

import java.util.List;

/**
 * 模块加载配置信息
 *
 */
public class Plugin implements IPlugin
{
	public Plugin( String name, String version, String config,String cls,List classpaths )
	{
		this.name = name;
		this.version = version;
		this.config = config;
		this.className = cls;
	}
	/**
	 * 加载的类名称，这个类必须实现了{@link IModuleInterface}接口
	 */
	public String getClassName()
	{
		return className;
	}
	
	public void setClassName( String className )
	{
		this.className = className;
	}
	
	
	/**
	 * 配置文件
	 */
	public String getConfig()
	{
		return config;
	}
	public void setConfig( String config )
	{
		this.config = config;
	}
	
	
	/**
	 * 模块的名称
	 */
	public String getName()
	{
		return name;
	}
	public void setName( String name )
	{
		this.name = name;
	}
	
	
	/**
	 * 模块的版本
	 */
	public String getVersion()
	{
		return version;
	}
	
	public void setVersion( String version )
	{
		this.version = version;
	}
	
	
	String name = null;
	String version = null;
	String config = null;
	String className = null;	
	
	public int[] getCmds() 
	{
		return cmds;
	}
	/**
	 * Rejects a null or empty array and any code from CMD_REV_BEGIN to CMD_REV_END inclusive, so
	 * 12 or 10000 throws while 10001 is accepted. The array is kept by reference.
	 */
	public void setCmds(int[] cmds) 
	{
		if(cmds == null || cmds.length==0)
		{
			throw new RuntimeException("cmds is NULL");
		}
		for(int i=0;i<cmds.length;i++)
		{
			if(cmds[i] >=TcpDefine.CMD_REV_BEGIN && cmds[i] <=TcpDefine.CMD_REV_END)
			{
				throw new RuntimeException("cmds 在保留命令中！");
			}
		}
		this.cmds = cmds;
	}
	int[] cmds = null;
	int type= 0;
	/**
	 * 网络管理
	 */
	public static final int PLUGIN_TYPE_NETSERVICE = 0x01;
	/**
	 * 数据库管理
	 */
	public static final int PLUGIN_TYPE_DATABASE = 0x02;
	public IModuleInterface getModule() {
		return module;
	}
	public void setModule(IModuleInterface module) {
		this.module = module;
	}
	/**
	 * Null until the module's onInit and its command registration succeed; TcpmodServer skips
	 * every plugin whose module is null.
	 */
	IModuleInterface module=null;
	
}
