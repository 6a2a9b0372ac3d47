/*
 * Shows a list of events fetched from a web service, lets the user narrow it to one campus through
 * a popup, and opens a detail screen for a tapped event. onCreate reads the company id and API key
 * from the launching intent, styles the header from stored settings and sends analytics hits. If a
 * network is present, it then starts two background requests: one for the campus list and one for
 * the side-menu settings. Each background Runnable builds a URL from the stored base address,
 * fetches JSON and posts it in a Message to a main-thread Handler, which parses it and updates the
 * screen; the campus handler then starts the event request. Without a network a dialog offers the
 * system settings, and onRestart polls until a network appears and then reloads the events.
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
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.model.ContactModel;
import com.melrirel.model.Contance;
import com.melrirel.model.EventsModel;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.MainViewModel;
import com.melrirel.utl.ContanceAdapter;
import com.melrirel.utl.EventsAdapter;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ResourceAsColor")
public class EventsActivity extends FlagNetWork {
    /**
     * Company id and API key from the launching intent's extras; every request URL carries them as
     * COMPANY_ID and API-KEY, and the detail screen receives them too.
     */
    private int id;
    private String token;
    private SlideHolder mSlideHolder;
    /**
     * Context of the package named by R.string.page, or null if it could not be created; it is
     * handed to HttpRequest, both list adapters and the side menu.
     */
    Context packageContext = null;
    /**
     * Events shown by the list, replaced on every event response; a response that fails to parse
     * leaves it empty. Item clicks index into it by position.
     */
    List<EventsModel> listData;
    HttpRequest httpRequest;
    private ListView listView;
    private String timezone;
    private RelativeLayout reltop;
    private TextView texttop;
    private ChurchSelectDao churchSelectDao;
    private ImageView imgtop, imglogo;

    private ProgressBar chruchselectprogressBar;
    /**
     * Campus picked in the popup, where 0 means All; runnableconsel reads it when it builds its
     * URL.
     */
    private int campusid = 0;
    /**
     * Both handlers are created in onCreate on the main thread, so background Runnables post to
     * them and the views are touched only on that thread.
     */
    Handler handler = null;
    Handler handlerleft = null;
    /**
     * Campuses from the /ArkCampus response; showWindow turns each one into a popup entry after
     * the All entry.
     */
    private List<ContactModel> listConData = new ArrayList<ContactModel>();
    private View view;
    private ListView lv_group;
    private TextView tv1;
    private TextView tv2;
    private List<Contance> groups;
    private PopupWindow popupWindow;
    /**
     * Fetches the side-menu settings. Any exception, including a failed fetch, is swallowed here,
     * so no message is sent and the menu is not built.
     */
    Runnable runnableleft = new Runnable() {
        @Override
        public void run() {
            try {
                String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkClients/Settings?API-KEY=" + token + "&COMPANY_ID=" + id);
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("json", json);
                msg.setData(data);
                handlerleft.sendMessage(msg);
            } catch (Exception e) {

            }

        }
    };
    /**
     * Fetches every event with no campus filter and hands the JSON to handler. It is started after
     * the campus list arrives, on picking All, and by the onRestart timer.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ChurchSelectDao churchSelectDao = new ChurchSelectDao(EventsActivity.this);
            String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkEvents?API-KEY=" + token + "&COMPANY_ID=" + id);

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("json", json);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };
    private Timer timer;
    /**
     * Same request as runnable plus a campus parameter: for campusid 12 the query ends in
     * &campus=12. Its answer goes to the same handler, so the list shows whichever answer is
     * delivered last.
     */
    Runnable runnableconsel = new Runnable() {
        @Override
        public void run() {
            ChurchSelectDao churchSelectDao = new ChurchSelectDao(EventsActivity.this);
            String json = httpRequest.doGet(churchSelectDao.queryurl() + "/ArkEvents?API-KEY=" + token + "&COMPANY_ID=" + id + "&campus=" + campusid);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("json", json);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };
    private Handler handlerLoadcontactData;
    /**
     * Fetches the campus list; its handler then starts the unfiltered event load, so events are
     * requested only after the campus answer has been handled.
     */
    Runnable runnablecon = new Runnable() {
        @Override
        public void run() {
            ChurchSelectDao churchSelectDao = new ChurchSelectDao(EventsActivity.this);

            String url = churchSelectDao.queryurl() + "/ArkCampus/?API-KEY=" + token + "&COMPANY_ID=" + id;

            String json = httpRequest.doGet(url);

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
        setContentView(R.layout.activity_events);

        // getExtras returns null when the intent carries no extras, so this screen has to be
        // launched with an int id and a String token.
        Bundle bundle = this.getIntent().getExtras();
        this.id = bundle.getInt("id");
        this.token = bundle.getString("token");
        view =findViewById(R.id.view);


        churchSelectDao = new ChurchSelectDao(this);
        reltop = (RelativeLayout) this.findViewById(R.id.reltop);
        texttop = (TextView) findViewById(R.id.texttop);
        try {
            // Header title comes from stored menu settings under the key event; any failure
            // reading it falls back to Events.
            texttop.setText(churchSelectDao.querymeuntitle("event"));
        } catch (Exception ex) {
            texttop.setText("Events");
        }
        imgtop = (ImageView) findViewById(R.id.imgtop);

        imgtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             
                showWindow(v);
                
            }

        });
        
        MainViewModel mainViewModel = churchSelectDao.queryColor();
        // Color.parseColor expects forms such as #RRGGBB or #AARRGGBB and throws on anything else.
        reltop.setBackgroundColor(Color.parseColor(mainViewModel.getNbgColor()));
        texttop.setTextColor(Color.parseColor(mainViewModel.getNtxColor()));

        mSlideHolder = (SlideHolder) this.findViewById(R.id.slideHolder);
        try {
            // Context flags: CONTEXT_INCLUDE_CODE loads the package
            // named by R.string.page with its code. If that package is missing, packageContext
            // stays null and is passed on as null to HttpRequest, the adapters and the menu.
            packageContext = createPackageContext(getString(R.string.page), CONTEXT_INCLUDE_CODE);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Each creation sends two event hits and one screen view: a generic ui_action event, then
        // one whose category and action are the client's name and id.
        EasyTracker easyTracker = EasyTracker.getInstance(this);


// MapBuilder.createEvent().build() returns a Map of event fields and values
// that are set and sent with the hit.
        easyTracker.send(MapBuilder
                .createEvent("ui_action",     // Event category (required)
                        "Event",  // Event action (required)
                        "Event",   // Event label
                        null)            // Event value
                .build()
        );

        ArkClientModel arkClientModel = churchSelectDao.queryArkClient();


        easyTracker.send(MapBuilder
                .createEvent(arkClientModel.getName(),     // Event category (required)
                        String.valueOf(arkClientModel.getId()),  // Event action (required)
                        "Event",   // Event label
                        null)            // Event value
                .build()
        );

        Tracker tracker = EasyTracker.getInstance(this);

// Set screen name.
        tracker.set("&cd", "Events");

// Send a screen view.
        tracker.send(MapBuilder
                .createAppView()
                .build()
        );

        // Parses the campus JSON, falling back to an empty list so the popup still offers All,
        // then starts the unfiltered event fetch.
        handlerLoadcontactData = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                String json = msg.getData().getString("json");
                try {
                    listConData = httpRequest.analyticJsonByContact(json);
                } catch (Exception e) {
                    listConData = new ArrayList<ContactModel>();
                }
                // A popup built before this answer is rebuilt from it on its next open.
                popupWindow = null;
                new Thread(runnable).start();

            }
        };
        // Created before the network check below starts the threads, because every Runnable and
        // handler calls it.
        httpRequest = new HttpRequest(packageContext);
        listView = (ListView) findViewById(R.id.listView1);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                // SlideHolder's touch interception is turned off while the list is dragged or
                // flinging and turned back on when it comes to rest, so SlideHolder does not take
                // the touches of a list scroll.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        SlideHolder.setAllowInterceptTouch(true);
                        System.out.println("停止...");
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        SlideHolder.setAllowInterceptTouch(false);
                        System.out.println("正在滑动...");
                        break;
                    case SCROLL_STATE_FLING:
                        SlideHolder.setAllowInterceptTouch(false);
                        System.out.println("开始滚动...");
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2,
                                 int arg3) {

            }

        });


        chruchselectprogressBar = (ProgressBar) this.findViewById(R.id.chruchselectprogressBar);
        // Parses the settings JSON into menu entries and builds the side menu with the icon font
        // loaded from assets; a parse or build error is only logged.
        handlerleft = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                String json = msg.getData().getString("json");

                try {
                    List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
                    leftmenu(listmenu, id, token, mSlideHolder, packageContext, false, Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
                } catch (Exception e) {
                    Log.e("eee", e.toString());
                }


            }
        };
        // Shared by the filtered and unfiltered loads: it replaces listData, reads the stored time
        // zone and installs a new EventsAdapter, then hides the progress bar and the view with id
        // view.
        handler = new Handler() {


            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String json = msg.getData().getString("json");
                try {
                    listData = httpRequest.analyticJsonByEventsModels(json);
                } catch (Exception ex)

                {
                    listData = new ArrayList<EventsModel>();
                }

                timezone = churchSelectDao.querytimezone();

                listView.setAdapter(new EventsAdapter(packageContext, listData, timezone));
                chruchselectprogressBar.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        };
        // Order matters here: httpRequest and all three handlers are already set above, because
        // the threads started here use them.
        if (isOpenNetwork()) {

            new Thread(runnablecon).start();
            new Thread(runnableleft).start();

        } else {
            // With no network no request starts. Y opens the system's wireless settings and leaves
            // this screen open, and the onRestart timer loads events once a network is found after
            // returning; No closes the screen.
            AlertDialog.Builder builder = new AlertDialog.Builder(EventsActivity.this);
            builder.setTitle("No internet available").setMessage("setup internet?");
            builder.setPositiveButton("Y", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        Intent intent = null;
                        //判断手机系统的版本  即API大于10 就是3.0或以上版本
                        String sdkVersion = Build.VERSION.SDK;
                        // Build.VERSION.SDK is the API level as a string. Above 10 the public
                        // settings action is used; otherwise the settings app's wireless screen is
                        // named directly, so for "8" the explicit component path is taken.
                        if (Integer.valueOf(sdkVersion) > 10) {
                            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                            intent.setComponent(comp);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.w("", "open network settings failed, please check...");
                        e.printStackTrace();
                    }

                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    EventsActivity.this.finish();
                }
            }).show();


        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, // The AdapterView
                    // where the click
                    // happened
                                    View arg1, // The view within the AdapterView
                    // that was clicked
                                    int position, // The position of the view in the
                    // adapter
                                    long arg3 // The row id of the item that
                    // was clicked
            ) {
                // The detail screen gets the event's id plus its tickets, map, file and file_type
                // values, along with the company id and token.
                EventsModel eventsModel = new EventsModel();
                if (listData.get(position) != null) {
                    eventsModel = listData.get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("itemid", eventsModel.getId());
                    bundle.putInt("id", id);
                    bundle.putString("tickets", eventsModel.getTickets());
                    bundle.putString("map", eventsModel.getMap());
                    bundle.putString("token", token);
                    bundle.putString("file", eventsModel.getFile());
                    bundle.putString("file_type", eventsModel.getFile_type());

                    intent.putExtras(bundle);
                    intent.setClass(EventsActivity.this, EventDetailsActivity.class);
                    startActivityForResult(intent, 1);
                }

            }

        });


    }

    /**
     * Opens the campus picker as a drop-down under the header icon. The entries are All with id 0,
     * then each campus in listConData order, and a pick reloads the events through runnable or
     * runnableconsel.
     */
    private void showWindow(View parent) {

        // The popup is built only when none exists. Selecting an entry dismisses it and clears the
        // field, and so does the campus list's arrival, so the next open rebuilds the list from
        // the current listConData.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.group_list, null);
            lv_group = (ListView) view.findViewById(R.id.lvGroup);
            // 加载数据
            groups = new ArrayList<Contance>();
            Contance contance = new Contance();
            contance.setId(0);
            contance.setName("All");
            groups.add(contance);
            for (int i = 0; i < listConData.size(); i++) {
                contance = new Contance();
                contance.setId(listConData.get(i).getId());
                contance.setName(listConData.get(i).getTitle());
                groups.add(contance);

            }
            ContanceAdapter groupAdapter = new ContanceAdapter(this,groups);
            lv_group.setAdapter(groupAdapter);
            // 创建一个PopuWidow对象
            popupWindow = new PopupWindow(view, 500, 700);
        }
        // 使其聚集 要想监听菜单里控件的事件就必须要调用此方法
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Only xposright is used for placement: it is the display width minus the popup width,
        // each halved and then doubled in integer math. With a 1080-pixel display and the
        // 500-pixel popup, ww is 540, pw is 250 and xposright is 580; a 1081-pixel display also
        // gives ww 540. xPos is only logged.
        int ww = manager.getDefaultDisplay().getWidth() / 2;
        int pw = popupWindow.getWidth() / 2;
        int xPos = manager.getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        Log.i("coder", "xPos:" + xPos);
        int xposright = ww * 2 - pw * 2;
        popupWindow.showAsDropDown(parent, xposright, 0);
        // The listener is set again on every open and reads the groups field at click time, which
        // holds the entries of the popup built last.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // campusid is written before the thread starts, so runnableconsel builds its URL
                // with the new pick.
                campusid = groups.get(i).getId();
                if (groups.get(i).getId() == 0) {
                    new Thread(runnable).start();
                } else {
                    new Thread(runnableconsel).start();

                }
                // 选择后关闭PopupWindow
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

            }
        });

    }

    @Override
    protected void onRestart() {
        // The timer is a daemon, from new Timer(true), so it does not keep the process alive. It
        // checks the network once a second, starting after one second. On the first check that
        // finds a network, it reloads the unfiltered event list and cancels itself. With no
        // network it keeps polling until the screen stops; each restart makes a new one.
        timer = new Timer(true);
        TimerTask task = new TimerTask()

        {
            public void run() {

                if (isOpenNetwork()) {


                    new Thread(runnable).start();
                    // A Timer cancelled from inside a running task lets that run finish but
                    // schedules no further runs, so at most one reload is started per timer.
                    timer.cancel();
                }


            }
        };

        timer.schedule(task, 1000, 1000);       //1秒后开始,每隔1秒执行一次run方法中的内容
        super.onRestart();
    }

    @Override
    public void onStop() {
        // The null check covers a stop before any restart, when no timer exists yet; cancelling a
        // Timer that is already cancelled has no effect.
        if (timer != null) timer.cancel();
        super.onStop();
    }
}
