/*
 * Shows one Bible chapter in a WebView and lets the reader change version, font size, book and
 * chapter. onCreate starts two background fetches: the side-menu settings, which are handed to
 * leftmenu, and the book list, whose handler picks the chapter to open and then starts the chapter
 * fetch. The chapter handler stores the verses and calls show. Each fetch runs on its own thread
 * and passes its raw JSON to a Handler made in onCreate, so parsing and every view change happen
 * on the main thread. The chosen version is read from and written to ChurchSelectDao, so it
 * carries over to later visits.
 */
package com.melrirel.impact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.model.Book;
import com.melrirel.model.BookListEmenty;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.utl.BooklistAdapter;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The Bible: a chapter's text in the chosen version, the font size, and the books with their
 * chapter grid. Opened from the menu ("bible": id, token; the first book's first chapter) or from a
 * chapter cell of BooklistAdapter (position, book, time; the stored church is used).
 */
public class BookcontentActivity extends FlagNetWork {
	/** The versions BookListEmenty holds, in the order they are offered. */
	private static final String[] VERSIONS = { "AMP", "ASV", "BENG", "CEV", "DARBY", "ESV", "KJV", "MKJV",
			"MSG", "NASB", "NIV", "NKJV", "NLT", "NRSV", "WEB", "YLT" };
	/**
	 * Church id and API token sent with every request. They come from the extras or, when the
	 * token extra is missing, from the stored church.
	 */
	private int id;
	private String token;
	/**
	 * Book name of the chapter on screen. It stays null until an extra or the first fetched book
	 * supplies it, and show does nothing while it is null.
	 */
	private String book;
	/**
	 * Chapter number sent with the chapter request and shown after the book name. It defaults to 1
	 * when the extra is absent.
	 */
	private int position;
	/**
	 * Passed unchanged to BooklistAdapter when the chapter grid is built.
	 */
	private String time;
	/**
	 * Version key matched against VERSIONS in text. It falls back to KJV when the stored value is
	 * empty.
	 */
	private String version;
	/**
	 * Font size in CSS pixels for the page body. It starts even and moves in steps of 2, so it is
	 * always even and the minus button never takes it below 10.
	 */
	private int fontsize = 18;
	private SlideHolder mSlideHolder;
	private ChurchSelectDao churchSelectDao;
	HttpRequest httpRequest;
	private WebView webviewbook;
	private TextView textbookname, texttopmenu;
	private ProgressBar progressBar1;
	/**
	 * Both lists start empty, so showBooks and show can run before any reply arrives.
	 */
	private List<Book> listBook = new ArrayList<Book>();
	private List<BookListEmenty> listVerse = new ArrayList<BookListEmenty>();
	/**
	 * All three handlers are assigned in onCreate before any thread starts, so each runnable finds
	 * its handler set.
	 */
	Handler handlerleft = null;
	Handler handlerbook = null;
	Handler handlerchapter = null;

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
	Runnable runnablebook = new Runnable() {
		public void run() {
			String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkBible/Books?API-KEY=" + token + "&COMPANY_ID=" + id);
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handlerbook.sendMessage(msg);
		}
	};
	Runnable runnablechapter = new Runnable() {
		public void run() {
			String json = null;
			try {
				// The book name is URL-encoded because names can contain spaces. If encoding or
				// the request throws, json stays null and the message is still sent, so the
				// handler can clear the verses and hide the spinner.
				json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkBible/Chapter?API-KEY=" + token + "&COMPANY_ID=" + id
						+ "&book=" + URLEncoder.encode(book, "UTF-8") + "&chapter=" + position);
			} catch (Exception e) {
				Log.e("eee", e.toString());
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("json", json);
			msg.setData(data);
			handlerchapter.sendMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bookcontent);
		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);

		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getInt("id");
		token = bundle.getString("token");
		// A chapter cell of the grid sends no id and token: the stored church is used.
		if (token == null) {
			ArkClientModel arkClientModel = churchSelectDao.queryArkClient();
			id = arkClientModel.getId();
			token = arkClientModel.getToken();
		}
		book = bundle.getString("book");
		position = bundle.getInt("position", 1);
		time = bundle.getString("time");
		version = churchSelectDao.querybookversion();
		if (version.equals("")) {
			version = "KJV";
		}

		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		RelativeLayout reltop = (RelativeLayout) findViewById(R.id.relativeLayout2);
		textbookname = (TextView) findViewById(R.id.textbookname);
		texttopmenu = (TextView) findViewById(R.id.texttopmenu);
		webviewbook = (WebView) findViewById(R.id.webviewbook);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		MainViewModel mainViewModel = churchSelectDao.queryColor();
		// Bar and title colours come from the stored theme. Color.parseColor throws on a string it
		// cannot read, such as an empty one.
		reltop.setBackgroundColor(Color.parseColor(mainViewModel.getNbgColor()));
		textbookname.setTextColor(Color.parseColor(mainViewModel.getNtxColor()));
		texttopmenu.setTextColor(Color.parseColor(mainViewModel.getNtxColor()));
		texttopmenu.setText(version);

		findViewById(R.id.imageView1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mSlideHolder.toggle();
			}
		});
		findViewById(R.id.relbookname).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showBooks();
			}
		});
		findViewById(R.id.imgSetting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showVersions();
			}
		});
		findViewById(R.id.butfontsizeup).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// There is no upper limit: each tap adds 2 and rebuilds the whole page.
				fontsize += 2;
				show();
			}
		});
		findViewById(R.id.butfontsizedown).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// From 18, four taps reach 10, and further taps leave it at 10.
				if (fontsize > 10) {
					fontsize -= 2;
				}
				show();
			}
		});

		handlerleft = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
					// The parsed menu goes to leftmenu from FlagNetWork along with this screen and
					// the icon font. Any parse or build error is only logged.
					leftmenu(listmenu, id, token, mSlideHolder, BookcontentActivity.this, false, Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};
		handlerbook = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A null parse result keeps the previous list, which on first load is the empty
				// initial list.
				List<Book> list = httpRequest.analyticJsonByBook(msg.getData().getString("json"));
				if (list != null) {
					listBook = list;
				}
				// From the menu no chapter is named: the first book opens at its first chapter.
				if (book == null && listBook.size() > 0) {
					book = listBook.get(0).getBookname();
					position = 1;
				}
				// With neither a book extra nor any fetched book, the chapter is never requested,
				// so the spinner is hidden here instead of in handlerchapter.
				if (book != null) {
					new Thread(runnablechapter).start();
				} else {
					progressBar1.setVisibility(View.GONE);
				}
			}
		};
		handlerchapter = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				List<BookListEmenty> list = httpRequest.analyticJsonByBookchapter(msg.getData().getString("json"));
				// A failed parse shows an empty chapter rather than the previous verses.
				listVerse = list == null ? new ArrayList<BookListEmenty>() : list;
				progressBar1.setVisibility(View.GONE);
				show();
			}
		};
		// The two fetches run in parallel, and only the book fetch leads on to the chapter fetch.
		new Thread(runnableleft).start();
		new Thread(runnablebook).start();
	}

	/** The verse's text in the named version, null when it has none. */
	private static String text(BookListEmenty verse, String name) {
		// A name outside this chain, such as a stored value it does not know, falls through to
		// null, and show then prints no verses.
		if (name.equals("AMP")) return verse.getAMP();
		if (name.equals("ASV")) return verse.getASV();
		if (name.equals("BENG")) return verse.getBENG();
		if (name.equals("CEV")) return verse.getCEV();
		if (name.equals("DARBY")) return verse.getDARBY();
		if (name.equals("ESV")) return verse.getESV();
		if (name.equals("KJV")) return verse.getKJV();
		if (name.equals("MKJV")) return verse.getMKJV();
		if (name.equals("MSG")) return verse.getMSG();
		if (name.equals("NASB")) return verse.getNASB();
		if (name.equals("NIV")) return verse.getNIV();
		if (name.equals("NKJV")) return verse.getNKJV();
		if (name.equals("NLT")) return verse.getNLT();
		if (name.equals("NRSV")) return verse.getNRSV();
		if (name.equals("WEB")) return verse.getWEB();
		if (name.equals("YLT")) return verse.getYLT();
		return null;
	}

	/** Shows the chapter's verses in the chosen version and font size. */
	private void show() {
		if (book == null) {
			return;
		}
		// The title is the book plus the chapter, e.g. book John at position 3 gives "John 3".
		textbookname.setText(book + " " + position);
		texttopmenu.setText(version);
		// Worked example: with fontsize 20, verse 16 with text T adds <p><sup>16</sup> T</p>
		// inside a body styled font-size:20px. Verses whose text is null in this version are left
		// out entirely rather than shown blank.
		StringBuilder html = new StringBuilder("<html><body style=\"font-size:" + fontsize + "px\">");
		for (BookListEmenty verse : listVerse) {
			String value = text(verse, version);
			if (value != null) {
				html.append("<p><sup>").append(verse.getVerse()).append("</sup> ").append(value).append("</p>");
			}
		}
		html.append("</body></html>");
		// With a null base URL the built string is loaded directly as UTF-8 HTML, replacing the
		// previous page.
		webviewbook.loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
	}

	/** Offers the versions the chapter has; the choice is kept for every later chapter. */
	private void showVersions() {
		// Only the first verse is tested, so a version is offered when verse one has text in it.
		// With no verses loaded, the dialog lists nothing.
		final List<String> names = new ArrayList<String>();
		for (String name : VERSIONS) {
			if (listVerse.size() > 0 && text(listVerse.get(0), name) != null) {
				names.add(name);
			}
		}
		new AlertDialog.Builder(this).setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				version = names.get(which);
				// Stored so that onCreate starts with this version next time. The reading plan
				// writes the same store when a reading is opened.
				churchSelectDao.addonebookversion(version);
				show();
			}
		}).show();
	}

	/** The books; a tap shows that book's chapter grid. */
	private void showBooks() {
		// A full-screen light dialog. The tapped index maps to listBook because names is built
		// from listBook in the same order.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
		dialog.setContentView(R.layout.activity_book);
		ListView listviewBook = (ListView) dialog.findViewById(R.id.listviewBook);
		List<String> names = new ArrayList<String>();
		for (Book b : listBook) {
			names.add(b.getBookname());
		}
		listviewBook.setAdapter(new ArrayAdapter<String>(this, R.layout.bookrow, R.id.textbook, names));
		listviewBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
				dialog.dismiss();
				showChapters(listBook.get(i));
			}
		});
		dialog.show();
	}

	/** A book's chapters, five to a row; a chapter cell opens that chapter (BooklistAdapter). */
	private void showChapters(Book b) {
		Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
		dialog.setContentView(R.layout.activity_book_list);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ListView listviewBooklist = (ListView) dialog.findViewById(R.id.listviewBooklist);
		// The grid adapter gets the book, the display width in pixels from the default display,
		// and the time extra as received.
		listviewBooklist.setAdapter(new BooklistAdapter(this, b, dm.widthPixels, time));
		dialog.show();
	}
}
