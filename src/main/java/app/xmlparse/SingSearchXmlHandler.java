/*
 * SAX handler for song search results. Once the result element reports error_code "0", each sing
 * element becomes a FavoriteSong added to sings. If no result element reports "0", sings stays
 * null.
 */
package app.xmlparse;

import app.song.FavoriteSong;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SingSearchXmlHandler extends DefaultHandler {

	public String resultCode = "1";

	public ArrayList<FavoriteSong> sings=null;
    @Override
	public void characters(char[] ch, int start, int length) {
	}

	@Override
	public void endDocument() {

	}

	@Override
	public void endElement(String uri, String localName, String name) {

	}

	@Override
	public void startDocument() {

	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		if("result".equals(localName)){
				resultCode = attributes.getValue("error_code").trim();
		}
		
		// Created on any element once the code is "0", the result element included, so a
		// successful search with no sing elements gives an empty list.
		if (resultCode.equals("0")) {
			if(sings == null) {
				sings = new ArrayList<FavoriteSong>();
			}
			if ("sing".equals(localName)) {
				FavoriteSong sing = new FavoriteSong();
				sing.songId = attributes.getValue("id");
				sing.songName = attributes.getValue("name");
				sing.userName=attributes.getValue("user_name");
				sing.updateTime = attributes.getValue("upload_date");
				sing.score = attributes.getValue("score");
				sing.headUrl = attributes.getValue("head_url");
				// is_chorus must be present and an integer, or parseInt throws and the parse
				// stops.
				sing.type = Integer.parseInt(attributes.getValue("is_chorus"));
				sings.add(sing);
			}

			if ("info".equals(localName)) {
				String playUrl = attributes.getValue("play_url");
			}
		}
	}

}
