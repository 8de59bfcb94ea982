/* Stand-in for the maker's utility library (com.solbelor.util): opens the mail composer with the message filled in. */
package com.solbelor.util;

import android.app.Activity;
import android.content.Intent;

public final class EmailSender {
	private EmailSender() {
	}

	public static void send(Activity activity, String[] to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, to);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivity(Intent.createChooser(intent, subject));
	}
}
