/*
 * Handles push broadcasts whose "com.parse.Data" extra is JSON and opens a detail screen from
 * them. The "d" key holds a type letter and an id joined by '-': "N" opens NewsViewDetail with the
 * id as a string, "E" opens EventDetailsActivity with it as an int, and other letters are ignored.
 * Both add the id and token of the first record from ChurchSelectDao. The received intent is
 * reused, gaining the new extras and target class.
 */
package com.melrirel.impact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomReceiver extends BroadcastReceiver {
    private static final String TAG = "MyCustomReceiver";

    List<ArkClientModel> list;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            intent.getAction().equals("");
            ChurchSelectDao churchSelectDao = new ChurchSelectDao(context);
            String action = intent.getAction();
            String channel = intent.getExtras().getString("com.parse.Channel");
            JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
            Iterator<String> itr = json.keys();
            while (itr.hasNext()) {
                String key = itr.next();
                // E.g. "N-42" splits to ["N","42"]; a value with no '-' has no ds[1], and that
                // index error is caught below.
                if(key.equals("d")){
                    String strvalue = json.getString(key);
                    String[] ds = strvalue.split("-");
                    if(ds[0].equals("N")){
                        Bundle bundle = new Bundle();
                        // The credentials come from the first stored entry. With none stored the
                        // index error is caught below and the push opens nothing.
                        list = churchSelectDao.queryMany();
                        bundle.putInt("id", list.get(0).getId());
                        bundle.putString("token", list
                                .get(0).getToken());
                        bundle.putString("itemsid", ds[1]);
                        // Putting extras on the received intent means its push extras travel to
                        // the activity too.
                        intent.putExtras(bundle);
                        intent.setClass(context,NewsViewDetail.class);
                        // Needed because a receiver's context is not an Activity and cannot start
                        // one in an existing task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    }else if(ds[0].equals("E")){
                        Bundle bundle = new Bundle();
                        list = churchSelectDao.queryMany();
                        bundle.putInt("id", list.get(0).getId());
                        bundle.putString("token", list
                                .get(0).getToken());
                        // E.g. "E-7" passes itemid 7.
                        bundle.putInt("itemid", Integer.parseInt(ds[1]));
                        intent.putExtras(bundle);
                        intent.setClass(context,EventDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (JSONException | IndexOutOfBoundsException e) {

        }
    }
}
