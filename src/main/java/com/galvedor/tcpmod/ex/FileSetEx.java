/*
 * Collects the files under a base directory, the working directory by default, whose names match
 * any of a list of regular expressions. setConfig splits a semicolon-separated string into
 * patterns. parse walks the tree with a filter that admits directories only when recursing and
 * files only when check finds a match. getURLs turns the result into URLs.
 */
package com.galvedor.tcpmod.ex;

import java.io.File;
import java.io.FileFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileSetEx {
	public FileSetEx() {
		super();
	}
	public FileSetEx(String base,String ps,boolean r) {
		super();
		setBasePath(base);
		setConfig(ps);
		setRecure(r);
	}
	String basePath=System.getProperty("user.dir");
	List patterns=new ArrayList();
	boolean recure=true;
	/**
	 * @return Returns the basePath.
	 */
	public String getBasePath() {
		return basePath;
	}
	/**
	 * @param basePath The basePath to set.
	 */
	public void setBasePath(String basePath) {
		if(basePath!=null){
			this.basePath = basePath;
		}
	}
	/**
	 * @return Returns the recure.
	 */
	public boolean isRecure() {
		return recure;
	}
	/**
	 * @param recure The recure to set.
	 */
	public void setRecure(boolean recure) {
		this.recure = recure;
	}
	public void setConfig(String ps){
		if(ps==null || ps.trim().length()==0) return;
		// "\.jar$;\.zip$" adds two patterns; an invalid expression throws from Pattern.compile.
		String[]psx=ps.split(";");
		for(int i=0;i<psx.length;i++)setPattern(psx[i]);
	}
	public void setPattern(String pattern){
		Pattern p=Pattern.compile(pattern);
		patterns.add(p);
	}
	void addSingleFile(File f){
		
	}
	void recurFiles(File file,FileFilter filter,List list,boolean recure){
		File[]files=file.listFiles(filter);
		// listFiles gives null for a path that is not a readable directory, which yields an empty
		// result instead of an error.
		if(files==null) return ;
		for(int i=0;i<files.length;i++){
			if(files[i].isFile()){
				list.add(files[i]);
			}else if((files[i].isDirectory()) && recure){
				recurFiles(files[i],filter,list,recure);
			}
	    }
	}
	public List parse() {
		List l=new ArrayList();
	    recurFiles(new File(basePath),new FileNameFilter(),l,recure);
		return l;
	}
	boolean check(String name){
		for(int i=0;i<patterns.size();i++){
			Pattern p=(Pattern)patterns.get(i);
			Matcher m=p.matcher(name);
			// find, not matches, so a pattern can hit any part of the name: jar matches
			// lib.jar.bak.
			if(m.find()){
				return true;
			}
		}
		return false;
	}
	class FileNameFilter implements FileFilter{
		public boolean accept(File pathname) {
			// With recure false, subdirectories are neither admitted here nor entered by
			// recurFiles.
			if(pathname.isDirectory() && recure){
				return true;
			}
			if(pathname.isFile()){
			String name=	pathname.getName();
			return check(name);
			}
			return false;
		}
		
	}
	public URL[]getURLs() throws MalformedURLException{
		List files=parse();
		URL[]s=new URL[files.size()];
		for(int i=0;i<s.length;i++){
			File f=(File)files.get(i) ;
			s[i]=f.toURL();
		}
		return s;  
	}
}
