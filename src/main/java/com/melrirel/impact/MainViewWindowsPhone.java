/*
 * Builds a home screen as a vertical list of tiles for one client, using a dark or a white layout
 * chosen by hometheme. onCreate starts a thread that GETs /ArkHome/. handlerLoadData, on the main
 * thread, checks the cache value, stores the bar colours, builds the tiles and sets the adapter,
 * then hides the progress bar. Only then does it start the /ArkClients/Settings request, whose
 * handler builds the slide menu. The two requests therefore run one after the other, and the cache
 * flag set by the first is what the menu and the tile images receive. Tapping a tile maps its type
 * or home id to an activity and passes id and token along.
 */
package com.melrirel.impact;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen of home themes 3 (dark) and 4 (white): MainView's home content from /ArkHome/ as a
 * list of tiles (the featured items, the News and Events tiles, then Give, Notifications and
 * Contact), and the left menu from /ArkClients/Settings.
 */
public class MainViewWindowsPhone extends FlagNetWork {

	/**
	 * Static, so it is shared by every instance: if the lookup below fails, c keeps what an
	 * earlier instance set, or null.
	 */
	public static Context c = null;

	private SlideHolder mSlideHolder;
	private RelativeLayout revolut;
	private ListView listView;
	private ProgressBar progressBar;

	private int id;
	private String token;
	private int hometheme;
	/**
	 * True when the server's cache value equals the stored one; it is passed on to leftmenu and to
	 * the tile image loader.
	 */
	private Boolean flagecache = false;
	Typeface font = null;

	private HttpRequest httpRequest;
	private Handler handlerLoadData = null;
	Handler handlerleft = null;

	private List<MainViewModel> listtiles = new ArrayList<MainViewModel>();
	List<Leftmenu> listmenu = new ArrayList<Leftmenu>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getInt("id");
		token = bundle.getString("token");
		hometheme = bundle.getInt("hometheme");
		font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

