/*
 * Runs small RSS 2.0 feeds through a namespace-aware SAX parser into the two feed handlers,
 * RSSHandler for podcasts and RSSHandlerbySocial for social posts, and checks the items each
 * builds. HEAD is the shared opening of every feed, and each test appends its own items and then
 * closes the channel and rss elements. The assertions read getRssModel and getFeed only after
 * parse has returned.
 */
package com.cybera.sax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.melrirel.model.RssItemModel;
import com.melrirel.model.RssModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** The feed handlers, driven by the host's SAX parser as the feed screens set it up. */
@RunWith(RobolectricTestRunner.class)
public class RSSHandlerTest {
	/**
	 * The itunes and content prefixes are declared here because the items use itunes:author,
	 * itunes:image and content:encoded, and a namespace-aware parser rejects a prefix that is not
	 * bound. The channel's own itunes:image sits outside any item; the first item's image
	 * assertion expecting news1.png shows that an item takes its own image, not the channel's.
	 */
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<rss version=\"2.0\" xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\""
			+ " xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">\n<channel>\n<title>Grace Podcast</title>\n"
			+ "<link>https://media.example/</link>\n<itunes:image href=\"https://media.example/img/logo.png\"/>\n";

	/**
	 * A new factory is made on every call, so no parser state carries over between the two parses
	 * within one test. Reading from a StringReader supplies characters directly, so the encoding
	 * named in the XML declaration plays no part.
	 */
	private static void parse(DefaultHandler handler, String xml) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// The screens' one change: a namespace-aware parser reports the local names the handlers end items on.
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		// Only a content handler is set, so a fatal parse error throws out of parse and fails the
		// test.
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
	}

	@Test
	public void podcastFeedGivesItsItemsInOrder() throws Exception {
		RSSHandler handler = new RSSHandler();
		// The first title is percent- and plus-encoded, and the assertion expects "Week 1: Hope".
		// The handler therefore decodes %20 and + to a space and %3A to a colon.
		parse(handler, HEAD
				+ "<item>\n<title>Week%201%3A+Hope</title>\n<itunes:author>Pastor Tom</itunes:author>\n"
				+ "<pubDate>Sun, 01 Mar 2015 09:00:00 +0000</pubDate>\n"
				+ "<itunes:image href=\"https://media.example/img/news1.png\"/>\n"
				+ "<enclosure url=\"https://media.example/mp3/week1.mp3\" type=\"audio/mpeg\"/>\n"
				+ "<content:encoded><![CDATA[<p><img src=\"https://media.example/img/w1.jpg\"/>Hope <b>now</b></p>]]></content:encoded>\n"
				+ "</item>\n<item>\n<title>Week 2</title>\n<link>https://media.example/blog/2</link>\n"
				+ "<enclosure url=\"https://media.example/mp3/week2.mp3\"/>\n"
				+ "<content:encoded><![CDATA[<img src=\"https://media.example/img/w2.png\"/> Bring a photo.jpg]]></content:encoded>\n"
				+ "</item>\n</channel>\n</rss>");
		assertNotNull(handler.getFeed());
		List<RssItemModel> items = handler.getRssModel().getItem();
		assertEquals(2, items.size());
		RssItemModel first = items.get(0);
		assertEquals("Week 1: Hope", first.getTitle());
		assertEquals("Pastor Tom", first.getAuthor());
		assertEquals("Sun, 01 Mar 2015 09:00:00 +0000", first.getPubDate());
		// In the podcast handler the item image comes from the itunes:image href and the mp3 guid
		// from the enclosure url. getimg is the first img src inside content:encoded, and
		// getContentnew is that content with its tags removed, so "<p>…Hope <b>now</b></p>"
		// becomes "Hope now".
		assertEquals("https://media.example/img/news1.png", first.getImgage());
		assertEquals("https://media.example/mp3/week1.mp3", first.getMp3guid());
		assertEquals("https://media.example/img/w1.jpg", first.getimg());
		assertEquals("Hope now", first.getContentnew());
		assertEquals("Week 2", items.get(1).getTitle());
		assertEquals("https://media.example/blog/2", items.get(1).getLink());
		// The second item's content also holds the plain text "photo.jpg" after its img tag, but
		// only the tag's src is taken.
		assertEquals("https://media.example/mp3/week2.mp3", items.get(1).getMp3guid());
		// A first image that is a png keeps its own name.
		assertEquals("https://media.example/img/w2.png", items.get(1).getimg());

		// A feed without items leaves the list unset; PodcastView checks for that.
		RSSHandler empty = new RSSHandler();
		parse(empty, HEAD + "</channel>\n</rss>");
		RssModel channel = empty.getRssModel();
		assertNotNull(channel);
		// The item list is null, not empty, so a caller must check for null before calling size().
		assertNull(channel.getItem());
	}

	@Test
	public void socialFeedTakesGuidAndTrimmedText() throws Exception {
		RSSHandlerbySocial handler = new RSSHandlerbySocial();
		// Whitespace and newlines around the social title are trimmed. The description is both
		// trimmed and decoded, so "  Sunday%20at%2010am  " becomes "Sunday at 10am". The guid is
		// read back through getMp3guid, and the second item, written on one line with no
		// description, still counts.
		parse(handler, HEAD
				+ "<item>\n<title>\n  Grace Church  \n</title>\n<guid>https://www.facebook.com/grace/posts/1</guid>\n"
				+ "<description>  Sunday%20at%2010am  </description>\n<pubDate>Mon, 02 Mar 2015 10:00:00 +0000</pubDate>\n"
				+ "</item>\n<item><title>Second</title><guid>https://www.facebook.com/grace/posts/2</guid></item>\n"
				+ "</channel>\n</rss>");
		List<RssItemModel> items = handler.getRssModel().getItem();
		assertEquals(2, items.size());
		assertEquals("Grace Church", items.get(0).getTitle());
		assertEquals("https://www.facebook.com/grace/posts/1", items.get(0).getMp3guid());
		assertEquals("Sunday at 10am", items.get(0).getDescription());
		assertEquals("Mon, 02 Mar 2015 10:00:00 +0000", items.get(0).getPubDate());
		assertEquals("https://www.facebook.com/grace/posts/2", items.get(1).getMp3guid());
	}

	@Test
	public void textThatArrivesInPiecesIsKeptWhole() throws Exception {
		// The parser hands text round an entity or a CDATA section over in several pieces.
		RSSHandler podcast = new RSSHandler();
		// Around "&amp;" the text arrives as several pieces, such as "Faith ", "&" and " Hope", so
		// the handler has to append the pieces rather than overwrite; otherwise only the last
		// piece would remain. The subtitle mixes a CDATA section with plain text and becomes the
		// item's description.
		parse(podcast, HEAD
				+ "<item>\n<title>Faith &amp; Hope</title>\n<itunes:author>Tom &amp; Ann</itunes:author>\n"
				+ "<itunes:subtitle><![CDATA[Week 3]]>: Love</itunes:subtitle>\n</item>\n</channel>\n</rss>");
		RssItemModel item = podcast.getRssModel().getItem().get(0);
		assertEquals("Faith & Hope", item.getTitle());
		assertEquals("Tom & Ann", item.getAuthor());
		assertEquals("Week 3: Love", item.getDescription());

		RSSHandlerbySocial social = new RSSHandlerbySocial();
		// Trimming has to apply to the joined text: trimming each piece of " Grace &amp; Hope " on
		// its own would give "Grace&Hope". The escaped angle brackets in the description come back
		// as literal text and are not removed as a tag.
		parse(social, HEAD
				+ "<item>\n<title> Grace &amp; Hope </title>\n<guid>https://www.facebook.com/grace/posts/3</guid>\n"
				+ "<description>Lunch &lt;after&gt; church</description>\n</item>\n</channel>\n</rss>");
		item = social.getRssModel().getItem().get(0);
		assertEquals("Grace & Hope", item.getTitle());
		assertEquals("Lunch <after> church", item.getDescription());
	}
}
