package com.melrirel.utl;

/**
 * Names of the home news strip's menu items, and the count of tiles built so far.
 */
public class SlideMenuUtil {
	/**
	 * Each constant is the item's shown text; ITEM_DOTNET is ".NET".
	 */
	public static final String ITEM_MOBILE = "Mobile";
	public static final String ITEM_WEB = "Web";
	public static final String ITEM_CLOUD = "Cloud";
	public static final String ITEM_DATABASE = "Database";
	public static final String ITEM_EMBED = "Embed";
	public static final String ITEM_SERVER = "Server";
	public static final String ITEM_DOTNET = ".NET";
	public static final String ITEM_JAVA = "Java";
	public static final String ITEM_SAFE = "Safe";
	public static final String ITEM_DOMAIN = "Domain";
	public static final String ITEM_RESEASRCH = "Research";
	public static final String ITEM_MANAGE = "Manage";

	/**
	 * An instance field, so each SlideMenuUtil counts on its own.
	 */
	public int count = 0;
}
