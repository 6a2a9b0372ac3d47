/*
 * Builds the push-notification settings screen: a list whose adapter combines the client's
 * campuses from the server with the push flags stored on the device. onCreate colors the title bar
 * from stored values, then starts two threads, one for the client settings that fill the slide
 * menu and one for the campus list. Each thread posts its JSON under "json" to a Handler on the
 * main thread, and the list appears when the campus answer has been handled.
 */
package com.melrirel.impact;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ContactModel;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.PushSettingAdapter;
import com.melrirel.utl.SlideHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Push settings: the master switch and one switch per campus (PushSettingAdapter), from the stored
 * push flags.
 */
public class PushSetting extends FlagNetWork {
	private int id;
	private String token;
	private SlideHolder mSlideHolder;
	private ChurchSelectDao churchSelectDao;
	HttpRequest httpRequest;
	private ListView listView;
	private ProgressBar chruchselectprogressBar;
	Handler handlerleft = null;
	/**
	 * Receives the campus answer and builds the list from it.
	 */
	Handler handlerLoadcontactData = null;

	Runnable runnableleft = new Runnable() {
		public void run() {
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID=" + id);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handlerleft.sendMessage(msg);
		}
	};
	Runnable runnablecon = new Runnable() {
		public void run() {
			// Campuses come from the ArkCampus endpoint and are read with the contact parser into
			// ContactModel items.
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkCampus/?API-KEY=" + token + "&COMPANY_ID=" + id);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handlerLoadcontactData.sendMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_push_setting);
		Bundle bundle = this.getIntent().getExtras();
		// A missing "id" reads as 0 and a missing "token" as null; both are then used in the URLs
		// as they are.
		id = bundle.getInt("id");
		token = bundle.getString("token");
		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);

		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		RelativeLayout reltop = (RelativeLayout) findViewById(R.id.reltop);
		TextView texttop = (TextView) findViewById(R.id.texttop);
		MainViewModel mainViewModel = churchSelectDao.queryColor();
		reltop.setBackgroundColor(Color.parseColor(mainViewModel.getNbgColor()));
		texttop.setTextColor(Color.parseColor(mainViewModel.getNtxColor()));
		findViewById(R.id.relSetting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});
		listView = (ListView) findViewById(R.id.listView1);
		chruchselectprogressBar = (ProgressBar) findViewById(R.id.chruchselectprogressBar);

		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(msg.getData().getString("json"));
					// The menu is given this activity as its context; a parse failure is logged
					// and leaves the menu unfilled.
					leftmenu(listmenu, id, token, mSlideHolder, PushSetting.this, false, Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		handlerLoadcontactData = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				List<ContactModel> listConData;
				try {
					// A parse failure becomes null so it falls into the same empty-list case
					// below.
					listConData = httpRequest.analyticJsonByContact(msg.getData().getString("json"));
				} catch (Exception e) {
					listConData = null;
				}
				// Without the campuses only the master switch is shown.
				if (listConData == null) {
					listConData = new ArrayList<ContactModel>();
				}
				// The stored push flags are read from the local database on the main thread each
				// time the list is built, and the token is passed on to the adapter.
				listView.setAdapter(new PushSettingAdapter(PushSetting.this, listConData, churchSelectDao.queryPushitems(), token));
				chruchselectprogressBar.setVisibility(View.GONE);
			}
		};
		// Both threads start after both handlers are assigned, as each runnable sends to its
		// handler field.
		new Thread(runnableleft).start();
		new Thread(runnablecon).start();
	}
}
