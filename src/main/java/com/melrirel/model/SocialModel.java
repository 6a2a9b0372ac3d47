/*
 * Stores link strings and integer counts for three social services. Each link getter URL-decodes
 * the stored raw string with the gb2312 charset on every read, while the id and counts are
 * returned unchanged.
 */
package com.melrirel.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SocialModel {

	private int id;
	private String facebook;
	private int facebookQty;
	private String twitter;
	private int twitterQty;
	private String instagram;
	private int instagramQty;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Decoding turns %XX sequences into gb2312 bytes and '+' into spaces, e.g. "my+page" reads as
	 * "my page"; an unsupported charset prints the stack trace and yields an empty string.
	 * getTwitter and getInstagram follow the same steps.
	 */
	public String getFacebook() {
		String text = "";
        try 
        {
			text =  URLDecoder.decode(facebook, "gb2312");
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		return text;
	}
	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}
	public int getFacebookQty() {
		return facebookQty;
	}
	public void setFacebookQty(int facebookQty) {
		this.facebookQty = facebookQty;
	}
	public String getTwitter() {
		String text = "";
        try 
        {
			text =  URLDecoder.decode(twitter, "gb2312");
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		return text;
	}
	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}
	public int getTwitterQty() {
		return twitterQty;
	}
	public void setTwitterQty(int twitterQty) {
		this.twitterQty = twitterQty;
	}
	public String getInstagram() {
		String text = "";
        try 
        {
			text =  URLDecoder.decode(instagram, "gb2312");
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		return text;
	}
	public void setInstagram(String instagram) {
		this.instagram = instagram;
	}
	public int getInstagramQty() {
		return instagramQty;
	}
	public void setInstagramQty(int instagramQty) {
		this.instagramQty = instagramQty;
	}
	
	
}
