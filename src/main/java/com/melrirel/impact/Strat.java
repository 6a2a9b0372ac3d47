/*
 * Decides the first screen after launch and sets up push channels. onCreate builds three
 * main-thread Handlers, then posts a 2-second delayed check. If list holds clients, the first one
 * opens a home screen at once. Otherwise a worker thread fetches the client list, and handler
 * saves the first client, picks the home screen by theme and starts runnablecon. runnablecon
 * fetches that client's campuses for handlerLoadcontactData, which subscribes channels. Every
 * network call runs on a worker thread and hands its JSON back to the main thread through a
 * Message with the key "json".
 */
package com.melrirel.impact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.parse.ParseAnalytics;
import com.parse.PushService;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.model.ContactModel;
import com.melrirel.utl.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Splash screen: after 2 seconds it either opens the home screen for a stored client or fetches a
 * client from the server, then subscribes to push channels per campus. When the server gives no
 * client to open, it opens the church list.
 */
public class Strat  extends Activity{
	
	/**
	 * Receives the client-list JSON from runnable; it opens either a home screen or ChurchSelect.
	 */
	Handler handler = null;
	Context packageContext=null;
	 List<ArkClientModel> list;
	 ImageView imageView1;
	 private HttpRequest httpRequest;
	 /**
	  * Receives the campus JSON from runnablecon and handles push subscription.
	  */
	 private Handler handlerLoadcontactData;
	 private ChurchSelectDao churchSelectDao;
	 ArkClientModel arkClientModel=new ArkClientModel();
	 List<ArkClientModel> listData;
	 private List<ContactModel> listConData=new ArrayList<ContactModel>();
	 /**
	  * Channel names that are handed to addpush, each mapped to 1. The client token is put on its
	  * own, and then token plus campus id; for example, token "abc" with campus 12 gives the key
	  * "abc12".
	  */
	 private Map<String, Integer> mappush=new HashMap<String, Integer>();
	 
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
	    	// The platform requires requestWindowFeature to be called before any content is set.
	    	requestWindowFeature(Window.FEATURE_NO_TITLE); 
			super.onCreate(savedInstanceState);
			setContentView(R.layout.strat);
			try {
				// If the package is not found, the trace is printed and packageContext stays null;
				// it is later passed to every PushService call.
				packageContext = this.createPackageContext(getString(R.string.page),Context.CONTEXT_INCLUDE_CODE);
			} catch (PackageManager.NameNotFoundException e1) {

				e1.printStackTrace();
			}
			imageView1=(ImageView)findViewById(R.id.imageView1);
			Bitmap bitmap =readBitMap(Strat.this, R.drawable.splash_screen_android2);
			imageView1.setImageBitmap(bitmap);
			
		    churchSelectDao=new ChurchSelectDao(Strat.this);
		    churchSelectDao.delmeuntitle();
			
			httpRequest=new HttpRequest(Strat.this);
			churchSelectDao.deletereljson();
			
			// Reads the client that handler saved through addone just before starting this thread,
			// then requests /ArkCampus with that client's token and id. arkClientModel is written
			// here on the worker thread and read in handlerLoadcontactData only after the message
			// is sent.
			final Runnable runnablecon = new Runnable() {
				@Override
				public void run() {

					ChurchSelectDao churchSelectDao=new ChurchSelectDao(Strat.this);
					arkClientModel=churchSelectDao.queryArkClient();
					
					
					
					String url=churchSelectDao.queryurl()+ "/ArkCampus/?API-KEY="+arkClientModel.getToken()+"&COMPANY_ID="+ arkClientModel.getId();
					String json = httpRequest.doGet(url);
					
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("json", json);
					msg.setData(data);
					handlerLoadcontactData.sendMessage(msg);
				}
			};
			
			
			
			
			handlerLoadcontactData=new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					
					String json = msg.getData().getString("json");
					try{
						// The token key is added before parsing, so it is kept even when parsing
						// fails and the campus list falls back to empty.
						mappush.put(arkClientModel.getToken(),1);
						listConData=httpRequest.analyticJsonByContact(json);
						
					}catch(Exception e){
						listConData=new ArrayList<ContactModel>();
						
					}
					
					
					