		// Theme 4 takes the white layout; any other value takes the dark one.
		if (hometheme == 4) {
			setContentView(R.layout.activity_main_viewwindowsphonewhite);
		} else {
			setContentView(R.layout.activity_main_viewwindowsphone);
		}
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		revolut = (RelativeLayout) findViewById(R.id.revolut);
		listView = (ListView) findViewById(R.id.listviewmain);
		progressBar = (ProgressBar) findViewById(R.id.mainprogressBar);
		findViewById(R.id.relSetting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});
		try {
			c = this.createPackageContext(getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e1) {
		}
		httpRequest = new HttpRequest(c);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				open(listtiles.get(position));
			}
		});

		// A final local so that handlerLoadData can start it. Because it runs only after the home
		// data has been handled, handlerleft is always assigned by then.
		final Runnable runnableleft = new Runnable() {
			@Override
			public void run() {
				ChurchSelectDao churchSelectDao = new ChurchSelectDao(MainViewWindowsPhone.this);
				String str = httpRequest.doGet(churchSelectDao.queryurl()
						+ "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID=" + id);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", str);
				msg.setData(data);
				handlerleft.sendMessage(msg);
			}
		};
		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					listmenu = httpRequest.analyticJsonByleftmenu(msg.getData().getString("json"));
					// listmenu is kept in the field because open reads the Podcast and Video
					// entries from it.
					leftmenu(listmenu, id, token, mSlideHolder, c, flagecache, font);
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		handlerLoadData = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					List<MainViewModel> listData = httpRequest.analyticJsonByMainViewModels(msg.getData().getString("json"));
					ChurchSelectDao churchSelectDao = new ChurchSelectDao(MainViewWindowsPhone.this);
					// As on MainView: the next-to-last item carries the cache value, the last one the
					// bar colours that the other screens read.
					int cache = listData.get(listData.size() - 2).getValue();
					// Example: stored 7 and server 7 gives true and nothing is written; server 8
					// gives false and 8 is stored. With fewer than two items the get above throws,
					// the catch logs it, and no tiles are shown.
					flagecache = cache == churchSelectDao.querycache();
					if (!flagecache) {
						churchSelectDao.addcache(cache);
					}
					MainViewModel colors = listData.get(listData.size() - 1);
					churchSelectDao.addonecolor(usable(colors.getNbgColor()), usable(colors.getNtxColor()),
							usable(colors.getTbgColor()), usable(colors.getTtxColor()));
					// A null or "null" colour keeps the layout's own background.
					if (!usable(colors.getNbgColor()).equals("")) {
						revolut.setBackgroundColor(Color.parseColor(colors.getNbgColor()));
					}
					listtiles = tiles(listData, churchSelectDao);
					// A new adapter is set after listtiles is replaced, because TileAdapter reads
					// the field directly.
					listView.setAdapter(new TileAdapter());
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
				// Runs whether parsing succeeded or not, so the spinner always goes away and the
				// menu is always requested.
				progressBar.setVisibility(View.GONE);
				new Thread(runnableleft).start();
			}
		};
		// runnableloaddata is a field and already exists here; httpRequest and handlerLoadData,
		// which it uses, are both set above.
		new Thread(runnableloaddata).start();
	}

	Runnable runnableloaddata = new Runnable() {
		@Override
		public void run() {
			ChurchSelectDao churchSelectDao = new ChurchSelectDao(MainViewWindowsPhone.this);
			String str = httpRequest.doGet(churchSelectDao.queryurl()
					+ "/ArkHome/?API-KEY=" + token + "&COMPANY_ID=" + id);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", str);
			msg.setData(data);
			handlerLoadData.sendMessage(msg);
		}
	};

	/**
	 * Example: null gives "", "null" gives "", and "#FF0000" is returned unchanged.
	 */
	private static String usable(String color) {
		return color == null || color.equals("null") ? "" : color;
	}

	/**
	 * The tiles: each featured item, then the News and Events squares (pictured like MainView's
	 * tiles by the first News or Event not featured, else the first one), Give, Notifications and
	 * Contact, in the order the server sends them.
	 */
	private List<MainViewModel> tiles(List<MainViewModel> listData, ChurchSelectDao churchSelectDao) {
		List<MainViewModel> list = new ArrayList<MainViewModel>();
		// First pass: every item whose featured flag is "true", of any type, in server order.
		for (int i = 0; i < listData.size(); i++) {
			if ("true".equals(listData.get(i).getFeatured())) {
				list.add(listData.get(i));
			}
		}
		// Second pass: only the squares and the Give, Notifications and Contact items are kept.
		// Example: [News featured, News, NewsSquare, Staff, Give] gives [News featured,
		// NewsSquare, Give].
		for (int i = 0; i < listData.size(); i++) {
			MainViewModel m = listData.get(i);
			// String.valueOf turns a null type into "null", so such an item is skipped instead of
			// throwing.
			String type = String.valueOf(m.getType());
			if (type.equals("NewsSquare")) {
				// The square's title is stored under "news" or "event" in the DAO.
				churchSelectDao.addmeuntitle("news", m.getTitle());
				m.setThumb(thumb(listData, "News"));
			} else if (type.equals("EventsSquare")) {
				churchSelectDao.addmeuntitle("event", m.getTitle());
				m.setThumb(thumb(listData, "Event"));
			} else if (!type.equals("Give") && !type.equals("Notifications") && !type.equals("Contact")) {
				continue;
			}
			list.add(m);
		}
		return list;
	}

	/**
	 * Returns the thumb of the first item of the type that is marked "false" as featured. If there
	 * is none, it returns the first such item's thumb, and null when no item has the type.
	 * Example: [News featured with thumb a, News with thumb b] gives b, and [News featured with
	 * thumb a] gives a.
	 */
	private String thumb(List<MainViewModel> listData, String type) {
		String first = null;
		for (int i = 0; i < listData.size(); i++) {
			// An item whose fields throw is skipped and the scan goes on.
			try {
				if (type.equals(listData.get(i).getType())) {
					if ("false".equals(listData.get(i).getFeatured())) {
						return listData.get(i).getThumb();
					}
					if (first == null) {
						first = listData.get(i).getThumb();
					}
				}
			} catch (Exception e) {
			}
		}
		return first;
	}

	/**
	 * A featured item opens its detail, a square its list, and the other tiles the screen their
	 * id names, as MainView's tiles do.
	 */
	private void open(MainViewModel m) {
		// Any exception, including a null type, is swallowed, and the tap then does nothing.
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putString("token", token);
			String type = m.getType();
			String homeId = String.valueOf(m.getHomeId());
			// Type is tested before homeId, so featured items and squares are routed by type
			// whatever their homeId.
			if (type.equals("News")) {
				bundle.putString("itemsid", String.valueOf(m.getId()));
				intent.setClass(this, NewsViewDetail.class);
			} else if (type.equals("Event")) {
				bundle.putInt("itemid", m.getId());
				bundle.putString("map", m.getMap());
				intent.setClass(this, EventDetailsActivity.class);
			} else if (type.equals("NewsSquare") || homeId.equals("News")) {
				intent.setClass(this, NewsView.class);
			} else if (type.equals("EventsSquare")) {
				intent.setClass(this, EventsActivity.class);
			} else if (homeId.equals("Staff")) {
				intent.setClass(this, StaffActivity.class);
			} else if (homeId.equals("Partners")) {
				intent.setClass(this, PartnersActivity.class);
			} else if (homeId.equals("Social")) {
				intent.setClass(this, SocialActivity.class);
			} else if (homeId.equals("Notifications")) {
				intent.setClass(this, NotificationsActivity.class);
			} else if (homeId.equals("Podcast")) {
				// If Settings has not arrived yet, listmenu is empty and no podcast extra is sent;
				// if several entries match, the last one wins.
				for (int i = 0; i < listmenu.size(); i++) {
					if (listmenu.get(i).getId().equals("Podcast")) {
						bundle.putString("podcast", listmenu.get(i).getPodcast());
					}
				}
				intent.setClass(this, PodcastView.class);
			} else if (homeId.equals("Video")) {
				for (int i = 0; i < listmenu.size(); i++) {
					if (listmenu.get(i).getId().equals("Video")) {
						bundle.putString("videoid", listmenu.get(i).getVideo());
					}
				}
				intent.setClass(this, VideoViewYoutube.class);
			} else if (homeId.equals("Blog")) {
				intent.setClass(this, BlogView.class);
			} else if (homeId.toUpperCase().replace(" ", "").equals("BIBLEREADING")) {
				intent.setClass(this, BookcontentReadingActivity.class);
			} else if (homeId.equals("Contacts")) {
				intent.setClass(this, ContactActivity.class);
			} else if (homeId.equals("Settings")) {
				intent.setClass(this, AccountSettingsActivity.class);
			} else if (homeId.equals("About")) {
				intent.setClass(this, AboutsActivity.class);
			} else if (homeId.equals("Give")) {
				intent.setClass(this, WebViewActivy.class);
			} else if (homeId.equals("GuideOne")) {
				intent.setClass(this, GuideOneActivity.class);
			} else if (homeId.equals("GuideOneResources")) {
				intent.setClass(this, StaffResources.class);
			} else if (homeId.equals("WebView")) {
				bundle.putString("url", m.getLink());
				intent.setClass(this, WebViewUrlActivy.class);
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the outer listtiles field on every call.
	 */
	private class TileAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listtiles.size();
		}

		@Override
		public Object getItem(int position) {
			return listtiles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (vi == null) {
				vi = LayoutInflater.from(MainViewWindowsPhone.this).inflate(
						hometheme == 4 ? R.layout.mainlistviewrowwhite : R.layout.mainlistviewrow, parent, false);
			}
			MainViewModel m = listtiles.get(position);
			String type = m.getType();
			// Contact tiles and any other unmatched type get the contact icon.
			int icon = R.drawable.ic_action_contact;
			if (type.equals("News") || type.equals("NewsSquare")) {
				icon = R.drawable.ic_action_news;
			} else if (type.equals("Event") || type.equals("EventsSquare")) {
				icon = R.drawable.ic_action_events;
			} else if (type.equals("Give")) {
				icon = R.drawable.ic_action_give;
			} else if (type.equals("Notifications")) {
				icon = R.drawable.ic_action_notifications;
			}
			((ImageView) vi.findViewById(R.id.imgmainiocn)).setImageResource(icon);
			((TextView) vi.findViewById(R.id.textmain)).setText(m.getTitle());
			ImageView image = (ImageView) vi.findViewById(R.id.imgmain);
			// Clears a recycled row's picture so that the previous tile's image is not shown while
			// the new one loads.
			image.setImageDrawable(null);
			String thumb = null;
			// If getThumb throws, thumb stays null and that null is what DisplayImage receives.
			try {
				thumb = m.getThumb();
			} catch (Exception e) {
			}
			imageLoader.DisplayImage(thumb, image, flagecache);
			return vi;
		}
	}
}
