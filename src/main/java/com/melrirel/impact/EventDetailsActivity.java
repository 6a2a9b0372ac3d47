/*
 * Shows the details of one event: the launching intent supplies a company id, an event item id, a
 * token and a few display hints, the screen is built, and the event is then fetched as JSON on a
 * background thread. The result comes back to the UI thread through a Handler, and the first
 * parsed EventsModel replaces the empty placeholder and fills the title, time, location, HTML
 * description and images. The share, calendar and ticket actions read that same eventsModel field,
 * so what they produce depends on whether loading has finished. The calendar dialog writes the
 * event, plus a reminder one day ahead, into the first calendar on the device. The public onClick_
 * methods each pass id and token on to another screen and close the slide menu.
 */
package com.melrirel.impact;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Reminders;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.EventsModel;
import com.melrirel.utl.Dateunix;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.ImageLoader;
import com.melrirel.utl.SlideHolder;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * NewApi lint warnings are suppressed for the whole class, which calls Reminders and other
 * CalendarContract members directly.
 */
@SuppressLint("NewApi")
public class EventDetailsActivity extends FlagNetWork {
	
	private WebView webView;
	private RelativeLayout eventrel;
	private ChurchSelectDao churchSelectDao;
	private ImageView eventimage,imgtickets,imgcalendar,imgmap,imgshare,imgo;
	private TextView txtSubject,txtStartTIme,txtLocation;
	private SlideHolder mSlideHolder;
	/**
	 * id is the company id and itemid the event item; both come from the intent and are sent in
	 * the fetch query.
	 */
	private int id,screenWidth;
	/**
	 * file and fileType describe an attachment opened through imgo; file is replaced by the
	 * fetched event's file when that event has a file type.
	 */
	private String token,tickets,file,fileType,map;
	private RelativeLayout relTickets;
	private ProgressBar proeventd;
	
	private Typeface typefacelight,typefaceregular;
	
	private ScrollView  scrollView;
	/**
	 * These three content URIs are set each time the calendar dialog is confirmed, and they depend
	 * on the platform level.
	 */
	private String calanderURL ;
	private String calanderEventURL;
	private String calanderRemiderURL;
	/**
	 * Built once in onCreate and shown by the calendar icon; its title and buttons are set after
	 * the click listener is attached, which works because they are only read when show() runs.
	 */
	private AlertDialog.Builder builder;
	
	private Context context;
	private ImageView imglogo;
	
	private int itemid;
	private HttpRequest httpRequest;
	
