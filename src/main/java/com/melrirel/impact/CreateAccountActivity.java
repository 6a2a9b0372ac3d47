/*
 * Shows the account-creation screen and fills its sliding side menu from the server. onCreate
 * reads the company id and API token from the launching intent, loads the app-wide logo and fills
 * a spinner. It then fetches the menu settings on a worker thread and hands the JSON to
 * handlerleft, which builds the menu on the main thread through the inherited leftmenu method. The
 * id and token fields are the shared state: every onClick_ method copies them into a new intent so
 * the next screen gets the same company and key, then closes the slide menu. handlerleft must be
 * assigned before the worker thread starts, because the thread reads that field when it posts its
 * result.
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
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.SlideHolder;

import java.util.List;

public class CreateAccountActivity extends FlagNetWork {
	private Context context;
	private ScrollView scrollView1;
	HttpRequest httpRequest;
	private ChurchSelectDao churchSelectDao;
	private int id;
	private String token;
	private ArrayAdapter<String> adapterEdu = null;// 创建一个数组适配器
	private ArrayAdapter<CharSequence> adapterColor = null;// 创建一个数组适配器
	private SlideHolder mSlideHolder;
	List<String> list;
	private Spinner spinnercam;
	private ImageView imglogo;

	/**
	 * Fixed list of six labels that become the only choices in the spcam spinner built in
	 * onCreate.
	 */
	private static final String[] mCountries = { "China1", "China2", "China3",
			"China4", "China5", "China6" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_create_account);
		context = this;
		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		// While the finger moves inside the scroll view, the static SlideHolder flag stops the
		// side menu from taking the gesture, so vertical scrolling doesn't drag the menu open. Any
		// other action (down, up, cancel) turns interception back on.
		scrollView1.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					SlideHolder.setAllowInterceptTouch(false);
				} else {
					SlideHolder.setAllowInterceptTouch(true);
				}
				// Returning false leaves the event unconsumed, so the ScrollView still does its
				// own scrolling.
				return false;
			}
		});
		imglogo = (ImageView) findViewById(R.id.logo);
		ParseApplication appState = (ParseApplication) getApplicationContext();
		String logo = appState.getLogo();
		ImageLoader imageLoader = new ImageLoader(this);
		// Spaces in the logo address become %20 so it can be used as a URL, e.g. "a b.png" becomes
		// "a%20b.png". The application object must hold a non-null logo here, or replace throws.
		imageLoader.DisplayImage(logo.replace(" ", "%20"), imglogo);

		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with a bundle. A missing "id" reads as 0 and a missing "token" as null.
		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getInt("id");
		token = bundle.getString("token");
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		Spinner sp1 = (Spinner) findViewById(R.id.spcam);
		// The platform's simple spinner layouts show each entry of mCountries as a plain text row,
		// both closed and in the drop-down.
		ArrayAdapter<String> ad = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mCountries);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(ad);
		// 侧边栏
		Runnable runnableleft = new Runnable() {
			public void run() {
				// Builds the settings request from the stored base URL. For example, token abc and
				// id 7 give <base>/ArkClients/Settings?API-KEY=abc&COMPANY_ID=7.
				String url = churchSelectDao.queryurl() + "/ArkClients/Settings"
						+ "?API-KEY=" + token + "&COMPANY_ID=" + id;
				// Android throws NetworkOnMainThreadException for network I/O on the main thread,
				// which is why this blocking request runs in its own thread.
				String json = httpRequest.doGet(url);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				// The reply goes back to the main thread as a Message whose bundle holds the raw
				// JSON under the key "json", the key handleMessage reads.
				handlerleft.sendMessage(msg);
			}
		};

		// Created with no Looper argument inside onCreate, so it is bound to the main thread's
		// looper and handleMessage can touch views.
		handlerleft = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {

					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
					// Any failure in parsing, the font asset or menu building is only logged, and the
					// menu stays unbuilt.
					leftmenu(listmenu, id, token, mSlideHolder, context, false,
							Typeface.createFromAsset(getAssets(),
									"fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		// Starting the thread last means handlerleft and every field the runnable reads are
		// already set when run begins.
		new Thread(runnableleft).start();
	}

	/**
	 * This field initializer runs during construction, before onCreate, so it does not undo the
	 * assignment made there.
	 */
	Handler handlerleft = null;

	/**
	 * Every onClick_ method follows the same steps: copy id and token into a fresh bundle, attach
	 * it to an explicit intent for one target screen, start that screen, then close the side menu.
	 */
	public void onClick_Home(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, MainView.class);
		// Request code 1 is shared by all the menu targets, so a returning result cannot be told
		// apart by its request code.
		startActivityForResult(intent, 1);
		try {
			// This activity is not finished, so closing the menu means it is shut when the user
			// comes back. Any exception from close is swallowed so it cannot undo the navigation
			// already started.
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Give(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, WebViewActivy.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Staff(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, StaffActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Blog(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, BlogView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike most targets, StaffResources is started with startActivity, so no result is requested
	 * from it. Contact and ChurchSelect are started the same way.
	 */
	public void onClick_StaffResources(View view) {
		Bundle arguments = new Bundle();
		Intent intent = new Intent();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, StaffResources.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Guideone(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, GuideOneActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_News(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, NewsView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_NewsA(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, NewsActitity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Social(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, SocialActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Notifications(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this,
				NotificationsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Contact(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, ContactActivity.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_About(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, AboutsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Video(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, VideoViewYoutube.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Podcast(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, PodcastView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Events(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, EventsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Passes the same id and token extras as the other entries and asks for no result.
	 */
	public void onClick_gotoChurchSelects(View view) {
		Bundle arguments = new Bundle();
		Intent intent = new Intent();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, ChurchSelect.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Setting(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreateAccountActivity.this, AccountSettingsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}
}
