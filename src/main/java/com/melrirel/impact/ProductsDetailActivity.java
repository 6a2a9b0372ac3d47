/*
 * Shows one product's details in two chained background requests, with a slide-out menu and
 * handlers that open the app's other screens. onCreate reads the company id, API token and product
 * id from the launching intent. It first fetches the company settings on a worker thread, and the
 * main-thread handler builds the left menu from them. That handler then starts the product
 * request, and its result fills the name, price, description and image views. Each navigation
 * handler forwards id and token to the next activity and then closes the slide menu, ignoring any
 * error from closing.
 */
package com.melrirel.impact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.Products;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.SlideHolder;

import java.net.URLDecoder;
import java.util.List;

public class ProductsDetailActivity extends FlagNetWork {

	/**
	 * Product requested by the item call; Bundle.getInt gives 0 if the launching intent lacks
	 * "productsId".
	 */
	private int productsId;
	private Typeface typefacelight;
	private String position;
	private int id;
	private String token;
	private ImageView imagestaff;
	private ProgressBar staffprogressbar;
	private RelativeLayout relbg;
	private ScrollView scrollView;
	private ProgressBar progressBar1;
	private Typeface typefaceregular;
	private TextView textname, textposition, textprice, txtcontent;
	/**
	 * Assigned in onCreate before runnableleft's thread starts, so the worker never sees it unset.
	 */
	Handler handlerleft = null;
	private Context context;

	private ChurchSelectDao churchSelectDao;
	/**
	 * Assigned after runnableload is built, but before that runnable ever runs, because
	 * handlerleft only starts it once the menu message arrives.
	 */
	private Handler handlerload;
	HttpRequest httpRequest;

