/*
 * Fills news rows inflated from newsrow with a section header, a thumbnail, a posting time, a
 * plain-text message and an HTML title, one NewsModel per row. The constructor loads two Roboto
 * fonts once and sets the shared date formatter's time zone from ChurchSelectDao.querytimezone();
 * every getView call then formats through that formatter. Header choice compares each item with
 * the one before it, so the headers depend on the order of the list.
 */
package com.melrirel.utl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.impact.R;
import com.melrirel.model.NewsModel;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NewsAdapter extends BaseAdapter {

	private List<NewsModel> data;
	Context mContext;
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private String dowload;
	private File file;
	Typeface typefacelight, typefaceregular;
	Dateunix dateunix = new Dateunix();
	ChurchSelectDao churchSelectDao;
	/**
	 * With Locale.ENGLISH the pattern always gives a 12-hour time, the marker "AM" or "PM", a
	 * comma, then weekday, day and month name; getView relies on that exact marker text when it
	 * splits the string.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a, EEEE dd MMMM",
			Locale.ENGLISH);

	public NewsAdapter(Context context, List<NewsModel> data2) {

		this.data = data2;
		this.mContext = context;
		this.imageLoader = new ImageLoader(mContext);
		churchSelectDao = new ChurchSelectDao(context);
		typefacelight = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Roboto-Light.ttf");
		typefaceregular = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Roboto-Regular.ttf");
		// If querytimezone throws, the exception is swallowed and sdf keeps the device default
		// time zone; TimeZone.getTimeZone itself falls back to GMT for an ID it does not
		// recognise.
		try {

			sdf.setTimeZone(TimeZone.getTimeZone(churchSelectDao
					.querytimezone()));
		} catch (Exception e) {
		}
	}

	public int getCount() {
		return this.data.size();
	}

	/**
	 * Returns the position, not the NewsModel, so a caller needing the item must index the list
	 * itself; getItemId does the same.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		// Only a missing convertView is inflated; a recycled row keeps whatever the previous item
		// set, which is why each header branch sets visibility explicitly.
		if (convertView == null)
			vi = LayoutInflater.from(mContext).inflate(R.layout.newsrow, null);

		TextView eventStartTime = (TextView) vi
				.findViewById(R.id.eventStartTime);
		TextView tv_index = (TextView) vi
				.findViewById(R.id.tv_index);
		final ProgressBar progressBarimage = (ProgressBar) vi
				.findViewById(R.id.progressBar1);
		TextView eventDescription = (TextView) vi
				.findViewById(R.id.eventDescription);
		TextView eventSubject = (TextView) vi.findViewById(R.id.eventSubject);
		NewsModel data = this.data.get(position);

		ImageView eventthumb = (ImageView) vi.findViewById(R.id.eventthumb);

		// Header rules: featured at 0 gets "Featured"; other featured rows get none; the first
		// non-featured row after a featured one gets "News Thread"; every other row, a
		// non-featured one at 0 too, gets none.
		if(data.isFeatured()&&position == 0){
			tv_index.setVisibility(View.VISIBLE);
			tv_index.setText("Featured");
			tv_index.setBackgroundDrawable(vi.getResources().getDrawable(R.drawable.newstop));
		}
		else if(data.isFeatured()){
			tv_index.setVisibility(View.GONE);
		}else if(!data.isFeatured()&& position != 0&& this.data.get(position-1).isFeatured()){
			tv_index.setVisibility(View.VISIBLE);
			tv_index.setText("News Thread");
			tv_index.setBackgroundDrawable(vi.getResources().getDrawable(R.drawable.newsthread));
		}else{
			tv_index.setVisibility(View.GONE);
		}

		// Spaces in the thumbnail URL become %20 before ImageLoader.DisplayImage gets it; a null
		// thumb throws here and the catch shows the blue drawable and hides the progress bar
		// instead.
		try {
			this.imageLoader.DisplayImage(data.getThumb().replace(" ",
					"%20"), eventthumb, progressBarimage);
			Log.e("newsimg", data.getThumb().replace(" ",
					"%20"));
		} catch (Exception e) {
			Log.e("img", e.toString());
			eventthumb.setImageResource(R.drawable.blue);
			progressBarimage.setVisibility(View.GONE);
		}

		eventStartTime.setTypeface(typefacelight);
		// Seconds times 1000 gives the milliseconds that SimpleDateFormat.format expects.
		Long time = new Long(data.getDatetimes());
		// datetimes is in seconds
		String digest = sdf.format(time * 1000L);

		 // A digest starting "07:30 PM," splits on " PM" into "07:30" and the rest, so the row
		 // reads "Posted 07:30pm," followed by the unchanged weekday, day and month; the else
		 // branch covers every non-AM digest.
		 if(digest.contains("AM")){
			 eventStartTime.setText("Posted " +digest.split(" AM")[0]+"am" +digest.split(" AM")[1]);
		 } else {
			 eventStartTime.setText("Posted " +digest.split(" PM")[0]+"pm" +digest.split(" PM")[1]);
		 }

		// The message is URL-decoded as UTF-8, then HTML tags are stripped to plain text; a decode
		// failure or null message is swallowed and leaves the description from the recycled row.
		try {
			String text = URLDecoder.decode(data.getMsg(), "utf-8");
			text = Html.fromHtml(text).toString();

			eventDescription.setText(text);

			eventDescription.setTypeface(typefacelight);
		} catch (Exception e) {

		}

		try {
			eventSubject.setTypeface(typefaceregular);
			// Unlike the description, the title keeps its Spanned HTML styling because toString()
			// is not applied.
			eventSubject.setText(Html.fromHtml(data.getTitle()));
		} catch (Exception e) {

		}
		// The progress bar is hidden at the end of every bind, whichever image branch ran.
		progressBarimage.setVisibility(View.GONE);

		return vi;
	}

}
