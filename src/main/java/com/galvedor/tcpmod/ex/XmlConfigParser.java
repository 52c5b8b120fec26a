package com.galvedor.tcpmod.ex;

import com.galvedor.tcpmod.ex.mc.Maco;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Builds a Config from an XML file: its libraries, includes and classpath, in that order.
 * Relative paths are taken from the working directory.
 */
public class XmlConfigParser implements ConfigParser {
	Document doc=null;
	Maco maco=null;
	SessionManager manager=null;
	public XmlConfigParser() {
		super();
	}
	public XmlConfigParser(String file) throws Exception {
		this(new File(file));
	}
	public XmlConfigParser(String file, Maco maco) throws Exception {
		this(new File(file), maco);
	}
	public XmlConfigParser(File file) throws Exception {
		this(file, null);
	}
	/**
	 * Reads and parses the file, throwing when it is missing or malformed.
	 */
	public XmlConfigParser(File file, Maco maco) throws Exception {
		this.maco=maco;
		doc=XmlReader.parseDoc(file.getPath());
	}
	public void setManagers(SessionManager manager) {
		this.manager=manager;
	}
	public Document getDoc() {
		return doc;
	}
	public String getBaseXml() {
		return "/configure";
	}
	/**
	 * The attribute's value with its macros replaced, or null when it is absent.
	 */
	public String getAttribute(Node n, String name) {
		Node a=n.getAttributes().getNamedItem(name);
		if(a==null) return null;
		return maco==null ? a.getNodeValue() : maco.replace(a.getNodeValue());
	}
	public Config createConfig() {
		return new Config();
	}
	public void parsersub(Config cfg) throws Exception {
	}
	public Config parser() throws Exception {
		Config cfg=createConfig();
		cfg.setManager(manager);
		NodeIterator ite=XmlReader.getSelectedIterator(doc, getBaseXml()+"/library");
		Node n;
		while((n=ite.nextNode())!=null){
			Library lib=new Library();
			lib.setName(getAttribute(n,"name"));
			parseFiles(lib,n);
			manager.addLibrary(lib);
		}
		ite=XmlReader.getSelectedIterator(doc, getBaseXml()+"/include");
		while((n=ite.nextNode())!=null){
			File inc=new File(getAttribute(n,"file"));
			// Each file is read once per manager, so an include that includes back stops here.
			if(!manager.contians(inc)){
				manager.addIncludes(inc);
				XmlConfigParser p=new XmlConfigParser(inc,maco);
				p.setManagers(manager);
				cfg.addInclude(p.parser());
			}
		}
		ite=XmlReader.getSelectedIterator(doc, getBaseXml()+"/classpath");
		while((n=ite.nextNode())!=null){
			parseFiles(cfg,n);
		}
		parsersub(cfg);
		return cfg;
	}
	/**
	 * Adds the file, fileset and, for a Config, library children of parent.
	 */
	void parseFiles(Library lib, Node parent) {
		NodeList l=parent.getChildNodes();
		for(int i=0;i<l.getLength();i++){
			Node n=l.item(i);
			if("file".equals(n.getNodeName())){
				lib.addFile(new File(getAttribute(n,"value")));
			}else if("fileset".equals(n.getNodeName())){
				// recure defaults to true, as in FileSetEx.
				lib.addFilesets(new FileSetEx(getAttribute(n,"base"),getAttribute(n,"pattern"),
						!"false".equalsIgnoreCase(getAttribute(n,"recure"))));
			}else if("library".equals(n.getNodeName()) && lib instanceof Config){
				((Config)lib).addLibrary(getAttribute(n,"name"));
			}
		}
	}
}
