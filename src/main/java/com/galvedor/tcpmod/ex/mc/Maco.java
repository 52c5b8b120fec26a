package com.galvedor.tcpmod.ex.mc;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces each ${name} in a string with that property; a name it does not hold stays as written.
 */
public class Maco {
	static final Pattern MACRO=Pattern.compile("\\$\\{([^}]*)\\}");
	Properties prop;
	public Maco(Properties prop) {
		this.prop=prop;
	}
	public String replace(String value){
		Matcher m=MACRO.matcher(value);
		StringBuffer b=new StringBuffer();
		while(m.find()){
			String v=prop.getProperty(m.group(1));
			m.appendReplacement(b,Matcher.quoteReplacement(v==null?m.group():v));
		}
		m.appendTail(b);
		return b.toString();
	}
}
