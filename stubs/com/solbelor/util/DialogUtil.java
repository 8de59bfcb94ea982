/*
 * Stand-in for the maker's utility library (com.solbelor.util): a two-button alert that can only
 * be closed through its buttons, so one of the two actions always runs.
 */
package com.solbelor.util;

import android.app.AlertDialog;
import android.content.Context;

public final class DialogUtil {
	private DialogUtil() {
	}

	public static void showConfirm(Context context, int messageRes, int titleRes, int positiveRes, int negativeRes,
			final OnActionListener onPositive, final OnActionListener onNegative) {
		new AlertDialog.Builder(context)
				.setTitle(titleRes)
				.setMessage(messageRes)
				.setCancelable(false)
				.setPositiveButton(positiveRes, (dialog, which) -> onPositive.onAction())
				.setNegativeButton(negativeRes, (dialog, which) -> onNegative.onAction())
				.show();
	}
}
