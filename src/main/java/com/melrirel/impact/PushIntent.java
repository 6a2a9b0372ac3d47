package com.melrirel.impact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened from a push notification. It reads the notification payload and routes to a news or event
 * detail screen, or else to Strat. It finishes itself once it is paused.
 */
public class PushIntent extends Activity {

	
	List<ArkClientModel> list;
	Context context;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_intent);
		
		try {
			// If the lookup fails, context stays null and the first use of it below throws.
			context = createPackageContext(getString(R.string.page),
					Context.CONTEXT_INCLUDE_CODE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		ChurchSelectDao churchSelectDao=new ChurchSelectDao(context);
		Intent intent=new Intent();
		try
        {
            // Expects the extra "com.parse.Data" to be a JSON object. Malformed JSON, and an index
            // error (a news or event push before any row is stored, or without its item), are
            // caught and routed to Strat. A missing extra throws instead.
            JSONObject json = new JSONObject(getIntent().getExtras().getString("com.parse.Data"));       
            Iterator<String> itr = json.keys();       
            while (itr.hasNext()) {       
                    String key = itr.next();       
                    // The value of "d" has the form "<type>-<item>", for example "N-12" or "E-7".
                    // The split gives ds[0] = type and ds[1] = item. Without a '-', reading ds[1]
                    // throws an index error.
                    if(key.equals("d")){
                    	String[] ds=json.getString(key).split("-");
                    	
                    	if(ds[0].equals("N")){
                    		Bundle bundle = new Bundle();
                    		// Uses the first stored row for id and token. An empty list throws
                    		// IndexOutOfBoundsException, which the catch below routes to Strat.
                    		list = churchSelectDao.queryMany();
                    		bundle.putInt("id", list.get(0).getId());
             				bundle.putString("token", list.get(0).getToken());
             				// News items are passed as a String under "itemsid".
             				bundle.putString("itemsid", ds[1]);
         					// NEW_TASK is needed because the launch goes through a package
         					// context, not this activity.
         					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         					intent.putExtras(bundle);
    						intent.setClass(context, NewsViewDetail.class);
    						context.startActivity(intent);
    						return;
                    	}else if(ds[0].equals("E")){
                    		Bundle bundle = new Bundle();
                    		list = churchSelectDao.queryMany();
                    		bundle.putInt("id", list.get(0).getId());
             				bundle.putString("token", list.get(0).getToken());
             				// Event items are passed as an int under "itemid". A non-numeric item
             				// throws NumberFormatException, which is not caught here.
             				bundle.putInt("itemid", Integer.parseInt(ds[1]));
				            intent.putExtras(bundle);
         					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    intent.setClass(context, EventDetailsActivity.class);
						    context.startActivity(intent);
						    return;
                    		
                    	}else{
                    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    						intent.setClass(context, Strat.class);
    						context.startActivity(intent);
    						return;
                    	}
                    }
            }       
            // Only a payload without "d" gets here: it opens the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, Strat.class);
			context.startActivity(intent);
        }
        catch(JSONException | IndexOutOfBoundsException e)
        {
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, Strat.class);
			context.startActivity(intent);
        }
	}
	

	/**
	 * Finishing on pause means this routing screen closes as soon as the target screen covers it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

}
