package com.solbelor.citylegends.ui.dialog;

import android.content.Intent;
import android.net.Uri;

import com.solbelor.util.codec.NumberCodec;

final class VisitLinkAction implements ConfirmAction {
	final CommonDialog dialog;
	private final String url;
	private final int gems;

	VisitLinkAction(CommonDialog commonDialog, String url, int gems) {
		dialog = commonDialog;
		this.url = url;
		this.gems = gems;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		dialog.context.startActivity(intent);
		// HTTP_GEMS keeps the gems earned, written only when gems is above zero, and only if
		// startActivity did not throw first; the game screen claims them.
		if (gems > 0) {
			NumberCodec.update(dialog.context, "HTTP_GEMS", gems);
			// the link pays once: the free coins list offers it no more
			NumberCodec.putInt(dialog.context, "HTTP_LINK " + url, 1);
		}
	}
}
