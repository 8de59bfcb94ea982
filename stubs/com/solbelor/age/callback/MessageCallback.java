/* Stand-in for the maker's 2D engine library (com.solbelor.age): receives status messages from
 * the bitmap loader. */
package com.solbelor.age.callback;

public interface MessageCallback
{
	void onEvent(String message);
}
