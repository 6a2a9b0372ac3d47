/*
 * Shows a quote request form, checks that the required fields are filled in, emails all ten field
 * values through EmailUtils, and reports the result in a dialog. Alongside this, a background
 * thread fetches the client's settings JSON from a URL built from ChurchSelectDao.queryurl(), the
 * token and the id. handlerleft receives that JSON on the main thread, parses it into Leftmenu
 * items and passes them to leftmenu() to build the slide menu. Every onClick_* handler forwards
 * the id and token from the launching intent to the screen it opens, then tries to close the slide
 * menu.
 */
package com.melrirel.impact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.parse.ParseAnalytics;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.email.EmailUtils;
import com.melrirel.email.MailSenderInfo;
import com.melrirel.model.Leftmenu;
import com.melrirel.model.NewsDetailModel;
import com.melrirel.utl.FlagNetWork;
import com.melrirel.utl.HttpRequest;
import com.melrirel.utl.SlideHolder;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuoteActivity extends FlagNetWork {

	private SlideHolder mSlideHolder;
	private RelativeLayout relsubmit;
	private ImageView imglogo;
	private HttpRequest httpRequest;
	/**
	 * Client id from the "id" extra. It is sent as the analytics Client dimension and as
	 * COMPANY_ID in the settings URL, and it is forwarded to every screen opened from the menu.
	 */
	private int id;
	/**
	 * API key from the "token" extra. It goes into the settings URL as API-KEY and is forwarded to
	 * other screens along with id.
	 */
	private String token;
	private String itemsid;
	private EditText line,name,add,city,state,zip,homep,workp,email,other;
	private int screenWidth, screenHeight;
	private ChurchSelectDao churchSelectDao;
	
	/**********载入图片********************/
	private Handler handler2;
	/**
	 * Package context passed to leftmenu(). It stays null if the package named by R.string.page is
	 * not found, because that exception is swallowed in onCreate.
	 */
	private Context mContext;
	
	private Handler handlerLoadNewsDetailData = null;

	private List<NewsDetailModel> list = new ArrayList<NewsDetailModel>();
    /**
     * Receives the settings JSON posted by the background thread started at the end of onCreate.
     * It is assigned before that thread starts, so the thread never sees it unset.
     */
    Handler handlerleft = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, otherwise the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		setContentView(R.layout.activity_quote);
		
		try {
			mContext = this.createPackageContext(this.getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e1) {
		}
		
		
		httpRequest = new HttpRequest(this);
		// 获取id，token
		Bundle b = this.getIntent().getExtras();
		 // The launching intent must carry extras. The strings are read as they are, and id
		 // defaults to 0 when the "id" key is absent.
		 itemsid = b.getString("itemsid");
		token = b.getString("token");
		id = b.getInt("id");
		
		
        // One "Stats" analytics event, tagged with the client id and the page name, is sent on
        // each onCreate.
        Map<String, String> dimensions = new HashMap<String, String>();
        
        dimensions.put("Client", String.valueOf(id)); 
        dimensions.put("Page", "Quote"); 
        
        ParseAnalytics.trackEvent("Stats", dimensions);
        
		churchSelectDao = new ChurchSelectDao(this);

		httpRequest = new HttpRequest(this);
		mSlideHolder = (SlideHolder) findViewById(R.id.slideHolder);

		relsubmit = (RelativeLayout) findViewById(R.id.relsubmit);
		imglogo = (ImageView) findViewById(R.id.logo);
		line = (EditText) findViewById(R.id.ediline);
		name = (EditText) findViewById(R.id.ediname);
		add = (EditText) findViewById(R.id.ediadd);
		city = (EditText) findViewById(R.id.edicity);
		state = (EditText) findViewById(R.id.edistate);
		zip = (EditText) findViewById(R.id.edizip);
		homep = (EditText) findViewById(R.id.edihomep);
		workp = (EditText) findViewById(R.id.ediworkp);
		email = (EditText) findViewById(R.id.ediemail);
		other = (EditText) findViewById(R.id.ediother);
		
		
		// Validates the form, then sends it and shows a success or failure dialog.
		relsubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Required fields are checked in the order Product line, Name, Address, City,
				// State, Zip, and only the first empty one is reported. For example, with Name and
				// City both empty, only the Name toast shows. The phone, email and other fields
				// are optional.
				if(line.getText().toString()==null||line.getText().toString().equals(""))
				Toast.makeText(getApplicationContext(), "Please fill out the Product line",Toast.LENGTH_SHORT).show();
				else if(name.getText().toString()==null||name.getText().toString().equals(""))
				Toast.makeText(getApplicationContext(), "Please fill out the Name",Toast.LENGTH_SHORT).show();
				else if(add.getText().toString()==null||add.getText().toString().equals(""))
				Toast.makeText(getApplicationContext(), "Please fill out the Address",Toast.LENGTH_SHORT).show();
				else if(city.getText().toString()==null||city.getText().toString().equals(""))
				Toast.makeText(getApplicationContext(), "Please fill out the City",Toast.LENGTH_SHORT).show();
				else if(state.getText().toString()==null||state.getText().toString().equals(""))
				Toast.makeText(getApplicationContext(), "Please fill out the State",Toast.LENGTH_SHORT).show();
				else if(zip.getText().toString()==null||zip.getText().toString().equals(""))
				Toast.makeText(getApplicationContext(), "Please fill out the Zip",Toast.LENGTH_SHORT).show();
				else
				{
					// Mail server, port and sender account for EmailUtils are fixed here rather
					// than taken from settings.
					MailSenderInfo mailInfo = new MailSenderInfo();    
			          mailInfo.setMailServerHost("smtp.qq.com");    
				      mailInfo.setMailServerPort("25");    
				      mailInfo.setUserName("sender@mail.example");    
				      mailInfo.setPassword("YOUR_MAIL_PASSWORD");//您的邮箱密码    
				      mailInfo.setFromAddress("sender@mail.example");  
					EmailUtils emailUtils=new EmailUtils(mailInfo);
					
					// Joins all ten values as Label:value pairs separated by commas. Empty
					// optional fields stay as empty values, for example "...,Email:,Other:".
					String contents= "Product Line:"+line.getText().toString()+","
							+"Name:"+name.getText().toString()+","
							+"Address:"+add.getText().toString()+","
							+"City:"+city.getText().toString()+","
							+"State:"+state.getText().toString()+","
							+"Zip:"+zip.getText().toString()+","
							+"Home Phone Number:"+homep.getText().toString()+","
							+"Work Phone Number:"+workp.getText().toString()+","
							+"Email:"+email.getText().toString()+","
							+"Other:"+other.getText().toString();
		
					// Called directly inside the click handler. Its boolean result chooses which
					// dialog appears. The subject is "info".
					boolean  flageemail=emailUtils.sendEmail("info",contents,"recipient@mail.example",1);//邮件的标题
					if(flageemail){
						AlertDialog.Builder builder = new AlertDialog.Builder(QuoteActivity.this);
						builder.setTitle("succeed").setMessage("Thank you for your feedback");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).show();
						// The fields are cleared only after a successful send. On failure, the
						// typed values stay in place so the user can submit again.
						line.setText("");
						name.setText("");
						add.setText("");
						city.setText("");
						state.setText("");
						zip.setText("");
						homep.setText("");
						workp.setText("");
						email.setText("");
						other.setText("");
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(QuoteActivity.this);
						builder.setTitle("Failure").setMessage("Send failure");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).show();
					}
				}
				
			}
		});

		
		// Runs off the main thread. It builds the settings URL from the stored base URL, token and
		// id, fetches it, and posts the raw response to handlerleft in a Bundle under "json".
		Runnable runnableleft = new Runnable() {
			@Override
			public void run() {
				String url = churchSelectDao.queryurl() + "/ArkClients/Settings?API-KEY="
						+ token + "&COMPANY_ID=" + id;
				String json = httpRequest.doGet(url);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("json", json);

				msg.setData(data);

				handlerleft.sendMessage(msg);
			}
		};
		
		
		// Created on the main thread inside onCreate, so handleMessage runs there and can touch
		// views. Any exception from parsing or building the menu, such as one caused by a null or
		// malformed response, is logged and the menu is left unbuilt.
		handlerleft = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String json = msg.getData().getString("json");
				try {

					List<Leftmenu> listmenu = httpRequest.analyticJsonByleftmenu(json);

					// The icon font is loaded from assets again on each message and passed to
					// leftmenu() with the parsed items.
					leftmenu(listmenu, id, token, mSlideHolder, mContext, false,
							Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf"));

				} catch (Exception e) {
					Log.e("eee", e.toString());

				}

			}
		};

		// 调用刷新列表线程
		new Thread(runnableleft).start();
		
	}
	
	/**
	 * Downloads an image on a new thread and posts it to handler2, with the caller's id in arg1
	 * and the Drawable in obj. On an IOException the Drawable sent is null, so the receiver has to
	 * handle null.
	 */
	private void loadImage2(final String url, final int id) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				Drawable drawable = null;
				try {
					drawable = Drawable.createFromStream(
							new URL(url).openStream(),"image.png");
				} catch (IOException e) {
				}
				// 调用Handler来通知UI
				Message message = handler2.obtainMessage();
				message.arg1 = id;
				message.obj = drawable;
				handler2.sendMessage(message);
			}
		};
		thread.start();
	}
	

	/**
	 * Opens the home screen with id and token. The menu is closed after the activity starts, and
	 * any exception from close is ignored, as in every handler below.
	 */
	public void onClick_Home(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, MainView.class);
		// Most menu screens are started with request code 1. Contact, church select and staff
		// resources use startActivity instead, so no result comes back from them.
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Give(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, WebViewActivy.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Staff(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, StaffActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Blog(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, BlogView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_News(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, NewsView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Also closes the menu before the intent is finished. The close after startActivityForResult
	 * then runs a second time.
	 */
	public void onClick_NewsA(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
		intent.putExtras(b);

		intent.setClass(QuoteActivity.this, NewsActitity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Social(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, SocialActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Notifications(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, NotificationsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Uses startActivity, so no result with request code 1 is returned to this activity.
	 */
	public void onClick_Contact(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, ContactActivity.class);
		startActivity(intent);

		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_About(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, AboutsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Video(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, VideoViewYoutube.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Podcast(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, PodcastView.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Events(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, EventsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Opens the church selection screen and passes the current id and token to it.
	 */
	public void onClick_gotoChurchSelects(View v) {

		Bundle b1 = new Bundle();
		Intent intent = new Intent();
		b1.putInt("id", id);
		b1.putString("token", token);
		intent.putExtras(b1);
		intent.setClass(QuoteActivity.this, ChurchSelect.class);

		startActivity(intent);

		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_StaffResources(View v) {

		Bundle b1 = new Bundle();
		Intent intent = new Intent();
		b1.putInt("id", id);
		b1.putString("token", token);
		intent.putExtras(b1);
		intent.setClass(QuoteActivity.this, StaffResources.class);

		startActivity(intent);

		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	public void onClick_Guideone(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, GuideOneActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Opens account settings with request code 1.
	 */
	public void onClick_Setting(View v) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("id", id);
		b.putString("token", token);
		intent.putExtras(b);
		intent.setClass(QuoteActivity.this, AccountSettingsActivity.class);
		startActivityForResult(intent, 1);
		try {
			mSlideHolder.close();
		} catch (Exception e) {
		}
	}

	}
