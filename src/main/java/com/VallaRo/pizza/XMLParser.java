package com.VallaRo.pizza;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import android.util.Log;

/**
 * Reads the web service's XML replies.
 */
public class XMLParser {

	/**
	 * Parses the reply into a DOM document; a reply that is not XML gives an empty document, so
	 * callers find no elements in it.
	 */
	public Document getDomElement(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			} catch (Exception e) {
				Log.e("XMLParser", "Not XML: " + e.getMessage());
				return factory.newDocumentBuilder().newDocument();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The text of the first element named tag inside item, or "" when there is none.
	 */
	public String getValue(Element item, String tag) {
		NodeList n = item.getElementsByTagName(tag);
		if (n.getLength() == 0) {
			return "";
		}
		return n.item(0).getTextContent();
	}
}
