/*
 * Stand-in for the maker's cross-promotion service (com.solbelor.kps): the list of promoted apps,
 * one row (name over description) per app, built in code. Tapping a row opens the app's market
 * page.
 */
package com.solbelor.kps.friend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbelor.kps.AppInfo;

import java.util.ArrayList;

/**
 * Shows each AppInfo as a vertical row of two TextViews, name in 18sp text over description,
 * reusing a recycled row; tapping opens its marketUrl through ACTION_VIEW.
 */
public final class FriendListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<AppInfo> apps;

	public FriendListAdapter(Context context, ArrayList<AppInfo> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return apps.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			TextView name = new TextView(context);
			name.setTextSize(18);
			row.addView(name);
			row.addView(new TextView(context));
		}
		final AppInfo app = apps.get(position);
		((TextView) row.getChildAt(0)).setText(app.name);
		((TextView) row.getChildAt(1)).setText(app.description);
		row.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.marketUrl))));
		return row;
	}
}
