package com.melrirel.utl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrirel.impact.R;
import com.melrirel.model.FixtureEmenty;

import java.util.List;

/**
 * Rows of the fixture list: round title, date, home team against away team with their scores once
 * the game is played, and the venue. A bye ("bye" = "1") shows the home team alone, marked "Bye".
 */
public class FixtureAdapter extends BaseAdapter {
	private List<FixtureEmenty> data;
	private Context mContext;

	public FixtureAdapter(Context context, List<FixtureEmenty> list) {
		this.mContext = context;
		this.data = list;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// Rows have no id of their own, so the position serves.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row keeps its old visibilities, so every view's visibility is set below.
		if (convertView == null) {
			vi = LayoutInflater.from(mContext).inflate(R.layout.fixturerow, null);
		}
		FixtureEmenty fixture = data.get(position);
		((TextView) vi.findViewById(R.id.texttitle)).setText(fixture.getTitle());
		((TextView) vi.findViewById(R.id.apidate)).setText(fixture.getDate());
		((TextView) vi.findViewById(R.id.apivenue)).setText(fixture.getVenue());
		((TextView) vi.findViewById(R.id.apihometeam)).setText(fixture.getHomeTeam());
		((TextView) vi.findViewById(R.id.apiawayteam)).setText(fixture.getAwayTeam());
		((TextView) vi.findViewById(R.id.apihts)).setText(fixture.getHomeTeamScores());
		((TextView) vi.findViewById(R.id.apiats)).setText(fixture.getAwayTeamScores());

		// The server sends "" (or the text "null") for a score not known yet.
		boolean bye = "1".equals(fixture.getBye());
		// Played only when both scores are set; one score alone counts as not played.
		boolean played = isSet(fixture.getHomeTeamScores()) && isSet(fixture.getAwayTeamScores());
		((TextView) vi.findViewById(R.id.complete)).setText(bye ? "Bye" : played ? "Complete" : "");
		// A bye row shows the home team alone, so this view and the away team go.
		vi.findViewById(R.id.textbom).setVisibility(bye ? View.GONE : View.VISIBLE);
		vi.findViewById(R.id.apiawayteam).setVisibility(bye ? View.GONE : View.VISIBLE);
		// A bye hides the scores even when the server sent them.
		vi.findViewById(R.id.apihts).setVisibility(played && !bye ? View.VISIBLE : View.GONE);
		vi.findViewById(R.id.apiats).setVisibility(played && !bye ? View.VISIBLE : View.GONE);
		return vi;
	}

	/**
	 * Null, "" and the text "null" all count as unset.
	 */
	private static boolean isSet(String value) {
		return value != null && !value.equals("") && !value.equals("null");
	}
}
