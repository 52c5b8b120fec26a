package com.galvedor.tcpmod;

/**
 * TcpmodServer.process routes commands only to net service modules, never to this type.
 */
public interface IDataBaseServiceModuleInterface extends IServiceModuleInterface
{
	/**
	 * 根据名称和配置获得数据库
	 * @param name 数据库名称
	 * @param config 数据库配置
	 * @return 数据库描述接口
	 */
	public IDataBase getDataBase(String name,String config)throws Exception;
}
