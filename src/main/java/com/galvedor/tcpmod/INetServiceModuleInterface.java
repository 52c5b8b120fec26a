package com.galvedor.tcpmod;

/**
 * 模块网络服务支持接口.
 * 提供对一个用户命令过程的支持.
 * 
 *
 */
public interface INetServiceModuleInterface extends IServiceModuleInterface
{
	/**
	 * 返回支持的命令.
	 * 
	 */
	public int[] getSupportCmds() throws Exception;
	
	/**
	 * 返回命令描述接口
	 * @param cmd 服务命令
	 * @return 描述接口
	 */
	public ICmdInfo getCmdInfo(int cmd) throws Exception;
	
	/**
	 * 当本模块有用户请求服务时，数据传递给服务模块.
	 * @param cnt 用户上下文
	 * @param input 用户输入数据.
	 * @param out 返回数据.
	 * @return 返回错误码.
	 */
	public int onProcess(java.lang.Object cnt,int cmd,byte[] input,IData out);

}
