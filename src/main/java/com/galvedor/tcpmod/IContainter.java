package com.galvedor.tcpmod;

/**
 * 带属性的容器接口.
 *
 */
public interface IContainter
{
	/**
	 * 根据名称获取属性
	 * @param name 属性名称
	 * @return 属性值
	 */
	public Object getProperty(String name);
	
	/**
	 * 获得所有属性名称
	 * @return 属性名的数组
	 */
	public String[] getAllPropertyNames();
	
}
