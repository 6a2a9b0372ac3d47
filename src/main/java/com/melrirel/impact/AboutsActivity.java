/*
 * Shows an about screen and builds the shared slide-out menu for it. onCreate reads id and token
 * from the intent, records a Parse analytics event, applies Roboto typefaces and loads the logo
 * and decoded drawables. It then starts a worker thread that requests the client settings;
 * handlerleft hands the JSON back to the main thread, where it is parsed into Leftmenu items and
 * given to the inherited leftmenu method. Most onClick_ methods pack id and token into a Bundle,
 * start another activity and then close mSlideHolder; onClick_Comment passes only a form URL.
 */
package com.melrirel.impact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.ParseAnalytics;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.SlideHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class AboutsActivity extends FlagNetWork {
	/**
	 * Slide-out menu container. It is closed after most navigation clicks and passed to leftmenu
	 * once the settings arrive.
	 */
	private SlideHolder mSlideHolder;

	/**
	 * Used by the worker thread for the GET, and later on the main thread to parse the JSON it
	 * returned.
	 */
	HttpRequest httpRequest;
	private ChurchSelectDao churchSelectDao;

	/**
	 * Client id and API token from the starting intent. Both go into the settings request and are
	 * forwarded to every screen opened from here except the comment form.
	 */
	private int id;
	private String token;

	private ImageView imageView2;// 图标1
	private ImageView imageView4;// 图标2
	private ImageView imageratetheapp;
	private ImageView imagecomment;

	private TextView textaboutrate;

	private TextView textaboutcomment;
	private TextView textaboutconten;
	private TextView textView1;
	private TextView TextView01;
	private TextView TextView02;
	private TextView TextView4;

	private RelativeLayout relativeLayout;
	private TextView companyName;
	private ImageView imglogo;

	/**
	 * Context of the package named by R.string.page, or null when that package is not found; it is
	 * handed to leftmenu.
	 */
	private Context context;

	/**
	 * Created in onCreate before the worker starts. Because onCreate runs on the main thread, the
	 * handler is bound to the main thread's looper.
	 */
	Handler handlerleft = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_abouts);

		Context otherContext;
		// createPackageContext with CONTEXT_INCLUDE_CODE loads that package's code as well as its
		// resources. A NameNotFoundException leaves the context null instead of ending onCreate.
		try {
			String packageName = getString(R.string.page);
			otherContext = createPackageContext(packageName, CONTEXT_INCLUDE_CODE);

		} catch (PackageManager.NameNotFoundException e1) {
			otherContext = null;
		}
		context = otherContext;

		// The starting intent must carry extras: getExtras returns null otherwise, and the next
		// line throws. A missing id key reads as 0.
		Bundle mBundle = getIntent().getExtras();
		id = mBundle.getInt("id");

		Map<String, String> dimensions = new HashMap<String, String>();
		dimensions.put("Client", String.valueOf(id));
		dimensions.put("Page", "About");
		// Loaded here and captured by the handler below, which passes it to leftmenu with the
		// other menu arguments.
		Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		ParseAnalytics.trackEvent("Stats", dimensions);

		churchSelectDao = new ChurchSelectDao(this);

		httpRequest = new HttpRequest(this);

		token = mBundle.getString("token");

		imglogo = (ImageView) findViewById(R.id.logo);

		companyName = (TextView) findViewById(R.id.textabouttitle);

		textaboutconten = (TextView) findViewById(R.id.textaboutconten);

		Typeface typefacelight = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Light.ttf");
		Typeface typefaceregular = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Regular.ttf");

		// The logo URL comes from the application object, and spaces become %20, so "my logo.png"
		// is requested as "my%20logo.png". Any exception, such as a null logo failing in replace,
		// is swallowed and the logo view stays as laid out.
		String logo = ((ParseApplication) this.getApplicationContext()).getLogo();
		ImageLoader loader = new ImageLoader(this);
		try {
			loader.DisplayImage(logo.replace(" ", "%20"), imglogo);
		} catch (Exception e) {
		}

		companyName.setTypeface(typefaceregular);

		textaboutcomment = (TextView) findViewById(R.id.textaboutcomment);

		textaboutrate = (TextView) findViewById(R.id.textaboutrate);

		TextView01 = (TextView) findViewById(R.id.TextView01);

		TextView02 = (TextView) findViewById(R.id.TextView02);

		textView1 = (TextView) findViewById(R.id.textView1);
		TextView4 = (TextView) findViewById(R.id.TextView4);

		textaboutcomment.setTypeface(typefacelight);
		textaboutrate.setTypeface(typefacelight);
		TextView01.setTypeface(typefacelight);
		TextView02.setTypeface(typefacelight);
		textView1.setTypeface(typefacelight);
		TextView4.setTypeface(typefacelight);

		textaboutconten.setTypeface(typefacelight);

		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);

		imageratetheapp = (ImageView) findViewById(R.id.imageratetheapp);

		imageView2 = (ImageView) findViewById(R.id.ImageView2);
		imagecomment = (ImageView) findViewById(R.id.imagecomment);
		imageView4 = (ImageView) findViewById(R.id.ImageView4);

		relativeLayout = (RelativeLayout) findViewById(R.id.relaboutsall);

		// The icons and the background are decoded through readBitMap's reduced pixel format
		// before being set on their views.
		Bitmap bitmap = readBitMap(this, R.drawable.websiterate);// 钥匙
		imageratetheapp.setImageBitmap(bitmap);
		Bitmap bitmapone = readBitMap(this, R.drawable.termsconditions);// 信笺
		imageView2.setImageBitmap(bitmapone);

		Bitmap bitmaptwo = readBitMap(this, R.drawable.aboutcomment);// 评论
		imagecomment.setImageBitmap(bitmaptwo);

		Bitmap bitmapsthree = readBitMap(this, R.drawable.websites);// 网站
		imageView4.setImageBitmap(bitmapsthree);

		Bitmap btmbj = readBitMap(this, R.drawable.aboutbackground);
		// setBackground needs API level 16; the class-level NewApi suppression silences the lint
		// check for it.
		BitmapDrawable bd = new BitmapDrawable(btmbj);
		relativeLayout.setBackground(bd);

		// Runs off the main thread because the GET blocks until the server answers.
		Runnable runnableleft = new Runnable() {
			@Override
			public void run() {
				// For example, base URL B from queryurl, token T and id 7 give
				// B/ArkClients/Settings?API-KEY=T&COMPANY_ID=7. The token is inserted as it
				// stands, with no URL encoding.
				String url = churchSelectDao.queryurl() + "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID=" + id;

				// 把网络访问的代码放在这里

				String result = httpRequest.doGet(url);
				// The response, which may be null, travels as the "json" string of a Bundle so the
				// main-thread handler can read it.
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", result);
				msg.setData(data);
				handlerleft.sendMessage(msg);
			}
		};

		// Assigned before the thread starts on the last line of onCreate, so the worker never sees
		// handlerleft as null.
		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle data = msg.getData();
				String result = data.getString("json");
				try {

					// Any parse or menu-building exception is caught and logged under the tag
					// "eee", and the menu is then left unbuilt.
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(result);

					leftmenu(listmenu, id, token, mSlideHolder, context,false,font);

				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};

		// Started last, so every field the runnable and the handler use is already set.
		new Thread(runnableleft).start();
	}

	/**
	 * 应用内反馈
	 * 
	 * @param view
	 */
	public void onClick_Comment(View view) {
		Intent i = new Intent();
		Bundle mBundles = new Bundle();

		// NEW_TASK is added only in this handler. The form URL is the sole extra, so id and token
		// are not forwarded.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mBundles.putString("url", "http://shared.appvendor.example/forms/comments.php");
		i.putExtras(mBundles);
		i.setClass(AboutsActivity.this, WebViewUrlActivy.class);
		startActivity(i);
	}

	/**
	 * 操作图片
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		// RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
		// inPurgeable and inInputShareable let older Android versions reclaim the pixel memory and
		// rebuild it from the shared input.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// The stream is handed straight to the decoder, then closed; the decoder gives null if the
		// resource cannot be decoded.
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;

	}

	/**
	 * Home
	 * 
	 * @param view
	 */
	public void onClick_Home(View view) {
		Intent i = new Intent();

		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, MainView.class);

		// Every for-result launch in this class uses request code 1, so a returned result cannot
		// tell which screen sent it.
		startActivityForResult(i, 1);

		try {
			// The menu is closed after the launch, and any exception from closing is ignored, so
			// the navigation already requested still happens.
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}


	/**
	 * Staff Resources
	 */
	public void onClick_StaffResources(View view) {
		Bundle mBundle = new Bundle();
		Intent i = new Intent();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, StaffResources.class);

		// Started with startActivity, not for a result, as the Contact and ChurchSelect handlers
		// also do.
		startActivity(i);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}
	
	
	/**
	 * Guide One
	 * 
	 * @param view
	 */
	public void onClick_Guideone(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, GuideOneActivity.class);

		startActivityForResult(i, 1);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}	

	/**
	 * rate the app
	 * 
	 * @param view
	 */
	public void onClick_rate(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);
		// The store link is built from the same R.string.page package name that onCreate uses for
		// the package context.
		mBundle.putString("url", "https://play.google.com/store/apps/details?id=" + getString(R.string.page));

		mBundle.putString("page", "rate");

		i.putExtras(mBundle);

		i.setClass(this, WebViewUrlActivy.class);

		startActivityForResult(i, 1);
	}

	/**
	 * terms & conditions
	 * 
	 * @param view
	 */
	public void onClick_terms(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);
		// BlogDetailWeb is given its address under the key "link", while WebViewUrlActivy gets
		// "url". This handler, like rate, theark and the comment form, leaves the slide menu open.
		mBundle.putString("link", "https://shared.appvendor.example/forms/auterms.php");
		mBundle.putString("page", "theark&Conditions");
		i.putExtras(mBundle);
		i.setClass(this, BlogDetailWeb.class);
		startActivityForResult(i, 1);
	}

	/**
	 * theark
	 * 
	 * @param view
	 */
	public void onClick_theark(View view) {

		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putString("page", "brandapp.example");
		mBundle.putInt("id", id);
		mBundle.putString("token", token);
		mBundle.putString("link", "http://brandapp.example/");
		i.putExtras(mBundle);
		i.setClass(this, BlogDetailWeb.class);
		startActivityForResult(i, 1);
	}

	/**
	 * Give
	 * 
	 * @param view
	 */
	public void onClick_Give(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, WebViewActivy.class);

		startActivityForResult(i, 1);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}

	}

	/***
	 * The Staff
	 * 
	 * @param view
	 */
	public void onClick_Staff(View view) {

		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, StaffActivity.class);

		startActivityForResult(i, 1);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * BlogView
	 * 
	 * @param view
	 */
	public void onClick_Blog(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, BlogView.class);

		startActivityForResult(i, 1);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * Articles
	 * 
	 * @param view
	 */
	public void onClick_News(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, NewsView.class);

		startActivityForResult(i, 1);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * NewsA
	 * 
	 * @param view
	 */
	public void onClick_NewsA(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
		i.putExtras(mBundle);

		i.setClass(this, NewsActitity.class);

		startActivityForResult(i, 1);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * social
	 * 
	 * @param view
	 */

	public void onClick_Social(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, SocialActivity.class);

		startActivityForResult(i, 1);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * notifications
	 * 
	 * @param view
	 */
	public void onClick_Notifications(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, NotificationsActivity.class);

		startActivityForResult(i, 1);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * contact
	 * 
	 * @param view
	 */

	public void onClick_Contact(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, ContactActivity.class);

		startActivity(i);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * about
	 * 
	 * @param view
	 */
	public void onClick_About(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		// Opens a fresh AboutsActivity on top of this one, which repeats the settings request.
		i.setClass(this, AboutsActivity.class);

		startActivityForResult(i, 1);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}

	}

	

	/**
	 * Video
	 * 
	 * @param view
	 */
	public void onClick_Video(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, VideoViewYoutube.class);

		startActivityForResult(i, 1);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * podcast
	 * 
	 * @param view
	 */

	public void onClick_Podcast(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, PodcastView.class);

		startActivityForResult(i, 1);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * events
	 * 
	 * @param view
	 */
	public void onClick_Events(View view) {
		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, EventsActivity.class);

		startActivityForResult(i, 1);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}

	public void onClick_gotoChurchSelects(View view) {

		Bundle mBundle = new Bundle();
		Intent i = new Intent();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, ChurchSelect.class);

		startActivity(i);

		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}

	}

	/**
	 * click Setting
	 * 
	 * @param view
	 */
	public void onClick_Setting(View view) {

		Intent i = new Intent();
		Bundle mBundle = new Bundle();

		mBundle.putInt("id", id);
		mBundle.putString("token", token);

		i.putExtras(mBundle);

		i.setClass(this, AccountSettingsActivity.class);

		startActivityForResult(i, 1);
		try {
			mSlideHolder.close();
		} catch (Exception ex) {

		}
	}

}
