package com.melrirel.utl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrirel.model.FixtureEmenty;

import java.util.List;

// SKELETON: placeholder so the build compiles; to be written.
public class FixtureAdapter extends BaseAdapter {
	public FixtureAdapter(Context context, List<FixtureEmenty> list) {
	}

	public int getCount() { return 0; }
	public Object getItem(int position) { return null; }
	public long getItemId(int position) { return position; }
	public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
