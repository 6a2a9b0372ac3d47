/*
 * Fills notification rows inflated from notificationsrow with an HTML title, a message URL-decoded
 * with the gb2312 charset, a link icon and a sent time built by TimeFormat.timetoString. Each text
 * field is set in its own try block, so a failure in one leaves the other fields of the row bound.
 * The icon's layout params change per row depending on whether the item has a link.
 */
package com.melrirel.utl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrirel.impact.R;
import com.melrirel.model.NotificationsModel;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

public class NotificationsAdapter extends BaseAdapter {

	private List<NotificationsModel> data;
	Context mContext;
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private String dowload;
	private File file;
	private int screenWidth;
	Typeface typefacelight, typefaceregular;

	/**
	 * Fonts are created once per adapter rather than on every bind; widthPxleNews is kept in
	 * screenWidth.
	 */
	public NotificationsAdapter(Context context, int widthPxleNews,
			List<NotificationsModel> data2) {

		this.data = data2;
		this.screenWidth = widthPxleNews;
		this.mContext = context;
		this.imageLoader = new ImageLoader(mContext);
		typefacelight = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Roboto-Light.ttf");
		typefaceregular = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Roboto-Regular.ttf");
	}

	public int getCount() {
		return this.data.size();
	}

	/**
	 * Returns the position rather than the NotificationsModel; getItemId mirrors it.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		// A recycled row is reused as is, so the icon branch below must set both the image and the
		// width each time.
		if (convertView == null)
			vi = LayoutInflater.from(mContext).inflate(
					R.layout.notificationsrow, null);

		TextView notificationstitle = (TextView) vi
				.findViewById(R.id.notificationstitle);
		TextView notificationsmessage = (TextView) vi
				.findViewById(R.id.notificationsmessage);
		TextView notificationsenttimenice = (TextView) vi
				.findViewById(R.id.notificationsenttimenice);
		NotificationsModel data = this.data.get(position);
		ImageView imageTarge = (ImageView) vi.findViewById(R.id.imagetarge);
		// An empty or null link collapses the icon to zero width with small vertical margins; a
		// link gives a recycled row its 32dp icon back.
		if (data.getLink() == null
				|| data.getLink().equals("")) {
			imageTarge.setImageResource(R.drawable.whith);
			 RelativeLayout.LayoutParams linearParam = (RelativeLayout.LayoutParams) imageTarge.getLayoutParams();
			 linearParam.setMargins(0, 3, 0, 5);
			 linearParam.width = 0;
			 imageTarge.setLayoutParams(linearParam);
		} else {
			imageTarge.setImageResource(R.drawable.linkicon);
			// 32dp in pixels: on a display density of 2.0, Math.round(32 * 2.0) gives 64 px.
			imageTarge.getLayoutParams().width = Math.round(32 * mContext.getResources().getDisplayMetrics().density);
		}
		try{
			notificationstitle.setTypeface(typefaceregular);
			notificationstitle.setText(Html.fromHtml(data
					.getTitle()));
		}catch(Exception e){
			
		}
		try{
			notificationsmessage.setTypeface(typefacelight);
			
			// The message is URL-decoded with gb2312 and then rendered as HTML; an unsupported
			// charset, malformed escape or null message is swallowed, leaving the recycled row's
			// message text.
			notificationsmessage.setText(Html.fromHtml(URLDecoder.decode(data.getMessage(),"gb2312")));
			
			
		}catch(Exception e){
			
		}
		try{
			notificationsenttimenice.setTypeface(typefacelight);
			TimeFormat timeFormat = new TimeFormat();
			// A fresh TimeFormat is built for each row; if timetoString throws, the sent-time text
			// keeps its previous value.
			String sent_time = timeFormat.timetoString(data.getSent_time(), mContext);
			notificationsenttimenice.setText(sent_time);
		}catch(Exception e){
			
		}

		return vi;
	}

}
