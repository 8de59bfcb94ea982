package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.solbelor.citylegends.request.CachedImage;
import com.solbelor.citylegends.request.ImageManager;
import com.solbelor.citylegends2.R;
import com.solbelor.util.ToastUtil;

/**
 * Presents for the city being visited (the gift button of the visit toolbar): the buildings of
 * ImageManager.cachedImages, one of which is sent to the city's owner.
 */
public final class GiftDialog extends Dialog
{
	private final ListFrame frame;
	final RowAdapter adapter;
	String uid;

	public GiftDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_gift);
		adapter = new RowAdapter(context)
		{
			Bitmap icon(Object item)
			{
				return ((CachedImage) item).bitmap;
			}

			CharSequence name(Object item)
			{
				return ((CachedImage) item).label;
			}

			CharSequence detail(Object item)
			{
				return null;
			}

			int button(Object item, int which)
			{
				return which == 0 ? R.string.send : 0;
			}

			void onButton(int position, int which)
			{
				send((CachedImage) items.get(position));
			}
		};
		frame.list.setAdapter(adapter);
	}

	/**
	 * Opens the choice of presents for the owner of this uid.
	 */
	public final void load(String cityUid)
	{
		uid = cityUid;
		show();
		frame.refreshBackground();
		adapter.setItems(ImageManager.cachedImages);
	}

	/**
	 * Off the UI thread; the dialog closes once the server has the present.
	 */
	void send(final CachedImage present)
	{
		final String toUid = uid;
		new ListLoad()
		{
			Object fetch()
			{
				return Integer.valueOf(ImageManager.sendPresent(toUid, present.type, present.index));
			}

			void done(Object result)
			{
				if (((Integer) result).intValue() == 1)
				{
					ToastUtil.show(getContext(), R.string.gift_sent);
					dismiss();
				}
				else
				{
					ToastUtil.show(getContext(), R.string.network_error);
				}
			}
		}.start();
	}
}
