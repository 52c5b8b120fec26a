/*
 * Keeps a named, ordered list of files with no repeats, filled from single files, file sets or
 * other lists. getFiles returns the stored list itself, so a caller that changes it changes the
 * library.
 */
package com.galvedor.tcpmod.ex;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Library {
	String name;
	List _files=new ArrayList();
	protected void addSingle(File file) {
		_files.add(file);
	}

	public void addFile(File value) {
		// Null, already listed and nonexistent files are skipped silently. contains uses
		// File.equals, so one file reached by two different paths is added twice.
		if (value == null || _files.contains(value)
				|| !value.exists())
			return;
		addSingle(value);

	}

	public void addFilesets(FileSetEx fst) {
		if (fst != null) {
			addAll(fst.parse());
		}

	}

	public void addAll(List two) {
		for (int i = 0; i < two.size(); i++)
			addFile((File) two.get(i));
	}

	public List getFiles() {
		return _files;
	}
	public URL[]getURLs() throws MalformedURLException{
		List files=getFiles();
		URL[]s=new URL[files.size()];
		for(int i=0;i<s.length;i++){
			File f=(File)files.get(i) ;
			s[i]=f.toURL();
		}
		return s;  
	}
	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
}
