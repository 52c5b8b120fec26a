/*
 * A Library that also takes in the files of included configs and of named libraries found in its
 * SessionManager; Library.addFile drops duplicates and missing files.
 */
package com.galvedor.tcpmod.ex;

import java.util.ArrayList;
import java.util.List;

public class Config extends Library {
	List includes=new ArrayList();
	SessionManager manager=null;
	public Config() {
		super();
	}
	/**
	 * @return the manager
	 */
	public SessionManager getManager() {
		return manager;
	}
	/**
	 * @param manager the manager to set
	 */
	public void setManager(SessionManager manager) {
		this.manager = manager;
	}
	public void addInclude(Config inc) {
		if(inc!=null)
			addAll(inc.getFiles());
	}
	public void addLibrary(String name) {
		if(name==null || name.trim().length()==0 ) return;
		// manager must be set first. A blank name is ignored, and an unknown one only prints a
		// message.
		Library lib=manager.findLibrary(name);
		if(lib!=null){
		addAll(lib.getFiles());
		}else{
			System.out.println("library "+name+" not found ");
		}
	}
	
	 
}
