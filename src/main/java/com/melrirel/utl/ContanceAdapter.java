package com.melrirel.utl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrirel.model.Contance;

import java.util.List;

// SKELETON: placeholder so the build compiles; to be written.
public class ContanceAdapter extends BaseAdapter {
	public ContanceAdapter(Context context, List<Contance> list) {
	}

	public int getCount() { return 0; }
	public Object getItem(int position) { return null; }
	public long getItemId(int position) { return position; }
	public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