	/**
	 * Loads remote images into views; it is used for the map, the thumbnail and for finding the
	 * cached thumbnail file to share.
	 */
	public ImageLoader imageLoader; 
	
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_event_details);
			// getExtras() is dereferenced at once, so this activity has to be started with an
			// extras bundle.
			Bundle bundle = getIntent().getExtras();
			id = bundle.getInt("id");
			itemid = bundle.getInt("itemid");
			token = bundle.getString("token");
			tickets = bundle.getString("tickets");
			file = bundle.getString("file");
			fileType = bundle.getString("file_type");
			typefacelight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
			typefaceregular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
			churchSelectDao = new ChurchSelectDao(this);
			httpRequest = new HttpRequest(this);
			map = bundle.getString("map");
			
			
		/* ImageLoader 类实例化 */
			imageLoader = new ImageLoader(this);
		
		eventimage= (ImageView) findViewById(R.id.eventimage);
		imgmap = (ImageView) findViewById(R.id.imgmap);
		eventrel = (RelativeLayout) findViewById(R.id.eventrel);
		txtSubject = (TextView) findViewById(R.id.title);
		relTickets=(RelativeLayout)findViewById(R.id.relTickets);
		proeventd=(ProgressBar)findViewById(R.id.progressbareventd);
		txtStartTIme = (TextView) findViewById(R.id.date);
		txtLocation = (TextView) findViewById(R.id.location);
		scrollView = (ScrollView)findViewById(R.id.scrollView1);
		webView=(WebView)findViewById(R.id.webView1);	
		imgtickets = (ImageView)findViewById(R.id.imgtickets);	
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);
		imgcalendar = (ImageView)findViewById(R.id.imgcalendar);
		imgshare=(ImageView)findViewById(R.id.imgshare);	
		imgo=(ImageView)findViewById(R.id.imgo);	
	// Both a real null and the literal text "null" mean there is no attachment, so the attachment
	// icon starts hidden.
	if(fileType==null||fileType.equals("null")){
			imgo.setVisibility(ImageView.GONE);
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	       // make the header as tall as the screen is wide
	       RelativeLayout relseffdtop = (RelativeLayout) findViewById(R.id.releventdetailtop);
	       RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) relseffdtop.getLayoutParams();
	       linearParams.height = dm.widthPixels;
	       relseffdtop.setLayoutParams(linearParams);
		// Holds the display width in pixels, the same value the header height was just set from.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		builder = new AlertDialog.Builder(this);
		
		// Spaces in the map image URL are encoded as %20 before loading. With no map extra, the
		// map is taken from eventsModel, which at this point is still the placeholder created at
		// field initialisation.
		if(map!=null&&!map.equals("")){
			imageLoader.DisplayImage(map.replace(" ", "%20"),imgmap);
		}else{
			imageLoader.DisplayImage(eventsModel.getMap(),imgmap);
		}
		
		
		imgo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putString("token", token);
				// A PDF is wrapped in the Google Docs embedded viewer so the web view screen can
				// render it. Any other file type is opened by its direct URL. Either way the path
				// in file is appended to the dashboard host.
				if(file.contains(".pdf")){
					bundle.putString("url", "http://docs.google.com/gview?embedded=true&url=https://dashboard.example"+file);
				}else{
					bundle.putString("url", "https://dashboard.example"+file);}
				intent.putExtras(bundle);
				intent.setClass(EventDetailsActivity.this, WebViewUrlActivy.class);
				startActivityForResult(intent, 1);
				
			}
		});
		imgshare.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(Intent.ACTION_SEND);
			    // If the cached thumbnail can be found it is attached as a JPEG stream. If the
			    // lookup throws, the share falls back to plain text only. A missing title or
			    // description is left out of the share.
			    try {  						 
					intent.putExtra(Intent.EXTRA_STREAM, 
			    			Uri.fromFile(imageLoader.getFileByUrl(eventsModel.getThumb().replace(" ", "%20"))));
			    		intent.setType("image/jpeg");
				} catch (Exception e) {					
					intent.setType("text/plain"); // 纯文本					
				}
				try {
					intent.putExtra(Intent.EXTRA_SUBJECT, 
							URLDecoder.decode(eventsModel.getSubject(), "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}  // 添加分享内容标题 
                try {
					intent.putExtra(Intent.EXTRA_TEXT, 
							Html.fromHtml(URLDecoder.decode(eventsModel.getDescription(), "UTF-8")));
				} catch (Exception e) {
					e.printStackTrace();
				} // 添加分享内容  
			    // The chooser lets the user pick the target app. Subject and text are URL-decoded
			    // as UTF-8, and the description is turned from HTML into styled text.
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			    EventDetailsActivity.this.startActivity(Intent.createChooser(intent, "Share"));  
			}
		});
		
		
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
		        // While a finger drags, SlideHolder stops intercepting touches so the scroll view
		        // keeps the vertical drag. Any other action turns interception back on. Returning
		        // false leaves the event to the scroll view's own handling.
		        if(event.getAction() == MotionEvent.ACTION_MOVE){
		            SlideHolder.setAllowInterceptTouch(false);
		        }else{
		            SlideHolder.setAllowInterceptTouch(true);
		        }
		        return false;
		    }
				});
		
		imgcalendar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				builder.show();
			}
		});
			
		// 添加到设备日历 事件
		
		builder.setTitle("Add to device Calendar").setMessage(
				"Do you want to add this event to your device calendar?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Build.VERSION.SDK is a numeric string. From level 8 the
						// com.android.calendar authority is used; below that, the older calendar
						// authority is used.
						if (Integer.parseInt(Build.VERSION.SDK) >= 8) {
							calanderURL = "content://com.android.calendar/calendars";
							calanderEventURL = "content://com.android.calendar/events";
							calanderRemiderURL = "content://com.android.calendar/reminders";
						} else {
							calanderURL = "content://calendar/calendars";
							calanderEventURL = "content://calendar/events";
							calanderRemiderURL = "content://calendar/reminders";
						}
						String calId = "";
						Cursor userCursor = getContentResolver().query(
								Uri.parse(calanderURL), null, null, null,
								null);
						// Only the first calendar returned is used. With no calendars, calId stays
						// an empty string and there is nowhere to add the event.
						if (userCursor.getCount() > 0) {
							userCursor.moveToFirst();
							calId = userCursor
									.getString(userCursor
											.getColumnIndex(Calendars._ID));
						}
						if (calId.equals("")) {
							Toast.makeText(EventDetailsActivity.this.getApplicationContext(),
									"No calendar on this device", Toast.LENGTH_SHORT).show();
							return;
						}

						// The calendar event gets the subject as title, and the location is stored
						// as its description.
						ContentValues event = new ContentValues();

						event.put("title",
								eventsModel
										.getSubject());/* 日历标题 */
						event.put("description",
								eventsModel
										.getLocation());/* 场地地点 */
						// 插入账户
						event.put("calendar_id", calId);
						Calendar mCalendar = Calendar
								.getInstance();

						// Dateunix converts the model's start and end time values into Dates.
						// Passing them through mCalendar gives back the same epoch milliseconds
						// that the dtstart and dtend columns expect.
						Dateunix dateunix = new Dateunix();
						Date dateStar = dateunix
								.getDate(eventsModel
										.getStarttime());
						Date dateEnd = dateunix
								.getDate(eventsModel
										.getEndtime());

						mCalendar.setTime(dateStar);
						long start = mCalendar
								.getTime().getTime();
						mCalendar.setTime(dateEnd);
						long end = mCalendar
								.getTime().getTime();

						event.put("dtstart",
								start);/* 日历开始时间抓换成毫秒的 */
						event.put("dtend",
								end);/* 日历结束时间抓换成毫秒的 */
						event.put("hasAlarm", 1);// 设置闹钟提醒

						// The device's default zone id is saved as the event time zone, because
						// the start and end are absolute instants.
						event.put(
								"eventTimezone",
								TimeZone.getDefault()
										.getID());
						Uri newEvent = getContentResolver()
								.insert(Uri
										.parse(calanderEventURL),
										event);
						// The new event's row id is the last path segment of the returned URI.
						long eventId = Long
								.parseLong(newEvent
										.getLastPathSegment());
						ContentValues values = new ContentValues();
						values.put(
								"event_id",
								eventId);
						// 1440 minutes is 24 × 60, so the alert fires one day before the start.
						values.put("minutes",
								1440);// 提前一天
						values.put(Reminders.EVENT_ID,
								eventId);
						values.put(Reminders.METHOD,
								Reminders.METHOD_ALERT);
						getContentResolver().insert(
								Reminders.CONTENT_URI,
								values);
						// The confirmation shows "Success!" followed by the start Date's default
						// toString text.
						Toast toast = Toast
								.makeText(
										EventDetailsActivity.this
												.getApplicationContext(),
										"Success!"
												+ dateStar,
										Toast.LENGTH_SHORT);
						toast.show();
					}

				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

			// A no-argument Handler binds to the Looper of the thread that creates it, which here
			// is the main thread, so handleMessage can touch views safely.
			handlerLoadData = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					
					super.handleMessage(msg);
					String json = msg.getData().getString("json");
					try {
						// Parse errors are swallowed and listData keeps its earlier value, which
						// starts as an empty list. In that case the null and size check below
						// skips all view updates.
						listData = httpRequest.analyticJsonByEventsModels(json);
					} catch (Exception e) {
					}
					if (listData != null && listData.size() > 0) {

							eventsModel =  listData.get(0);
							// The attachment icon and the file path follow the fetched event and
							// override the hints passed in the intent.
							if(eventsModel.getFile_type()!=null&&!eventsModel.getFile_type().equals("null")){
								imgo.setVisibility(View.VISIBLE);
							file = eventsModel.getFile();	
							}else{
								imgo.setVisibility(View.GONE);
							}
							// Only a tickets value of exactly "1" shows the tickets row. Otherwise
							// the tickets icon is hidden and the calendar icon takes its
							// LayoutParams, so it sits where the tickets icon was.
							if(eventsModel.getTickets()!=null&&eventsModel.getTickets().equals("1")){
							relTickets.setVisibility(View.VISIBLE);	
							imgtickets.setImageResource(R.drawable.ticketsd);
							}else{
								relTickets.setVisibility(View.GONE);	
								imgtickets.setVisibility(View.INVISIBLE);
								RelativeLayout.LayoutParams vl = (RelativeLayout.LayoutParams)imgtickets.getLayoutParams(); 
								imgcalendar.setLayoutParams(vl);
							}
						try {
							txtSubject.setText(eventsModel.getSubject());
							txtSubject.setTypeface(typefaceregular);
						} catch (Exception e) {
						}	
						try {
								// starttime is in seconds and is multiplied by 1000 for
								// milliseconds. Because the Long unboxes, the product is a long:
								// for example 1,000 s becomes 1,000,000 ms.
								Long time = new Long(eventsModel.getStarttime());
								try {
									// The time zone stored by ChurchSelectDao is applied when it
									// can be read; if the lookup throws, sdf keeps the zone it
									// already had.
									sdf.setTimeZone(TimeZone.getTimeZone(churchSelectDao.querytimezone()));
								} catch (Exception e) {
								}
																
								String d = sdf.format(time*1000);
								// show the meridiem in lower case
								try {
									// The pattern places the meridiem straight after the minutes,
									// as in "07:30PM, EEEE dd MMMM". Splitting on "AM" gives one
									// piece for a PM time, so index 1 throws and the PM branch
									// runs: "07:30" + "pm" + ", EEEE dd MMMM".
									txtStartTIme.setText(d.split("AM")[0]+"am"+d.split("AM")[1]);
								} catch (Exception e) {
									txtStartTIme.setText(d.split("PM")[0]+"pm"+d.split("PM")[1]);								}
								
								
						} catch (Exception e) {
						}	
						try {
							txtLocation.setText(eventsModel.getLocation());
						} catch (Exception e) {
						}
						try {
							webView.setScrollBarStyle(0); 
							// The description is URL-decoded as gb2312, wrapped in a div with
							// white text, and drawn on a black background.
							webView.loadDataWithBaseURL(null,"<div style='color:#ffffff'>"+URLDecoder.decode(eventsModel.getDescription(), "gb2312")+"</div>", "text/html", "utf-8",null);
							webView.setBackgroundColor(Color.BLACK);
							 webView.setWebViewClient(new WebViewClient(){
								    @Override
								    public boolean shouldOverrideUrlLoading(WebView view, String url) {
								     Intent intent = new Intent();
								 	intent.setAction("android.intent.action.VIEW");
								 	Uri content_url = Uri.parse(url);
								 	intent.setData(content_url);
								 	startActivity(intent);
								    return true;
								    }
								  });
						} catch (Exception e) {
						}
						try {
							
						// The progress bar is passed along with the thumbnail view so the loader
						// can use it while the image downloads.
						imageLoader.DisplayImage(eventsModel.getThumb().replace(" ", "%20"),eventimage,proeventd);
						} catch (Exception e) {
						}
						// The details container is made visible only after a parsed event has
						// filled the views.
						eventrel.setVisibility(RelativeLayout.VISIBLE);
				}
				}
			};
		 // The fetch runs off the UI thread and starts once handlerLoadData, which its result comes
		 // back through, is set.
		 new Thread(runnableloaddata).start();
		
	}
	 
	 /**
	  * Set in onCreate before the fetch thread starts; run() sends its message through this field.
	  */
	 private Handler handlerLoadData = null;
		/**
		 * Runs on a worker thread: it builds a new ChurchSelectDao for the base URL, performs a
		 * blocking GET with the company id, event item and token, and sends the response text
		 * under the key "json".
		 */
		Runnable runnableloaddata = new Runnable() {

			@Override
			public void run() {
				ChurchSelectDao churchSelectDao = new ChurchSelectDao(EventDetailsActivity.this);
				String json = httpRequest.doGet(churchSelectDao.queryurl()+"/ArkEvents/item?COMPANY_ID="+id+"&EventItem="+itemid+"&API-KEY="+token);
				Log.e("ur1111111l", churchSelectDao.queryurl()+"/ArkEvents/item?COMPANY_ID="+id+"&EventItem="+itemid);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handlerLoadData.sendMessage(msg);
			}
		};

		/**
		 * Holds the parsed events; only the first entry is used, both for display and for the
		 * ticket URL.
		 */
		private List<EventsModel> listData = new ArrayList<EventsModel>();
		/**
		 * Starts as an empty model so code that reads it before the fetch returns gets that
		 * model's defaults; it is replaced by listData.get(0) once loading succeeds.
		 */
		private EventsModel eventsModel = new EventsModel();
		
		/**
		 * English locale keeps the AM and PM markers in the fixed form that the lowercase
		 * conversion splits on.
		 */
		SimpleDateFormat sdf =   new SimpleDateFormat("hh:mmaa, EEEE dd MMMM",Locale.ENGLISH);
		
		/**
		 * The navigation handlers share one pattern: they put id and token into a bundle, start
		 * the target screen (most with request code 1 through startActivityForResult), then close
		 * the slide menu and ignore any error from closing it.
		 */
		public void onClick_Home(View view) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putString("token", token);
			intent.putExtras(bundle);
			intent.setClass(EventDetailsActivity.this, MainView.class);
			startActivityForResult(intent, 1);
			try {
				mSlideHolder.close();
				
			} catch (Exception e) {
			}
			
		}
		/**
		 * Unlike most handlers, this one uses startActivity, so no result is expected back.
		 */
		public void onClick_StaffResources(View view) {
			Bundle bundle = new Bundle();
		    Intent intent = new Intent();
		    bundle.putInt("id", id);
			bundle.putString("token", token);
		    intent.putExtras(bundle);
		    intent.setClass(EventDetailsActivity.this, StaffResources.class);
		    startActivity(intent);
			try {
				mSlideHolder.close();
			} catch (Exception e) {
			}
		}
      public void onClick_Guideone(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		intent.putExtras(bundle);
		intent.setClass(EventDetailsActivity.this, GuideOneActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
    	  
      }
		public void onClick_Give(View view) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putString("token", token);
			intent.putExtras(bundle);
			intent.setClass(EventDetailsActivity.this, WebViewActivy.class);
			startActivityForResult(intent, 1);
			try {
				mSlideHolder.close();
			} catch (Exception e) {
			}
				
		}
		public void onClick_Staff(View view) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putString("token", token);
			intent.putExtras(bundle);
			intent.setClass(EventDetailsActivity.this, StaffActivity.class);
			startActivityForResult(intent, 1);
			try {
				mSlideHolder.close();
			} catch (Exception e) {
			}
				
		}
		public void onClick_Blog(View view) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putString("token", token);
			intent.putExtras(bundle);
			intent.setClass(EventDetailsActivity.this, BlogView.class);
			startActivityForResult(intent, 1);
			try {
				mSlideHolder.close();
			} catch (Exception e) {
			}
				
		}
		public void onClick_News(View view) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("id", id);
			bundle.putString("token", token);
			intent.putExtras(bundle);
			intent.setClass(EventDetailsActivity.this, NewsView.class);
			startActivityForResult(intent, 1);
			try {
				mSlideHolder.close();
			} catch (Exception e) {
			}	
		}
		
		/**
		 * The slide menu is closed both before and after the launch; each close runs inside its
		 * own try block.
		 */
		public void onClick_NewsA(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("token", token);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
		intent.putExtras(bundle);
		intent.setClass(EventDetailsActivity.this, NewsActitity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
      }
      public void onClick_Social(View view) {
		Intent intent = new Intent();
	    Bundle bundle = new Bundle();
	    bundle.putInt("id", id);
		bundle.putString("token", token);
	    intent.putExtras(bundle);
	    intent.setClass(EventDetailsActivity.this, SocialActivity.class);
	    startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
      }
      public void onClick_Notifications(View view) {
  		Intent intent = new Intent();
  		Bundle bundle = new Bundle();
  		bundle.putInt("id", id);
			bundle.putString("token", token);
  		intent.putExtras(bundle);
  		intent.setClass(EventDetailsActivity.this, NotificationsActivity.class);
  		startActivityForResult(intent, 1);
  		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
  	}
      /**
       * Contact is opened with plain startActivity, so no result comes back.
       */
      public void onClick_Contact(View view) {
    		Intent intent = new Intent();
    		Bundle bundle = new Bundle();
    		bundle.putInt("id", id);
  			bundle.putString("token", token);
    		intent.putExtras(bundle);
    		intent.setClass(EventDetailsActivity.this, ContactActivity.class);
    		startActivity(intent);
    		try {
    			mSlideHolder.close();
    		} catch (Exception e) {
    		}	
    	}
      public void onClick_About(View view) {
  		Intent intent = new Intent();
  		Bundle bundle = new Bundle();
  		bundle.putInt("id", id);
			bundle.putString("token", token);
  		intent.putExtras(bundle);
  		intent.setClass(EventDetailsActivity.this, AboutsActivity.class);
  		startActivityForResult(intent, 1);
  		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
  	}
      public void onClick_Video(View view) {
  		Intent intent = new Intent();
  		Bundle bundle = new Bundle();
  		bundle.putInt("id", id);
			bundle.putString("token", token);
  		intent.putExtras(bundle);
  		intent.setClass(EventDetailsActivity.this, VideoViewYoutube.class);
  		startActivityForResult(intent, 1);
  		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
  	}
      public void onClick_Podcast(View view) {
    		Intent intent = new Intent();
    		Bundle bundle = new Bundle();
    		bundle.putInt("id", id);
  			bundle.putString("token", token);
    		intent.putExtras(bundle);
    		intent.setClass(EventDetailsActivity.this, PodcastView.class);
    		startActivityForResult(intent, 1);
    		try {
    			mSlideHolder.close();
    		} catch (Exception e) {
    		}
    	}
      public void onClick_Events(View view) {
      		Intent intent = new Intent();
      		Bundle bundle = new Bundle();
      		bundle.putInt("id", id);
			bundle.putString("token", token);
      		intent.putExtras(bundle);
      		intent.setClass(EventDetailsActivity.this, EventsActivity.class);
      		startActivityForResult(intent, 1);
      		try {
      			mSlideHolder.close();
      		} catch (Exception e) {
      		}
      	}
      /**
       * Opens the church selection screen with startActivity, passing the same id and token.
       */
      public void onClick_gotoChurchSelects(View view) {
    	
  		   Bundle bundle = new Bundle();
  		    Intent intent = new Intent();
  		    bundle.putInt("id", id);
  			bundle.putString("token", token);
  		    intent.putExtras(bundle);
  		    intent.setClass(this, ChurchSelect.class);
  		    startActivity(intent);  
			try {
				mSlideHolder.close();
			} catch (Exception e) {
			}
      }
    /**
     * Reads the ticket URL from listData.get(0), so it needs the fetch to have produced at least
     * one event; on an empty list, get(0) throws.
     */
    public void onClick_tickets(View view) {
  		Intent intent = new Intent();
  		Bundle bundle = new Bundle();
  		bundle.putInt("id", id);
		bundle.putString("token", token);
  		// The ticket URL is sent under "url", the same key the attachment viewer uses, so
  		// WebViewUrlActivy opens it as a page.
  		bundle.putString("url", listData.get(0).getTicketsUrl());
  		intent.putExtras(bundle);
  		intent.setClass(EventDetailsActivity.this, WebViewUrlActivy.class);
  		startActivityForResult(intent, 1);
  		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
  	}
    /**
     * Opens account settings with the same id and token and request code 1, then closes the slide
     * menu.
     */
    public void onClick_Setting(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("token", token);
        intent.putExtras(bundle);
        intent.setClass(EventDetailsActivity.this, AccountSettingsActivity.class);
        startActivityForResult(intent, 1);
        try {
            mSlideHolder.close();
        } catch (Exception e) {
        }
    }
}
