/*
 * Lets the user pick a church: it fetches the church list, shows it sorted and filterable with a
 * letter index bar, and on a tap stores the choice, moves push subscriptions to it and opens the
 * home screen. runnable fetches the list on a thread, and handler parses it on the main thread.
 * onRestart schedules one refetch a second after the screen returns. A tap also starts a campus
 * fetch whose handler subscribes one push channel per campus and stores the channels.
 */
package com.melrirel.impact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseAnalytics;
import com.parse.PushService;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.model.ContactModel;
import com.melrirel.utl.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ChurchSelect extends FragmentActivity implements LocationListener{
    private Context self = this;
    LocationManager locationManager;
    /**
     * Twenty-seven labels, "#" then A to Z. Their count splits the index bar's height into rows,
     * and a row number indexes this array.
     */
    String[] indexLabels = { "#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    /**
     * Context of the package named by R.string.page, created with its code included. It stays null
     * if that package is not found, and it is the context HttpRequest, the adapters and
     * PushService receive.
     */
    Context packageContext = null;
    private ViewPager viewPager;
    private  TextView  listTab,mapTab;
    private double starlat;
    private double starlng;
    private LatLng start;
    List<ArkClientModel> list = new ArrayList<ArkClientModel>();
    private Handler handlerLoadcontactData  ;

    HttpRequest httpRequest ;
    Handler handler= null;
    private ArrayAdapter<String> adapters;
    ChurchSelectadapter adapter;
    private ProgressBar chruchselectprogressBar;
    /**
     * Parsed church list. The click handler indexes it by position while the search box is empty,
     * and the filter searches it.
     */
    List<ArkClientModel> listData;
    private EditText searchEt;
    private ListView listView;
    double min =0;
    LinearLayout layoutIndex;
    private ChurchSelectDao churchSelectDao;
    private Boolean flageto=true;
    String[] nData;
    private View mInfoWindowContent = null;
    private TextView tv_show;
    private TextView tv1;
    private TextView tv2;
    private Map<String,Integer> map = new HashMap<String, Integer>();
    private String mapisshowId = "";
    private Timer timer;
    private List<ContactModel> listConData = new ArrayList<ContactModel>();
    /**
     * Push channels to store: each key is a channel name, and every value is 1.
     */
    private Map<String ,Integer> mappush = new HashMap<String ,Integer>();
    /**
     * Assigned on the campus-fetch thread and read by its handler to build channel names.
     */
    ArkClientModel arkClientModel = new ArkClientModel();
    private ArrayList<View> views;
    /**
     * Pixel height of one index row, set in onWindowFocusChanged and used both for laying out
     * labels and for mapping touches to rows.
     */
    int height;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        setContentView(R.layout.view_page);
        viewPager = (ViewPager)findViewById(R.id.fs_vp_show);
        listTab = (TextView)findViewById(R.id.imglist);
        mapTab = (TextView)findViewById(R.id.imgmap);
        // Returning true consumes every touch, so the pager cannot be swiped and only
        // setCurrentItem changes the page.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        LayoutInflater inft = LayoutInflater.from(self);
        View view1 = inft.inflate(R.layout.activity_church_select, null); // 实例化ListView所在页面
        View view2 = inft.inflate(R.layout.activity_googlemapchurch, null);
        // Only the list page is added to the pager, and both tab labels are hidden.
        views = new ArrayList<View>();
        views.add(view1);
        listTab.setVisibility(View.GONE);
        mapTab.setVisibility(View.GONE);
        listTab.setOnClickListener(new myOnClickListner(0));
        PagerAdapter myPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @SuppressWarnings("deprecation")
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }
        };
        viewPager.setAdapter(myPagerAdapter);
        viewPager.setCurrentItem(0);
        layoutIndex = (LinearLayout) view1.findViewById(R.id.layout);
        try {
            packageContext = createPackageContext(getString(R.string.page),
                    Context.CONTEXT_INCLUDE_CODE);
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        httpRequest = new HttpRequest(packageContext);
        churchSelectDao = new ChurchSelectDao(this);
        // The base URL must exist before runnable reads it at the end of onCreate, so a default is
        // written when none is stored.
        if(churchSelectDao.queryurl()==null||churchSelectDao.queryurl().equals("")){
            churchSelectDao.addfirsturl();
        }
        layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
        searchEt = (EditText) view1.findViewById(R.id.searchEt);

        listView = (ListView)view1.findViewById(R.id.listView1);
        chruchselectprogressBar = (ProgressBar)view1.findViewById(R.id.chruchselectprogressBar);

        // Runs after a church is chosen. Off the main thread and with its own DAO, it reads the
        // church just stored and fetches that church's campuses.
        final Runnable runnablecon = new Runnable() {
            @Override
            public void run() {
                ChurchSelectDao churchSelectDao= new ChurchSelectDao(ChurchSelect.this);
                arkClientModel = churchSelectDao.queryArkClient();
                String	url = churchSelectDao.queryurl()+"/ArkCampus/?API-KEY="+arkClientModel.getToken()+"&COMPANY_ID="+arkClientModel.getId();
                final String json = httpRequest.doGet(url);
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("json", json);
                msg.setData(data);
                handlerLoadcontactData.sendMessage(msg);
            }
        };
        handlerLoadcontactData=new Handler()
        {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String json = msg.getData().getString("json");
                try {
                    // The church's own token counts as a channel and is recorded even when the
                    // campus reply fails to parse.
                    mappush.put(arkClientModel.getToken(), 1);
                    listConData = httpRequest.analyticJsonByContact(json);
                } catch (Exception e) {
                    listConData = new ArrayList<ContactModel>();
                }
                for(int i=0;i<listConData.size();i++){
                    // Each campus channel is the token followed by the campus id, e.g. token T and
                    // campus 12 give channel T12.
                    channel(arkClientModel.getToken() + String.valueOf(listConData.get(i).getId()));
                    mappush.put(arkClientModel.getToken() + String.valueOf(listConData.get(i).getId()),1);
                }
                // addpush receives the token channel plus every campus channel subscribed above.
                churchSelectDao.addpush(mappush);
            }
        };

        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String json = msg.getData().getString("json");
                try {
                    listData = httpRequest.analyticJsonByArkClientModels(json);
                 listData =   ArkClientModel.SortIndex(listData,indexLabels);
                    // listname holds the upper-cased names in alphabetical order. For each one,
                    // the first listData entry with that name (ignoring case) is taken, so list
                    // follows alphabetical order, and equal names each resolve to that first
                    // entry.
                    List<String> listname = new ArrayList<String>();
                    for(int i=0;i<listData.size();i++){
                        listname.add(listData.get(i).getName().toUpperCase());
                    }
                    List<ArkClientModel> list = new ArrayList<ArkClientModel>();
                    Collections.sort(listname);
                    for(int j =0;j<listname.size();j++){
                        Boolean flag = true;
                        for(int i=0;i<listData.size();i++){
                            if(flag&&listname.get(j).equals(listData.get(i).getName().toUpperCase())){
                                list.add(listData.get(i));
                                flag=false;
                            }
                        }

                    }

                    // The adapter shows the sorted local list in SortIndex order, the order
                    // listData keeps, so the click handler reads from listData when the search box
                    // is empty.
                    adapter =  new ChurchSelectadapter(packageContext,list,indexLabels);
                    listView.setAdapter(adapter);
                    handler.removeCallbacks(runnable);
                    chruchselectprogressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    chruchselectprogressBar.setVisibility(View.GONE);
                    Toast.makeText(ChurchSelect.this, "The church list could not be loaded", Toast.LENGTH_LONG).show();
                }

            };
        };
        // First list fetch. handler is already assigned, so the reply has a receiver.
        new Thread(runnable).start();
        tv_show = (TextView) view1.findViewById(R.id.tv);
        // Bubble showing the touched index letter, visible only while the index bar is held.
        tv_show.setVisibility(View.INVISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are looked up by position: in listData while the search box is empty (the
                // adapter keeps listData's order), else in the adapter's own rows, which a refetch
                // after a restart may have replaced with the whole list.
                if(listData.get(position)!=null){
                    ArkClientModel arkClient ;
                    if(searchEt.getText().toString()==null||searchEt.getText().toString().equals("")){
                         arkClient = listData.get(position);
                    }else{
                         arkClient = (ArkClientModel) adapter.getItem(position);
                    }

                    if(arkClient!=null){
                        // The choice is stored first, so runnablecon reads it and later screens
                        // that fall back to the stored church get this one.
                        churchSelectDao.addone(arkClient);
                        // Every current subscription is dropped and only the church token, with
                        // spaces removed, is subscribed. Campus channels are added later by
                        // handlerLoadcontactData.
                        Set<String> channels = PushService.getSubscriptions(packageContext);
                        for (Iterator iterator = channels.iterator(); iterator.hasNext(); ) {
                            String ch = (String) iterator.next();
                                PushService.unsubscribe(packageContext, ch);
                        }
                      PushService.subscribe(packageContext, arkClient.getToken().replace(" ", ""), PushIntent.class);
                        PushService.setDefaultPushCallback(packageContext, PushIntent.class);
                        // Stored channels are cleared here, and the campus handler then writes the
                        // new set.
                        churchSelectDao.deletepush();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", arkClient.getId());
                        bundle.putString("logo",arkClient.getLogo());
                        bundle.putString("token",arkClient.getToken());
                        bundle.putInt("hometheme", arkClient.getHometheme());
                        bundle.putString("flageintent", "flageintent");
                        // Logo and theme are also set on the ParseApplication instance.
                        final ParseApplication parseApplication = (ParseApplication)getApplicationContext();
                        parseApplication.setLogo(arkClient.getLogo());
                        parseApplication.setHometheme(arkClient.getHometheme());
                        intent.putExtras(bundle);
                        // The theme comes from the first stored church record, not from arkClient.
                        // Values 1 and 2 open MainView, 3 and 4 open MainViewWindowsPhone, and any
                        // other value leaves the intent with no target class.
                        int hometheme =churchSelectDao.queryMany().get(0).getHometheme();
                        if(hometheme ==1){
                            bundle.putInt("hometheme", 1);
                            intent.setClass(ChurchSelect.this, MainView.class);
                        }else if(hometheme ==2){
                            bundle.putInt("hometheme", 2);
                            intent.setClass(ChurchSelect.this, MainView.class);
                        }else if(hometheme ==3){
                            bundle.putInt("hometheme", 3);
                            intent.setClass(ChurchSelect.this, MainViewWindowsPhone.class);
                        }else if(hometheme ==4){
                            bundle.putInt("hometheme", 4);
                            intent.setClass(ChurchSelect.this, MainViewWindowsPhone.class);
                        }
                        Map<String,String> dimensions = new HashMap<String,String>();
                        dimensions.put("Client", String.valueOf(arkClient.getId()));
                        dimensions.put("Name",  arkClient.getName());
                        dimensions.put("Page", "ChurchSelect");
                        // Records a Stats event with the client id, the name and this page.
                        ParseAnalytics.trackEvent("Stats", dimensions);
                        startActivityForResult(intent, 1);
                        // The campus fetch starts just before finish. Its handler belongs to the
                        // main looper, so the reply is still handled after the activity finishes.
                        new Thread(runnablecon).start();
                        finish();
                    }

                }
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is a case-insensitive substring match over listData in its own order,
                // e.g. "gra" keeps "Grace Church". An empty string matches every name, so clearing
                // the box shows all of listData again.
                list =  new ArrayList<ArkClientModel>();
                // Typing does nothing until the list has loaded.
                if(listData!=null&&listData.size()>0){
                    for(int i=0;i<listData.size();i++){
                        ArkClientModel arkClientModel = listData.get(i);
                        String name = arkClientModel.getName();
                        if(name.toUpperCase().indexOf(s.toString().toUpperCase(), 0)>=0){
                            list.add(arkClientModel);
                        }
                    }
                    // The new adapter replaces the old one, and the click handler reads its rows
                    // while the box is not empty.
                    adapter =  new ChurchSelectadapter(packageContext,list,indexLabels);
                    listView.setAdapter(adapter);
                    if(s.toString()==null||s.toString().equals("")){
                        listView.setAdapter(adapter);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        System.out.println("layoutIndex.getHeight()="+layoutIndex.getHeight());
        // This can run before layout or more than once. A zero height makes the division in the
        // touch handler fail, and each call replaces the 27 labels of layoutIndex.
        height = layoutIndex.getHeight()/indexLabels.length;
        // Rebuilds the bar using rows of the height just computed.
        getIndexView();
    }
    /**
     * Fills the index bar with one fixed-height label per entry of indexLabels and attaches a
     * touch listener that scrolls the list to a letter.
     */
    public void getIndexView(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( //确定TextView的宽与高
                LinearLayout.LayoutParams.WRAP_CONTENT,	height); //第一个参数是宽，第二个参数是高
        layoutIndex.removeAllViews();
        for(int i=0;i<indexLabels.length;i++){
            final TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setText(indexLabels[i]);
            tv.setPadding(10, 0, 10, 0);
            layoutIndex.addView(tv);
            // The same listener is set on the bar on every pass, so the one from the last pass
            // handles touches.
            layoutIndex.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float y = event.getY();//获取相对当前控件的位置
                    // The row is y divided by the row height: with 20 px rows, y 65 gives row 3.
                    final int index = (int)(y/ height);
                    if(index>-1&&index< indexLabels.length){
                        String key ;
                        // Row 0 ("#") jumps to the top. Any other row looks up the label one above
                        // it in the adapter's selector and scrolls to one past that position,
                        // while the bubble shows the touched row's own label. A key with no
                        // selector entry leaves the list where it is.
                        if(index==0){
                            key= indexLabels[0];
                        }else{
                            key= indexLabels[index-1];
                        }
                        if( adapter!=null&& adapter.getSelector().containsKey(key)){
                            int pos ;
                            if(index==0){
                                pos = 0;
                            }else{
                                pos = adapter.getSelector().get(key)+1;
                            }
                            // Header rows are added to pos, so pos counts adapter rows only.
                            if( listView.getHeaderViewsCount()>0){
                                listView.setSelectionFromTop(listView.getHeaderViewsCount()+pos,0);
                            }else{
                                listView.setSelectionFromTop(pos,0);
                            }
                            tv_show.setVisibility(View.VISIBLE);
                            tv_show.setText(indexLabels[index]);
                        }
                    }
                    // The bar darkens while pressed and turns transparent on release, which also
                    // hides the bubble. Returning true keeps move and up events coming to this
                    // listener.
                    switch(event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            layoutIndex.setBackgroundColor(Color.parseColor("#606060"));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
                            tv_show.setVisibility(View.INVISIBLE);
                            break;
                    }
                    return true;
                }
            });
        }

    }
    /**
     * Tab click listener: index 0 highlights the list tab and 1 the map tab, then shows that page.
     * Built for 0, the constructor applies the list highlight at once.
     */
    @SuppressLint("ResourceAsColor")
    class myOnClickListner implements View.OnClickListener{
        @SuppressWarnings("deprecation")
        public myOnClickListner(int i){
            index = i;
            if(index==0){
                listTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.huiback));
                mapTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.whiltground));
            }
        }
        private int index=0;
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            if(index==0){
                listTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.huiback));
                mapTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.whiltground));
            }else if(index==1){
                listTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.whiltground));
                mapTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.huiback));
            }
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * A refetch timer that has not fired yet is cancelled here, so an earlier one never cancels a
     * later one and keeps firing; onRestart starts a new one when the screen comes back.
     */
    @Override
    protected void onStop() {
        if (timer != null)
            timer.cancel();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // A daemon timer, so it does not keep the process alive. Its task runs once after 1000 ms,
        // because it cancels the timer on that first run even though the period is also 1000 ms.
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            public void run() {
                new Thread(runnable).start();
                timer.cancel();
            }
        };
        timer.schedule(task, 1000, 1000);
        super.onRestart();
    }
    /**
     * Fetches the church list and passes the raw reply to handler, which parses it on the main
     * thread. The restart timer runs it too.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            String result = httpRequest.doGet(churchSelectDao.queryurl()+"/ArkClients/StandAlone?API-KEY=YOUR_API_KEY&COMPANY_ID=587");
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("json", result);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    };
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
    /**
     * Subscribes to one push channel and makes PushIntent the default target for pushes.
     */
    public void channel(String channelname){
        PushService.subscribe(packageContext, channelname, PushIntent.class);
        PushService.setDefaultPushCallback(packageContext, PushIntent.class);
    }
    /**
     * Converts dp to pixels, rounding half up: 7 dp at density 1.5 is 10.5, plus 0.5 gives 11.0,
     * which is cast to 11.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
