/*
 * Shows a book's chapters as a grid of square number cells, five per row. getCount turns the
 * chapter count into a row count. getView builds each row from scratch, numbers its cells from the
 * row index, hides cells past the last chapter and sizes every cell to a fifth of the given width.
 * Tapping a visible cell starts BookcontentActivity with that chapter's 1-based number, the book
 * name and the time string given to the constructor.
 */
package com.melrirel.utl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrirel.impact.BookcontentActivity;
import com.melrirel.impact.R;
import com.melrirel.model.Book;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BooklistAdapter extends BaseAdapter {

	private Book data;
	private String time;
	private int screenWidth;
	/**
	 * Used both to inflate rows and to start the chapter activity from the click listeners.
	 */
	Context mContext;
	int post;
	public ImageLoader imageLoader;
	private String dowload;
	private File file;
	Typeface typefacelight;
	Typeface typefaceregular;
	
	
	private Map<Integer, ImageView> listimage = new HashMap<Integer, ImageView>();
	
	/**
	 * width is the pixel width that each row splits into five equal cells; times is passed
	 * unchanged to every launched chapter activity.
	 */
	public BooklistAdapter(Context c, Book datas, int width, String times) {
		mContext = c;
		data = datas;
		time=times;
		this.screenWidth = width;
		imageLoader = new ImageLoader(mContext);
	}

	// Each row holds five chapters; always at least one row.
	public int getCount() {
		// Rows are the chapter count divided by five, rounded up: 12 chapters gives 12/5 = 2 with
		// remainder 2, so 3 rows; 10 chapters gives exactly 2.
		int val=0;
		if(data.getChapter() < 5){
			return 1;
		}else{
			if(data.getChapter()%5 > 0){
				val = (data.getChapter()/5)+1;
			}else{
				val = (data.getChapter()/5);
			}
		}
				return val;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Shared field, overwritten on every getView call, so it only ever holds the last position
		// drawn.
		post = position;

		// convertView is ignored, so each call inflates a new row and attaches new listeners; the
		// casts below need each cell's parent in booklistrow to be a RelativeLayout.
		View vi = LayoutInflater.from(mContext).inflate(R.layout.booklistrow, null);
		
		RelativeLayout rel1 = (RelativeLayout) vi.findViewById(R.id.rel1);
		// Each cell's tag is its 1-based chapter number, e.g. row 2 holds chapters 11 to 15.
		rel1.setTag(((position*5)+1));
		RelativeLayout rel2 = (RelativeLayout) vi.findViewById(R.id.rel2);
		rel2.setTag(((position*5)+2));
		RelativeLayout rel3 = (RelativeLayout) vi.findViewById(R.id.rel3);
		rel3.setTag(((position*5)+3));
		RelativeLayout rel4 = (RelativeLayout) vi.findViewById(R.id.rel4);
		rel4.setTag(((position*5)+4));
		RelativeLayout rel5 = (RelativeLayout) vi.findViewById(R.id.rel5);
		rel5.setTag(((position*5)+5));
		
		android.widget.RelativeLayout.LayoutParams linearParams1 = (android.widget.RelativeLayout.LayoutParams) rel1.getLayoutParams(); 
		// Integer division keeps the cells square; a width of 1080 gives 216 px per side, and any
		// remainder pixels stay unused.
		linearParams1.height =  (screenWidth/5);
		linearParams1.width =  (screenWidth/5);
		rel1.setLayoutParams(linearParams1);
		
		android.widget.RelativeLayout.LayoutParams linearParams2 = (android.widget.RelativeLayout.LayoutParams) rel2.getLayoutParams(); 
		linearParams2.height =  (screenWidth/5);
		linearParams2.width =  (screenWidth/5);
		rel2.setLayoutParams(linearParams2);
		
		android.widget.RelativeLayout.LayoutParams linearParams3 = (android.widget.RelativeLayout.LayoutParams) rel3.getLayoutParams(); 
		linearParams3.height =  (screenWidth/5);
		linearParams3.width =  (screenWidth/5);
		rel3.setLayoutParams(linearParams3);
		
		android.widget.RelativeLayout.LayoutParams linearParams4 = (android.widget.RelativeLayout.LayoutParams) rel4.getLayoutParams(); 
		linearParams4.height =  (screenWidth/5);
		linearParams4.width =  (screenWidth/5);
		rel4.setLayoutParams(linearParams4);
		
		android.widget.RelativeLayout.LayoutParams linearParams5 = (android.widget.RelativeLayout.LayoutParams) rel5.getLayoutParams(); 
		linearParams5.height =  (screenWidth/5);
		linearParams5.width =  (screenWidth/5);
		rel5.setLayoutParams(linearParams5);
		
		
		TextView textView1 = (TextView) vi.findViewById(R.id.textView1);
		TextView textView2 = (TextView) vi.findViewById(R.id.textView2);
		TextView textView3 = (TextView) vi.findViewById(R.id.textView3);
		TextView textView4 = (TextView) vi.findViewById(R.id.textView4);
		TextView textView5 = (TextView) vi.findViewById(R.id.textView5);
		
		
		// Cell k (0 to 4) shows only while position*5+k is below the chapter count; with 12
		// chapters, row 2 shows chapters 11 and 12 and hides the other three cells as GONE.
		if(((position*5)+0) < data.getChapter()){
			
			textView1.setText(String.valueOf((position*5)+1));
			rel1.setVisibility(View.VISIBLE);
		}else{
			rel1.setVisibility(View.GONE);
		}
		if(((position*5)+1) < data.getChapter()){
			textView2.setText(String.valueOf((position*5)+2));
			rel2.setVisibility(View.VISIBLE);
		}else{
			rel2.setVisibility(View.GONE);
		}
		if(((position*5)+2) < data.getChapter()){
			textView3.setText(String.valueOf((position*5)+3));
			rel3.setVisibility(View.VISIBLE);
		}else{
			rel3.setVisibility(View.GONE);
		}
		if(((position*5)+3) < data.getChapter()){
			textView4.setText(String.valueOf((position*5)+4));
			rel4.setVisibility(View.VISIBLE);
		}else{
			rel4.setVisibility(View.GONE);
		}
		if(((position*5)+4) < data.getChapter()){
			textView5.setText(String.valueOf((position*5)+5));
			rel5.setVisibility(View.VISIBLE);
		}else{
			rel5.setVisibility(View.GONE);
		}
		
		
		// The listener captures the final row index, so it sends the same chapter number shown in
		// textView1; FLAG_ACTIVITY_NEW_TASK is required when mContext is not an Activity.
		rel1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent i = new Intent();
				Bundle b = new Bundle();
				b.putInt("position", (position*5)+1);
				b.putString("book", data.getBookname());
				b.putString("time", time);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtras(b);
				i.setClass(mContext, BookcontentActivity.class);
				mContext.startActivity(i);
			}
		});
		
		rel2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent i = new Intent();
				Bundle b = new Bundle();
				b.putInt("position", (position*5)+2);
				b.putString("book", data.getBookname());
				b.putString("time", time);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtras(b);
				i.setClass(mContext, BookcontentActivity.class);
				mContext.startActivity(i);
			}
		});
		
		rel3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent i = new Intent();
				Bundle b = new Bundle();
				b.putInt("position", (position*5)+3);
				b.putString("book", data.getBookname());
				b.putString("time", time);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtras(b);
				i.setClass(mContext, BookcontentActivity.class);
				mContext.startActivity(i);
			}
		});
		
		rel4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent i = new Intent();
				Bundle b = new Bundle();
				b.putInt("position", (position*5)+4);
				b.putString("book", data.getBookname());
				b.putString("time", time);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtras(b);
				i.setClass(mContext, BookcontentActivity.class);
				mContext.startActivity(i);
			}
		});
		
		// The other four listeners repeat this pattern with offsets +2 to +5, and the chapter goes
		// under the "position" key.
		rel5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent i = new Intent();
				Bundle b = new Bundle();
				b.putInt("position", (position*5)+5);
				b.putString("book", data.getBookname());
				b.putString("time", time);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtras(b);
				i.setClass(mContext, BookcontentActivity.class);
				mContext.startActivity(i);
			}
		});

		return vi;
	}

}
