/*
 * SAX handler for a song list reply. The result element's error_code gates collection, the user
 * element supplies paging data, and each info element after a "0" code becomes a FavoriteSong in
 * sings. Each song copies the total_count and next_page values seen so far, so the user element
 * must come before the info elements for those values to apply.
 */
package app.xmlparse;

import app.audio3.Utils;
import app.song.FavoriteSong;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SingListXmlHandler extends DefaultHandler {

	/**
	 * Starts as "1", so nothing is collected until a result element reports "0".
	 */
	public String resultCode = "1";

	public ArrayList<FavoriteSong> sings=null;
	
	/**
	 * Stays true unless next_page is present and parses to a value other than 1. A non-numeric
	 * value is swallowed and leaves the previous value.
	 */
	public boolean hasNextPage = true;

    public String totalCount = null;
    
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
		if("user".equals(localName)){
			totalCount = attributes.getValue("total_count");
			try {
				String  nextPage = attributes.getValue("next_page");
				if(nextPage != null){
					this.hasNextPage = (Integer.parseInt(nextPage) == 1);
				}
			} catch (Exception e) {
			}
		}
		
		
		if (resultCode.equals("0")) {
			// Created on the first element seen with code "0", the result element included. A
			// successful reply with no info elements therefore gives an empty list, and a failed
			// one leaves null.
			if(sings == null) {
				sings = new ArrayList<FavoriteSong>();
			}
			if ("info".equals(localName)) {
				FavoriteSong sing = new FavoriteSong();
				sing.songId = attributes.getValue("sing_id");
				sing.songName = attributes.getValue("sing_name");
				sing.headUrl = attributes.getValue("head_url");
				sing.score = attributes.getValue("score");
				sing.userName=attributes.getValue("user_name");
				sing.updateTime = attributes.getValue("update_time");
				String playUrl = attributes.getValue("play_url");
				
				sing.setLimitSongType(Utils.parseIntOrZero(attributes.getValue("limitSongType")));
	
				String zan = attributes.getValue("zan");
				if (zan != null && zan.trim().length() >0) {
					Integer.parseInt(zan);
				}
				
				String listen = attributes.getValue("listen");
				if (listen != null && listen.trim().length() > 0) {
					Integer.parseInt(listen);
				}
				
				String comment = attributes.getValue("comment");
				if (comment != null && comment.trim().length() > 0) {
					Integer.parseInt(comment);
				}
				String favorite = attributes.getValue("favorite");
				if (favorite != null && favorite.trim().length() > 0) {
					Integer.parseInt(favorite);
				}
				
				String type = attributes.getValue("type");
				if(type!=null && type.trim().length()>0){
					sing.type = Integer.parseInt(type);
				}
				
				if( this.totalCount!=null && this.totalCount.trim().length()>0 ){
					// Parsed again for every song; a non-numeric total_count throws here.
					sing.totalCount = Integer.parseInt(this.totalCount);
				}
				
				sing.hasMore = this.hasNextPage;
				
				// A missing value, or any value other than "1", gives false.
				if("1".equals(attributes.getValue("is_record"))){
					sing.isRecord = true;
				} else {
					sing.isRecord = false;
				}
				
				sings.add(sing);
			}
		}
	}

}
