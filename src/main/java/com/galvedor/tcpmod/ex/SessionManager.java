/*
 * Records the config files already included and the registered libraries, comparing library names
 * without regard to case. A library whose name already exists is not added, and a message goes to
 * standard error. findLibrary returns the first match or null.
 */
package com.galvedor.tcpmod.ex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SessionManager {
	List list=new ArrayList();
	List librarys=new ArrayList();
	public SessionManager() {
		super();
	}
	public void addIncludes(File inc){
		if(!list.contains(inc))
			list.add(inc);
	}

	public boolean contians(File inc) {
		return list.contains(inc);
	}
	public boolean contiansLibrary(Library lib){
		for(int i=0;i<librarys.size();i++){
			Library l=(Library)librarys.get(i);
			// Every registered library and the one passed in need a name, since getName is called
			// on each.
			if(l.getName().equalsIgnoreCase(lib.getName()))return true;
		}
		return false;
	}

	public void addLibrary(Library lib) {
		if(!contiansLibrary(lib))
			librarys.add(lib);
		else{
			System.err.println("lib name "+lib.getName()+" has exist!");
		}
	}
	public Library findLibrary(String name){
		for(int i=0;i<librarys.size();i++){
			Library l = (Library)librarys.get(i);
			if(l.getName().equalsIgnoreCase(name)){
				return l;
			}
		}
		return null;
	}
}
