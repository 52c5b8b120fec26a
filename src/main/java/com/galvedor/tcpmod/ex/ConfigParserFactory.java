/*
 * Builds an XmlConfigParser for a config path, with a Maco built from properties when those are
 * given. Each parser gets a new SessionManager that already records the config file as included.
 */
package com.galvedor.tcpmod.ex;

import com.galvedor.tcpmod.ex.mc.Maco;

import java.io.File;
import java.util.Properties;

public class ConfigParserFactory {
	public static ConfigParser createConfigParser(String cfg) throws Exception {
		XmlConfigParser p= new XmlConfigParser(cfg);
		 return init(p,cfg);
		
	}
	public static XmlConfigParser init(XmlConfigParser p,String cfg){
		SessionManager manager=new SessionManager();
		manager.addIncludes(new File(cfg));
		p.setManagers(manager);
		return p;
	}
	public static ConfigParser createConfigParser(String cfg, Properties prop) throws Exception {
		XmlConfigParser p= new XmlConfigParser(cfg,new Maco(prop));
		return init(p,cfg);
		
	}
}
