/*
 * Shows one staff member's profile (name, position, photo, HTML bio and contact icons), all taken
 * from the launching intent's extras rather than fetched. onCreate reads those extras, fills the
 * views, collapses icons whose value is empty, and wires taps to a phone call, an email, or
 * BlogDetailWeb for social links. Alongside, a background thread fetches the client's settings
 * JSON, and handlerleft, assigned before that thread starts, turns it into the slide menu on the
 * main thread through the inherited leftmenu method. The onClick_ methods are the menu's entries;
 * each forwards the same id and token to another screen and then closes the menu.
 */
package com.melrirel.impact;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseAnalytics;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.Leftmenu;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.SlideHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends FlagNetWork, from which leftmenu is inherited, since it is called here without being
 * defined in this class.
 */
public class StaffDetailActivity extends FlagNetWork{

	/**
	 * Client id and API key from the intent; the settings request and every outgoing intent repeat
	 * them, so the next screen stays on the same client.
	 */
	private int id;
	private String token;
	private String thumb;
	private String bio;
	private String facebook;
	private String twitter;
	private String instagram;
	private String phone;
	private String email;
	private String name;
	private String position;
	private ImageView imagestaff;
	private ScrollView scrollView;
	private ProgressBar staffprogressbar;
	private WebView webView;
	private ImageView imgphone;
	private ImageView imagefacebook;
	private ImageView imagetwitter;
	private ImageView imageints;
	private ImageView imgemail;
	/**
	 * Context of the package named by R.string.page; it stays null if createPackageContext fails,
	 * and is what the photo loader, the social intents and the menu receive.
	 */
	private Context context;
	private TextView textname;
	private TextView textposition;
	private SlideHolder mSlideHolder;
	private Typeface typefacelight;
	private Typeface typefaceregular;
	public  ImageLoader imageLoader;
	private ChurchSelectDao churchSelectDao;
	HttpRequest httpRequest;
	/**
	 * Assigned in onCreate before the settings thread starts; the runnable reads this field only
	 * when it posts its result.
	 */
	Handler handlerleft = null;
	private ImageView imglogo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_seffd);
		try {
			// CONTEXT_INCLUDE_CODE loads that package's code so its classes can be resolved
			// through the returned context; a NameNotFoundException is swallowed and leaves
			// context unset.
			context = createPackageContext(getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e1) {
		}
		
		typefacelight=Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		typefaceregular=Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		
		// Width is read in pixels from the default display and reused below as the header height.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	
		// Make the top header area square, as tall as the screen is wide
		RelativeLayout relseffdtop=(RelativeLayout)findViewById(R.id.relseffdtop);
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams)relseffdtop.getLayoutParams(); 

		linearParams.height = dm.widthPixels;

		relseffdtop.setLayoutParams(linearParams);
		
		churchSelectDao = new ChurchSelectDao(this);
		httpRequest = new HttpRequest(this);
		
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		Bundle bundle = this.getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, and this line would then
		// throw; a missing id reads as 0, and each missing string below reads as null.
		id = bundle.getInt("id");
		token=bundle.getString("token");
		Map<String, String> dimensions = new HashMap<String, String>();
		dimensions.put("Client", String.valueOf(id));
		dimensions.put("Page", "Staff Deail");
		// Each opening logs a Stats event tagged with the client id and this page label, kept
		// exactly as written.
		ParseAnalytics.trackEvent("Stats", dimensions);

		
		imagestaff=(ImageView)findViewById(R.id.imagestaffdetail);
		staffprogressbar = (ProgressBar) findViewById(R.id.staffprogressbar);
		scrollView =(ScrollView) findViewById(R.id.scrollView1);
		webView = (WebView) findViewById(R.id.webView1);
		textname = (TextView) findViewById(R.id.textname);
		textposition = (TextView) findViewById(R.id.textposition);

		
		
		thumb= bundle.getString("thumb");
		bio= bundle.getString("bio");
		facebook= bundle.getString("facebook");
		twitter= bundle.getString("twitter");
		instagram= bundle.getString("instagram");
		phone= bundle.getString("phone");
		email= bundle.getString("email");
		name= bundle.getString("name");
		position= bundle.getString("position");


		
		textname.setTypeface(typefaceregular);
		textname.setText(name);
        try {
			// The bio arrives URL-encoded and is decoded as gb2312 before being shown as HTML. A
			// null bio makes decode throw a NullPointerException, which this catch does not
			// handle. The base URL is null, so relative links in the bio do not resolve against
			// any host.
			// The position arrives URL-encoded too; it is shown as the list row shows it.
			textposition.setText(Html.fromHtml(URLDecoder.decode(URLDecoder.decode(position, "gb2312"))).toString());
			webView.loadDataWithBaseURL(null, URLDecoder.decode(bio, "gb2312"), "text/html", "utf-8", null);
		} catch (UnsupportedEncodingException e1) {
			// Only UnsupportedEncodingException is caught, raised when the runtime lacks gb2312;
			// the name is already set, but the position and bio stay unset.
			e1.printStackTrace();
		}

        imglogo = (ImageView)findViewById(R.id.logo);
        
        ImageLoader imageLoadingLogo = new ImageLoader(StaffDetailActivity.this);
        // The staff photo loads through the package context, not through this activity.
        ImageLoader imageLoaderStaff = new ImageLoader(context);
        // Spaces are escaped by hand, so "john smith.jpg" becomes "john%20smith.jpg"; no other
        // character is changed, and a null thumb throws here. The progress bar is passed to the
        // loader along with the target view.
        imageLoaderStaff.DisplayImage(thumb.replace(" ", "%20"), imagestaff, staffprogressbar);
     		
        imgphone = (ImageView) findViewById(R.id.imgphone);
        imagefacebook = (ImageView) findViewById(R.id.imagefacebook);
        imagetwitter = (ImageView) findViewById(R.id.imagetwitter);
        imageints = (ImageView) findViewById(R.id.imageints);
        imgemail = (ImageView) findViewById(R.id.imgemail);
        
        // Collapse the contact icons that have no value
        if(phone==null || phone.equals("")){
        	// An empty or null phone swaps in the download drawable and shrinks the icon to zero
        	// width; it alone keeps a 16-pixel left margin (setMargins takes pixels), while the
        	// icons below drop theirs to zero.
        	imgphone.setImageResource(R.drawable.download);
        	RelativeLayout.LayoutParams linearParam=(RelativeLayout.LayoutParams)imgphone.getLayoutParams();
    		linearParam.setMargins(16, 0, 0, 0);
    		linearParam.width=0;

    		imgphone.setLayoutParams(linearParam); 
        }
   
        if(email==null || email.equals("")){
        	// Same collapse as the phone icon; the listeners stay attached, and each click handler
        	// re-tests its value before acting.
        	imgemail.setImageResource(R.drawable.download);
        	RelativeLayout.LayoutParams linearParam=(RelativeLayout.LayoutParams)imgemail.getLayoutParams();
    		linearParam.setMargins(0, 0, 0, 0);
    		linearParam.width=0;

    		imgemail.setLayoutParams(linearParam);  
        }
        
        if(facebook==null || facebook.equals("")){
        	imagefacebook.setImageResource(R.drawable.download);
        	RelativeLayout.LayoutParams linearParam=(RelativeLayout.LayoutParams)imagefacebook.getLayoutParams();
    		linearParam.setMargins(0, 0, 0, 0);
    		linearParam.width=0;

    		imagefacebook.setLayoutParams(linearParam);  
        }
        
        if(twitter==null || twitter.equals("")){
        	imagetwitter.setImageResource(R.drawable.download);
        	RelativeLayout.LayoutParams linearParam=(RelativeLayout.LayoutParams)imagetwitter.getLayoutParams();
    		linearParam.setMargins(0, 0, 0, 0);
    		linearParam.width=0;

    		imagetwitter.setLayoutParams(linearParam);  
        }
        
        if(instagram==null || instagram.equals("")){
        	imageints.setImageResource(R.drawable.download);
        	RelativeLayout.LayoutParams linearParam=(RelativeLayout.LayoutParams)imageints.getLayoutParams();
    		linearParam.setMargins(0, 0, 0, 0);
    		linearParam.width=0;

    		imageints.setLayoutParams(linearParam);  
        }

		imgphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((phone!=null && !phone.equals(""))){
		   			// ACTION_CALL places the call at once instead of opening the dialer, and it
		   			// needs the CALL_PHONE permission.
		   			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
		    		startActivity(intent);
				}
				else{
					// Phone and email report a missing value with a toast; the three social icons
					// do nothing in that case.
					Toast toast = Toast.makeText(v.getContext(),"phone number not found", Toast.LENGTH_LONG);
					toast.show();
				}
				}
	    	});
		
		imagefacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((facebook!=null && !facebook.equals(""))){
		   			// Social links open inside BlogDetailWeb rather than an outside app, carrying
		   			// the link, the client id and token, and a page label naming the source.
		   			Intent intent = new Intent();
		   			Bundle bundle = new Bundle();
		   			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   			bundle.putInt("id", id);
					bundle.putString("token", token);
					bundle.putString("link",facebook);
					bundle.putString("page","staff facebook");
					
					intent.putExtras(bundle);
					// The target class is resolved against the package context, not against this
					// activity.
					intent.setClass(context, BlogDetailWeb.class);
					startActivityForResult(intent, 1);
				}

				}
	    	});
		
		imagetwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the Facebook icon, with the Twitter link and its own page label.
				if((twitter!=null && !twitter.equals(""))){
		   			Intent intent = new Intent();
		   			Bundle bundle = new Bundle();
		   			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   			bundle.putInt("id", id);
					bundle.putString("token", token);
					bundle.putString("link",twitter);
					bundle.putString("page","staff twitter");
					
					intent.putExtras(bundle);
					intent.setClass(context, BlogDetailWeb.class);
					startActivityForResult(intent, 1);
				}

				}
	    	});
		
		imageints.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow again, with the Instagram link; an empty value is ignored.
				if((instagram!=null && !instagram.equals(""))){
		   			Intent intent = new Intent();
		   			Bundle bundle = new Bundle();
		   			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   			bundle.putInt("id", id);
					bundle.putString("token", token);
					bundle.putString("link",instagram);
					bundle.putString("page","staff instagram");
					
					intent.putExtras(bundle);
					intent.setClass(context, BlogDetailWeb.class);
					startActivityForResult(intent, 1);
				}

				}
	    	});
		
		// Keep the slide menu from stealing vertical scroll gestures
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_MOVE blocks interception; DOWN, UP and CANCEL all restore it, so
				// every new gesture starts with the slide menu allowed to intercept. The call goes
				// through the class rather than through mSlideHolder.
				if(event.getAction()==MotionEvent.ACTION_MOVE)
					SlideHolder.setAllowInterceptTouch(false);
				else
					SlideHolder.setAllowInterceptTouch(true);
					
				// Returning false leaves each event to the ScrollView, so its own scrolling is
				// unaffected.
				return false;
			}
			
		});
	

	Runnable runnableleft = new Runnable() {
		@Override
		public void run() {
			// Runs on the thread started below, keeping the request off the UI thread. The URL is
			// the stored base URL plus the Settings path, with token and id passed as API-KEY and
			// COMPANY_ID.
			String json =  httpRequest.doGet(churchSelectDao.queryurl()+"/ArkClients/Settings?API-KEY="+token+"&COMPANY_ID="+id);
			Message msg = new Message();
			Bundle bu = new Bundle();
			bu.putString("json", json);
			msg.setData(bu);
			// Views must not be touched from this thread, so the response string travels to the
			// handler in the message bundle under "json".
			StaffDetailActivity.this.handlerleft.sendMessage(msg);
		}
	};

	// The no-argument Handler binds to the looper of the thread creating it, here the main thread,
	// so handleMessage may build views.
	handlerleft = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bu = msg.getData();
			String json = bu.getString("json");

			try {
				// Any failure while parsing or building the menu is only logged, leaving the slide
				// menu as the layout defines it; the icon font is loaded afresh for each message.
				List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);
				leftmenu(listmenu, id, token, mSlideHolder, context,false,Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf"));
			} catch (Exception e) {
				Log.e("eee",e.toString());
			}

		}
	};
	// Started after handlerleft is assigned, which the runnable dereferences when it finishes.
	new Thread(runnableleft).start();
		
		imgemail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((email!=null && !email.equals(""))){
					// ACTION_SENDTO with a mailto URI offers only apps that handle mailto;
					// startActivity throws ActivityNotFoundException when no such app is
					// installed.
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:"+email)); 
					startActivity(intent);

				}
				else{
					Toast toast = Toast.makeText(v.getContext(),"Email not found", Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
		
	}

	/**
	 * The menu entries below share one pattern: pass id and token, start the screen, mostly with
	 * request code 1, then close the slide menu, ignoring any exception from close. This one goes
	 * back to MainView.
	 */
	public void onClick_Home(View v) {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, MainView.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close(); 
		}catch(Exception e){}
    }
    
    /**
     * Takes a View only to fit a click-handler signature; the view itself is never read.
     */
    public void onClick_Give(View v) {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, WebViewActivy.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close(); 
		}catch(Exception e){}
    }
    
    /**
     * Opens the staff list with the same id and token this screen received.
     */
    public void onClick_Staff(View v) {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, StaffActivity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close(); 
		}catch(Exception e){}
    }
    
    public void onClick_Blog(View v) {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, BlogView.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close(); 
		}catch(Exception e){}
    }
    
    public void onClick_News(View v) {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, NewsView.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close(); 
		}catch(Exception e){}
    }
    
	/**
	 * Closes the slide menu both before and after starting the screen, each time ignoring
	 * failures.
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
		intent.setClass(StaffDetailActivity.this, NewsActitity.class);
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
		intent.setClass(StaffDetailActivity.this, SocialActivity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close(); 
		}catch(Exception e){}
    }
    
    public void onClick_Notifications(View v) {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, NotificationsActivity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close(); 
		}catch(Exception e){}
    }
    
    /**
     * Uses startActivity, so no result is requested, unlike most entries here.
     */
    public void onClick_Contact(View v) {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, ContactActivity.class);
		startActivity(intent);
		try{
			mSlideHolder.close(); 
		}catch(Exception e){}
    }

    /**
     * Request code 1 is shared by every result-expecting entry, so a returned result cannot tell
     * which screen sent it.
     */
    public void onClick_About(View v) {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, AboutsActivity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close(); 
		}catch(Exception e){}
    }
    
	/**
	 * The video screen gets only id and token; nothing about this staff member is passed on.
	 */
	public void onClick_Video(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, VideoViewYoutube.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}
    
    /**
     * Same pattern as the other result-expecting entries, with the podcast screen as target.
     */
    public void onClick_Podcast(View v) {
    	Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, PodcastView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
    }
    
    
    /**
     * Same pattern, with the events screen as target.
     */
    public void onClick_Events(View v) {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, EventsActivity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close(); 
		}catch(Exception e){}
    }
    
	/**
	 * Uses startActivity without a result, like the contact entry.
	 */
	public void onClick_gotoChurchSelects(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);

		intent.putExtras(bundle);

		intent.setClass(StaffDetailActivity.this, ChurchSelect.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Also uses startActivity without a result; close runs after the start is issued.
	 */
	public void onClick_StaffResources(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("id", id);
		bundle.putString("token", token);

		intent.putExtras(bundle);

		intent.setClass(StaffDetailActivity.this, StaffResources.class);
		startActivity(intent);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns to GuideOneActivity with the current id and token, expecting a result under code 1.
	 */
	public void onClick_Guideone(View v) {
    	Intent intent = new Intent();
    	Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
    	intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, GuideOneActivity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close(); 
		}catch(Exception e){}
    }
	
	/**
	 * Same pattern for account settings; the menu closes only after the start is issued.
	 */
	public void onClick_Setting(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(StaffDetailActivity.this, AccountSettingsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}
	
}
