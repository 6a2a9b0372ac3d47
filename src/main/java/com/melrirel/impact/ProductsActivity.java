/*
 * Lists the products of one category under a title bar in the client's colors, with the slide menu
 * beside it. onCreate reads id, token and categoriesId from the intent and then starts two
 * threads: one loads the client settings for the slide menu, the other loads the products of that
 * category. Each thread posts its JSON under "json" to a Handler created on the main thread, which
 * builds the views from it.
 */
package com.melrirel.impact;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.model.Products;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ProductsAdapter;
import com.melrirel.utl.SlideHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of a category (extra categoriesId); a product's image opens its detail
 * (ProductsAdapter).
 */
public class ProductsActivity extends FlagNetWork {
	private int id;
	private String token;
	/**
	 * Category to list, sent as the categories query parameter; a missing extra reads as 0.
	 */
	private int categoriesId;
	private SlideHolder mSlideHolder;
	private ChurchSelectDao churchSelectDao;
	HttpRequest httpRequest;
	private ListView listView;
	private ProgressBar prostaff;
	Handler handlerleft = null;
	Handler handler = null;

	/**
	 * Fetches on a worker thread and leaves all view work to handlerleft on the main thread.
	 */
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
	Runnable runnable = new Runnable() {
		public void run() {
			// The product request is filtered by both company id and category id.
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkProducts?API-KEY=" + token + "&COMPANY_ID=" + id + "&categories=" + categoriesId);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_produts);
		// The intent must carry extras, or getInt on the null bundle throws.
		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getInt("id");
		token = bundle.getString("token");
		categoriesId = bundle.getInt("categoriesId");
		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);

		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		RelativeLayout reltop = (RelativeLayout) findViewById(R.id.reltop);
		TextView texttop = (TextView) findViewById(R.id.texttop);
		MainViewModel mainViewModel = churchSelectDao.queryColor();
		reltop.setBackgroundColor(Color.parseColor(mainViewModel.getNbgColor()));
		texttop.setTextColor(Color.parseColor(mainViewModel.getNtxColor()));
		// The settings button opens or closes the slide menu.
		findViewById(R.id.relSetting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});
		listView = (ListView) findViewById(R.id.stafflist);
		prostaff = (ProgressBar) findViewById(R.id.prostaff);

		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(msg.getData().getString("json"));
					// The menu is given this activity as its context, and the title text is not
					// changed here.
					leftmenu(listmenu, id, token, mSlideHolder, ProductsActivity.this, false, Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				List<Products> listData = httpRequest.analyticJsonByProducts(msg.getData().getString("json"));
				// A null result becomes an empty list, so the adapter gets a list rather than
				// null.
				if (listData == null) {
					listData = new ArrayList<Products>();
				}
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				listView.setAdapter(new ProductsAdapter(ProductsActivity.this, dm.widthPixels, listData, id, token));
				// The spinner is hidden only after the adapter is set.
				prostaff.setVisibility(View.GONE);
			}
		};
		// The threads start after both handlers exist, since each runnable sends to its handler
		// when the request returns.
		new Thread(runnableleft).start();
		new Thread(runnable).start();
	}
}
