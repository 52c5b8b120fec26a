package com.galvedor.tcpmod;

/**
 * 用户数据接口
 *
 */
public interface IData
{
	/**
	 * 设置字节数据到用户数据
	 * @param data 用户数据
	 */
	public void setData(byte[] data);
}
