package com.galvedor.tcpmod;

/**
 * 模块基本接口.
 * 这是一个基本接口，多个模块可以同时实现此接口.
 * 获得模块实例对象后,首先调用初始化
 * 然后判断INetServiceModuleInterface,如果是,则表示是网络服务
 * 
 *
 */
public interface IModuleInterface
{
	/**
	 * 由服务器调用初始化本模块
	 * 可在此初始化相关数据和数据库.
	 * 相关实例可能由于初始化失败而丢弃
	 * @param cnt 配置容器.
	 * @param plugin 模块配置插件，定义了相关配置.
	 */
	public void onInit(IContainter cnt,IPlugin plugin)throws Exception;
	
	/**
	 * 当有用户连接进入，被调用.一个用户连接只会调用此函数一次.
	 * @param ip 客户的IP地址.
	 * @returns 返回null或者这个用户的上下文对象.
	 */
	public java.lang.Object onSessionBegin(String ip);
	
	
	/**
	 * 当用户退出时，被调用.一个用户连接只会调用此函数一次.
	 * @param cnt 对应{@link #onSessionBegin(String)}中返回的用户上下文
	 */
	public int onSessionEnd(java.lang.Object cnt);
	
	
	/**
	 * 当模块将要关闭时调用.
	 * @param cnt 配置容器.
	 * @param plugin 模块配置插件，定义了相关配置.
	 */
	public void OnClose(IContainter cnt,IPlugin plugin);
}
