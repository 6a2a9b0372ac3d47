/*
 * Shows a user detail screen inside a slide-out menu container, and builds that menu from settings
 * fetched from the server. onCreate loads the layout and logo, reads the company id and token from
 * the launching intent, starts a background fetch, records an analytics event and fills a spinner
 * with fixed entries. The background runnable performs an HTTP GET and passes the raw response in
 * a Message to a Handler, which parses it into menu items and builds the side menu through the
 * inherited leftmenu method. Each onClick_ handler forwards the same id and token to another
 * screen and then closes the slide menu.
 */
package com.melrirel.impact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.parse.ParseAnalytics;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.SlideHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDetailsActivity extends FlagNetWork {
	/**
	 * Company id read from the intent extra "id" in onCreate; it is sent as COMPANY_ID and copied
	 * into every outgoing bundle.
	 */
	private int id;
	/**
	 * Read from the intent extra "token"; it is sent as the API-KEY query parameter and forwarded
	 * to every launched screen.
	 */
	private String token;
	private ScrollView scrollView1;
	private SlideHolder mSlideHolder;
	List<String> list;
	private ImageView imglogo;
	private ArrayAdapter<String> adapterEdu = null;
	private ArrayAdapter<CharSequence> adapterColor = null;
	private Context context;
	private Spinner spinnercam;
	HttpRequest httpRequest;
	private ChurchSelectDao churchSelectDao;
        /**
         * Six fixed spinner entries, since the trailing comma adds no element.
         */
        private static final String[] mCountries = new String[] { "China1",
			"China2", "China3","China4","China5","China6",};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android throws an AndroidRuntimeException if a window feature is requested after
		// setContentView, so this call must stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_details);
		// Kept so the handler can pass this activity to leftmenu.
		context = this;
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);

		scrollView1.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// When scorllView scrolling,cancelled sliding open page events
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					SlideHolder.setAllowInterceptTouch(false);
				} else {
					SlideHolder.setAllowInterceptTouch(true);
				}
				// Returning false leaves the event to the ScrollView, so it still scrolls; the
				// listener only switches the slide holder's intercept flag.
				return false;
			}
		});
		imglogo = (ImageView) findViewById(R.id.logo);
		ParseApplication appState = (ParseApplication) getApplicationContext();
		String logo = appState.getLogo();
		ImageLoader imageLoader = new ImageLoader(this);
		// Spaces are escaped so the logo URL stays valid, e.g. "my logo.png" becomes
		// "my%20logo.png".
		imageLoader.DisplayImage(logo.replace(" ", "%20"), imglogo);
		Bundle bundle = getIntent().getExtras();
		id = bundle.getInt("id");
		// Both values must be set before the thread below starts, because the request URL reads
		// them.
		token = bundle.getString("token");
		// The menu request needs id and token
		new Thread(runnableleft).start();
		Map<String, String> dimensions = new HashMap<String, String>();
		dimensions.put("Client", String.valueOf(id));
		dimensions.put("Page", "User Detail");
		// Logged under the event "Stats" with the company id and a fixed page name as dimensions.
		ParseAnalytics.trackEvent("Stats", dimensions);
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		Spinner sp1 = (Spinner) findViewById(R.id.spcam);
		ArrayAdapter<String> ad = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mCountries);
		// The closed spinner uses simple_spinner_item and the open list uses the drop-down layout.
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(ad);
	}

	/**
	 * Runs off the main thread, where Android rejects network calls. With a token "abc" and id 7
	 * the URL is the stored base followed by "/ArkClients/Settings?API-KEY=abc&COMPANY_ID=7".
	 */
	Runnable runnableleft = new Runnable() {
		@Override
		public void run() {

			String strResult = httpRequest.doGet(churchSelectDao.queryurl()
					+ "/ArkClients/Settings?" + "API-KEY=" + token
					+ "&COMPANY_ID=" + id);
			Message msg = new Message();
			Bundle data = new Bundle();
			// The response travels under the key "json", the key the handler reads back.
			data.putString("json", strResult);
			msg.setData(data);
			handlerleft.sendMessage(msg);
		}
	};

	/**
	 * Created in a field initializer, so it is bound to the main thread's looper, and leftmenu can
	 * touch views from handleMessage.
	 */
	Handler handlerleft = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("json");
			// Any parse or menu-building error is only logged under the tag "eee", and the side
			// menu is then left unbuilt.
			try {
				List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(val);
				leftmenu(listmenu, id, token, mSlideHolder, context, false,
						Typeface.createFromAsset(getAssets(),
								"fontawesome-webfont.ttf"));
			} catch (Exception e) {
				Log.e("eee", e.toString());
			}

		}
	};

	/**
	 * Launches StaffResources with plain startActivity, so no result comes back.
	 */
	public void onClick_StaffResources(View view) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, StaffResources.class);
		startActivity(intent);
		try {
			// Any exception from closing the menu is caught and ignored, so navigation has already
			// happened whether or not the close succeeds.
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}
	public void onClick_Home(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, MainView.class);
		// Request code 1 is shared by every screen this activity starts for a result, so the
		// result alone does not tell the screens apart.
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Give(View view) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		// The Give handler opens WebViewActivy with only id and token; it adds no URL of its own.
		intent.setClass(UserDetailsActivity.this, WebViewActivy.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Staff(View view) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, StaffActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_Blog(View view) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, BlogView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_News(View view) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, NewsView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	/**
	 * Unlike the other handlers, this one closes the menu both before building the intent and
	 * again after the launch, each close guarded the same way.
	 */
	public void onClick_NewsA(View view) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, NewsActitity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_Social(View view) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, SocialActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}
	public void onClick_Guideone(View view) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, GuideOneActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}
	/**
	 * Opens AccountSettingsActivity for a result with request code 1, like most of the handlers.
	 */
	public void onClick_Setting(View view) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, AccountSettingsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}
	public void onClick_Notifications(View view) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, NotificationsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}
	/**
	 * Contact, like StaffResources and the church selection, is started without a request code.
	 */
	public void onClick_Contact(View view) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, ContactActivity.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_About(View view) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, AboutsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Opens ChurchSelect with the current id and token, without waiting for a result.
	 */
	public void onClick_gotoChurchSelects(View view) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, ChurchSelect.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Events(View view) {
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, EventsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * The Podcast and Video handlers differ only in the target class: PodcastView here and
	 * VideoViewYoutube below.
	 */
	public void onClick_Podcast(View view) {

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, PodcastView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}

	public void onClick_Video(View view) {

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(UserDetailsActivity.this, VideoViewYoutube.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

	}
}
