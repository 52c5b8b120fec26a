package com.galvedor.tcpmod;

/**
 * 服务模块的标记接口.
 *
 */
public interface IServiceModuleInterface extends IModuleInterface 
{
	
}