					churchSelectDao.queryPush();
					// Subscribe to one push channel per campus only when nothing is subscribed yet
					Set<String> channels = PushService.getSubscriptions(packageContext);
					if (channels == null  || channels.size() == 0)	{
						PushService.setDefaultPushCallback(packageContext, PushIntent.class);
						churchSelectDao.deletepush();
						for(int i=0;i<listConData.size();i++){
							// One channel per campus: with token "abc" and campuses 3 and 7, the
							// channels are "abc3" and "abc7". Each name is also recorded in
							// mappush.
							channel(arkClientModel.getToken()+String.valueOf(listConData.get(i).getId()));
							mappush.put(arkClientModel.getToken()+String.valueOf(listConData.get(i).getId()),1);
						}

						// The stored push rows were deleted above, so the map written here
						// replaces them. When subscriptions already exist, nothing is stored or
						// subscribed.
						churchSelectDao.addpush(mappush);
						return;
					}
					
				}
			};
			handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					String json = msg.getData().getString("json");

					try {

						// Only the first client in the response is used; an empty or failed list
						// throws, and the catch opens the church list instead.
						listData = httpRequest.analyticJsonByArkClientModels(json);
						
						
				        ArkClientModel arkClientModel=listData.get(0);
				        // Saves the client before reading it back in queryMany below and in
				        // runnablecon's queryArkClient.
				        churchSelectDao.addone(arkClientModel);
				        Intent intent=new Intent();
						Bundle bundle=new Bundle();
						bundle.putInt("id", arkClientModel.getId());
						bundle.putString("logo", arkClientModel.getLogo());
						bundle.putString("token", arkClientModel.getToken());
						bundle.putInt("hometheme", arkClientModel.getHometheme());
						bundle.putString("flageintent", "flageintent");
						ParseApplication parseApplication = (ParseApplication)Strat.this.getApplicationContext();
						parseApplication.setLogo(arkClientModel.getLogo());
						parseApplication.setHometheme(arkClientModel.getHometheme());
						intent.putExtras(bundle);
						// The theme is read back from the store rather than from the parsed model,
						// so it depends on addone having just saved it. Themes 1 and 2 open
						// MainView, 3 and 4 open MainViewWindowsPhone, and any other value leaves
						// the intent with no class set, so starting it throws into the catch.
						int hometheme=churchSelectDao.queryMany().get(0).getHometheme();
						if(hometheme==1){
							// putExtras above has copied the bundle already, so these puts do not
							// reach the intent; the same theme was put before it.
							bundle.putInt("hometheme", 1);
							intent.setClass(Strat.this,MainView.class);
						}else if(hometheme==2){
							bundle.putInt("hometheme", 2);
							intent.setClass(Strat.this,MainView.class);
						}else if(hometheme==3){
							bundle.putInt("hometheme", 3);
							intent.setClass(Strat.this,MainViewWindowsPhone.class);
						}else if(hometheme==4){
							bundle.putInt("hometheme", 4);
							intent.setClass(Strat.this,MainViewWindowsPhone.class);
						}
						// Logs a "Stats" analytics event with the client id, name and page for
						// this launch.
						Map<String, String> dimensions = new HashMap<String, String>();
						dimensions.put("Client", String.valueOf(arkClientModel.getId()));
						dimensions.put("Name", arkClientModel.getName());
						dimensions.put("Page", "ChurchSelect");
						ParseAnalytics.trackEvent("Stats", dimensions);
						
						startActivityForResult(intent, 1);
						// finish() does not stop this thread. Its result still goes to
						// handlerLoadcontactData on the main looper, so push subscription
						// continues after the splash closes.
						new Thread(runnablecon).start();
						Strat.this.finish();
					} catch (Exception e) {
						startActivityForResult(new Intent(Strat.this, ChurchSelect.class), 1);
						Strat.this.finish();
					}
				}
			};


			// Posted on the main looper, so this check runs on the main thread 2000 ms after
			// onCreate.
			new Handler().postDelayed(new Runnable(){ 
	               public void run() {
	            	   // Uses the first client in list. Themes 1 and 2 open MainView, and 3 and 4
	            	   // open MainViewWindowsPhone.
	            	   if(list!=null&&list.size()>0){
					   		Intent intent=new Intent();
							Bundle bundle=new Bundle();
							bundle.putInt("id", list.get(0).getId());
							bundle.putString("logo", list.get(0).getLogo());
							bundle.putString("token", list.get(0).getToken());
							bundle.putString("logo", list.get(0).getLogo());
							ParseApplication parseApplication = (ParseApplication)Strat.this.getApplicationContext();
							parseApplication.setLogo(list.get(0).getLogo());
							parseApplication.setHometheme(list.get(0).getHometheme());
							if(list.get(0).getHometheme()==1){
								bundle.putInt("hometheme", 1);
								intent.setClass(Strat.this,MainView.class);
							}else if(list.get(0).getHometheme()==2){
								bundle.putInt("hometheme", 2);
								intent.setClass(Strat.this,MainView.class);
							}else if(list.get(0).getHometheme()==3){
								bundle.putInt("hometheme", 3);
								intent.setClass(Strat.this,MainViewWindowsPhone.class);
							}else if(list.get(0).getHometheme()==4){
								bundle.putInt("hometheme", 4);
								intent.setClass(Strat.this,MainViewWindowsPhone.class);
							}
							// Here putExtras runs after the theme is put, so the hometheme value
							// does reach the intent.
							intent.putExtras(bundle);
							startActivityForResult(intent, 1);
							Strat.this.finish();
							}else{
								// Stores the default base URL when none is stored (Editurl may
								// have saved another), before runnable calls queryurl.
								if(churchSelectDao.queryurl()==null||churchSelectDao.queryurl().equals("")){
									churchSelectDao.addfirsturl();
								}
								// The fetch runs off the main thread; its result comes back
								// through handler.
								new Thread(runnable).start();
							}
	               } 
            }, 2000);
	       
			
	       
		}
	    
	    /**
	     * Built when the instance is created, before onCreate, but it only reads churchSelectDao
	     * and httpRequest when run, by which time onCreate has assigned both.
	     */
	    Runnable runnable = new Runnable() {
			@Override
			public void run() {

				String json = httpRequest.doGet(churchSelectDao.queryurl()+"/ArkClients/StandAlone?API-KEY=YOUR_API_KEY&COMPANY_ID=587&item=878");
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};
		public static Bitmap readBitMap(Context context, int resId){
	    	BitmapFactory.Options opt = new BitmapFactory.Options();
	    	opt.inPreferredConfig = Bitmap.Config.RGB_565; 
	    	opt.inPurgeable = true;
	    	opt.inInputShareable = true;
	    	InputStream is = context.getResources().openRawResource(resId);
	    	Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
	    	try {
	    		is.close();
	    	} catch (IOException e) {
	    	}
	    	return bitmap;
	    }	
	    /**
	     * Subscribes to the named channel with PushIntent as the push activity, then sets
	     * PushIntent as the default callback again on every call.
	     */
	    public void channel(String channeltag){
	    	
	    	PushService.subscribe(packageContext, channeltag, PushIntent.class);
	    	PushService.setDefaultPushCallback(packageContext, PushIntent.class);
	    }
}
