/*
 * An Android activity that lists news items fetched from a server and can filter them by campus.
 * onCreate reads the company id and API token from the intent extras and colours the top bar from
 * locally stored settings. If the network is up, it starts a worker thread that fetches the campus
 * list, and that reply's handler then starts the unfiltered news fetch. Each worker thread calls
 * HttpRequest.doGet and posts the JSON string in a Bundle to a Handler, which parses it on the
 * main thread and fills the list or menu. A campus chosen from the options menu or the popup sets
 * campusid and starts either the unfiltered or the filtered news thread. After a restart, a timer
 * polls the network once a second and reloads the news.
 */
package com.melrirel.impact;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ContactModel;
import com.melrirel.model.Contance;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.model.NewsModel;
import com.melrirel.utl.ContanceAdapter;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.NewsAdapter;
import com.melrirel.utl.SlideHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Worker threads and the main thread share the campus list, the news list, campusid and three
 * handlers; each worker posts its reply to exactly one of these handlers.
 */
@SuppressLint("ResourceAsColor")
public class NewsView extends FlagNetWork {
	/**
	 * Replaced by each campus reply and set to an empty list when parsing fails. Its positions are
	 * the item ids used by the options menu.
	 */
	private List<ContactModel> listConData=new ArrayList<ContactModel>();
	/**
	 * Company id from the "id" extra (0 if the extra is absent). It is sent as COMPANY_ID in every
	 * request and passed on to the detail screen.
	 */
	private int id;
	private PopupWindow popupWindow;
	/**
	 * Sent as API-KEY in every request and passed on to the detail screen.
	 */
	private String token;
	private TextView texttop;
	private ImageView imgtop;
	private RelativeLayout reltop;
	HttpRequest httpRequest;
	private ListView listView;
	private ProgressBar chruchselectprogressBar;
	private ChurchSelectDao churchSelectDao;
	/**
	 * Stays null if the package lookup fails, and that null is then what the request helper, the
	 * news adapter and the left menu receive.
	 */
	Context packageContext = null;
	private ListView lv_group;
	private View view;
	private List<Contance> groups;
	/**
	 * Campus filter read by runnableconsel when its thread runs, so it must be set before that
	 * thread starts. The popup's "All" entry sets it to 0.
	 */
	private int campusid = 0;
	private TextView tv1;
	private TextView tv2;
	private ImageLoader imageLoader;
	private ImageView imglogo;
	private SlideHolder mSlideHolder;
	/**
	 * Replaced by each news reply and never left null by it. Item clicks index it by list
	 * position.
	 */
	List<NewsModel> listData ;
	private Timer timer;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    setContentView(R.layout.activity_news);
	    Bundle bundle = getIntent().getExtras();
	    id=bundle.getInt("id");
	    token=bundle.getString("token");
	    mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		try {
			// CONTEXT_INCLUDE_CODE loads the named package's code, with the platform's security
			// check. The same context feeds the request helper, the news
			// adapter and the left menu.
			packageContext = this.createPackageContext(getString(R.string.page),
					CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e2) {
			e2.printStackTrace();
		}
		imglogo=((ImageView)findViewById(R.id.logo));
		view=findViewById(R.id.view);
		churchSelectDao=new ChurchSelectDao(this);
		
		reltop = (RelativeLayout)findViewById(R.id.reltop);
		texttop = (TextView)findViewById(R.id.texttop);
		// The screen title is the stored menu title under the key "news".
		texttop.setText(churchSelectDao.querymeuntitle("news"));
		imgtop = (ImageView)findViewById(R.id.imgtop);
		imgtop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindow(v);
			}
		});			

		
		// Both colours are strings passed to Color.parseColor, which throws on a form it cannot
		// read, such as an empty string. That exception is not caught here.
		MainViewModel mainViewModel=churchSelectDao.queryColor();
		reltop.setBackgroundColor(Color.parseColor(mainViewModel.getNbgColor()));
		texttop.setTextColor(Color.parseColor(mainViewModel.getNtxColor())); 
		httpRequest=new HttpRequest(this);
		  imageLoader=new ImageLoader(this);
		  // This second helper, built on packageContext, replaces the first, so every request uses
		  // it.
		  httpRequest=new HttpRequest(packageContext);
		listView = (ListView)findViewById(R.id.listView1);
		
		// While the list is dragged or flung, the slide holder may not intercept touches, so the
		// gesture stays with the list. Returning to idle allows interception again.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                //空闲状态
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                	SlideHolder.setAllowInterceptTouch(true);
                    System.out.println("停止...");
                    break;
                //滚动状态
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                	SlideHolder.setAllowInterceptTouch(false);
                    System.out.println("正在滑动...");
                    break;
                //触摸后滚动
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                	SlideHolder.setAllowInterceptTouch(false);
                    System.out.println("开始滚动...");
                    break;
                }
                
                
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                
            }
        });
		
		chruchselectprogressBar=(ProgressBar) findViewById(R.id.chruchselectprogressBar);
		// News reply handler. A null or empty parse result becomes an empty list, so the adapter
		// and the click listener always have a list to use. It then hides the progress bar and
		// overlay that a campus choice showed.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle bundle =msg.getData();
				String json=bundle.getString("json");
				listData =httpRequest.analyticJsonByNewsModels(json);
				if (listData==null || listData.size()==0) {
					listData =new ArrayList<NewsModel>();
				}
				
				listView.setAdapter(new NewsAdapter(packageContext, listData));
				chruchselectprogressBar.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
			}
		};
		// When online, only the campus fetch starts here, and the news fetch follows from its
		// handler. When offline, the user is asked to open settings.
		if (isOpenNetwork()) {
			new Thread(runnablecon).start();
		} else {
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setTitle("No internet available").setMessage("setup internet?");
			    builder.setPositiveButton("Y",
			            new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {
			                    try {
			                        String sdkVersion = Build.VERSION.SDK;
			                        Intent intent = null;
			                        // Build.VERSION.SDK is the API level as a string. Above 10 the
			                        // public wireless-settings action is used; at 10 or below, for
			                        // example "8", the settings component is named directly with a
			                        // VIEW action.
			                        if(Integer.valueOf(sdkVersion) > 10 ){
			                            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			                        } else {
			                            intent = new Intent();
			                            ComponentName comp = new ComponentName("com.android.settings",
			                                    "com.android.settings.WirelessSettings");
			                            intent.setComponent(comp);
			                            intent.setAction("android.intent.action.VIEW");
			                        }
			                        startActivity(intent);
			                    } catch (Exception e) {
			                        Log.w("", "open network settings failed, please check...");
			                        e.printStackTrace();
			                    }

			                }
			            }).setNegativeButton("No",
			            new DialogInterface.OnClickListener() {

			                public void onClick(DialogInterface dialog, int which) {
			                    dialog.cancel();
			                    // Declining leaves the screen, because there is nothing to show
			                    // without a connection.
			                    finish();
			                }
			            }).show();
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes listData directly. The detail screen gets the company id,
				// the token, the item id as a string, and the file and file type, and it is
				// started with request code 1.
				NewsModel model = listData.get(position);
				if(model == null){
					return ;
				}
				NewsModel newsModel =listData.get(position);
				Intent intent =new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("id", NewsView.this.id);
				bundle.putString("token", NewsView.this.token);
				bundle.putString("itemsid", String.valueOf(newsModel.getId()));
				bundle.putString("file", newsModel.getFile());
				bundle.putString("file_type", newsModel.getFile_type());
				intent.putExtras(bundle);
				intent.setClass(NewsView.this, NewsViewDetail.class);
		        startActivityForResult(intent, 1);
			}
		});	
		
		// Campus reply handler. A parse failure gives an empty list, and the news fetch starts
		// either way.
		handlerLoadcontactData=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle bundle = msg.getData();
				String json=bundle.getString("json");				
				
				try {
					listConData=httpRequest.analyticJsonByContact(json);
				} catch (Exception e) {
					listConData=new ArrayList<ContactModel>();
				}
				// A popup built before this answer is rebuilt from it on its next open.
				popupWindow = null;
				new Thread(runnable).start();
				
			}
		};
		
		Runnable runnableleft = new Runnable() {
			@Override
			public void run() {
			 		// Settings request that feeds the logo and the left menu, built from the
			 		// stored base URL, the token and the company id.
			 		String urlreq=churchSelectDao.queryurl()+"/ArkClients/Settings?API-KEY="+token+"&COMPANY_ID="+id;
			 		String json=httpRequest.doGet(urlreq);
			 		Message msg = new Message();
				    Bundle data = new Bundle();
				    data.putString("json", json);
				    msg.setData(data);
				    handlerleft.sendMessage(msg);				
			}
		};		
		handlerleft=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle bundle=msg.getData();
				String json = bundle.getString("json");
				try {
					// The first menu entry supplies the logo. Any exception is logged and the menu
					// is not built; this includes an empty list failing on get(0).
					List<Leftmenu> listmenu=httpRequest.analyticJsonByleftmenu(json);
					ImageView logoimg=(ImageView) findViewById(R.id.logo);
					imageLoader.DisplayImage(listmenu.get(0).getLogo(), logoimg);
					leftmenu(listmenu, id, token, mSlideHolder, packageContext,false,Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
				} catch (Exception e) {
					Log.e("eee", e.toString());
				}
			}
		};		
		new Thread(runnableleft).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 setIconEnable(menu, true);
		// "All" gets item id 0 here, the same id the first campus gets in onPrepareOptionsMenu.
		menu.add(0, 0, 0, "All");
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		setIconEnable(menu, true);
		menu.clear();
		menu.add(0, 0, 0, "All");
		// Item ids are positions in listConData. "All" and the first campus therefore both get id
		// 0, and only a campus item looks its campus up. The menu is cleared and rebuilt on every
		// open, so it follows the latest campus list.
		for (int i = 0; i < listConData.size(); i++) {
			menu.add(0, i, 0,listConData.get(i).getTitle());
		}
		return true;
	} 
	/**
	 * Uses reflection to call the internal MenuBuilder's setOptionalIconsVisible so overflow items
	 * can show icons. Any failure, such as the class or method not being found, is printed and
	 * ignored.
	 */
	private static void setIconEnable(Menu menu, boolean enable)
	{
	    try
	    {
	        Class<?> clazz = Class.forName("com.android.internal.view.menu.MenuBuilder");
	        Method m = clazz.getDeclaredMethod("setOptionalIconsVisible", boolean.class);
	        m.setAccessible(true);

	        // MenuBuilder实现Menu接口，创建菜单时，传进来的menu其实就是MenuBuilder对象(java的多态特征)
	        m.invoke(menu, enable);

	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	}	 
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are told apart by title, so any item titled "All" takes the unfiltered path. For
		// the others, the item id is a position, e.g. id 2 reads listConData.get(2).
		if (!item.getTitle().equals("All")) {
			ContactModel contactModel=listConData.get(item.getItemId());
			campusid=contactModel.getId();
		}
		// The overlay and progress bar stay visible until the news handler hides them.
		view.setVisibility(View.VISIBLE);
		chruchselectprogressBar.setVisibility(View.VISIBLE);
		if (item.getTitle().equals("All")) {
			new Thread(runnable).start();
		} else {
			new Thread(runnableconsel).start();
		}
		return true;
	}	
	/**
	 * All three handlers are assigned in onCreate; the worker threads send to them.
	 */
	Handler handler=null;
	Handler handlerLoadcontactData=null;
	Handler handlerleft = null;
	private final int ITEM_MORE = 2;
	private final int ITEM_EXIT = 4;
	/**
	 * Fetches all news without a campus filter and replies to handler.
	 */
	Runnable runnable=new Runnable() {
		@Override
		public void run() {
			try {
				// Any exception from this call is swallowed, so the request below still runs.
				chruchselectprogressBar.setVisibility(View.VISIBLE);
			} catch (Exception e2) {
				
			}
		
			String url=churchSelectDao.queryurl()+"/ArkNews?API-KEY="+token+"&COMPANY_ID="+id;
            String json=httpRequest.doGet(url);
            Message msg=new Message();
            Bundle data=new Bundle();
            data.putString("json", json);
            msg.setData(data);
            handler.sendMessage(msg);
		}
		};	

	/**
	 * Same request as runnable plus &campus= with the current campusid. Its reply also goes to
	 * handler.
	 */
	Runnable runnableconsel = new Runnable() {
			@Override
			public void run() {
				String url = churchSelectDao.queryurl() + "/ArkNews?API-KEY="+ token + "&COMPANY_ID=" + id+ "&campus=" + campusid;
				String json = httpRequest.doGet(url);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};
	Runnable runnablecon = new Runnable() {
			@Override
			public void run() {
				// Opens its own DAO on the worker thread rather than using the activity's field.
				ChurchSelectDao churchSelectDao = new ChurchSelectDao(NewsView.this); 
				String url = churchSelectDao.queryurl() + "/ArkCampus/?API-KEY="+ token + "&COMPANY_ID=" + id;
				String json = httpRequest.doGet(url);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handlerLoadcontactData.sendMessage(msg);
			}
		};
		
		@Override
		protected void onRestart() {
			// Daemon timer: it first runs after 1 s and then every 1 s until the network is up.
			// The reload it starts is always unfiltered, even after a campus was chosen.
			timer = new Timer(true);	
			TimerTask task = new TimerTask() {
				@Override
			    public void run() {
					if (isOpenNetwork()) {
						new Thread(runnable).start();
						// Cancelling from inside the task stops further runs, so the reload starts
						// once per restart.
						timer.cancel();
					}
			    }
			};
			timer.schedule(task, 1000, 1000);
			super.onRestart();
		}						

		@Override
		public void onStop() {
			// A timer still waiting for the network stops with the screen; onRestart makes a new one.
			if (timer != null) {
				timer.cancel();
			}
			super.onStop();
		}
		
/**
 * Builds the campus popup only when none is cached. The list is "All" with id 0 first, then each
 * campus with its server id.
 */
private void showWindow(View parent) { 
		        
    if (popupWindow == null) {
        LayoutInflater layoutInflater 
            = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.group_list, null);
        lv_group = (ListView) view.findViewById(R.id.lvGroup);
        groups = new ArrayList<Contance>();
        Contance vo0 = new Contance();
        vo0.setId(0);
        vo0.setName("All");
        groups.add(vo0);
        for (int i = 0; i < listConData.size(); i++) {        
            Contance vo = new Contance( );
            vo.setId(listConData.get(i).getId());
            vo.setName(listConData.get(i).getTitle());
            groups.add(vo);
        }
        
        ContanceAdapter groupAdapter = new ContanceAdapter(NewsView.this, groups);
        lv_group.setAdapter(groupAdapter);
        
        // Fixed size of 500 by 700 pixels.
        popupWindow = new PopupWindow(view, 500, 700);
    }
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    // 这个是为了点击＂返回Back＂也能使其消失,并且并不会影响你的背景
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    // The popup's x offset is the display width minus the popup width, each halved and doubled
    // again. For example, a width of 1081 gives 540*2 - 250*2 = 580. xPos is only logged.
    int ww = windowManager.getDefaultDisplay().getWidth() / 2;
    int pw = popupWindow.getWidth() / 2;
    int xPos = (windowManager.getDefaultDisplay().getWidth() / 2
            - popupWindow.getWidth() / 2);
    	Log.i("coder", "xPos:" + xPos);
    int xposright = ww * 2 - pw * 2;
    // The offset is measured from the anchor's left edge, so the popup is shifted that many pixels
    // to the right of it.
    popupWindow.showAsDropDown(parent, xposright, 0);
    lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {			
				// A campus whose id is 0 is treated the same as "All" and loads unfiltered news.
				campusid = groups.get(position).getId();
				if (groups.get(position).getId() == 0) {
					new Thread(runnable).start();
				} else {
					new Thread(runnableconsel).start();
				}
				// Clearing the reference makes the next open rebuild the list from the current
				// campuses.
				if (popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
		    
		  
}
}
