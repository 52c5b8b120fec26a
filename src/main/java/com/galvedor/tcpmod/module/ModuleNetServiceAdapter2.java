/*
 * Same reply framing as ModuleNetServiceAdapter: one status byte, 0 on success or -3 followed by
 * the UTF-8 exception message on failure. The difference is that process receives the session
 * object that onSessionBegin returned, which is the module itself here. onInit stores the
 * container, requires a log4j Logger under "log", and optionally picks up a ClassLoader under
 * "ClassLoader" before calling loadConfig. Subclasses supply the command table, loadConfig and
 * process. Command lookup and the supported-code list are both derived from that table.
 */
package com.galvedor.tcpmod.module;

import com.galvedor.tcpmod.ICmdInfo;
import com.galvedor.tcpmod.IContainter;
import com.galvedor.tcpmod.IData;
import com.galvedor.tcpmod.INetServiceModuleInterface;
import com.galvedor.tcpmod.IPlugin;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * 
 * <pre>
 * 这个类将实现所有的NetServiceModule的接口，应用程序可以继承这个类而不继承NetServiceModule的接口，从而达到继承必要的方法并重载必须实现的方法。
 * </pre>
 */

public abstract class ModuleNetServiceAdapter2 implements
		INetServiceModuleInterface {
	/** 服务容器 */
	protected IContainter containtr = null;
	/** 日志 */
	protected Logger _log = null;
	/** 类生成器 */
	protected ClassLoader classLoader = null;

	/**
	 * Fields stay null until onInit fills them, so subclasses must not use the logger or container
	 * during construction.
	 */
	public ModuleNetServiceAdapter2() {
	}

	/**
	 * Returns null if the container had no ClassLoader property, or if onInit has not run yet.
	 */
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#getCmdInfo(int)
	 */
	public ICmdInfo getCmdInfo(int cmd) throws Exception {
		// The first entry with a matching code is returned. An unknown code throws rather than
		// returning null.
		CMD_PAIR[] pairs = this.getCmdPair();
		if (pairs == null)
			throw new Exception("getCmdPair ＝＝ null");
		for (int i = 0; i < pairs.length; i++) {
			if (pairs[i].cmd == cmd)
				return pairs[i];
		}
		throw new Exception("没有找到 CMD ");
	}

	public abstract CMD_PAIR[] getCmdPair();

	private int[] CMDS = null;

	/**
	 * Caches the code list on first use. Later changes to the table returned by getCmdPair are not
	 * reflected.
	 */
	public int[] getSupportCmds() throws Exception {

		if (CMDS == null) {
			CMD_PAIR[] pairs = this.getCmdPair();
			if (pairs == null)
				throw new Exception("getCmdPair ＝＝ null");
			CMDS = new int[pairs.length];
			for (int i = 0; i < pairs.length; i++)
				CMDS[i] = pairs[i].cmd;
		}
		return CMDS;
	}

	/** 装载设置文件 */
	public abstract void loadConfig(String fileName) throws Exception;

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#onInit(com.galvedor.tcpmod.IContainter,
	 *      com.galvedor.tcpmod.IPlugin)
	 */
	public void onInit(IContainter parent, IPlugin plugin) throws Exception {
		containtr = parent;
		// Initialisation fails here if the container holds no logger under "log", and loadConfig
		// is then never called.
		_log = (Logger) parent.getProperty("log");
		if (_log == null)
			throw new Exception("log 为 null");
		Object o = parent.getProperty("ClassLoader");
		// Any other type stored under "ClassLoader", or none at all, leaves classLoader null
		// without an error.
		if (o instanceof ClassLoader) {
			this.classLoader = (ClassLoader) o;
		}
		// Called last, so loadConfig can already use _log, containtr and classLoader.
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
			throws Exception;

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#onProcess(java.lang.Object,
	 *      int, byte[], com.galvedor.tcpmod.IData)
	 */
	public int onProcess(Object sess, int cmd, byte[] input, IData output) {
		try {
			byte[] out = null;
			// Unlike the first adapter, the session object is forwarded to the subclass.
			byte[] save = process(sess, cmd, input);
			if (save == null)
				out = new byte[1];
			else {
				// Example: payload {x,y} becomes {0,x,y}. A null payload becomes just {0}.
				out = new byte[save.length + 1];
				System.arraycopy(save, 0, out, 1, save.length);
			}
			out[0] = 0;
			output.setData(out);
			return 0;
		} catch (Exception e) {
			_log.error("CMD 执行错误" + cmd, e);
			byte[] save = null;
			try {
				String m = e.getLocalizedMessage();
				// Without a message, the failure reply is the single byte -3.
				if (m != null)
					save = m.getBytes("utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			byte[] out = null;
			if (save == null)
				out = new byte[1];
			else {
				out = new byte[save.length + 1];
				System.arraycopy(save, 0, out, 1, save.length);
			}
			out[0] = -3;
			output.setData(out);
			// The return value is 0 even on failure. The outcome is carried only in the first byte
			// of the data.
			return 0;
		}
	}

}
