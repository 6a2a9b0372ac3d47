/*
 * Holds one feed item's fields as strings and derives two of them in setContent: the first image
 * source in the markup goes into img, and a decoded copy passed through ImgConver.removeHtmlTag
 * goes into contentnew. The getters for title, description and content URL-decode the stored text
 * with the gb2312 charset on each call, so the fields keep their encoded form. img has no setter
 * and changes only through setContent, and calling setContentnew after setContent replaces the
 * derived text.
 */
package com.melrirel.model;

import com.melrirel.utl.ImgConver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RssItemModel {
    private String title;
    private String description;
    private String author;
    private String link;
    private String pubDate;
    private String guid;
    private String enclosure;
    private String content;
    private String img;
    private String imgage;
    private String mp3guid;
    private String contentnew;
    private String imgagebig;

	public String getImgagebig() {
		return imgagebig;
	}

	public void setImgagebig(String imgagebig) {
		this.imgagebig = imgagebig;
	}

	public String getContentnew() {
		return contentnew;
	}

	public void setContentnew(String contentnew) {
		this.contentnew = contentnew;
	}

	/**
	 * URLDecoder turns each %XX sequence into a byte read as gb2312 and each '+' into a space,
	 * e.g. "Good+News" becomes "Good News"; if the charset is unsupported the stack trace is
	 * printed and an empty string is returned.
	 */
	public String getTitle() {
        String text = "";
        try 
        {
			text =  URLDecoder.decode(this.title, "gb2312");
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		return text;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * Decodes description the same way as getTitle, returning an empty string when the charset
     * lookup fails.
     */
    public String getDescription() {
    	 String text = "";
         try 
         {
 			text =  URLDecoder.decode(this.description, "gb2312");
 		} catch (UnsupportedEncodingException e) 
 		{
 			e.printStackTrace();
 		}
 		return text;
    }

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImgage() {
        return imgage;
    }

    public String getMp3guid() {
		return mp3guid;
	}

	public void setMp3guid(String mp3guid) {
		this.mp3guid = mp3guid;
	}

	public void setImgage(String imgage) {
        this.imgage = imgage;
    }

	public void setDescription(String description) {
		this.description = description;
		
	}

	public String getLink() {
        return link;
    }
    
    public String getEnclosure() {
        return enclosure;
    }
    
    public void setEnclosure(String enclosure) {
        this.enclosure = enclosure;
    }
    
    public void setLink(String link) {
        this.link = link;
    }
    
    public String getPubDate() {
        return pubDate;
    }
    
    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
    
    public String getGuid() {
        return guid;
    }
    
    public void setGuid(String guid) {
        this.guid = guid;
    }

	public String getContent() {
        String text = "";
        try 
        {
			text =  URLDecoder.decode(this.content, "gb2312");
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		return text;
    }
    
    public void setContent(String content) {
        this.content = content;
        try
        {
			// Take the first image source in the content as the item image
			String imageSrc = this.content.split("src=\"")[1];

			try{
				// String.split takes a regex, so the "." in ".jpg" matches any character. split
				// never fails when ".jpg" is missing, so a first source (up to its closing quote)
				// without ".jpg" is sent to the ".png" branch here.
				if (!imageSrc.split("\"")[0].contains(".jpg")) throw new IllegalArgumentException();
				// Example: from a/b.jpg" alt="x"> the piece before the first jpg match is a/b, so
				// img becomes a/b.jpg.
				imageSrc = imageSrc.split(".jpg")[0]+".jpg";
			}catch (Exception e){
				// Here the text is cut before the first match of the .png pattern, and .png is
				// appended to that piece.
				imageSrc = imageSrc.split(".png")[0]+".png";
			}

			this.img = imageSrc;
        }
       
        catch (Exception e) 
        {
		}
        
        String text = "";
	    try 
	    {
			// Decodes the incoming content parameter separately from the image extraction, so an
			// item with no src marker still gets contentnew.
			text =  URLDecoder.decode(content, "gb2312");
		} catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
	    
		this.contentnew = ImgConver.removeHtmlTag(text);
		
    }
    
    public String getimg() {
        return img;
    }
    
   
}
