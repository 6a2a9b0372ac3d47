/*
 * Builds a settings list of push-notification switches backed by Parse channel subscriptions. Row
 * 0 is a master switch whose channel name is the token itself; each later row shows one
 * ContactModel and uses the token followed by that model's id as its channel. The map passed in
 * holds 1 or 0 per channel name, and getView reads it to set each checkbox. Row clicks update the
 * map, subscribe or unsubscribe through channel and unchannel, then store the whole map with
 * ChurchSelectDao.addpush. Item rows respond only while the master checkbox is checked.
 */
package com.melrirel.utl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.PushService;
import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.impact.PushIntent;
import com.melrirel.impact.R;
import com.melrirel.model.ContactModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushSettingAdapter  extends BaseAdapter{

    private List<ContactModel> data;
    private static LayoutInflater inflater=null;
    private String token;

    TextView pushtitle;
    RelativeLayout relpushsetting;
    Typeface typefacelight,typefaceregular;
    private RelativeLayout relpushsettings;
    private TextView textView14;
    private ContactModel contactModel;
    CheckBox checkBox;
    public ImageLoader imageLoader;
    Context mContext;
    private File file;
    private String dowload;
    /**
     * Maps a channel name to 1 for on or 0 for off; the constructor replaces this empty map with
     * the caller's own map object, so every change made here is seen by the caller as well.
     */
    private Map<String , Integer> mappush=new HashMap<String , Integer>();
    /**
     * Maps a row position to its channel name, filled as getView binds each row; switching the
     * master off unsubscribes only the names gathered here so far.
     */
    private Map<Integer, String> maptitle;
    /**
     * Maps a row position to the checkbox last bound for it; being static, it is shared by all
     * instances and each new adapter replaces it with an empty map.
     */
    public static  Map<Integer,CheckBox> mapBox;
    ChurchSelectDao churchSelectDao;



    public PushSettingAdapter(Context context,
                              List<ContactModel> list,
                              Map<String , Integer> mappush,
                              String token) {

        data=list;
        mContext=context;
        imageLoader=new ImageLoader(mContext);
        this.mappush=mappush;
        this.token=token;
        typefacelight = Typeface.createFromAsset(mContext.getAssets(),"fonts/Roboto-Light.ttf");
        typefaceregular = Typeface.createFromAsset(mContext.getAssets(),"fonts/Roboto-Regular.ttf");
        churchSelectDao=new ChurchSelectDao(mContext);
        mapBox=new HashMap<Integer, CheckBox>();
        maptitle=new HashMap<Integer, String>();

    }


    @Override
    public int getCount() {
        // One extra row holds the master switch at position 0, so data item i appears at position
        // i + 1, and an empty list still shows the master row.
        return data.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Subscribes to the named channel with PushIntent as the activity to open and sets PushIntent
     * as the default callback too; the result of getSubscriptions is not used.
     */
    public void   channel(String channelname) {

        PushService.subscribe(mContext, channelname, PushIntent.class);
        PushService.setDefaultPushCallback(mContext, PushIntent.class);
        PushService.getSubscriptions(mContext);

    }
    /**
     * Leaves the named channel and sets the same default callback again.
     */
    public  void  unchannel(String channelnameString) {
        PushService.unsubscribe(mContext, channelnameString);
        PushService.setDefaultPushCallback(mContext, PushIntent.class);
        PushService.getSubscriptions(mContext);


    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View vi=convertView;
        if(convertView==null)
            vi = LayoutInflater.from(mContext).inflate(R.layout.pushrow, null);


        relpushsettings=(RelativeLayout)vi.findViewById(R.id.relpushsettings);
        textView14=(TextView)vi.findViewById(R.id.textView14);



        if (position==0){

            textView14.setText("Allow notifications from this app");
            contactModel=new ContactModel();
            contactModel.setTitle("Activate Notifications");
            relpushsettings.setVisibility(View.VISIBLE);
            pushtitle=(TextView)vi.findViewById(R.id.pushtitile);
            relpushsetting=(RelativeLayout)vi.findViewById(R.id.relpushSetting);
            checkBox=(CheckBox)vi.findViewById(R.id.checkBox);
            mapBox.put(0,checkBox);
            pushtitle.setText(contactModel.getTitle());
            maptitle.put(0, token);

            try {

                // A missing key gives null, and unboxing it for the comparison throws, so the
                // catch leaves the box unchecked; item rows are handled the same way.
                if (mappush.get(token) ==1){
                    checkBox.setChecked(true);

                }else{
                    checkBox.setChecked(false);

                }


            }catch(Exception e){
                checkBox.setChecked(false);
            }


        }else {
            try{
                // Position 1 shows data item 0, because the master row comes first.
                contactModel=data.get(position-1);
                relpushsettings.setVisibility(View.GONE);
                pushtitle=(TextView)vi.findViewById(R.id.pushtitile);
                relpushsetting=(RelativeLayout)vi.findViewById(R.id.relpushSetting);
                checkBox=(CheckBox)vi.findViewById(R.id.checkBox);
                mapBox.put(position,checkBox);
                pushtitle.setText(contactModel.getTitle());
                maptitle.put(position,
                                         token +contactModel.getId());


                if (mappush.get(token +contactModel.getId()) ==1){
                    checkBox.setChecked(true);

                }else{
                    checkBox.setChecked(false);

                }
            }catch(Exception e){
                checkBox.setChecked(false);
            }

        }







        relpushsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked master: every stored flag becomes 0, every channel in maptitle is left
                // and every known box is unchecked. Unchecked master: it checks itself and
                // subscribes only the master channel. Either way the whole map is saved.
                if (position==0){
                    Log.e("position", String.valueOf(position));

                    CheckBox checkBoxclick = mapBox.get(position);

                if (checkBoxclick.isChecked()){

                    mappush.put(maptitle.get(position),0);

                    for (String key : mappush.keySet()) {
                        mappush.put(key, 0);

                    }
                    for (Integer key : maptitle.keySet()) {
                        unchannel(maptitle.get(key));

                    }
                    for (Integer key : mapBox.keySet()) {
                        mapBox.get(key).setChecked(false);

                    }






                }else {
                    // The box is unchecked on this path, so the toggle always checks it.
                    checkBoxclick.setChecked(!checkBoxclick.isChecked());
                    mappush.put(maptitle.get(position),1);
                    channel(maptitle.get(position));
                }
                churchSelectDao.addpush(mappush);
                }else if (mapBox.get(0).isChecked()){
                    Log.e("position", String.valueOf(position));


                    CheckBox checkBoxclick = mapBox.get(position);


                            // The box's state before the click sets the direction: checked means
                            // leave the channel and store 0, unchecked means join it and store 1.
                            // The box is flipped afterwards, so it shows the new state.
                            if (checkBoxclick.isChecked()){

                                mappush.put(maptitle.get(position),0);
                                unchannel(maptitle.get(position));
                            }else {
                                mappush.put(maptitle.get(position),1);

                                String channelname =maptitle.get(position);
                                channel(channelname);
                            }
                            checkBoxclick.setChecked(!checkBoxclick.isChecked());
                            churchSelectDao.addpush(mappush);



                }




            }
        });



        return vi;
    }


}
