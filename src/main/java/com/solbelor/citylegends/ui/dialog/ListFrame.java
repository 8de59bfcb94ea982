package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends2.R;

import java.util.ArrayList;

/**
 * The views of a list dialog (layout list_dialog), set as the dialog's content: a title with a
 * close button that plays the click sound and dismisses, an optional row of tabs, a message line,
 * the list and a row of buttons.
 */
final class ListFrame
{
	final Dialog dialog;
	final View background;
	final TextView title;
	final TextView message;
	final ListView list;
	final LinearLayout tabs;
	final LinearLayout buttons;
	private final ArrayList<TextView> tabViews = new ArrayList<TextView>();

	ListFrame(Dialog owner, int titleId)
	{
		dialog = owner;
		dialog.setContentView(R.layout.list_dialog);
		background = dialog.findViewById(R.id.list_bg);
		title = (TextView) dialog.findViewById(R.id.list_title);
		message = (TextView) dialog.findViewById(R.id.list_message);
		list = (ListView) dialog.findViewById(R.id.list_items);
		tabs = (LinearLayout) dialog.findViewById(R.id.list_tabs);
		buttons = (LinearLayout) dialog.findViewById(R.id.list_buttons);
		title.setText(titleId);
		dialog.findViewById(R.id.list_close).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickSound);
				dialog.dismiss();
			}
		});
	}

	/** A text entry with a button beside it, in the button row under the list. */
	EditText addEntry(int hintId, int buttonId, View.OnClickListener onClick)
	{
		LinearLayout line = new LinearLayout(dialog.getContext());
		EditText edit = new EditText(dialog.getContext());
		edit.setHint(hintId);
		edit.setTextColor(Color.parseColor("#3E2723"));
		line.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		line.addView(newButton(buttonId));
		line.getChildAt(1).setOnClickListener(onClick);
		buttons.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		buttons.setVisibility(View.VISIBLE);
		return edit;
	}

	/**
	 * Like the other dialogs, takes the loaded dialog background on every show; the layout's own
	 * stays until the images are loaded. It takes a copy: a drawable has one set of bounds, and
	 * the dialogs of other sizes that show the cached one would leave theirs on it.
	 */
	void refreshBackground()
	{
		if (ResourceCache.dialogBgDrawable != null)
		{
			background.setBackgroundDrawable(ResourceCache.dialogBgDrawable.getConstantState().newDrawable());
		}
	}

	/**
	 * An empty or null text hides the line.
	 */
	void showMessage(CharSequence text)
	{
		message.setText(text);
		message.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Puts the view where the list was, for dialogs that show something else.
	 */
	void replaceList(View content)
	{
		list.setVisibility(View.GONE);
		LinearLayout parent = (LinearLayout) list.getParent();
		parent.addView(content, parent.indexOfChild(list), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1f));
	}

	Button addButton(int textId, View.OnClickListener listener)
	{
		Button button = newButton(textId);
		button.setOnClickListener(listener);
		buttons.addView(button);
		buttons.setVisibility(View.VISIBLE);
		return button;
	}

	Button newButton(int textId)
	{
		Button button = new Button(dialog.getContext());
		button.setText(textId);
		button.setTextColor(Color.WHITE);
		button.setBackgroundResource(R.drawable.button_bg);
		button.setFocusable(false);
		int pad = dp(10);
		button.setPadding(pad, 0, pad, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(40));
		params.setMargins(dp(4), dp(2), dp(4), dp(2));
		button.setLayoutParams(params);
		return button;
	}

	/**
	 * Adds a tab that plays the click sound and hands its index (from 1) to the listener.
	 */
	void addTab(int textId, final TabListener listener)
	{
		final int index = tabViews.size() + 1;
		TextView tab = new TextView(dialog.getContext());
		tab.setText(textId);
		tab.setTextSize(16);
		tab.setPadding(dp(14), dp(4), dp(14), dp(4));
		tab.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				SoundPlayer.playSound(SoundPlayer.clickSound);
				listener.onTab(index);
			}
		});
		tabViews.add(tab);
		tabs.addView(tab);
		tabs.setVisibility(View.VISIBLE);
	}

	/**
	 * The chosen tab (from 1) is drawn light on brown, the others brown on the dialog.
	 */
	void selectTab(int index)
	{
		for (int i = 0; i < tabViews.size(); i++)
		{
			TextView tab = tabViews.get(i);
			boolean selected = i + 1 == index;
			tab.setTextColor(selected ? Color.parseColor("#FFF3D0") : Color.parseColor("#5D4037"));
			tab.setBackgroundColor(selected ? Color.parseColor("#8D6E63") : Color.TRANSPARENT);
		}
	}

	int dp(int value)
	{
		return (int) (value * dialog.getContext().getResources().getDisplayMetrics().density);
	}

	interface TabListener
	{
		void onTab(int index);
	}
}
