/*
 * Lists a church's blog posts and opens a tapped post in BlogDetailWeb. Loading takes two steps.
 * runnableloaddata fetches the client settings, and handlerLoadData takes rss from the first entry
 * and starts runnableloaddatarss. That fetches the address and hands the reply to
 * handlerrssLoadData, which fills the list and hides the progress bar. A separate fetch of the
 * same settings fills the slide-out menu through handlerleft. With no network on start, a dialog
 * offers the wireless settings, and after a restart a timer retries the load. The onClick_
 * handlers open other screens with id and token.
 */
package com.melrirel.impact;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.parse.ParseAnalytics;
import com.cybera.data.RSSFeed;
import com.cybera.sax.RSSHandler;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.RssItemModel;
import com.melrirel.model.RssModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.RssAdapterBlog;
import com.melrirel.utl.SlideHolder;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class BlogView extends FlagNetWork {

	/**
	 * Runs on the main thread. It gets the settings reply and starts the feed fetch.
	 */
	private Handler handlerLoadData;
	/**
	 * Runs on the main thread. It gets the feed reply and fills the list.
	 */
	private Handler handlerrssLoadData;
	private TextView date;
	private TextView title;
	private TextView description;
	private ImageView imglogo;
	private RSSFeed feed = null;

	private String rssImage;
	private SlideHolder mSlideHolder;
	private String token;
	private int id;
	HttpRequest httpRequest;
	/**
	 * Package context made by createPackageContext in onCreate. It stays null if that package is
	 * not found and is then passed on as null to HttpRequest, the adapter and the menu.
	 */
	Context c = null;
	private ListView listview;

	/**
	 * handlerLoadData fills these from the first settings entry, and runnableloaddatarss fetches
	 * rss.
	 */
	private String rss;
	private String rss2;
	RSSHandler rssHandler;

	/**
	 * onRestart sets the timer. onStop cancels it, and so does its own task once a network is
	 * open.
	 */
	private Timer timer;
	private List<ArkClientModel> listData;

	/**
	 * The rows shown in the list, indexed by position. Each feed reply replaces the list.
	 */
	private List<RssItemModel> listrssModels;
	private ProgressBar videoProgressBar;
	private ChurchSelectDao churchSelectDao;

	List<RssModel> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_blog_view);
		churchSelectDao = new ChurchSelectDao(BlogView.this);
		httpRequest = new HttpRequest(BlogView.this);
		Bundle extras = getIntent().getExtras();
		id = extras.getInt("id");
		token = extras.getString("token");

		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		listview = (ListView) findViewById(R.id.listView1);
		imglogo = (ImageView) findViewById(R.id.logo);

		Map<String, String> dimensions = new HashMap<String, String>();
		dimensions.put("Client", String.valueOf(id));
		dimensions.put("Page", "Blog");
		ParseAnalytics.trackEvent("Stats", dimensions);

		// Loaded once here; handlerleft captures it for the menu.
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fontawesome-webfont.ttf");

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Touches may pass to the slide holder only while the list is idle. During a drag
				// or a fling they stay with the list, so the menu does not open in the middle of a
				// scroll.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					SlideHolder.setAllowInterceptTouch(true);
					System.out.println("\u0363\u05b9...");
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					SlideHolder.setAllowInterceptTouch(false);
					System.out.println("   \u06bb   ...");
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					SlideHolder.setAllowInterceptTouch(false);
					System.out.println("  \u02bc    ...");
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		videoProgressBar = (ProgressBar) findViewById(R.id.chruchselectprogressBar);

		try {
			c = createPackageContext(getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Replaces the HttpRequest made above with one built on the package context c. Every fetch
		// and parse below uses this one.
		httpRequest = new HttpRequest(c);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				RssItemModel rssItemModel = new RssItemModel();
				// The position indexes straight into listrssModels, the list the adapter was built
				// from. The item's link goes to BlogDetailWeb, with "Blog Detail" as the page
				// title.
				if (listrssModels.get(position) != null) {
					rssItemModel = listrssModels.get(position);
					if (rssItemModel != null) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("token", token);
						bundle.putInt("id", id);
						bundle.putString("page", "Blog Detail");
						bundle.putString("link", rssItemModel.getLink());
						intent.putExtras(bundle);

						intent.setClass(BlogView.this, BlogDetailWeb.class);
						startActivityForResult(intent, 1);
					}
				}
			}
		});

		handlerrssLoadData = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					listrssModels = httpRequest
							.analyticJsonByBlog(json);
				} catch (Exception e) {
					// If parsing fails the list is left empty, so an adapter is still set and the
					// progress bar still hides.
					listrssModels = new ArrayList<RssItemModel>();
				}
				// The adapter gets the screen width in pixels from the default display.
				listview.setAdapter(new RssAdapterBlog(c,
						getWindowManager().getDefaultDisplay()
								.getWidth(), listrssModels));
				videoProgressBar.setVisibility(View.GONE);
			}
		};

		Runnable runnableloaddatarss = new Runnable() {
			@Override
			public void run() {
				// handlerLoadData sets rss just before it starts this thread, so the fetch uses
				// the first entry's address.
				String json = httpRequest.doGet(rss);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handlerrssLoadData.sendMessage(msg);
			}
		};

		handlerLoadData = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");

				listData = httpRequest.analyticJsonByRss(json);
				// A null or empty result stops here. No feed fetch starts, and the progress bar
				// stays shown.
				if (listData != null && listData.size() > 0) {

					// Each getter is guarded on its own, so one failing field does not stop the
					// others or the feed fetch.
					try {
						rss = listData.get(0).getRss();
					} catch (Exception e) {
					}
					try {
						rssImage = listData.get(0).getRssImage();
					} catch (Exception e) {
					}
					try {
						rss2 = listData.get(0).getRss2();
						
					} catch (Exception e) {
					}
					new Thread(runnableloaddatarss).start();

				}
			}
		};

		// With no network the settings load does not start here. onRestart retries it after the
		// activity comes back, for example from the settings screen.
		if (isOpenNetwork()) {
			new Thread(runnableloaddata).start();

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No internet available").setMessage(
					"setup internet?");
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							try {
								// Build.VERSION.SDK is the API level as a string. Above 10 the
								// wireless-settings action is used; at 10 or below the settings
								// component is started by its class name.
								String sdkVersion = Build.VERSION.SDK;
								Intent intent;
								if (Integer.valueOf(sdkVersion) > 10) {
									intent = new Intent(
											android.provider.Settings.ACTION_WIRELESS_SETTINGS);
								} else {
									intent = new Intent();
									ComponentName comp = new ComponentName(
											"com.android.settings",
											"com.android.settings.WirelessSettings");
									intent.setComponent(comp);
									intent.setAction("android.intent.action.VIEW");
								}
								startActivity(intent);
							} catch (Exception e) {
								// A failure to open the settings screen is only logged, and this
								// activity stays open.
								Log.w("", "open network settings failed, please check...");
								e.printStackTrace();
							}

						}
					}).setNegativeButton("No",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							// Choosing No ends this activity.
							finish();
						}
					});
			builder.show();
		}

		// The menu fetch starts whether or not a network is open, apart from the blog load above.
		Runnable runnableleft = new Runnable() {
			@Override
			public void run() {
				String json = httpRequest.doGet(churchSelectDao
						.queryurl()
						+ "/ArkClients/Settings?API-KEY="
						+ token
						+ "&COMPANY_ID=" + id);
				try {
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("json", json);
					msg.setData(data);
					handlerleft.sendMessage(msg);
				} catch (Exception e) {

				}

			}
		};

		// The side menu is built from the settings reply. Any parse or build error is logged and
		// the menu is left as it was. The handler is assigned before runnableleft starts, since the
		// runnable reads the field when it runs.
		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					List<Leftmenu> listmenu = httpRequest
							.analyticJsonByleftmenu(json);
					leftmenu(listmenu, id, token, mSlideHolder, c, false, font);

				} catch (Exception eee) {
					Log.e("eee", eee.toString());
				}
			}
		};
		new Thread(runnableleft).start();

	}

	Handler handlerleft = null;
	/**
	 * Kept in a field so that the timer in onRestart can start it again. It reads token and id,
	 * which onCreate sets before the first run.
	 */
	Runnable runnableloaddata = new Runnable() {
		@Override
		public void run() {
			// The DAO here is built on the package context c, not on this activity.
			ChurchSelectDao churchSelectDao = new ChurchSelectDao(c);
			String json = httpRequest.doGet(churchSelectDao.queryurl()
					+ "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID="
					+ id);

			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handlerLoadData.sendMessage(msg);
		}
	};

	/**
	 * The polling timer that onRestart starts is cancelled here, so no earlier one keeps running;
	 * onRestart starts a new one when the screen comes back.
	 */
	@Override
	public void onStop() {
		if (timer != null)
			timer.cancel();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		timer = new Timer(true);
		TimerTask task = new TimerTask() {
			@Override
			public void run() {

				// This is checked once a second. On the first tick with a network open, the
				// settings load starts once and the timer stops. Until then it keeps polling, while
				// the screen is not stopped.
				if (isOpenNetwork()) {
					new Thread(runnableloaddata).start();
					timer.cancel();
				}
			}
		};
		// First check one second after the restart, then once a second.
		timer.schedule(task, 1000, 1000);
		super.onRestart();
	}

	/**
	 * Downloads the RSS document at urlString, parses it with RSSHandler and returns the feed the
	 * handler built. It returns null after logging any error, such as a bad URL, a failed
	 * connection or a parse error.
	 */
	private RSSFeed getFeed(String urlString) {
		try {
			URL url = new URL(urlString);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			// Keep external entities out of the parsed feed
			try {
				// Parsers differ in which features they support, so a parser that rejects either
				// flag is still used.
				xmlreader.setFeature(
						"http://xml.org/sax/features/external-general-entities",
						false);
				xmlreader.setFeature(
						"http://xml.org/sax/features/external-parameter-entities",
						false);
			} catch (Exception ignored) {
			}
			rssHandler = new RSSHandler();
			xmlreader.setContentHandler(rssHandler);
			// No encoding is given, so the parser detects it from the document itself.
			InputSource is = new InputSource(url.openStream());
			xmlreader.parse(is);
			return rssHandler.getFeed();
		} catch (Exception e) {
			Log.e("eeeeeeeeeeee", e.toString());
			return null;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.staff, menu);
		// Returning true shows the inflated menu.
		return true;
	}

	// Button click events

	public void onClick_Home(View v) {
		// Each onClick_ handler below puts id and token in the extras, starts its screen and then
		// closes the slide holder. Errors from the close are ignored.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, MainView.class);
		// Every screen started for a result from this activity uses request code 1.
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_Give(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, WebViewActivy.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_Staff(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, StaffActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Blog(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		// Opening the blog from its own menu starts a new BlogView on top, with the same id and
		// token.
		intent.setClass(this, BlogView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_StaffResources(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, StaffResources.class);
		// StaffResources is started with startActivity, not for a result, as are ContactActivity
		// and ChurchSelect.
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_Guideone(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, GuideOneActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_News(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, NewsView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_NewsA(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		try {
			// This handler closes the slide holder before starting its screen as well as after.
			mSlideHolder.close();
		} catch (Exception e) {
		}
		intent.putExtras(bundle);
		intent.setClass(this, NewsActitity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_Social(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, SocialActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_Notifications(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, NotificationsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_Contact(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, ContactActivity.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_About(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, AboutsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_Video(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		// The video screen gets the same id and token as every other screen.
		intent.setClass(this, VideoViewYoutube.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_Podcast(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, PodcastView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Events(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(this, EventsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_gotoChurchSelects(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		// The church selection screen also gets the current id and token.
		intent.setClass(this, ChurchSelect.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Setting(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		// Opens the account settings screen with the same id and token.
		intent.setClass(this, AccountSettingsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

}