	public ImageLoader imageLoader;
	private SlideHolder mSlideHolder;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_products_detail);
		try {
			// If the package name is not found, context stays null and is passed to leftmenu as
			// is.
			context = createPackageContext(getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e) {

		}

		typefacelight = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		typefaceregular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);

		Bundle bundle = this.getIntent().getExtras();
		// id and token are carried unchanged into every request URL and every navigation intent
		// below.
		id = bundle.getInt("id");
		token = bundle.getString("token");
		productsId = bundle.getInt("productsId");

		imagestaff = (ImageView) findViewById(R.id.imagestaffdetail);
		staffprogressbar = (ProgressBar) findViewById(R.id.staffprogressbar);
		relbg = (RelativeLayout) findViewById(R.id.relbg);
		txtcontent = (TextView) findViewById(R.id.txtcontent);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		textname = (TextView) findViewById(R.id.textname);
		textposition = (TextView) findViewById(R.id.textposition);
		textprice = (TextView) findViewById(R.id.textprice);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		// The product handler captures this local loader, not the imageLoader field of the same
		// name.
		ImageLoader imageLoader = new ImageLoader(this);
		// While the finger moves, the slide menu may not intercept touches, so vertical scrolling
		// is not taken as a menu swipe. Any other action, such as DOWN or UP, allows interception
		// again. Returning false leaves the event to the ScrollView's own scrolling.
		scrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_MOVE) {

					SlideHolder.setAllowInterceptTouch(false);

				} else {
					SlideHolder.setAllowInterceptTouch(true);
				}

				return false;
			}
		});

		@SuppressLint("HandlerLeak")
		Runnable runnableload = new Runnable() {
			public void run() {

				// For company 5 and product 12 the path ends
				// "/ArkProducts/item?API-KEY=<token>&COMPANY_ID=5&ProductsItem=12". The token is
				// concatenated without URL encoding.
				String results = httpRequest.doGet(churchSelectDao.queryurl()
						+ "/ArkProducts/item?API-KEY=" + token + "&COMPANY_ID="
						+ id + "&ProductsItem=" + productsId);
				// 通过message，将结果行返回给主线程。
				android.os.Message msg = new android.os.Message();
				Bundle data = new Bundle();
				data.putString("json", results);
				msg.setData(data);
				// The views may only be touched on the main thread, so the raw result travels in
				// the message bundle under "json".
				handlerload.sendMessage(msg);

			}

		};

		// Created inside onCreate on the main thread, so handleMessage runs on the UI thread that
		// owns the views.
		handlerload = new Handler() {
			@SuppressLint({ "SetJavaScriptEnabled", "SetJavaScriptEnabled" })
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// 获取message中的数据。
				String json = msg.getData().getString("json");

				// If parsing throws, none of the fields below are set; the spinner is hidden and
				// the failure is logged and shown.
				try {
					Products products = httpRequest.analyticJsonByProductsItem(json);

					// Each view is filled in its own try, so one missing or bad field skips only
					// that view. For example, a null long description leaves txtcontent empty, but
					// the name, price and image still show.
					try {
						String str = products.getLongDescription();
						// URLDecoder turns '+' into a space and decodes %xx byte sequences as
						// gb2312 text.
						txtcontent.setText(URLDecoder.decode(str, "gb2312"));
					} catch (Exception e) {

					}

					try {
						// Spaces are escaped so the URL stays valid; "a b.png" becomes
						// "a%20b.png". The spinner is handed to the loader along with the image
						// view.
						imageLoader.DisplayImage(products.getImage().replace(
								" ", "%20"), imagestaff, staffprogressbar);
					} catch (Exception e) {

					}

					try {
						textname.setText(products.getShortDescription());
					} catch (Exception e) {

					}
					try {
						// The price is shown as "$" followed by the string form of whatever
						// getPrice returns.
						textprice.setText("$" + products.getPrice());
					} catch (Exception e) {

					}

					try {
						// The content is shown and the spinner hidden only after the fields above
						// have been set.
						relbg.setVisibility(android.view.View.VISIBLE);
						progressBar1.setVisibility(android.view.View.GONE);

					} catch (Exception e) {

						e.printStackTrace();
					}

				} catch (Exception e) {
					Log.e("eee", e.toString());
					progressBar1.setVisibility(android.view.View.GONE);
					Toast.makeText(getApplicationContext(), "The product could not be loaded", Toast.LENGTH_SHORT).show();
				}
			}
		};

		@SuppressLint("HandlerLeak")
		Runnable runnableleft = new Runnable() {
			public void run() {

				String results = httpRequest.doGet(churchSelectDao.queryurl()
						+ "/ArkClients/Settings?API-KEY=" + token
						+ "&COMPANY_ID=" + id);
				// 通过message，将结果行返回给主线程。
				android.os.Message msg = new android.os.Message();
				Bundle data = new Bundle();
				data.putString("json", results);
				msg.setData(data);
				handlerleft.sendMessage(msg);

			}

		};

		// Runs on the main thread once the settings request returns.
		handlerleft = new Handler() {
			@SuppressLint({ "UseValueOf", "RtlHardcoded" })
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);

				String json = msg.getData().getString("json");
				// A parse or menu error is only logged. The product load below still starts, so
				// the detail screen does not depend on the menu.
				try {
					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
					// The false flag and the FontAwesome typeface are passed through to the
					// inherited leftmenu builder.
					leftmenu(listmenu, id, token, mSlideHolder, context, false,
							Typeface.createFromAsset(getAssets(),
									"fontawesome-webfont.ttf"));

				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
				// This keeps the two requests strictly in order, settings then product, and never
				// in parallel.
				new Thread(runnableload).start();
			}
		};
		// Starts the chain; onCreate returns at once while the settings request runs.
		new Thread(runnableleft).start();

	}

	/**
	 * Every onClick_ handler in this class builds a fresh bundle holding only id and token, then
	 * closes the slide menu. Most start their target with request code 1. Contact, ChurchSelect
	 * and StaffResources use plain startActivity instead.
	 */
	public void onClick_Home(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, MainView.class);
		startActivityForResult(intent, 1);
		// The close call's exceptions are swallowed, so a failed close never blocks the navigation
		// that has already started.
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Give(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);

		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, WebViewActivy.class);

		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Staff(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, StaffActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Blog(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, BlogView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_News(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, NewsView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Closes the menu before starting NewsActitity as well as after it.
	 */
	public void onClick_NewsA(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);

		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}

		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, NewsActitity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Social(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, SocialActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Notifications(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this,
				NotificationsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Started without a result request, unlike most other menu targets.
	 */
	public void onClick_Contact(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, ContactActivity.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_About(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, AboutsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Video(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, VideoViewYoutube.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Podcast(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, PodcastView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Events(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, EventsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * ChurchSelect is started with plain startActivity and receives the current id and token.
	 */
	public void onClick_gotoChurchSelects(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, ChurchSelect.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * StaffResources is also started with plain startActivity.
	 */
	public void onClick_StaffResources(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, StaffResources.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Guideone(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this, GuideOneActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Opens AccountSettingsActivity with request code 1, like most menu targets.
	 */
	public void onClick_Setting(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(ProductsDetailActivity.this,
				AccountSettingsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

}
