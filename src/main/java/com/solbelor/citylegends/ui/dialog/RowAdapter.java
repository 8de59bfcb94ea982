/*
 * Fills a list dialog's rows from a held copy of the caller's items, asking the subclass hooks
 * what each row shows and what its buttons do. newRow builds a row once, and getView reuses it
 * when the list passes a recycled view, then refills it for the new position. getView finds each
 * part by child index, relying on the order newRow adds them: icon at 0, the name-over-detail
 * column at 1, and the two buttons at 2 and 3.
 */
package com.solbelor.citylegends.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a list dialog, built in code: an icon, a name over a line of detail, and up to two
 * buttons. A subclass says what each item shows and what its buttons do.
 */
abstract class RowAdapter extends BaseAdapter
{
	final Context context;
	/**
	 * The adapter's own copy, replaced only through setItems; subclasses read it in onButton to
	 * turn a clicked position back into its item.
	 */
	final ArrayList items = new ArrayList();

	RowAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * Shows a copy of the list, so the caller's list may change later; null shows nothing.
	 */
	void setItems(List list)
	{
		items.clear();
		if (list != null)
		{
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	abstract Bitmap icon(Object item);

	abstract CharSequence name(Object item);

	abstract CharSequence detail(Object item);

	/**
	 * The label of button 0 or 1, or 0 for none.
	 */
	int button(Object item, int which)
	{
		return 0;
	}

	/**
	 * Runs after the click sound.
	 */
	void onButton(int position, int which)
	{
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int position)
	{
		// The id is just the position, so it names a different item once setItems changes the
		// list.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A recycled row is assumed to come from newRow, since the casts and child indices below
		// depend on its layout.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null)
		{
			row = newRow();
		}
		Object item = items.get(position);
		ImageView image = (ImageView) row.getChildAt(0);
		Bitmap bitmap = icon(item);
		image.setImageBitmap(bitmap);
		// With no icon the image is removed from the layout, so the text column starts at the
		// row's edge rather than after an empty 48dp square.
		image.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
		LinearLayout texts = (LinearLayout) row.getChildAt(1);
		((TextView) texts.getChildAt(0)).setText(name(item));
		CharSequence text = detail(item);
		((TextView) texts.getChildAt(1)).setText(text);
		// A null or empty detail is hidden, so the name stands alone in the column instead of over
		// a blank line.
		texts.getChildAt(1).setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
		for (int i = 0; i < 2; i++)
		{
			final int which = i;
			Button button = (Button) row.getChildAt(2 + i);
			int label = button(item, i);
			button.setVisibility(label == 0 ? View.GONE : View.VISIBLE);
			// The listener is set again on every fill because a recycled row still holds the
			// listener of the position it last showed.
			if (label != 0)
			{
				button.setText(label);
				button.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View view)
					{
						SoundPlayer.playSound(SoundPlayer.clickSound);
						onButton(position, which);
					}
				});
			}
		}
		return row;
	}

	private LinearLayout newRow()
	{
		float density = context.getResources().getDisplayMetrics().density;
		// At a density of 2.0 this gives 12px of padding, and the icon below is 96px square.
		int pad = (int) (6 * density);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		ImageView image = new ImageView(context);
		int size = (int) (48 * density);
		row.addView(image, new LinearLayout.LayoutParams(size, size));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setPadding(pad, 0, pad, 0);
		TextView name = new TextView(context);
		name.setTextColor(Color.parseColor("#5D4037"));
		name.setTextSize(16);
		name.setTypeface(Typeface.DEFAULT_BOLD);
		TextView detail = new TextView(context);
		detail.setTextColor(Color.parseColor("#3E2723"));
		detail.setTextSize(14);
		texts.addView(name);
		texts.addView(detail);
		// A width of 0 with weight 1 gives the text column all the space the icon and the visible
		// buttons leave.
		row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		for (int i = 0; i < 2; i++)
		{
			Button button = new Button(context);
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.button_bg);
			// Not focusable, so the list still takes taps on the rest of the row.
			button.setFocusable(false);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (40 * density));
			// Half the padding on each side puts two visible buttons one full pad apart.
			params.setMargins(pad / 2, 0, pad / 2, 0);
			row.addView(button, params);
		}
		return row;
	}
}
