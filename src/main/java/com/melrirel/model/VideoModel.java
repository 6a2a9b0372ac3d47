/*
 * Holds display fields for one video as strings. videotitle and published are URL-decoded with the
 * gb2312 charset each time they are read, while thumbnail, stats, name and author are returned as
 * stored.
 */
package com.melrirel.model;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class VideoModel 
{
	private String videotitle;
	private String thumbnail;
	private String stats;
	private String published;
	private String name;
	private String author;
	
	
	public String getStats() {
		return stats;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Same decoding as getVideotitle: '+' becomes a space and %XX sequences become bytes, and an
	 * empty string comes back if the charset is unsupported.
	 */
	public String getPublished() {
		String text = "";
        try 
        {
			text =  URLDecoder.decode(published, "gb2312");
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		return text;
	}
	public void setPublished(String published) {
		this.published = published;
	}
	public void setStats(String stats) {
		this.stats = stats;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getVideotitle() {
    	 String text = "";
         try 
         {
 			text =  URLDecoder.decode(videotitle, "gb2312");
 		} catch (UnsupportedEncodingException e) 
 		{
 			e.printStackTrace();
 		}
 		return text;
	}
	public void setVideotitle(String videotitle) {
		this.videotitle = videotitle;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	
}
