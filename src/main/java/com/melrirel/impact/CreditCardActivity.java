/*
 * Shows the credit card screen inside the app's sliding side menu and fills that menu from the
 * server. onCreate reads the company id and API token from the intent and displays the shared
 * logo. It then runs the settings request on a background thread, whose JSON reply goes through
 * handlerleft on the main thread into the inherited leftmenu builder. The id and token are the
 * state the navigation handlers share: each onClick_ method forwards both to the screen it opens
 * and then closes the side menu. handlerleft has to be set before the worker thread starts, since
 * run reads that field to post its result.
 */
package com.melrirel.impact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.SlideHolder;

import java.util.List;

public class CreditCardActivity extends FlagNetWork {
	private Context context;
	HttpRequest httpRequest;
	private ChurchSelectDao churchSelectDao;
	private int id;
	private String token;
	private ImageView imglogo;
	private SlideHolder mSlideHolder;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_credit_card);
		context = this;
		// The launching intent must carry extras, or getExtras returns null and the next line
		// throws. An absent "id" gives 0 and an absent "token" gives null.
		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getInt("id");
		token = bundle.getString("token");
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		imglogo = (ImageView) findViewById(R.id.logo);
		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);
		ParseApplication appState = (ParseApplication) getApplicationContext();
		String logo = appState.getLogo();
		ImageLoader imageLoader = new ImageLoader(this);
		// The logo string from the application object must be non-null. Its spaces are turned into
		// %20, so "my logo.png" loads as "my%20logo.png".
		imageLoader.DisplayImage(logo.replace(" ", "%20"), imglogo);

		// 侧边栏
		Runnable runnableleft = new Runnable() {
			public void run() {
				// For id 12 and token k1 the request is
				// <base>/ArkClients/Settings?API-KEY=k1&COMPANY_ID=12, with <base> being whatever
				// queryurl returns.
				String url = churchSelectDao.queryurl() + "/ArkClients/Settings"
						+ "?API-KEY=" + token + "&COMPANY_ID=" + id;
				// Kept off the main thread because Android forbids network calls there and would
				// throw NetworkOnMainThreadException.
				String json = httpRequest.doGet(url);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				// Handing the JSON to the handler moves the menu building onto the main thread,
				// which owns the views.
				handlerleft.sendMessage(msg);
			}
		};

		// The no-argument Handler attaches to the looper of the thread running onCreate, the main
		// thread, so leftmenu runs where views may be changed.
		handlerleft = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
					// Any exception, including one from a null json on a failed request, is logged
					// and the menu is left empty.
					leftmenu(listmenu, id, token, mSlideHolder, context, false,
							Typeface.createFromAsset(getAssets(),
									"fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		// The thread starts only after handlerleft is assigned, so sendMessage in run never hits a
		// null field.
		new Thread(runnableleft).start();

	}

	/**
	 * Initialized during construction, which happens before onCreate, so the handler set in
	 * onCreate survives.
	 */
	Handler handlerleft = null;

	/**
	 * All onClick_ methods share one pattern: put id and token into a new bundle, send it to a
	 * single target screen, then close the side menu.
	 */
	public void onClick_Home(View view) {
		Intent intent = new Intent();
		Bundle arguments = new Bundle();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreditCardActivity.this, MainView.class);
		// Every target uses request code 1, so results from different screens share the same code.
		startActivityForResult(intent, 1);
		try {
			// Closing the menu after starting the next screen leaves it shut if the user comes
			// back to this activity. Failures in close are ignored.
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
		intent.setClass(CreditCardActivity.this, WebViewActivy.class);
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
		intent.setClass(CreditCardActivity.this, StaffActivity.class);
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
		intent.setClass(CreditCardActivity.this, BlogView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * StaffResources, Contact and ChurchSelect are opened with startActivity instead, so no result
	 * is asked of them.
	 */
	public void onClick_StaffResources(View view) {
		Bundle arguments = new Bundle();
		Intent intent = new Intent();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreditCardActivity.this, StaffResources.class);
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
		intent.setClass(CreditCardActivity.this, GuideOneActivity.class);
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
		intent.setClass(CreditCardActivity.this, NewsView.class);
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
		intent.setClass(CreditCardActivity.this, NewsActitity.class);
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
		intent.setClass(CreditCardActivity.this, SocialActivity.class);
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
		intent.setClass(CreditCardActivity.this,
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
		intent.setClass(CreditCardActivity.this, ContactActivity.class);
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
		intent.setClass(CreditCardActivity.this, AboutsActivity.class);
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
		intent.setClass(CreditCardActivity.this, VideoViewYoutube.class);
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
		intent.setClass(CreditCardActivity.this, PodcastView.class);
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
		intent.setClass(CreditCardActivity.this, EventsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_gotoChurchSelects(View view) {
		Bundle arguments = new Bundle();
		Intent intent = new Intent();
		arguments.putInt("id", id);
		arguments.putString("token", token);
		intent.putExtras(arguments);
		intent.setClass(CreditCardActivity.this, ChurchSelect.class);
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
		intent.setClass(CreditCardActivity.this,
				AccountSettingsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

}
