package com.cybera.sax;

import com.cybera.data.RSSFeed;
import com.cybera.data.RSSItem;
import com.melrirel.model.RssItemModel;
import com.melrirel.model.RssModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that fills one RssModel for the channel and one RssItemModel per <item>. State is
 * kept in fields, so one instance serves a single parse.
 */
public class RSSHandler extends DefaultHandler {
	RSSFeed rssFeed;
	RSSItem rssItem;
	RssItemModel rssItemModel;
	RssModel rssModel;
	/**
	 * While true, every characters() call replaces rssModel with a new RssModel. It turns false on
	 * the first channel title text, which fixes the model that later setters fill.
	 */
	boolean beforeTitle=true;
	/**
	 * Collects every finished item. rssModel holds this same list, so later items still reach it.
	 */
	List<RssItemModel> list = new ArrayList<RssItemModel>();
	// true while still in the channel header, before the first <item>
	boolean inHeader=true;
	// Parser states for the tag currently being read
	final int title = 1;
	final int link = 2;
	final int item = 3;
	final int image = 15;
	 final int author = 17;
	 final int itemimage = 16;
	final int generator = 4;
	final int description = 5;
	final int itemdescription = 14;
	final int pubdate= 12;
	final int enclosure= 13;
	final int itemtitle = 7;
	final int itemlink = 8;
	final int  itempubDate = 9;
	final int  itemguid = 10;
	final int  content = 11;
	private StringBuilder sb = new StringBuilder();
	/**
	 * The state one characters() call reads: set by startElement, taken again from elementstate at
	 * each call, and reset to 0 by the block that reads it.
	 */
	int currentstate = 0; 
	/**
	 * Set by startElement, kept until the element ends, so every text chunk of the element is read.
	 */
	int elementstate = 0;
    public RSSFeed getFeed(){
		return rssFeed;
	}
    
    
    @Override
	public void startDocument() throws SAXException {
		
		rssFeed = new RSSFeed();
		rssItem = new RSSItem();
		
	}
    @Override
	public void endDocument() throws SAXException {
		// Nothing to do
	}

