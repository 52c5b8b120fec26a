/*
 * Network service base whose replies start with a 4-byte status built by toResult, instead of a
 * single byte. Errors carry codes from ErrorMessage or from a TcpException. The logger is created
 * when the class loads, so onInit needs no "log" property. It only stores the container, an
 * optional ClassLoader, and then calls loadConfig. getPort and getHost look up the TCP server
 * under the container property "tcpsvr" on first use and cache it. Both depend on onInit having
 * set the container first. Subclasses provide the command table, loadConfig and process, which
 * receives the session object (the module itself).
 */
package com.galvedor.tcpmod.module;

import com.galvedor.net.tcpsvr.ITcpServer;
import com.galvedor.net.tcpsvr.TcpException;
import com.galvedor.tcpmod.Helper;
import com.galvedor.tcpmod.ICmdInfo;
import com.galvedor.tcpmod.IContainter;
import com.galvedor.tcpmod.IData;
import com.galvedor.tcpmod.INetServiceModuleInterface;
import com.galvedor.tcpmod.IPlugin;
import com.galvedor.tcpmod.module.exp.ModuleException;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;

import org.apache.log4j.Logger;

/**
 * 
 * <pre>
 * 这个类将实现所有的NetServiceModule的接口，应用程序可以继承这个类而不继承NetServiceModule的接口，从而达到继承必要的方法并重载必须实现的方法。
 * 还提供了获取TCPSVR某些信息的接口。
 * </pre>
 */

