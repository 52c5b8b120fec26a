package com.galvedor.tcpmod.ex;

import java.io.File;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Reads an XML file and selects its nodes by XPath.
 */
public class XmlReader {
	public static Document parseDoc(String file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file));
	}
	static NodeList select(Document doc, String xpath) throws Exception {
		return (NodeList)XPathFactory.newInstance().newXPath().evaluate(xpath, doc, XPathConstants.NODESET);
	}
	/**
	 * The selected nodes in document order; an empty iterator when none match.
	 */
	public static NodeIterator getSelectedIterator(Document doc, String xpath) throws Exception {
		NodeList list=select(doc, xpath);
		Set<Node> selected=Collections.newSetFromMap(new IdentityHashMap<Node, Boolean>());
		for(int i=0;i<list.getLength();i++) selected.add(list.item(i));
		return ((DocumentTraversal)doc).createNodeIterator(doc, NodeFilter.SHOW_ALL,
				n -> selected.contains(n) ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_SKIP, false);
	}
	/**
	 * The first selected node's text, or null when nothing matches.
	 */
	public static String getSingleNodeValue(Document doc, String xpath) throws Exception {
		NodeList list=select(doc, xpath);
		return list.getLength()==0 ? null : list.item(0).getTextContent();
	}
}
