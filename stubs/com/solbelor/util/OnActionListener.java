/* Stand-in for the maker's utility library (com.solbelor.util): a button action of DialogUtil. */
package com.solbelor.util;

public interface OnActionListener {
	void onAction();
}
