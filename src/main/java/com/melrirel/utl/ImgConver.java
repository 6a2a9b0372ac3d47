package com.melrirel.utl;

/**
 * Text helper for feed content: turns HTML into plain text by removing tags.
 */
public class ImgConver {

	/**
	 * Removes script and style blocks with their content, HTML comments and every remaining tag,
	 * then trims the result. Character entities such as &amp;amp; are kept, so the text can still
	 * go through Html.fromHtml. Null gives "".
	 */
	public static String removeHtmlTag(String html) {
		if (html == null) {
			return "";
		}
		// Script and style first; the tag pass alone would leave their content as text.
		String text = html.replaceAll("(?i)<script[^>]*>[\\s\\S]*?</script\\s*>", "");
		text = text.replaceAll("(?i)<style[^>]*>[\\s\\S]*?</style\\s*>", "");
		// Comments go before tags because a comment can hold a ">".
		text = text.replaceAll("<!--[\\s\\S]*?-->", "");
		text = text.replaceAll("<[^>]*>", "");
		return text.trim();
	}

}