	/** Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName, 
		String qName, Attributes atts) throws SAXException
	{
		
		// Cleared on every opening tag, so sb only holds text seen since the latest start tag,
		// including text of nested elements.
		sb.setLength(0);
		
        if(qName.equals("item"))
        { inHeader=false;
        	rssItemModel=new RssItemModel();

        }

        else{
        if(inHeader){
        
		 if (qName.equals("title")) 
		    {
		       currentstate = title;
		    }
		    else if (qName.equals("itunes:image")) 
		    {
		       currentstate = image;
		       // Runs before any characters() call has built rssModel if itunes:image is the first
		       // header tag with content, which would leave rssModel null.
		       rssModel.setImage(atts.getValue("href"));    
		    }
		    else if (qName.equals("link")) 
		    {
		       currentstate = link; 
		    }
		    else if (qName.equals("generator")) 
		    {
		       currentstate = generator;
		    }
		    else if (qName.equals("description")) 
		    {
		       currentstate = description;
		    } else if (qName.equals("pubDate"))
		    	{ 
		    	currentstate = pubdate;
		    } else if (qName.equals("enclosure"))
		    	{ 
		    	currentstate = enclosure;
		    }

		    else
		    {
		       currentstate = 0;
		    }
        }
        else{
        	
        	 if (qName.equals("title")) 
    		    {
    		       currentstate = itemtitle;
    		    }
        	 else if (qName.equals("itunes:subtitle")) 
 		    {
 		       currentstate = itemdescription;
 		    }
    		    else if (qName.equals("link")) 
    		    {
    		       currentstate = itemlink; 
    		    }
        	 else if (qName.equals("itunes:author")) 
  		    {
  		       currentstate = author;
  		    }
    		    else if (qName.equals("pubDate")) 
    		    {
    		       currentstate = itempubDate; 
    		    }
    		    else if (qName.equals("itunes:image")) 
    		    {
    		       currentstate = itemimage;
    		       // Item image and enclosure URL come from attributes right away, because these
    		       // tags usually have no text.
    		       rssItemModel.setImgage(atts.getValue("href")); 
    		    }
    		    else if (qName.equals("enclosure")) 
    		    {
    		       currentstate = itemguid;
    		       rssItemModel.setMp3guid(atts.getValue("url")); 
    		    }
    		    else if (qName.equals("content:encoded")) 
    		    {
    		       currentstate = content; 
    		    }
    		    else
    		    {
    		       currentstate = 0;
    		    }
        }
        elementstate = currentstate;
		    }
	}	

	@Override
	public void endElement(String namespaceURI, String localName,
	                       String qName) throws SAXException
	{
		String value = sb.toString();
		
		// localName is empty unless the parser is namespace-aware. For content:encoded it is
		// "content", which matches this check.
		if(localName.equals("content"))
		{rssItemModel.setContent(value);}
	    if(localName.equals("item"))
	    {
	    	// The same rssItem object, created once in startDocument, is added for every item.
	    	rssFeed.addItem(rssItem);
	    	list.add(rssItemModel);
	    	// Resetting the same list on each item keeps rssModel holding all items parsed so far.
	    	rssModel.setItem(list);
	    	}
	    elementstate = 0;
	}

	public RssModel getRssModel()
	{
		return rssModel;
		
	}
	
	String startTitle = "";
	
	/** Calls on element content.
	 * As attribute(s) <tag attribute="attributeValue">this is tag content</tag> 
	 * Here called like this: this is tag content*/
	@Override
	public void characters(char[] ch, int start, int length)
{
		sb.append(ch, start, length);
		currentstate = elementstate;
		// A SAX parser may call this for whitespace between tags, so a fresh model can be made
		// before any title is seen.
		if(beforeTitle==true)
		{
		rssModel=new RssModel();   
		}
		
		// The single-value setters take all the element's text so far, so text split across
		// several callbacks ends up whole.
		String theString = sb.toString();
		
		if(currentstate == title)
    	{
			beforeTitle=false;
    		rssModel.setTitle(theString);
    		
    		currentstate = 0;
    	}
		
		if(currentstate == link)
    	{
    		 rssModel.setLink(theString);
    		 currentstate = 0;
    	}
		
		if(currentstate == pubdate)
    		{
    		rssModel.setPubdate(theString);
    		currentstate = 0;
    	}

		if(currentstate == generator)
    	{
    		rssModel.setGenerator(theString);
    		currentstate = 0;
    	}
		
		if(currentstate ==description )
    	{
    		rssModel.setDescription(theString);
    		currentstate = 0;
    	}
		
		
		if(currentstate ==itemdescription )
    	{
    		rssItemModel.setDescription(theString);
    		currentstate = 0;
    	}
		
		
		if(currentstate ==itemtitle )
    	{
    		rssItemModel.setTitle(theString);
    		
    		currentstate = 0;
    	}
		if(currentstate ==itemlink )
    	{
    		 rssItemModel.setLink(theString);
    		 currentstate = 0;
    	}
		if(currentstate ==itempubDate )
    	{
    		 rssItemModel.setPubDate(theString);
    		 currentstate = 0;
    	}
		if(currentstate ==author )
		{
			rssItemModel.setAuthor(theString);
			currentstate = 0;
		}
		
		if(currentstate ==enclosure )
		{
			rssItemModel.setEnclosure(theString);
			 currentstate = 0;
		}
		// Content's state is not reset here, so every chunk is added on. sb holds the full text
		// since the start tag. startTitle gathers the text of all content elements in the
		// document.
		if(currentstate ==content )
		{
		   startTitle = startTitle + new String(ch, start, length);
		   rssFeed.setTitle(startTitle.trim());
		   rssItemModel.setContent(sb.toString());
			 
		}
	}}
