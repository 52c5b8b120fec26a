package com.galvedor.tcpmod.module;

/**
 * 模块的错误定义
 */
public class ErrorMessage {
	/** 第一个错误代码 */
	public static final int ERROR_TCPMOD_BASE = -20001;
	/** 不存在命令 */
	public static final int ERROR_NOT_FIND_MODULE_CMD = -20002;
	/** 命令为空 */
	public static final int ERROR_MODULE_CMD_EMPTY = -20003;
	/** 编码错误 */
	public static final int ERROR_MESSAGE_ENCODING = -20004;
	/** 无效的消息 */
	public static final int ERROR_INVAILD_MESSAGE = -20005;
	/** 未知的错误 */
    public static final int ERROR_UNKNOWN_MESSAGE    = -20006 ;

    /** 最后一个错误为-29999 */
    public static final int ERROR_TCPMOD_END = -29999;
    /** 未知命令 */
    public static final int ERROR_UNSUPPORT_CMD = -35;
    /** 认证错误 */
    public static final int ERROR_AUTH_ERROR = -39;

}
