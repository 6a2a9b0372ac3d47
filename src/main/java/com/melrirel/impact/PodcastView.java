/*
 * Activity screen that fetches a podcast feed from the server, lists its items and drives an
 * Mp3Player through play/pause, skip, back, seeking and phone-call changes. onCreate starts a
 * background GET for the feed. Its JSON reaches handlerLoadData on the main thread, which parses
 * it into rssModel and then triggers handlerrssLoadData; that handler fills the list and
 * reattaches the player to this activity's views. A second GET fetches settings for the slide-out
 * left menu through handlerleft. The current track index listarg and the player field are shared
 * by every control. Playback uses a file under external storage named after the item title when
 * one exists, and the item's mp3 guid otherwise.
 */
package com.melrirel.impact;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.parse.ParseAnalytics;
import com.cybera.data.RSSFeed;
import com.cybera.sax.RSSHandler;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.RssItemModel;
import com.melrirel.model.RssModel;
import com.melrirel.utl.FileDownloadThread;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.RssAdapter;
import com.melrirel.utl.SlideHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Extends FlagNetWork, which supplies the unqualified isOpenNetwork() and leftmenu(...) calls made
 * in onCreate.
 */
public class PodcastView extends FlagNetWork {

	private ListView listview;
	private  Context context;
	private Bundle savedInstanceState;
	/**
	 * Company id from the launching intent; it is sent as COMPANY_ID in both server requests and
	 * put in the menu intents.
	 */
	private int id;
	/**
	 * API key from the launching intent, sent as API-KEY in both requests and passed on to every
	 * menu screen.
	 */
	private  String token;
	private SlideHolder mSlideHolder; 
	private SeekBar skbProgress;
	private TextView podcasttitle;
	private TextView podcastuser;
	private TextView currentposition;
	private TextView trackduration;
	/**
	 * Feed name from the intent extras, sent as the p parameter of the podcast request.
	 */
	private String podcast;
	
	private ImageView btnPause;   
	private ImageView skipbutton;  

	private ProgressBar podcastplaypro;
	private ProgressBar podcastprogressBar;
	private boolean playflag=false;
	private Mp3Player player;
	private RelativeLayout podcastRel;
	private ImageView blackbutton;
	