public abstract class ModuleNetServiceAdapter3 implements
		INetServiceModuleInterface {
	/** TCP 服务器 */
	ITcpServer tcpserver = null;
	/**
	 * Returns 0 when the container has no "tcpsvr" property. Nothing is cached in that case, so a
	 * later call tries the lookup again.
	 */
	public int getPort()
	{
		if (tcpserver == null)
		{
			Object f = containtr.getProperty("tcpsvr");
			if (f == null)
				return 0;
			tcpserver = (ITcpServer) f;
		}

		return tcpserver.getPort();
	}

	/**
	 * Shares the cached server with getPort. If no server is registered, this returns null rather
	 * than throwing.
	 */
	public InetAddress getHost()
	{
		if (tcpserver == null)
		{
			Object f = containtr.getProperty("tcpsvr");
			if (f == null)
				return null;
			tcpserver = (ITcpServer) f;
		}

		return tcpserver.getHost();

	}
	/** 服务容器 */
	protected IContainter containtr = null;
	/** 日志 */
	protected Logger _log = Logger.getLogger(ModuleNetServiceAdapter3.class);
	/** 类生成器 */
	protected ClassLoader classLoader = null;

	public ModuleNetServiceAdapter3() {
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#getCmdInfo(int)
	 */
	public ICmdInfo getCmdInfo(int cmd) throws ModuleException {
		// Failures here carry ErrorMessage codes: ERROR_MODULE_CMD_EMPTY (-20003) for a null
		// table, and ERROR_NOT_FIND_MODULE_CMD (-20002) when no entry matches.
		CMD_PAIR[] pairs = this.getCmdPair();
		if (pairs == null)
			throw new ModuleException(ErrorMessage.ERROR_MODULE_CMD_EMPTY,
					"getCmdPair ＝＝ null");
		for (int i = 0; i < pairs.length; i++) {
			if (pairs[i].cmd == cmd)
				return pairs[i];
		}
		throw new ModuleException(ErrorMessage.ERROR_NOT_FIND_MODULE_CMD,
				"没有找到 CMD ");
	}

	public abstract CMD_PAIR[] getCmdPair();

	private int[] CMDS = null;

	public int[] getSupportCmds() throws ModuleException {

		// Built once from the table and cached. Duplicate codes are kept.
		if (CMDS == null) {
			CMD_PAIR[] pairs = this.getCmdPair();
			if (pairs == null)
				throw new ModuleException(ErrorMessage.ERROR_MODULE_CMD_EMPTY,
						"getCmdPair ＝＝ null");
			CMDS = new int[pairs.length];
			for (int i = 0; i < pairs.length; i++)
				CMDS[i] = pairs[i].cmd;
		}
		return CMDS;
	}

	/** 装载设置文件 */
	public abstract void loadConfig(String fileName) throws ModuleException;

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#onInit(com.galvedor.tcpmod.IContainter,
	 *      com.galvedor.tcpmod.IPlugin)
	 */
	public void onInit(IContainter parent, IPlugin plugin)
			throws ModuleException {
		containtr = parent;
		// A missing value, or one that is not a ClassLoader, leaves classLoader null.
		Object o = parent.getProperty("ClassLoader");
		if (o instanceof ClassLoader) {
			this.classLoader = (ClassLoader) o;
		}
		loadConfig(plugin.getConfig());
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#onSessionBegin(java.lang.String)
	 */
	public Object onSessionBegin(String sessionId) {
		return this;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#onSessionEnd(java.lang.Object)
	 */
	public int onSessionEnd(Object sess) {
		return 0;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.galvedor.tcpmod.IModuleInterface#OnClose(com.galvedor.tcpmod.IContainter)
	 */
	public void OnClose(IContainter parent, IPlugin plugin) {
	}

	/** 处理请求，返回结果数据 */
	public abstract byte[] process(Object sess, int cmd, byte[] input)
			throws ModuleException;

	/** 4字节长度的返回值 */
	public final static int PADDING_SIZE = 4;

	/**
	 * Reserves PADDING_SIZE bytes at the front and fills them with r through Helper.int2ByteArray,
	 * then places the payload after them. Example: r=0 with a 2-byte payload gives a 6-byte array
	 * with the payload at offsets 4 and 5. A null payload gives only the 4 status bytes.
	 */
	public static byte[] toResult(int r, byte[] s) {
		int sl = 0;
		if (s != null)
			sl = s.length;

		byte[] out = new byte[sl + PADDING_SIZE];

		if (s != null)
			System.arraycopy(s, 0, out, PADDING_SIZE, s.length);
		Helper.int2ByteArray(out, 0, r);

		return out;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#onProcess(java.lang.Object,
	 *      int, byte[], com.galvedor.tcpmod.IData)
	 */
	public int onProcess(Object sess, int cmd, byte[] input, IData output) {
		byte[] out = null;
		try {
			byte[] save = process(sess, cmd, input);
			// A null result still produces a 4-byte reply, holding status 0 and no payload.
			if (save == null)
				out = toResult(0, null);
			else
				out = toResult(0, save);
			output.setData(out);
			return 0;
		} catch (TcpException e) {
			// A TcpException supplies its own error code, which becomes the 4-byte status. Its
			// message follows the status, or "Null Error" if the message is null.
			_log.error("CMD 执行错误" + cmd, e);
			byte[] save = null;
			try {
				String m = e.getMessage();
				if (m == null)
					save = "Null Error".getBytes();
				else
					save = m.getBytes("utf-8");

			} catch (UnsupportedEncodingException e1) {
				// On an encoding failure, output is never set and the method returns
				// ERROR_MESSAGE_ENCODING (-20004). This is the only non-zero return.
				return ErrorMessage.ERROR_MESSAGE_ENCODING;
			}

			out = toResult(e.getErrorCode(), save);

			output.setData(out);
			return 0;
		} catch (Exception e) {
			_log.error("CMD 执行错误" + cmd, e);
			byte[] save = null;
			try {
				// toString is used rather than getMessage, so the reply text includes the
				// exception class name as well as its message.
				String m = e.toString();
				if (m == null) {
					save = "Null Error".getBytes();
				} else
					save = m.getBytes("utf-8");

			} catch (UnsupportedEncodingException e1) {
				return ErrorMessage.ERROR_MESSAGE_ENCODING;
			}
			// unknown error
			out = toResult(ErrorMessage.ERROR_UNKNOWN_MESSAGE, save);

			output.setData(out);
			return 0;

		}
	}

}
