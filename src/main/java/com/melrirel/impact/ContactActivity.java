/*
 * Shows contact details for a set of campuses. It fetches the campus list as JSON on a background
 * thread and hands the text to a main-thread Handler, which parses it and fills the name, address,
 * photo, HTML description, phone, email and social icons from one ContactModel. The first campus
 * is shown on load, and the options menu and a popup list opened from the top image switch to
 * another campus by its index in listData. A second background request fetches settings that build
 * the slide-out left menu. The click handlers act on whichever campus was last shown, through
 * fields such as textphone, facebookurl and lat/lng that the fill steps update.
 */
package com.melrirel.impact;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ContactModel;
import com.melrirel.model.Contance;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.utl.ContanceAdapter;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The NewApi suppression covers the whole class, so lint flags no call above the minimum SDK
 * anywhere here.
 */
@SuppressLint("NewApi")
public class ContactActivity extends FlagNetWork {
	/**
	 * Used to decode the twitter and camera icons and passed to the left menu.
	 */
	private Context context;
	private boolean flagrelcams = true;

	/**
	 * Company id and API key from the launching intent; both go into each request URL as
	 * COMPANY_ID and API-KEY, and id is passed on to the web screen and the left menu.
	 */
	private int id;
	private String token;

	private HttpRequest httpRequest;
	/**
	 * Campuses in the order the server returned them; a campus's index here is its options-menu
	 * item id and its row position in the popup.
	 */
	private List<ContactModel> listData = new ArrayList<ContactModel>();

	private RelativeLayout reltop, relcontactall;
	private TextView texttop;
	private ImageView imgtop, imgfacebook, imgtwitter, imgins, conDetailimage,
			imgphone;
	/**
	 * Campus currently on screen; null until a non-empty list arrives or a selection is made.
	 */
	private ContactModel contactModel;
	private PopupWindow popupWindow;
	private ProgressBar contactprogressBar;
	private Timer timer;
	private TextView textname, texttitle, phoneno;
	private SlideHolder mSlideHolder;
	private View view;
	private WebView webView1;
	Handler handlerleft = null;
	private ChurchSelectDao churchSelectDao;
	private RelativeLayout relativeLayout2;

	private ScrollView scollview;
	/**
	 * Coordinates handed to the map screen; they stay 0.0 until a campus is shown.
	 */
	private double lat;
	private double lng;
	/**
	 * Phone and email of the campus on screen, read by the phone and email click handlers.
	 */
	private String textphone;
	private String textemail;
	private String facebookurl;
	private String twitterurl;
	private String insurl;

