/*
 * Shows a fixed set of eight resource tiles and builds the side menu; only the menu settings are
 * fetched in the background. onCreate reads id and token, applies the header colours, then binds a
 * click listener to each tile by walking two parallel arrays of view ids; a tap launches the
 * detail screen with the tile's position and its current label. The settings reply comes back
 * through handlerleft on the UI thread, which sets the header title and builds the slide menu.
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
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.ParseAnalytics;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Eight resource tiles. Tile k opens StaffResourcesDetailWeb with item k, in the order of that
 * screen's own table (1 bck, 2 oguyf, 3 mts, 4 pfale, 5 prtil, 6 sasp, 7 vs, 8 yms), and the tile's
 * text as its title.
 */
public class StaffResources extends FlagNetWork {
	private int id;
	private String token;
	private SlideHolder mSlideHolder;
	private ChurchSelectDao churchSelectDao;
	HttpRequest httpRequest;
	Context packageContext = null;
	private RelativeLayout reltop;
	private TextView texttop;
	Handler handlerleft = null;
	/**
	 * Tile containers; index k here pairs with index k of txts, so both arrays must keep the same
	 * length and order.
	 */
	private final int[] rels = {R.id.relbcp, R.id.reloguyf, R.id.relmts, R.id.relpfale, R.id.relprtil, R.id.relsasp, R.id.relvs, R.id.relyms};
	/**
	 * Label views, read at tap time to supply the title extra.
	 */
	private final int[] txts = {R.id.txtbcp, R.id.txtoguyf, R.id.txtmts, R.id.txtpfale, R.id.txtprtil, R.id.txtsasp, R.id.txtvs, R.id.txtyms};

	/**
	 * Fetches client settings off the main thread and posts the raw body to handlerleft, which is
	 * assigned before this thread starts.
	 */
	Runnable runnableleft = new Runnable() {
		@Override
		public void run() {
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID=" + id);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handlerleft.sendMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_staff_resources);
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras; id defaults to 0 if it is absent.
		id = bundle.getInt("id");
		token = bundle.getString("token");
		try {
			packageContext = createPackageContext(getString(R.string.page), CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Map<String, String> dimensions = new HashMap<String, String>();
		dimensions.put("Client", String.valueOf(id));
		dimensions.put("Page", "Staff Resources");
		ParseAnalytics.trackEvent("Stats", dimensions);

		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		reltop = (RelativeLayout) findViewById(R.id.reltop);
		texttop = (TextView) findViewById(R.id.texttop);
		MainViewModel mainViewModel = churchSelectDao.queryColor();
		// parseColor throws on a colour string it cannot read.
		reltop.setBackgroundColor(Color.parseColor(mainViewModel.getNbgColor()));
		texttop.setTextColor(Color.parseColor(mainViewModel.getNtxColor()));
		findViewById(R.id.imgSetting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});

		// The loop bound is rels.length, so a shorter txts array would throw
		// ArrayIndexOutOfBoundsException.
		for (int k = 0; k < rels.length; k++) {
			// One-based item number: k 0 gives item 1 and k 7 gives item 8. It is copied into a
			// final local so the anonymous listener can capture it.
			final int item = k + 1;
			final TextView txt = (TextView) findViewById(txts[k]);
			findViewById(rels[k]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putInt("id", id);
					b.putString("token", token);
					b.putInt("item", item);
					// The label is read when the tile is tapped, not when the listener is bound,
					// so the detail screen gets whatever text is showing at that moment.
					b.putString("title", txt.getText().toString());
					intent.putExtras(b);
					intent.setClass(StaffResources.this, StaffResourcesDetailWeb.class);
					// Request code 1 tags this launch for any result that comes back.
					startActivityForResult(intent, 1);
				}
			});
		}

		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
					for (int i = 0; i < listmenu.size(); i++) {
						// The title comes from the menu entry with id GuideOneResources; the last
						// match wins, and with none the layout text stays.
						if (listmenu.get(i).getId().equals("GuideOneResources")) {
							texttop.setText(listmenu.get(i).getMenu());
						}
					}
					leftmenu(listmenu, id, token, mSlideHolder, packageContext, false, Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					// Any parse or loop failure ends up here before leftmenu has run, so the slide
					// menu is not built.
					Log.e("eee", e.toString());
				}
			}
		};
		// Started last, so handlerleft is already set when the reply is posted.
		new Thread(runnableleft).start();
	}
}
