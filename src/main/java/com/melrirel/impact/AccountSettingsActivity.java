/*
 * Shows the account settings screen. The top bar takes its colors from the stored values, four
 * rows each start another screen with the same id and token, and a text view shows the installed
 * version name. In onCreate a background thread fetches the client settings JSON from the stored
 * server URL and posts it to handlerleft. That handler parses the reply on the main thread into
 * menu entries and passes them to leftmenu to fill the slide-out menu. handlerleft is assigned
 * before the thread starts, because the runnable reads the field when it runs.
 */
package com.melrirel.impact;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.util.List;

/**
 * Account settings: rows that open push settings, create account, user details and credit card
 * (each with id and token), and the app's version.
 */
public class AccountSettingsActivity extends FlagNetWork {
	private int id;
	private String token;
	private SlideHolder mSlideHolder;
	private ChurchSelectDao churchSelectDao;
	HttpRequest httpRequest;
	Handler handlerleft = null;

	Runnable runnableleft = new Runnable() {
		public void run() {
			// Runs off the main thread. The query sends token as API-KEY and id as COMPANY_ID, so
			// both are read from the extras before the thread starts.
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID=" + id);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			// The reply goes back through the handler so that the menu is built on the main
			// thread, which owns the views.
			handlerleft.sendMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_settingnew);
		Bundle bundle = this.getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so every caller has to pass id
		// and token.
		id = bundle.getInt("id");
		token = bundle.getString("token");
		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);

		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		RelativeLayout reltop = (RelativeLayout) findViewById(R.id.reltop);
		TextView texttop = (TextView) findViewById(R.id.texttop);
		MainViewModel mainViewModel = churchSelectDao.queryColor();
		// Color.parseColor throws IllegalArgumentException on a string it can't read, so the
		// stored colors have to be in a form it accepts, such as #RRGGBB.
		reltop.setBackgroundColor(Color.parseColor(mainViewModel.getNbgColor()));
		texttop.setTextColor(Color.parseColor(mainViewModel.getNtxColor()));
		findViewById(R.id.relSetting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});
		((ScrollView) findViewById(R.id.scrollView1)).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// While the scroll view gets move events, the slide holder may not intercept
				// touches, so a drag scrolls the page instead of pulling the menu. Any other
				// action allows interception again. Returning false leaves the event to the scroll
				// view.
				SlideHolder.setAllowInterceptTouch(event.getAction() != MotionEvent.ACTION_MOVE);
				return false;
			}
		});

		// Each row starts its screen for a result with request code 1.
		open(R.id.rel1, PushSetting.class);
		open(R.id.rel2, CreateAccountActivity.class);
		open(R.id.rel3, UserDetailsActivity.class);
		open(R.id.rel4, CreditCardActivity.class);
		try {
			((TextView) findViewById(R.id.textView9)).setText(HttpRequest.getLocalVersionName(this));
		} catch (Exception e) {
			Log.e("eee", e.toString());
		}

		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(msg.getData().getString("json"));
					// Any exception from parsing the reply or building the menu is only logged,
					// and the menu stays as it was.
					leftmenu(listmenu, id, token, mSlideHolder, AccountSettingsActivity.this, false, Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		new Thread(runnableleft).start();
	}

	/** A tap on the row opens the screen with id and token. */
	private void open(int row, final Class<?> cls) {
		// The listener captures cls and reads id and token when the row is tapped, so it uses the
		// values set in onCreate.
		findViewById(row).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				intent.putExtras(bundle);
				intent.setClass(AccountSettingsActivity.this, cls);
				startActivityForResult(intent, 1);
			}
		});
	}
}