	private List<ArkClientModel> listData;
	private ChurchSelectDao churchSelectDao;
	private Handler handler;
	private Handler handlerLoadData;
	private Handler handlerrssLoadData;
	Handler handlerleft = null;
	private HttpRequest httpRequest;
	private ImageView imageView;
	private MyPhoneListener phoneListener;
	private String rssImage;
	private String rss2;
	private String rss;
    /**
     * Index into rssModel.getItem() of the current track. Skip and back only move it while a
     * neighbour exists. It survives rotation through the instance bundle and is also copied to the
     * application object.
     */
    private int listarg=0;
	/**
	 * Expects the launching intent to carry extras: id, token and podcast are read from them
	 * further down, and a missing bundle throws there.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_podcast_view);
		httpRequest = new HttpRequest(PodcastView.this);		
		this.savedInstanceState= savedInstanceState;
		if(savedInstanceState!=null){
			// After a rotation the saved index is restored before the feed handler runs, so the
			// player is rebuilt for the same track.
			listarg =savedInstanceState.getInt("listarg");
			Log.e("bbbbb",String.valueOf(listarg));
		}
		churchSelectDao= new ChurchSelectDao(PodcastView.this);

		
		Typeface typefacelight = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf");
		Typeface typefaceRegular= Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");
		btnPause=(ImageView)findViewById(R.id.pausebutton);
		skipbutton=(ImageView) findViewById(R.id.skipbutton);
		blackbutton=(ImageView)findViewById(R.id.blackbutton);
		
	

		mSlideHolder = (SlideHolder)findViewById(R.id.slideHolder);
		skbProgress=(SeekBar)findViewById(R.id.skbProgress);
		//Google Analytics
		EasyTracker tracker = EasyTracker.getInstance(this);
		tracker.send(MapBuilder.createEvent("ui_action", "Podcast", "Podcast", null).build());

		Tracker myTracker = EasyTracker.getInstance(this);
		myTracker.set("&cd", "Podcast");
		myTracker.send(MapBuilder.createAppView().build());	
		
		listview=(ListView) findViewById(R.id.podcastlistview);
		// While the list is dragged or flung, the slide holder may not intercept touches; once
		// scrolling is idle it may again. This keeps list scrolling and menu sliding apart.
		listview.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					SlideHolder.setAllowInterceptTouch(true);
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					SlideHolder.setAllowInterceptTouch(false);
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					SlideHolder.setAllowInterceptTouch(false);
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		podcasttitle=(TextView)findViewById(R.id.podcasttitle);//player title
		podcasttitle.setTypeface(typefacelight);
		podcastplaypro=(ProgressBar)findViewById(R.id.podcastprogressBar);
		podcastuser=(TextView)findViewById(R.id.podcastuser);//player user
		podcastuser.setTypeface(typefacelight);
		
		currentposition=(TextView)findViewById(R.id.currentposition);
		trackduration=(TextView)findViewById(R.id.trackduration);
		
		podcastprogressBar=(ProgressBar)findViewById(R.id.podcastprogressBar);
		
		//Skip
		skipbutton.setOnClickListener(new OnClickListener() {

		
			@Override
			public void onClick(View arg0) {
				try{
					// Advances only when a next item exists; on the last item it only shows a
					// toast. Any exception in the block is swallowed by the empty catch, so a
					// failing step ends the click silently.
					if((listarg+1)<rssModel.getItem().size()){
						
					podcasttitle.setText(rssModel.getItem().get(listarg+1).getTitle());
					podcastuser.setText(rssModel.getItem().get(listarg+1).getAuthor());
					// The old player is stopped before a new one is made for the next item.
					if(player!=null)
					  player.stop();
					// Local copy path: external storage + "/Ark/media/" + title + ".mp3". For a
					// title "Week 3" the path ends in /Ark/media/Week 3.mp3. If that file exists
					// it plays locally; otherwise the player is built from the item's guid.
					String dowload=Environment.getExternalStorageDirectory()+"/Ark/media/"+rssModel.getItem().get(listarg+1).getTitle()+".mp3";
					File file=new File(dowload);
					if(file.exists()==false){
					player = Mp3Player.getPlayer(rssModel.getItem().get(listarg+1).getMp3guid(), skbProgress, currentposition,
							trackduration, podcastplaypro,rssModel.getItem(),listarg+1,podcasttitle,podcastuser);
					         
					player.play();
					
					btnPause.setImageResource(R.drawable.pausebutton);
				}else{
					player = Mp3Player.getPlayerlocal(dowload, skbProgress, currentposition,
							trackduration, podcastplaypro,rssModel.getItem(),listarg+1,podcasttitle,podcastuser);
					player.play();
					btnPause.setImageResource(R.drawable.pausebutton);
				}
					// The index moves only after the new player has started, and it is stored on
					// the application object so a recreated activity can read it back in the feed
					// handler.
					listarg=listarg+1;
					
					((ParseApplication)getApplication()).setListarg(listarg);
					}else{
						Toast.makeText(getApplicationContext(), "The Last", Toast.LENGTH_SHORT).show();
					
					}	
				}catch(Exception e){}			
			}
		});
		//back
		blackbutton.setOnClickListener(new backbuttonclick());
		
			
      
		// Turns off slide-holder interception while the seek bar is touched and turns it on again
		// on ACTION_UP. Returning false leaves the event to the seek bar's own handling.
		skbProgress.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				SlideHolder.setAllowInterceptTouch(false);
				if(event.getAction()==MotionEvent.ACTION_UP){

					SlideHolder.setAllowInterceptTouch(true);

				}
				return false;
			}
		});
		// Seeking is done by SeekBarChangeEvent; it uses the player field as it stands when the
		// touch ends.
		skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
	
				
			
		
		
		try {
			// CONTEXT_INCLUDE_CODE loads the package's code with the platform's security check. If
			// the package is missing, context stays null and the adapter and left menu receive
			// null.
			context = createPackageContext(getString(R.string.page), Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		Bundle bundle=getIntent().getExtras();
		// id and token must be set before the request runnables below are started, since those
		// runnables read these fields.
		id=bundle.getInt("id");
		token=bundle.getString("token");
		podcast = bundle.getString("podcast");
		// Parse event tagged with the client id and the page name.
		Map<String, String> dimensions = new HashMap<String, String>();
		 dimensions.put("Client",String.valueOf(id));
		 dimensions.put("Page", "Podcast");
		 ParseAnalytics.trackEvent("Stats", dimensions);
		
		
		// Gives the click handlers a model holding id and token until handlerLoadData replaces it
		// with the parsed feed.
		rssModel = new RssModel();
		rssModel.setId(id);
		rssModel.setToken(token);
		
		/*
		 * Play/Pause
		 */
		btnPause.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {			
				try{
					// An empty title means nothing has been started on this screen yet, so this
					// branch builds a player for the item at listarg. Otherwise the click toggles
					// pause on the existing player.
					if(podcasttitle.getText()==null||podcasttitle.getText().equals("")){
						podcasttitle.setText(rssModel.getItem().get(listarg).getTitle());
						podcastuser.setText(rssModel.getItem().get(listarg).getAuthor());
						if(player!=null)
							  player.play();
						// The first-play path loads the file, guid and cover of the item at listarg,
						// the one whose title and author are shown: item 0 at first, the saved
						// track after a rotation.
						String dowload=Environment.getExternalStorageDirectory()+"/Ark/media/"+rssModel.getItem().get(listarg).getTitle()+".mp3";
						File file=new File(dowload);
						if(file.exists()==false){
						player = Mp3Player.getPlayer(rssModel.getItem().get(listarg).getMp3guid(), skbProgress, currentposition,
								trackduration, podcastplaypro,rssModel.getItem(),listarg,podcasttitle,podcastuser);
						player.play();
						btnPause.setImageResource(R.drawable.pausebutton);
					}else{
						player = Mp3Player.getPlayerlocal(dowload, skbProgress, currentposition,
								trackduration, podcastplaypro,rssModel.getItem(),listarg,podcasttitle,podcastuser);
						player.play();
						btnPause.setImageResource(R.drawable.pausebutton);
					}
						// Fetches the cover of the item now playing on a background thread;
						// handler2 puts it into the podcastblack view.
						loadImage2(rssModel.getItem().get(listarg).getImgage(),R.id.podcastblack);
					}else{
						// pause() returning true means playback is now paused, so the play icon is
						// shown; false means it resumed, so the pause icon is shown.
						boolean paused = player.pause();
						if(playflag==false)				  
						playflag=true;
						if(paused){
							btnPause.setImageDrawable( getResources().getDrawable(R.drawable.playbutton)); 
						}else{
							btnPause.setImageDrawable( getResources().getDrawable(R.drawable.pausebutton)); 
						}
					}
				}catch(Exception e){}
			}
		});

		// The call-state listener lets the player react to incoming and active calls; onDestroy
		// unregisters it.
		TelephonyManager tManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		phoneListener = new MyPhoneListener();
		tManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);



		/**
		 * show the loaded podcast feed
		 */	
		handlerrssLoadData=new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The spinner is hidden whether the feed loaded or not.
				podcastprogressBar.setVisibility(View.GONE);
				try{
					listview.setDivider(null);
				// A null item list means the reply gave no usable feed. The dialog's only button
				// closes this screen.
				if (rssModel.getItem() != null) {	//check RSS data is not null

					// The adapter gets the package context from createPackageContext, the screen
					// width and the whole model.
					listview.setAdapter(new RssAdapter(context,getWindowManager().getDefaultDisplay().getWidth(),rssModel));
				} else {			
					AlertDialog.Builder builder = new AlertDialog.Builder(PodcastView.this);	//alert if RSS is null
					builder.setTitle("Sorry")
					.setMessage("Sorry, there was an error in getting this feed. Please try later.Please try again later.");
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							finish();

						}
					}).show();
				}}catch(Exception e){}
				
				/**
					 * check screen rotate	
					 */
				try{
					// Runs after every feed load, including after a rotation, to attach the new
					// activity's seek bar and labels to the player at listarg. If the audio is
					// still playing, the index stored on the application object names the track,
					// for the title and for next and previous.
					player = Mp3Player.getPlayer(rssModel.getItem().get(listarg).getMp3guid(), skbProgress, currentposition, 
							trackduration,podcastplaypro,rssModel.getItem(),listarg,podcasttitle,podcastuser);   
					player.setSkbProgress(skbProgress);
					player.setCurrentposition(currentposition);
					player.setTrackduration(trackduration);
					player.setPodcastplaypro(podcastplaypro);
					// Only while audio is actually playing are the title, author and pause icon
					// taken from the application-stored index. A paused or stopped player leaves
					// the screen as it was after the rebind.
					if(player.mediaPlayer.isPlaying()){
						listarg=((ParseApplication)getApplication()).getListarg();
						podcasttitle.setText(rssModel.getItem().get((((ParseApplication)getApplication()).getListarg())).getTitle());
						podcastuser.setText(rssModel.getItem().get((((ParseApplication)getApplication()).getListarg())).getAuthor());
						btnPause.setImageResource(R.drawable.pausebutton);
					}
				}catch(Exception e){}
			
			}

			
		};
		// Only posts an empty message. All list and player work happens in handlerrssLoadData on
		// the main thread, after rssModel has been set.
		Runnable runnableloaddatarss=new Runnable() {
			public void run() {
				
				Message msg=new Message();
				
				handlerrssLoadData.sendMessage(msg);
			}
		};
		
		handlerLoadData=new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// json is whatever doGet returned, and may be null when the request failed.
				String json=msg.getData().getString("json");
				try {
					// Bad JSON gives a model with no item list, which shows the "Sorry" dialog; only a
					// reply that throws here (no body) gives an empty list and no dialog.
					rssModel =httpRequest.analyticJsonByPodest(json);
				} catch (Exception e) {
					rssModel= new RssModel();
					rssModel.setItem(new ArrayList<RssItemModel>());
				}
				// The list update is triggered only after rssModel has been assigned in both the
				// success and the failure path.
				new Thread(runnableloaddatarss).start();
			};
		};
		
		// Parses the settings reply into menu entries and builds the left menu with the Font
		// Awesome typeface. Parse or build errors are only logged, so the menu stays empty.
		handlerleft=new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json=msg.getData().getString("json");
				try{
					List<Leftmenu> listmenu=httpRequest.analyticJsonByleftmenu(json);
					leftmenu(listmenu,id,token,mSlideHolder,context,false,Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf"));
				}catch(Exception e){
					Log.e("eee",e.toString());
				}
				
			}
		};
	
		
		Runnable runnableleft=new Runnable() {
			public void run() {
				// Settings URL: stored base URL + "/ArkClients/Settings?API-KEY=" + token +
				// "&COMPANY_ID=" + id, fetched off the main thread.
				String json=httpRequest.doGet(churchSelectDao.queryurl()+"/ArkClients/Settings?API-KEY="+token+"&COMPANY_ID="+id);
				Message msg=new Message();
				Bundle data=new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handlerleft.sendMessage(msg);
				
			};
		};
		// The menu request starts whether or not a network is available; only the feed request is
		// gated by the check below.
		new Thread(runnableleft).start();
		 Runnable runnableloaddata= new  Runnable() {
			public void run() {
				ChurchSelectDao churchSelectDao= new ChurchSelectDao(PodcastView.this);
				// For id 7, token "k" and podcast "main", the URL ends in
				// /feedparser/podcast/?API-KEY=k&COMPANY_ID=7&p=main.
				String json=httpRequest.doGet(churchSelectDao.queryurl()+"/feedparser/podcast/?API-KEY="+token+"&COMPANY_ID="+id+"&p="+podcast);
				Message msg=new Message();
				Bundle data=new Bundle();
				data.putString("json", json);
				msg.setData(data);
				handlerLoadData.sendMessage(msg);
			}
		};
		
		
		
		
		// Without a network the feed is never requested. The dialog offers the wireless settings;
		// "No" closes this screen.
		if(isOpenNetwork()==true){
		
			/**
			 * get the podcast feed from the server
			 */
			new Thread(runnableloaddata).start();
			
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(

			PodcastView.this);
			builder.setTitle("No internet available")
					.setMessage("setup internet?");
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try {
								// Build.VERSION.SDK is a string, parsed here. Above API level 10
								// the standard wireless-settings action is used; on older levels
								// the settings component is named directly.
								String sdkVersion = Build.VERSION.SDK;
								Intent intent = new Intent();
								if (Integer.valueOf(sdkVersion) > 10) {
									intent = new Intent(
											android.provider.Settings.// set network
											ACTION_WIRELESS_SETTINGS);
								} else {
									ComponentName comp = new ComponentName(
											"com.android.settings",
											"com.android.settings.WirelessSettings");
									intent.setComponent(comp);
									intent.setAction("android.intent.action.VIEW");
								}
								startActivity(intent);
							} catch (Exception e) {
								Log.w("",
										"open network settings failed, please check...");
								e.printStackTrace();
							}
						}
					})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									finish();
								}
							}).show();
			
		}
		
		
		
	
	

		// Receives the view id in arg1 and the drawable in obj. If loadImage2's download failed,
		// obj is null and the image is cleared.
		handler2 = new Handler() {
		
			@Override
			public void handleMessage(Message msg) {
			
			try{
				ImageView ig = (ImageView) findViewById(msg.arg1);
				ig.setImageDrawable((Drawable)msg.obj);    
				
			}catch(Exception e){}}}; 
	
		/*
		 * List view item click event
		 */
	
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						// Tapping a row starts that item, stopping any current player first. It
						// sets listarg and the application index to the tapped position, so skip
						// and back then move from there.
						RssItemModel rss = new RssItemModel();
						
						// Shows the shared progress view (see podcastplaypro) while the tapped
						// track starts.
						podcastplaypro.setVisibility(View.VISIBLE);
						if (rssModel.getItem().get(position) != null) {
							rss = rssModel.getItem().get(position);
							if (rss != null) {
								
							
							
								podcasttitle.setText(rss.getTitle());
								podcastuser.setText(rss.getAuthor());
								if(player!=null)
								  player.stop();
								String dowload=Environment.getExternalStorageDirectory()+"/Ark/media/"+rss.getTitle()+".mp3";
								File file=new File(dowload);
								
								if(file.exists()==false){

									// On the remote path, spaces in the guid are replaced with %20
									// before the player gets it.
									player = Mp3Player.getPlayer(rss.getMp3guid().replace(" ", "%20"), skbProgress, 
											currentposition,trackduration, podcastplaypro,rssModel.getItem(),position,podcasttitle,podcastuser);
									player.play();
									System.out.println(rss.getMp3guid().replace(" ", "%20"));
									btnPause.setImageResource(R.drawable.pausebutton);
									listarg=position;
									
								}else{
									player = Mp3Player.getPlayerlocal(dowload, skbProgress, currentposition,
											trackduration, podcastplaypro,rssModel.getItem(),position,podcasttitle,podcastuser);
									player.play();
									System.out.println(rss.getMp3guid().replace(" ", "%20"));
									btnPause.setImageResource(R.drawable.pausebutton);
									listarg=position;
								}
								
								((ParseApplication)getApplication()).setListarg(position);
								
							} 
							
						} 
					}
				});

	}
	
	/**
	 * save data when screen rotate
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the index so the next onCreate and onRestoreInstanceState can reattach to the same
		// track.
		outState.putInt("listarg",listarg);
	}
	protected void onRestoreInstanceState(Bundle savedState)
	{
		super.onRestoreInstanceState(savedState);
		
		// Runs after onCreate and sets the same value onCreate already read from its bundle.
		listarg=savedState.getInt("listarg");

	}

	RSSHandler rssHandler;
	RssModel rssModel;
	private RSSFeed feed = null;

	/**
	 * Get rss data from URL
	 */
	private RSSFeed getFeed(String urlString) {
		RSSFeed feed = null;
		try { // New instance of SAX parser factory
			URL url = new URL(urlString);	
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();	
			XMLReader xmlreader = parser.getXMLReader();
			// do not resolve external entities from the remote feed
			xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			rssHandler = new RSSHandler();		
			xmlreader.setContentHandler(rssHandler);		
			InputSource is = new InputSource(url.openStream());	
			xmlreader.parse(is);
			feed = rssHandler.getFeed();// get rss data from rssHandler			
		} catch (Exception ee) {
		
		}
		return feed;

	}

	/**
	 * Copies the handler's model into rssModel only when the feed field is non-null; otherwise
	 * rssModel is left unchanged.
	 */
	private void showListView() {// take the items parsed by rssHandler

		if (feed != null) {
			rssModel = rssHandler.getRssModel();
		
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}

	/**
	 * The call listener registered in onCreate belongs to this screen, so it is taken off here.
	 */
	@Override
	protected void onDestroy() {
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	private Handler handler2;

	/**
	 * Downloads the image on a new thread and hands it to handler2 with the target view id, so
	 * only the main thread touches the view. An IOException leaves the drawable null, which clears
	 * the image.
	 */
	private void loadImage2(final String url, final int id) {
		final Thread thread = new Thread() {
			public void run() {
				Drawable d = null;
				try {
					d = Drawable.createFromStream(new URL(url).openStream(), "image.png");
				} catch (IOException e) {

				}
				Message message = handler2.obtainMessage();
				message.arg1 = id;
				message.obj = d;
				handler2.sendMessage(message);
			}
		};
		thread.start();
		
	
	}

	
	/**
	 * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 100x100 image takes 20000
	 * bytes instead of 40000. The stream is closed after decoding and close errors are ignored.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;

	}

	// ////////////////////////////////////////////////////////////////////////////////// Left//Menu
	// onClick event//////////////////////////////////////////////////////////////////////

public void onClick_Home(View view) {   //left menu

		
		// Each left-menu handler puts id and token in a bundle, starts its screen and closes the
		// slide holder; exceptions from close are ignored. Most use startActivityForResult with
		// request code 1; Contact, StaffResources and ChurchSelect use startActivity.
		Intent intent = new Intent();  

		Bundle bundle = new Bundle();
		bundle.putInt("id",id); 
		bundle.putString("token",token);
		intent.putExtras(bundle); 
		intent.setClass(this, MainView.class);
		startActivityForResult(intent, 1);
		try{ 
			mSlideHolder.close();    
		}catch(Exception e){} 
	}

	
	public void onClick_Give(View view) {

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id",id);
		bundle.putString("token",token);
		intent.putExtras(bundle);
		intent.setClass(this, WebViewActivy.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close();
		}catch(Exception e){}
	}

	
	public void onClick_Staff(View view) {

		Intent intent = new Intent();
		
		
		Bundle bundle = new Bundle();
		bundle.putInt("id",id);
		bundle.putString("token",token);
		intent.putExtras(bundle);
		intent.setClass(this, StaffActivity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close();
			}catch(Exception e){}  
	} 

	
	public void onClick_Blog(View view) {

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id",id); 
		bundle.putString("token",token);
		intent.putExtras(bundle);
		intent.setClass(this, BlogView.class);
		startActivityForResult(intent, 1);
		try{
			     mSlideHolder.close(); 
			}catch(Exception e){}
	}

	
	public void onClick_News(View view) {

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id",id);
		bundle.putString("token",token);
		intent.putExtras(bundle);  
		intent.setClass(this, NewsView.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close();
			}catch(Exception e){}
	}
	public void onClick_NewsA(View view) {

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id",id);
		bundle.putString("token",token);
		// The slide holder is closed both before and after the screen starts; both calls ignore
		// errors.
		try{
			mSlideHolder.close();
		
			}catch(Exception e){}
		intent.putExtras(bundle);
		intent.setClass(this, NewsActitity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close();
			}catch(Exception e){}
	}
	
	public void onClick_Social(View view) {

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id",id);
		bundle.putString("token",token);
		intent.putExtras(bundle);
		intent.setClass(this, SocialActivity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close();
			}catch(Exception e){}
	}
	
public void onClick_Notifications(View view) {

		
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id",id);
		bundle.putString("token",token);
		intent.putExtras(bundle);
		intent.setClass(this, NotificationsActivity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close();
			}catch(Exception e){}
	}

public void onClick_Contact(View view) {


	
	Intent intent = new Intent();

	Bundle bundle = new Bundle();
	bundle.putInt("id",id);
	bundle.putString("token",token);
	intent.putExtras(bundle);
	intent.setClass(this, ContactActivity.class);
	startActivity(intent);
	try{
		mSlideHolder.close();
		}catch(Exception e){}

}
public void onClick_About(View view) {

		
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putInt("id",id);
		bundle.putString("token",token);
		intent.putExtras(bundle);
		intent.setClass(this, AboutsActivity.class);
		startActivityForResult(intent, 1);
		try{
			mSlideHolder.close();
			}catch(Exception e){}

}public void onClick_Video(View view) {

	
	
	
	Intent intent = new Intent();

	Bundle bundle = new Bundle();
	bundle.putInt("id", id);
	bundle.putString("token",token);
	intent.putExtras(bundle);
	intent.setClass(this, VideoViewYoutube.class);
	startActivityForResult(intent, 1); 
	try{
		mSlideHolder.close();
		}catch(Exception e){}

}
public void onClick_Podcast(View view) {

	//查找要启动的Activity
	Intent intent = new Intent();

	Bundle bundle = new Bundle();
	bundle.putInt("id", id);
	bundle.putString("token",token);
	intent.putExtras(bundle);
	// Opens a new podcast screen with id and token only; no podcast extra is added here.
	intent.setClass(this, PodcastView.class); 
	startActivityForResult(intent, 1);  
	try{
		mSlideHolder.close();   
		}catch(Exception e){}

}
public void onClick_Events(View view) {

	
	
	Intent intent = new Intent();

	Bundle bundle = new Bundle();
	bundle.putInt("id", id);
	bundle.putString("token",token);
	intent.putExtras(bundle);  
	intent.setClass(this, EventsActivity.class);
	startActivityForResult(intent, 1);
	try{
		mSlideHolder.close();
		}catch(Exception e){}

}


public void onClick_StaffResources(View view) {

	
	Bundle bundle = new Bundle();
	Intent intent = new Intent();
	bundle.putInt("id", id);
	bundle.putString("token",token);
	intent.putExtras(bundle);
	intent.setClass(this, StaffResources.class);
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
	bundle.putString("token",token);
	intent.putExtras(bundle); 
	intent.setClass(this, GuideOneActivity.class);  	

	startActivityForResult(intent, 1);
	try{
		mSlideHolder.close();
		} catch (Exception e) {
		}
}
public void onClick_gotoChurchSelects(View view) {
	Bundle bundle = new Bundle();
	Intent intent = new Intent();
	bundle.putInt("id", id);
	bundle.putString("token",token);
	intent.putExtras(bundle);
	intent.setClass(this, ChurchSelect.class);  
	startActivity(intent);
	try {
		mSlideHolder.close();
	} catch (Exception e) {
	}
}
public void onClick_Setting(View view) {
	//查找要启动的Activity
	Intent intent = new Intent();

	Bundle bundle = new Bundle();
	bundle.putInt("id",id);
	bundle.putString("token",token);
	intent.putExtras(bundle);
	intent.setClass(this, AccountSettingsActivity.class);
	startActivityForResult(intent, 1);
	try {
		mSlideHolder.close();
	} catch (Exception e) {
	}
}




	/**
	 * Splits the download into threadNum byte ranges, one FileDownloadThread per range, all
	 * writing the same file. It then polls every second, summing the threads' counts into the
	 * activity's downloadedSize until each thread reports finished.
	 */
	public class downloadTask extends Thread {
		String urlStr;
		String fileName;
		String threadNo;

		/**
		 * Default of 5, replaced by the constructor's argument.
		 */
		private int threadNum = 5;
		private int downloadSizeMore;
		private int blockSize;
	

		public downloadTask(String urlStr, int threadNum, String fileName) {
			this.urlStr = urlStr;
			this.threadNum = threadNum;
			this.fileName = fileName;
		}


		public void run() {
			FileDownloadThread[] fds = new FileDownloadThread[threadNum];
			try {
				URL url = new URL(this.urlStr);
				URLConnection conn = url.openConnection();
				// Opening the input stream makes the connection, so the content length read next
				// is available.
				conn.getInputStream();
				fileSize = conn.getContentLength();
							// Integer division drops the remainder: a 1003-byte file across 5
							// threads gives 200-byte blocks for bytes 0..999.
							blockSize = fileSize / threadNum;
				
				
					{
					// The 3 bytes left over in that example are added to the last thread's block,
					// so that thread fetches bytes 800..1002.
					downloadSizeMore = (fileSize % threadNum);
				}
				File file = new File(fileName);
				for (int i = 0; i < threadNum; i++) {
					// With 200-byte blocks, thread 1 gets bytes 200..399. Only the last thread's
					// end is extended by the remainder.
					FileDownloadThread fdt = new FileDownloadThread(url, file, 
							blockSize * i, (i + 1) * blockSize - 1 + (i == threadNum - 1 ? downloadSizeMore : 0));
					fdt.setName("Thread" + i);
					fdt.start();
					fds[i] = fdt;
				}
				boolean finished = false;  
				while (!finished) {
					// Restarts from 0 on every pass, so the sum is rebuilt from each thread's
					// current count rather than growing across passes.
					downloadedSize = 0;  
					// Stays true only if every thread reports finished during this pass.
					finished = true;
					for (int i = 0; i < fds.length; i++) {   
						
						downloadedSize += fds[i].getDownloadSize();
						if (!fds[i].isFinished()) {
							finished = false;
						}	
					}
					// One tick per second to handlerdownload, sent after the sum for this pass is
					// complete.
					handlerdownload.sendEmptyMessage(0);  
					sleep(1000);
				}
			} catch (Exception e) {   
				e.printStackTrace();
			}
		}
	}
	private long downloadtime;
	/**
	 * Written by downloadTask's thread; holds the sum from the latest polling pass.
	 */
	private int downloadedSize = 0;
	/**
	 * Content length of the file being fetched, set by downloadTask before the ranges are split.
	 */
	private int fileSize = 0;

	Handler handlerdownload = new Handler() {

		public void handleMessage(Message msg) {		
		}
	}; 
	
	
	/**
	 * onProgressChanged ignores fromUser, so position is recomputed whenever the bar moves,
	 * including moves made by the player. Playback is moved only when the user lifts the finger,
	 * in onStopTrackingTouch.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

		int position;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			// Converts the bar position to milliseconds into the track, using the duration at that
			// moment: with a 200000 ms track and max 100, progress 25 gives 50000. The
			// multiplication is done in int before the division, so a long track times a large bar
			// value can overflow.
			// Before the feed has loaded there is no player yet, and the bar moves no playback.
			if(player==null)
				return;
			position = player.mediaPlayer.getDuration()* progress / seekBar.getMax();
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		
			// Seeks to the last computed position; with no player the release is ignored.
			if(player!=null)
				player.mediaPlayer.seekTo(position);
		}

	}
	
	//back
class backbuttonclick implements OnClickListener{
	

		@Override
		public void onClick(View arg0) {
			
		try{
			// Steps back only from index 1 or higher. From index 3 it plays item 2 and sets
			// listarg to 2; at index 0 it only shows a toast.
			if(listarg>0){
		
			podcasttitle.setText(rssModel.getItem().get(listarg-1).getTitle());
			podcastuser.setText(rssModel.getItem().get(listarg-1).getAuthor());
			if(player!=null)
			  player.stop();
			String dowload=Environment.getExternalStorageDirectory()+"/Ark/media/"+rssModel.getItem().get(listarg-1).getTitle()+".mp3";
			File file=new File(dowload);
			if(file.exists()==false){
			player = Mp3Player.getPlayer(rssModel.getItem().get(listarg-1).getMp3guid(), skbProgress, currentposition,
					trackduration, podcastplaypro,rssModel.getItem(),listarg-1,podcasttitle,podcastuser);
			    player.play();
			btnPause.setImageResource(R.drawable.pausebutton);
		}else{
			player = Mp3Player.getPlayerlocal(dowload, skbProgress, currentposition,
					trackduration, podcastplaypro,rssModel.getItem(),listarg-1,podcasttitle,podcastuser);
			player.play();
			btnPause.setImageResource(R.drawable.pausebutton);
		}
			// Unlike skip, going back also reloads the cover image for the new item.
			loadImage2(rssModel.getItem().get(listarg-1).getImgage(),R.id.podcastblack);
			// The index is changed after the new player has started and the cover request is sent,
			// then stored on the application object.
			listarg=listarg-1;
			 ((ParseApplication)getApplication()).setListarg(listarg);	
			}else{
				Toast.makeText(getApplicationContext(), "The First", Toast.LENGTH_SHORT).show();		
			}
			}catch(Exception e){}				
		}}

	private final class MyPhoneListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) { 
			// Idle calls callIsDown, ringing calls callIsComing, and any other state (an active
			// call) stops the player.
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				try{
				// With no player yet this throws, and the catch ignores it.
				player.callIsDown();
				}catch(Exception e){
					
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				if(player!=null)
					player.callIsComing(); 
				break;
			default:
				if(player!=null)
					player.stop();
				break;
			}
		}
	}



}