	/**
	 * Popup rows built from listData in the same order, so a row position maps straight back to a
	 * listData index.
	 */
	private List<Contance> groups;
	private ListView lv_group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contactnew);
		httpRequest = new HttpRequest(this);
		// If the package is not found the exception is ignored and context stays null.
		try {
			// 1. 得到其他应用程序的上下文对象

			context = createPackageContext(getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE);

		} catch (PackageManager.NameNotFoundException e) {
		}
		reltop = (RelativeLayout) findViewById(R.id.reltop);
		texttop = (TextView) findViewById(R.id.texttop);
		texttop.setText("Contact");
		imgtop = (ImageView) findViewById(R.id.imgtop);
		// Tapping the top image opens the campus popup list built in showWindow.
		imgtop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindow(v);
			}
		});

		churchSelectDao = new ChurchSelectDao(this);
		// Bar and title colors come from the stored settings; Color.parseColor throws
		// IllegalArgumentException for a string it cannot parse, which would end onCreate here.
		MainViewModel mainViewModel = churchSelectDao.queryColor();
		reltop.setBackgroundColor(Color.parseColor(mainViewModel.getNbgColor()));
		texttop.setTextColor(Color.parseColor(mainViewModel.getNtxColor()));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 顶部区域高度设为屏幕宽度
		RelativeLayout relseffdtop = (RelativeLayout) findViewById(R.id.relcontacttop);
		// Example: on a 1080-pixel-wide screen the top area becomes 1080 pixels tall, whatever
		// height the layout gave it.
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) relseffdtop.getLayoutParams();
		linearParams.height = dm.widthPixels;
		relseffdtop.setLayoutParams(linearParams);

		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getInt("id");
		token = bundle.getString("token");
		// The screen name is set on the tracker before the app-view hit, so that hit and later
		// ones carry it.
		Tracker tracker = EasyTracker.getInstance(this);
		tracker.set("&cd", "Contact");
		tracker.send(MapBuilder.createAppView().build());
		// Title comes from the stored menu titles under the key contacts.
		setTitle(churchSelectDao.querymeuntitle("contacts"));
		Typeface typefacelight = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		Typeface typefaceregular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		imgfacebook = (ImageView) findViewById(R.id.imgfacebook);
		// The Facebook icon is decoded with this activity, the other two with the package context.
		imgfacebook.setImageBitmap(readBitMap(this, R.drawable.facebook));
		imgtwitter = (ImageView) findViewById(R.id.imgtwitter);
		imgtwitter.setImageBitmap(readBitMap(context, R.drawable.twitter));
		imgins = (ImageView) findViewById(R.id.imgins);
		imgins.setImageBitmap(readBitMap(context, R.drawable.imagecamra));

		relcontactall = (RelativeLayout) findViewById(R.id.relcontactall);
		conDetailimage = (ImageView) findViewById(R.id.conDetailimage);
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		scollview = (ScrollView) findViewById(R.id.scoonllcon);
		contactprogressBar = (ProgressBar) findViewById(R.id.contactprogressBar);

		phoneno = (TextView) findViewById(R.id.textconphone);
		textname = (TextView) findViewById(R.id.textconname);
		textname.setTypeface(typefaceregular);
		texttitle = (TextView) findViewById(R.id.textcontitle);
		webView1 = (WebView) findViewById(R.id.webView1);

		texttitle.setTypeface(typefacelight);

		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("ui_action",
				"Contact", "Contact", null).build());

		// Fetches the settings JSON off the main thread and hands it over in a Message, since
		// views may only be touched on the main thread.
		Runnable runnableleft = new Runnable() {
			@Override
			public void run() {

				String json = httpRequest.doGet(churchSelectDao.queryurl()
						+ "/ArkClients/Settings?" + "API-KEY=" + token
						+ "&COMPANY_ID=" + id);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handlerleft.sendMessage(msg);

			}

		};
		// Created on the main thread, so handleMessage runs there; it is assigned before the
		// thread below is started, so the thread never sends to a null handler.
		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				// 解析json
				try {
					// Any parse or menu-building failure is only logged under the tag eee.
					List<Leftmenu> leftmenuList = httpRequest.analyticJsonByleftmenu(json);
					leftmenu(leftmenuList, id, token, mSlideHolder, context,
							false, Typeface.createFromAsset(getAssets(),
									"fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		new Thread(runnableleft).start();

		// While a finger moves on the scroll view the slide holder may not intercept touches, so
		// the drag scrolls the content; any other action, such as down or up, allows interception
		// again. The flag is static, shared by every SlideHolder, and returning false keeps normal
		// scroll handling.
		scollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					SlideHolder.setAllowInterceptTouch(false);
				} else {
					SlideHolder.setAllowInterceptTouch(true);
				}
				return false;
			}
		});

		// Runs on the main thread with the campus JSON from runnable; a parse failure counts as an
		// empty list, which leaves the shown campus as it was.
		handlerLoadcontactData = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				// 解析json
				try {
					listData = httpRequest.analyticJsonByContact(json);

				} catch (Exception e) {
					listData = new ArrayList<ContactModel>();
				}
				// A popup built before this answer is rebuilt from it on its next open.
				popupWindow = null;
				if (listData.size() > 0) {
					contactModel = listData.get(0);

					// A failed coordinate read is ignored, keeping the previous lat and lng.
					try {
						lat = contactModel.getLat();
						lng = contactModel.getLng();
					} catch (Exception e) {

					}
					textname.setText(contactModel.getTitle());
					imageLoader.DisplayImage(contactModel.getImgurl(),
							conDetailimage, contactprogressBar);
					texttitle.setText(contactModel.getStreet_address());
					textphone = contactModel.getPhone();
					textemail = contactModel.getCampus_email();

					// With a null base URL the description HTML resolves against about:blank, so
					// relative links in it have nothing to point to.
					webView1.loadDataWithBaseURL(null,
							contactModel.getGeneral(), "text/html", "utf-8",
							null);
					// A link shows its icon; an empty or null link hides it, and the URL field
					// keeps its earlier value.
					if (contactModel.getFacebook() != null
							&& !contactModel.getFacebook().equals("")) {
						facebookurl = contactModel.getFacebook();
						imgfacebook.setVisibility(View.VISIBLE);
					} else {
						imgfacebook.setVisibility(View.GONE);
					}

					if (contactModel.getTwitter() != null
							&& !contactModel.getTwitter().equals("")) {
						twitterurl = contactModel.getTwitter();
						imgtwitter.setVisibility(View.VISIBLE);
					} else {
						imgtwitter.setVisibility(View.GONE);
					}

					if (contactModel.getIns() != null
							&& !contactModel.getIns().equals("")) {
						insurl = contactModel.getIns();
						imgins.setVisibility(View.VISIBLE);
					} else {
						imgins.setVisibility(View.GONE);
					}

					// The contact block is made visible only once a campus has been filled in.
					relcontactall.setVisibility(View.VISIBLE);

				}

			}
		};
		// The campus request starts only when a network is reported open; otherwise the user is
		// asked to open network settings.
		if (isOpenNetwork()) {
			new Thread(runnable).start();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ContactActivity.this);
			builder.setTitle("No internet available").setMessage(
					"setup internet?");
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Build.VERSION.SDK is the API level as a string; above 10 the
								// public wireless-settings action is used, at 10 or below the
								// settings component is named directly.
								String sdkVersion = Build.VERSION.SDK;
								Intent intent;
								if (Integer.valueOf(sdkVersion) > 10) {
									intent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
								} else {
									intent = new Intent();
									ComponentName comp = new ComponentName(
											"com.android.settings",
											"com.android.settings.WirelessSettings");
									intent.setComponent(comp);
									intent.setAction("android.intent.action.VIEW");
								}
								// A failure here is only logged; nothing in this listener restarts
								// the campus request afterwards, only the All menu item does.
								startActivity(intent);
							} catch (Exception e) {
								Log.w("", "open network settings failed, please check...");
								e.printStackTrace();
							}
						}
					});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
							// No closes the dialog and leaves the screen.
							ContactActivity.this.finish();
						}
					});
			builder.show();
		}

	}

	private final int ITEM_MORE = Menu.FIRST + 1;
	private final int ITEM_EXIT = Menu.FIRST + 3;
	/**
	 * Cleared by the first onPrepareOptionsMenu, so only that first preparation adds All.
	 */
	private Boolean flagemenu = true;

	/**
	 * Returns true so the menu is shown; its items are replaced in onPrepareOptionsMenu before
	 * each display.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setIconEnable(menu, true);
		menu.add(0, 0, 0, "All");
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		setIconEnable(menu, true);

		// The menu is rebuilt from listData each time it opens, so it follows the latest campus
		// list. Example with three campuses on the first open: All with id 0, then A with 0, B
		// with 1 and C with 2.
		menu.clear();
		if (flagemenu) {
			menu.add(0, 0, 0, "All");
			flagemenu = false;
		}
		for (int i = 0; i < listData.size(); i++) {
			menu.add(0, i, 0, listData.get(i).getTitle());
		}

		return true;
	}

	/**
	 * Reaches the framework's internal menu class by reflection to show icons in the overflow
	 * menu; if the class or method is absent, or the menu is another type, the exception is
	 * printed and the menu shows as usual.
	 */
	private static void setIconEnable(Menu menu, boolean enable) {
		try {

			Class<?> clazz = Class
					.forName("com.android.internal.view.menu.MenuBuilder");

			Method m = clazz.getDeclaredMethod("setOptionalIconsVisible",
					Boolean.TYPE);

			m.setAccessible(true);

			// MenuBuilder实现Menu接口，创建菜单时，传进来的menu其实就是MenuBuilder对象(java的多态特征)

			m.invoke(menu, enable);

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// "All" shares id 0 with the first campus: like the other screens' "All" it loads the
		// campus list again, shown as on opening. Any other item's id is its index into listData.
		if (item.getTitle().equals("All")) {
			new Thread(runnable).start();
			return true;
		}
		// Example: the second campus title was added with id 1, so listData.get(1) is shown.
		contactModel = listData.get(item.getItemId());

		lat = contactModel.getLat();
		lng = contactModel.getLng();

		// Same fill steps as the load handler and the popup listener, so a change to what is shown
		// has to be made in all three.
		textname.setText(contactModel.getTitle());
		imageLoader.DisplayImage(contactModel.getImgurl(), conDetailimage,
				contactprogressBar);
		texttitle.setText(contactModel.getStreet_address());
		textphone = contactModel.getPhone();
		textemail = contactModel.getCampus_email();

		webView1.loadDataWithBaseURL(null, contactModel.getGeneral(),
				"text/html", "utf-8", null);
		if (contactModel.getFacebook() != null
				&& !contactModel.getFacebook().equals("")) {
			facebookurl = contactModel.getFacebook();
			imgfacebook.setVisibility(View.VISIBLE);
		} else {
			imgfacebook.setVisibility(View.GONE);
		}

		if (contactModel.getTwitter() != null
				&& !contactModel.getTwitter().equals("")) {
			twitterurl = contactModel.getTwitter();
			imgtwitter.setVisibility(View.VISIBLE);
		} else {
			imgtwitter.setVisibility(View.GONE);
		}

		if (contactModel.getIns() != null && !contactModel.getIns().equals("")) {
			insurl = contactModel.getIns();
			imgins.setVisibility(View.VISIBLE);
		} else {
			imgins.setVisibility(View.GONE);
		}

		relcontactall.setVisibility(View.VISIBLE);

		return true;
	}

	/**
	 * ACTION_CALL places the call directly rather than opening the dialer; if starting it fails,
	 * for example without call permission, the exception is caught and nothing happens.
	 */
	public void onClick_Phone(View view) {

		try {
			Intent intent = new Intent("android.intent.action.CALL",
					Uri.parse("tel:" + textphone));
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	/**
	 * Opens the stored Facebook link in BlogDetailWeb with the company id and a page label; its
	 * icon is visible only when the shown campus has a link.
	 */
	public void onClick_facebook(View view) {
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putString("link", facebookurl);
			bundle.putString("page", "contact facebook");
			intent.putExtras(bundle);
			intent.setClass(this, BlogDetailWeb.class);
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	/**
	 * Same steps as the Facebook handler, with the Twitter link and label.
	 */
	public void onClick_twitter(View view) {
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putString("link", twitterurl);
			bundle.putString("page", "contact twitter");
			intent.putExtras(bundle);
			intent.setClass(this, BlogDetailWeb.class);
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	/**
	 * Same steps again, with the Instagram link and label.
	 */
	public void onClick_ins(View view) {
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putString("link", insurl);
			bundle.putString("page", "contact Instagram");
			intent.putExtras(bundle);
			intent.setClass(this, BlogDetailWeb.class);
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	/**
	 * ACTION_SENDTO with a mailto URI offers email apps; with none installed startActivity throws
	 * and the error is ignored.
	 */
	public void onClick_Email(View view) {

		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:" + textemail));
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	/**
	 * Passes the stored coordinates with the shown campus's title and address; before any campus
	 * is shown contactModel is null, the lookup throws and no map opens.
	 */
	public void onClick_Map(View view) {
		try {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putDouble("lat", lat);
			bundle.putDouble("lng", lng);
			bundle.putString("title", contactModel.getTitle());
			bundle.putString("addr", contactModel.getStreet_address());
			intent.putExtras(bundle);
			intent.setClass(this, GoogleMapActivity.class);
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	/**
	 * RGB_565 keeps 2 bytes per pixel instead of 4 and drops alpha, so a 200 by 200 icon takes
	 * 80,000 bytes rather than 160,000; the purgeable flags let older systems free the pixels and
	 * decode them again when needed.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);

	}

	private void showWindow(View parent) {

		// The popup and its list are built once from listData as it is at that moment. A selection
		// dismisses the popup and nulls it, and so does a new campus list, so the next open
		// rebuilds it with current data.
		if (popupWindow == null) {
			// 生成一个popupwindow的布局
			view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.group_list, null);
			// 找到布局的控件
			lv_group = (ListView) view.findViewById(R.id.lvGroup);
			// Each row keeps the campus id and title.
			groups = new ArrayList<Contance>();
			for (int i = 0; i < listData.size(); i++) {
				Contance contance = new Contance();
				contance.setId(listData.get(i).getId());
				contance.setName(listData.get(i).getTitle());
				groups.add(contance);
			}
			// 设置adapter
			ContanceAdapter groupAdapter = new ContanceAdapter(this, groups);
			lv_group.setAdapter(groupAdapter);
			// 配置popuwindow
			popupWindow = new PopupWindow(view, 500, 700);

		}
		// Applied on every open; outside touches dismiss the popup only when a background drawable
		// is set, which the empty BitmapDrawable supplies.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// ww and pw are half the screen and popup widths; doubled back they give an x offset that
		// puts the popup's right edge at the screen's right edge when the anchor starts at x 0.
		// Example: 1080 screen, 500 popup gives 540*2 - 250*2 = 580; a 1081 screen rounds ww to
		// 540 and gives 580 too.
		int ww= windowManager.getDefaultDisplay().getWidth()/2;
		int pw = popupWindow.getWidth()/2;
		
		
		
		// The centered position is computed only for the log line.
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;

		Log.i("coder", "xPos:" + xPos);
		
		int xposright=ww*2-pw*2;
		
		popupWindow.showAsDropDown(parent, xposright, 0);

		// 对listview里的子项点击事件

		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				contactModel = listData.get(position);
				lat = contactModel.getLat();
				lng = contactModel.getLng();
				textname.setText(contactModel.getTitle());
				imageLoader.DisplayImage(contactModel.getImgurl(),
						conDetailimage, contactprogressBar);
				texttitle.setText(contactModel.getStreet_address());
				textphone = contactModel.getPhone();
				textemail = contactModel.getCampus_email();

				webView1.loadDataWithBaseURL(null, contactModel.getGeneral(),
						"text/html", "utf-8", null);
				if (contactModel.getFacebook() != null
						&& !contactModel.getFacebook().equals("")) {
					facebookurl = contactModel.getFacebook();
					imgfacebook.setVisibility(View.VISIBLE);
				} else {
					imgfacebook.setVisibility(View.GONE);
				}

				if (contactModel.getTwitter() != null
						&& !contactModel.getTwitter().equals("")) {
					twitterurl = contactModel.getTwitter();
					imgtwitter.setVisibility(View.VISIBLE);
				} else {
					imgtwitter.setVisibility(View.GONE);
				}

				if (contactModel.getIns() != null
						&& !contactModel.getIns().equals("")) {
					insurl = contactModel.getIns();
					imgins.setVisibility(View.VISIBLE);
				} else {
					imgins.setVisibility(View.GONE);
				}

				relcontactall.setVisibility(View.VISIBLE);

				if (popupWindow != null) {

					popupWindow.dismiss();
					popupWindow = null;
				}
			}

		});
	}
	/**
	 * Campus-list request, started from onCreate and from the All menu item; it opens its own
	 * ChurchSelectDao for the base URL and posts the JSON to handlerLoadcontactData.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			ChurchSelectDao churchSelectDao = new ChurchSelectDao(
					ContactActivity.this);
			String url = churchSelectDao.queryurl() + "/ArkCampus/?"
					+ "API-KEY=" + token + "&COMPANY_ID=" + id;
			String json = httpRequest.doGet(url);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handlerLoadcontactData.sendMessage(msg);

		}

	};

	/**
	 * Assigned in onCreate before runnable is first started; runnable reads this field when it
	 * runs, not when it is created.
	 */
	private Handler handlerLoadcontactData;

}
