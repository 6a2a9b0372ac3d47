/*
 * Renders a list of events, each row showing a month header, thumbnail, ticket icon, start time,
 * decoded description and subject. Start times are treated as seconds and scaled to milliseconds
 * before formatting. Month headers are decided by comparing the current event's month and year
 * with the previous event's, using string fields shared across getView calls. Rows are recycled,
 * and each field is set again on every bind.
 */
package com.melrirel.utl;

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

import com.melrirel.impact.R;
import com.melrirel.model.EventsModel;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EventsAdapter extends BaseAdapter {
	private List<EventsModel> data;
	Context mContext;
	public ImageLoader imageLoader;
	private static LayoutInflater inflater = null;
	private String dowload;
	private File file;
	Typeface typefacelight;
	Typeface typefaceregular;
	String month = "";
	String timezone = "";
	String month2 = "";
	String yyyy = "";
	String yyyy2 = "";
	/**
	 * Gives 12-hour time with an upper-case AM/PM marker, then weekday, day and month name;
	 * getView rewrites the marker afterwards.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("hh:mmaa, EEEE dd MMMM",
			Locale.ENGLISH);
	/**
	 * The month-and-year text used both for the header label and for the same-month comparison.
	 */
	SimpleDateFormat sdfM = new SimpleDateFormat("MMMM  yyyy", Locale.ENGLISH);
	SimpleDateFormat sdfy = new SimpleDateFormat("yyyy", Locale.ENGLISH);

	public EventsAdapter(Context c, List<EventsModel> datas,String timezone) {
		data = datas;
		mContext = c;
		this.timezone = timezone;
		imageLoader = new ImageLoader(mContext);
		typefacelight = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Roboto-Light.ttf");
		typefaceregular = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Roboto-Regular.ttf");

		try {
			// TimeZone.getTimeZone falls back to GMT for an unknown ID; a null ID throws, and the
			// catch then leaves the device default zone in place.
			sdf.setTimeZone(TimeZone.getTimeZone(timezone));
			sdfM.setTimeZone(TimeZone.getTimeZone(timezone));
		} catch (Exception e) {
		}

	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (convertView == null) {
			vi = LayoutInflater.from(mContext).inflate(R.layout.eventrow, null);
		}
		TextView eventStartTime = (TextView) vi.findViewById(R.id.eventStartTime);
		TextView tv_index = (TextView) vi.findViewById(R.id.tv_index);
		ProgressBar progressBarimage = (ProgressBar) vi.findViewById(R.id.progressBar1);
		
		final TextView eventDescription = (TextView) vi.findViewById(R.id.eventDescription);
		TextView eventSubject = (TextView) vi.findViewById(R.id.eventSubject);

		EventsModel eventsModel = data.get(position);

		final ImageView eventthumb = (ImageView) vi.findViewById(R.id.eventthumb);
		ImageView eventTickets = (ImageView) vi.findViewById(R.id.eventTickets);

		// Scaled from seconds to milliseconds because SimpleDateFormat.format expects epoch
		// milliseconds.
		Long time = new Long(eventsModel.getStarttime());
		time = time * 1000;

		// Show the month header only when the month changes from the previous event.
		if (position != 0) {
			// These four fields are filled only here, so the check below compares values from this
			// call, never from an earlier row.
			month = sdfM.format(time);
			yyyy = sdfy.format(time);
			Long time2 = new Long(data.get(position - 1).getStarttime());
			time2 = time2 * 1000;
			month2 = sdfM.format(time2);
			yyyy2 = sdfy.format(time2);
		}

		if (position == 0) {
			tv_index.setText(sdfM.format(time));
			tv_index.setVisibility(View.VISIBLE);
		} else {
			// With two consecutive events in the same month and year the header is hidden; a new
			// month or year shows it again with that month's label.
			if (position != 0 && month.equals(month2) && yyyy.equals(yyyy2)) {
				tv_index.setVisibility(View.GONE);
			} else {
				tv_index.setText(sdfM.format(time));
				tv_index.setVisibility(View.VISIBLE);
			}
		}
		try{
		// Spaces are escaped as %20 for the URL; on any exception the row shows the blue
		// placeholder and hides the spinner.
		imageLoader.DisplayImage(eventsModel.getThumb().replace(" ", "%20"), eventthumb, progressBarimage);
		}catch(Exception e){
			Log.e("img",e.toString());
			eventthumb.setImageResource(R.drawable.blue);
			progressBarimage.setVisibility(View.GONE);
			}

		// Only "1" shows the ticket icon; null, empty, "0" and any other value show ticketicon0.
		if (eventsModel.getTickets() == null
				|| eventsModel.getTickets().equals("")
				|| eventsModel.getTickets().equals("0")) {
			eventTickets.setImageResource(R.drawable.ticketicon0);
		} else {
			if (eventsModel.getTickets().equals("1")) {
				eventTickets.setImageResource(R.drawable.ticketicon);
			} else {
				eventTickets.setImageResource(R.drawable.ticketicon0);
			}
		}

		String d = "";

		
		
		// Lower-case the AM/PM marker; a PM time fails the AM split and falls through to the catch.
		try {
			
			eventStartTime.setTypeface(typefacelight);
			d = sdf.format(time);
			// For example "07:30AM, Friday 05 June" splits into "07:30" and ", Friday 05 June" and
			// is rejoined as "07:30am, Friday 05 June".
			eventStartTime.setText(d.split("AM")[0]+ "am"+ d.split("AM")[1]);
			
		} catch (Exception e) {
			eventStartTime.setTypeface(typefacelight);
			eventStartTime.setText(d.split("PM")[0] + "pm"+ d.split("PM")[1]);
		}

		try {
			eventDescription.setTypeface(typefacelight);
			// The description is URL-decoded twice, first as gb2312 and then with the default
			// decoding; HTML is then parsed and flattened to plain text, and any failure leaves
			// the previous text.
			eventDescription.setText(Html.fromHtml(URLDecoder.decode(URLDecoder.decode(eventsModel.getDescription(), "gb2312"))).toString());

		} catch (Exception e) {

		}

		try {
			eventSubject.setTypeface(typefaceregular);
			// Unlike the description, the subject keeps the styled text that Html.fromHtml
			// returns.
			eventSubject.setText(Html.fromHtml(eventsModel.getSubject()));
		} catch (Exception e) {

		}

		return vi;
	}

}
