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
 * Variant of RSSHandler for feeds whose items use <guid> and <description>. Item title and
 * description text is trimmed.
 */
public class RSSHandlerbySocial extends DefaultHandler {
	RSSFeed rssFeed;
	RSSItem rssItem;
	RssItemModel rssItemModel;
	RssModel rssModel;
	boolean beforeTitle=true;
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
		
		sb.setLength(0);
			// First <item> ends header parsing for the rest of the document. Each item gets a
			// fresh model.
			if(qName.equals("item"))
        { 
				inHeader=false;
				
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
		       // rssModel exists only after characters() has run at least once. If this tag comes
		       // before any text, the call sees null.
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
    		       // Only the image URL is taken from attributes. The enclosure URL is not read in
    		       // this variant.
    		       rssItemModel.setImgage(atts.getValue("href")); 
    		    }
    		    else if (qName.equals("guid")) 
    		    {
    		       // The guid text, not an enclosure attribute, fills the mp3 guid here.
    		       currentstate = itemguid;
    		        
    		    }
    		    else if (qName.equals("description")) 
    		    {
    		       currentstate = itemdescription;
    		       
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
		
		// Matches content:encoded only when the parser reports local names. The full text in sb
		// replaces the chunk-built value.
		if(localName.equals("content"))
		{rssItemModel.setContent(value);}
	    if(localName.equals("item"))
	    {
	    	// rssItem is the single object created in startDocument, so the feed gets repeated
	    	// references to it.
	    	rssFeed.addItem(rssItem);
	    	list.add(rssItemModel);
	    	rssModel.setItem(list);
	    	}
	    elementstate = 0;
	}

	public RssModel getRssModel()
	{
		return rssModel;
		
	}
	
	String itemTitle = "";
	String startTitle = "";
	String description1 = "";
	/** Calls on element content.
	 * As attribute(s) <tag attribute="attributeValue">this is tag content</tag> 
	 * Here called like this: this is tag content*/
	@Override
	public void characters(char[] ch, int start, int length)
{
		sb.append(ch, start, length);
		currentstate = elementstate;
		// Until a header title is read, each text callback, including whitespace, starts a new
		// RssModel and drops earlier values.
		if(beforeTitle==true)
		{
		rssModel=new RssModel();   
		}
		
		// The setters take all the element's text so far, so text split by entities or buffer
		// limits ends up whole.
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
			// theString already holds the whole description so far, so description1 is cleared
			// right after use; the description is stored trimmed.
			description1 = description1 +theString;
    		rssItemModel.setDescription(description1.trim());
    		description1 ="";
    		currentstate = 0;
    	}
		
		
		if(currentstate ==itemtitle )
    	{
			// As with description, the text so far, trimmed, becomes the title. For " A " the title
			// is "A".
			itemTitle = itemTitle + theString;
    		rssItemModel.setTitle(itemTitle.trim());
    		itemTitle = "";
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
		
		// With state itemguid, the guid text goes into the mp3 guid field.
		if(currentstate ==itemguid )
    	{
    		 rssItemModel.setMp3guid(theString);
    		 currentstate = 0;
    	}
		if(currentstate ==enclosure )
		{
			rssItemModel.setEnclosure(theString);
			 currentstate = 0;
		}
		// itemdescription was set to 0 above, so this block runs only if the check above did not
		// match the same state.
		if(currentstate ==itemdescription )
		{
			
		   startTitle = startTitle + theString;
		   rssFeed.setTitle(startTitle.trim());
		   rssItemModel.setContent(sb.toString());
			 
		}
	}}
