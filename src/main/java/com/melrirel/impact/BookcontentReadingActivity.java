/*
 * Lists the Bible readings planned for one day and opens a tapped reading in BookcontentActivity.
 * load formats the chosen Calendar as yyyy-MM-dd, fetches that day's plan on a thread, and tags
 * the reply with the day it asked for. The handler drops replies whose tag no longer matches, then
 * fills the list. date is the state the parts share: the Today button, the calendar dialog and a
 * list tap all read or replace it. Side-menu settings are fetched once, in parallel, and handed to
 * leftmenu.
 */
package com.melrirel.impact;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.BookListEmenty;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The Bible reading plan of a day (today at first; another day from the calendar). A reading
 * opens its chapter in BookcontentActivity.
 */
public class BookcontentReadingActivity extends FlagNetWork {
	private int id;
	private String token;
	private SlideHolder mSlideHolder;
	private ChurchSelectDao churchSelectDao;
	HttpRequest httpRequest;
	private TextView tv_date;
	private ListView listView;
	private ProgressBar progressBar1;
	/**
	 * The day whose plan is shown. It starts as now, and Today and calendar taps replace it with a
	 * new Calendar object.
	 */
	private Calendar date = Calendar.getInstance();
	/**
	 * Rows in the same order as the adapter's titles, so a tap at index i reads listData.get(i).
	 */
	private List<BookListEmenty> listData = new ArrayList<BookListEmenty>();
	Handler handlerleft = null;
	Handler handler = null;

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

	/** Fetches the plan of the chosen day; the reply names the day it is for. */
	private void load() {
		// The day is captured before the thread starts, so the reply can be matched against it
		// even if date changes meanwhile.
		final String time = time();
		tv_date.setText(new SimpleDateFormat("EEEE d MMMM yyyy", Locale.ENGLISH).format(date.getTime()));
		// Only the handler hides the spinner, and only for a reply that matches the chosen day.
		progressBar1.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			public void run() {
				String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkBible/Reading?API-KEY=" + token + "&COMPANY_ID=" + id + "&date=" + time);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				data.putString("time", time);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The day key is yyyy-MM-dd. Locale.ENGLISH keeps its digits independent of the device locale,
	 * and the same string is sent in the query and compared in the handler.
	 */
	private String time() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date.getTime());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bookcontentreading);
		Bundle bundle = this.getIntent().getExtras();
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
		tv_date = (TextView) findViewById(R.id.tv_date);
		listView = (ListView) findViewById(R.id.listView1);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		findViewById(R.id.relSetting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});
		findViewById(R.id.today).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A fresh Calendar means today at the current time; only the date part reaches
				// time().
				date = Calendar.getInstance();
				load();
			}
		});
		findViewById(R.id.relcalendar).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCalendar();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
				BookListEmenty reading = listData.get(i);
				// Saving the reading's version makes BookcontentActivity open in it, since that
				// screen reads the stored version in onCreate.
				churchSelectDao.addonebookversion(reading.getVersion());
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				// Hyphens in the plan's book names become spaces, the same form the list titles
				// show.
				bundle.putString("book", reading.getBook().replace("-", " "));
				// The chapter string is parsed as an int, so it must hold digits only.
				bundle.putInt("position", Integer.parseInt(reading.getChapterString()));
				// This is the chosen day, not necessarily today, and BookcontentActivity passes it
				// on to BooklistAdapter.
				bundle.putString("time", time());
				intent.putExtras(bundle);
				intent.setClass(BookcontentReadingActivity.this, BookcontentActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(msg.getData().getString("json"));
					leftmenu(listmenu, id, token, mSlideHolder, BookcontentReadingActivity.this, false, Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A reply for a day no longer chosen is dropped.
				if (!time().equals(msg.getData().getString("time"))) {
					return;
				}
				// A null parse result gives an empty list, so the previous day's rows are cleared.
				List<BookListEmenty> list = httpRequest.analyticJsonByBooktimenew(msg.getData().getString("json"));
				listData = list == null ? new ArrayList<BookListEmenty>() : list;
				List<String> titles = new ArrayList<String>();
				for (BookListEmenty reading : listData) {
					// Each title reads book, chapter:verse and the version in brackets, e.g. book
					// First-John, chapter 2, verse 1-6 and version NIV give "First John 2:1-6
					// (NIV)".
					titles.add(reading.getBook().replace("-", " ") + " " + reading.getChapterString() + ":" + reading.getVerse() + " (" + reading.getVersion() + ")");
				}
				listView.setAdapter(new ArrayAdapter<String>(BookcontentReadingActivity.this, R.layout.bookrow, R.id.textbook, titles));
				progressBar1.setVisibility(View.GONE);
			}
		};
		new Thread(runnableleft).start();
		load();
	}

	/** A month of days; the arrows change the month and a day's tap loads its plan. */
	private void showCalendar() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.calen_dialog);
		// The dialog pages through a copy pinned to the 1st, so moving between months does not
		// change date until a day is tapped.
		final Calendar month = (Calendar) date.clone();
		month.set(Calendar.DAY_OF_MONTH, 1);
		final TextView calendarCenter = (TextView) dialog.findViewById(R.id.calendarCenter);
		final GridView calendar = (GridView) dialog.findViewById(R.id.calendar);
		final Runnable fill = new Runnable() {
			public void run() {
				calendarCenter.setText(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(month.getTime()));
				List<String> days = new ArrayList<String>();
				// One blank cell is added per weekday between Sunday and the 1st. A month starting
				// on Wednesday (DAY_OF_WEEK 4) gets 3 blanks, and one starting on Sunday gets
				// none.
				for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
					days.add("");
				}
				// getActualMaximum gives 28 to 31 depending on the month and on leap years.
				for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
					days.add(String.valueOf(d));
				}
				calendar.setAdapter(new ArrayAdapter<String>(BookcontentReadingActivity.this, R.layout.item_calendar, R.id.tv_calendar, days));
			}
		};
		dialog.findViewById(R.id.calendarLeft).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				month.add(Calendar.MONTH, -1);
				fill.run();
			}
		});
		dialog.findViewById(R.id.calendarRight).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				month.add(Calendar.MONTH, 1);
				fill.run();
			}
		});
		calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
				String day = (String) parent.getItemAtPosition(i);
				// Blank padding cells are ignored.
				if (day.equals("")) {
					return;
				}
				// Cloning month keeps the shown year and month, and setting the tapped day then
				// makes the full date that load uses.
				date = (Calendar) month.clone();
				date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
				dialog.dismiss();
				load();
			}
		});
		fill.run();
		dialog.show();
	}
}
