/*
 * SAX handler that turns an order element into a Pagination, reading state into pageNo and
 * serviceType into pageSize. A later order element replaces the earlier one.
 */
package app.xmlparse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import gift.Pagination;

public class OrderXmlHandler extends DefaultHandler {
	public Pagination order=null;
	
	
	@Override
	public void endElement(String uri, String name, String qName)
			throws SAXException {
		super.endElement(uri, name, qName);
	}
	
	@Override
	public void startElement(String uri, String name, String qName,
			Attributes attributes) {
		if(name.equals("order")){
			order=new Pagination();
			// Integer.parseInt throws NumberFormatException when the attribute is missing or not
			// numeric, and that stops the parse.
			order.pageNo=Integer.parseInt(attributes.getValue("state"));
			order.pageSize=Integer.parseInt(attributes.getValue("serviceType"));
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
	}

	@Override
	public void endDocument() {
	}
	
	@Override
	public void startDocument() {
	}
}
