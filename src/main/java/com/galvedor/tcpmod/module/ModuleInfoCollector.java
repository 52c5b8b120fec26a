/*
 * Answers one command, 10001, by walking every property name in the container and building a UTF-8
 * XML document that lists each module and the commands it reports. For each property that is an
 * IPlugin whose module implements INetServiceModuleInterface, it reads the module's supported
 * command codes, then the info for each code, and escapes that text through transString before
 * writing it into attributes. The container and logger come from the base class's onInit, so
 * process must only run after initialisation. Any other command code throws, and the base class's
 * onProcess turns that into an error reply.
 */
package com.galvedor.tcpmod.module;

import com.galvedor.tcpmod.ICmdInfo;
import com.galvedor.tcpmod.INetServiceModuleInterface;
import com.galvedor.tcpmod.IPlugin;

/**
 * 收集所有模块信息的模块
 */
public class ModuleInfoCollector extends ModuleNetServiceAdapter
{
    /**
     * Declares utf-8, which matches the getBytes("utf-8") call that encodes the finished document
     * in process.
     */
    final static String  xmlHeader       = "<?xml version=\"1.0\" encoding =\"utf-8\" ?>";
    final static int     CMD_MODULE_INFOS_COLLECTOR = 10001;
    /**
     * This table is the only source that the base class's getSupportCmds and getCmdInfo read, so
     * any command process handles must also appear here.
     */
    static CMD_PAIR[]    CMD_PAIRS = { new CMD_PAIR(	CMD_MODULE_INFOS_COLLECTOR, "收集所加载模块的命令信息","null","utf-8编码的XML数据，包含所有的模块和命令")
    };
	@Override
    public CMD_PAIR[] getCmdPair() {
		return CMD_PAIRS;
	}

	/**
	 * Called from the base class's onInit after _log has been assigned, so the logger is usable
	 * here. The file name is not read.
	 */
	public void loadConfig(String fileName) throws Exception
    {
		_log.info(this.getClass().getName() + "开始初始化");
    }

    /**
     * XML转码
     */
    protected String transString(String input) {
		// "&" must be replaced first, or the "&" in entities added by later steps would be escaped
		// again, e.g. "<" would end as "&amp;lt;". Single quotes are left alone because the
		// attributes below are double-quoted. A null input throws NullPointerException.
		String o = input.replaceAll("&", "&amp;");
		o = o.replaceAll("\"", "&quot;");
		o = o.replaceAll("<", "&lt;");
		o = o.replaceAll(">", "&gt;");
		return o;
	}
    public byte[] process(int cmd, byte[] input) throws Exception
    {
        switch (cmd)
        {
            case CMD_MODULE_INFOS_COLLECTOR:
            {
                // 收集命令信息
                String[] names = containtr.getAllPropertyNames();
                // Example output for a container holding module "m" with command 5:
                // <modules><module name="m" ><cmd value="5" desc="..." input="..." ouput="..."
                // /></module></modules>, placed after the XML header.
                StringBuffer b = new StringBuffer();
                b.append(xmlHeader);

                b.append("<modules>");
                for (int i = 0; i < names.length; i++)
                {
                    _log.debug("MOUDLE-NAME : " + names[i]);

                    Object o = containtr.getProperty(names[i]);
                    // A null property gets no <module> element at all, unlike non-plugin values
                    // further down.
                    if (o == null)
                    {
                        _log.debug("------- GET NULL ");
                        continue;
                    }
                    b.append("<module name=\"").append(names[i]).append("\" >");
                    // Values that are not plugins, or plugins whose module is not a network
                    // service, still get an empty <module> element.
                    if (o instanceof IPlugin)
                    {
                        IPlugin p = (IPlugin) o;

                        if (p.getModule() instanceof INetServiceModuleInterface)
                        {
                            INetServiceModuleInterface n = (INetServiceModuleInterface) p.getModule();

                            // If getSupportCmds or getCmdInfo throws, the exception leaves process
                            // and the whole listing is lost, not just this module.
                            int[] cmds = n.getSupportCmds();
                            for (int j = 0; j < cmds.length; j++)
                            {

                                b.append("<cmd value=\"").append(cmds[j]).append("\" ");
                                // A null description, input or output from this info makes
                                // transString throw, which also aborts the whole reply.
                                ICmdInfo info = n.getCmdInfo(cmds[j]);
                                b.append("desc=\"").append(transString(info.getDesc())).append("\" ");
                                b.append("input=\"").append(transString(info.getInput())).append("\" ");
                                b.append("ouput=\"").append(transString(info.getOutput())).append("\" />");

                                _log.debug("-- CMD :" + cmds[j]);
                                _log.debug("-- DESC " + info.getDesc());
                                _log.debug("-- INPUT " + info.getInput());
                                _log.debug("-- OUTPUT " + info.getOutput());
                            }
                        }
                        else
                        {
                            _log.debug("-------不是INetServiceModuleInterface");
                        }
                    }
                    else
                    {
                        _log.debug("-------不是IPlugin");
                    }
                    b.append("</module>");
                }
                b.append("</modules>");
                return b.toString().getBytes("utf-8");

            }

            // Any code other than 10001 throws, and the base class's onProcess sends the message
            // back as an error reply.
            default:
                _log.error("不支持的命令 " + cmd);
                throw new Exception("不支持的命令 " + cmd);
        }

    }

}
