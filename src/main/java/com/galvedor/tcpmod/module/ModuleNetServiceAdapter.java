/*
 * Base for network service modules. A subclass supplies the command table through getCmdPair,
 * along with loadConfig and process. The adapter derives command lookup and the supported-code
 * list from that table, and wraps each process result into a reply. onInit must run before
 * anything else, because it stores the container and logger that onProcess and subclasses rely on,
 * and then it calls loadConfig with the plugin's config. Each reply starts with one status byte: 0
 * on success, or -3 followed by the exception's message in UTF-8 on failure.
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

public abstract class ModuleNetServiceAdapter implements INetServiceModuleInterface {
	/**
	 * Null until onInit stores the parent container here.
	 */
	protected IContainter containtr = null;
	protected Logger _log = null;
	public ModuleNetServiceAdapter() {
	}

	/* (非 Javadoc)
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#getCmdInfo(int)
	 */
	public ICmdInfo getCmdInfo(int cmd) throws Exception {
		// Linear search of the subclass table. If codes are duplicated, the first matching entry
		// wins. A code that is absent throws instead of returning null.
		CMD_PAIR[] pairs = this.getCmdPair();
		if(pairs==null) throw new Exception("getCmdPair ＝＝ null"); 
		for(int i= 0;i<pairs.length;i++){
			if(pairs[i].cmd == cmd) return pairs[i];
		}
		throw new Exception("没有找到 CMD ");
	}

	public abstract CMD_PAIR[] getCmdPair();

	private int[] CMDS = null;
	public int[] getSupportCmds() throws Exception {

		// Built on the first call and cached, so later changes to the array returned by getCmdPair
		// are not seen. Duplicate codes are kept as they are.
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
	
	/* (非 Javadoc)
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#onInit(com.galvedor.tcpmod.IContainter, com.galvedor.tcpmod.IPlugin)
	 */
	public void onInit(IContainter parent, IPlugin plugin) throws Exception {
		containtr = parent;
		// The container must hold a log4j Logger under "log". Otherwise initialisation stops here,
		// before loadConfig runs.
		_log = (Logger)parent.getProperty("log");
		if(_log == null) throw new Exception("log 为 null");
		loadConfig(plugin.getConfig());
	}

	/* (非 Javadoc)
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#onSessionBegin(java.lang.String)
	 */
	public Object onSessionBegin(String sessionId) {
		// The module itself serves as the session object. onProcess receives it as sess but does
		// not pass it on to process.
		return this;
	}

	/* (非 Javadoc)
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#onSessionEnd(java.lang.Object)
	 */
	public int onSessionEnd(Object sess) {
		return 0;
	}
	
	/* (非 Javadoc)
	 * @see com.galvedor.tcpmod.IModuleInterface#OnClose(com.galvedor.tcpmod.IContainter)
	 */
	public void OnClose(IContainter parent, IPlugin plugin) {
	}

	/** 处理请求，返回结果数据 */
	public abstract byte[] process(int cmd, byte[] input) throws Exception ;

	/* (非 Javadoc)
	 * @see com.galvedor.tcpmod.INetServiceModuleInterface#onProcess(java.lang.Object, int, byte[], com.galvedor.tcpmod.IData)
	 */
	public int onProcess(Object sess, int cmd, byte[] input, IData output) {
		try {
			byte[] out = null;
			byte[] save = process(cmd,  input);
			// A null result becomes a single status byte, {0}.
			if(save==null) out = new byte[1];
			else {
				// Shifts the payload by one byte to make room for the status. Example: result
				// {a,b,c} becomes {0,a,b,c}.
				out = new byte[save.length+1];
				System.arraycopy(save, 0, out, 1, save.length);
			}
			out[0] =0;
			output.setData(out);
			return 0;
		} catch (Exception e) {
			_log.error("CMD 执行错误" + cmd, e);
			byte[] save = null;
			try {
				// A null message leaves only the status byte, so the reply is {-3}.
				String m = e.getLocalizedMessage();
				if (m != null)
					save = m.getBytes("utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			byte[] out = null;
			if(save==null) out = new byte[1];
			else {
				out = new byte[save.length+1];
				System.arraycopy(save, 0, out, 1, save.length);
			}
			out[0] = -3;
			output.setData(out);
			// Both paths return 0, so callers must read success or failure from the first byte of
			// the data, not from the return value.
			return 0;
		}
	}

}
