package com.melrirel.impact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrirel.model.ArkClientModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// SKELETON: placeholder so the build compiles; to be written.
public class ChurchSelectadapter extends BaseAdapter {
	public ChurchSelectadapter(Context context, List<ArkClientModel> list, String[] indexLabels) {
	}

	public Map<String, Integer> getSelector() {
		return new HashMap<String, Integer>();
	}

	public int getCount() { return 0; }
	public Object getItem(int position) { return null; }
	public long getItemId(int position) { return position; }
	public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
