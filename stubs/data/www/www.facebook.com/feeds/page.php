<?xml version="1.0" encoding="utf-8"?>
<rss version="2.0">
<channel>
<title>Grace Church's Facebook Wall</title>
<link>https://www.facebook.com/gracechurch</link>
<description>Grace Church's Facebook Wall</description>
<generator>Facebook Syndication</generator>
<item>
<guid>https://www.facebook.com/gracechurch/posts/1</guid>
<title>Grace Church</title>
<link>https://www.facebook.com/gracechurch/posts/1</link>
<description><![CDATA[Thank you to everyone who served at the food bank!<br/><img src="https://media.example/img/fb1.jpg"/>]]></description>
<pubDate>Mon, 03 Mar 2025 18:00:00 +0000</pubDate>
</item>
<item>
<guid>https://www.facebook.com/gracechurch/posts/2</guid>
<title>Grace Church</title>
<link>https://www.facebook.com/gracechurch/posts/2</link>
<description><![CDATA[Easter services start at 8am and 10am.]]></description>
<pubDate>Fri, 28 Feb 2025 12:00:00 +0000</pubDate>
</item>
</channel>
</rss>
