/*
 * A mutable record that RequestQueue acts on; type chooses the handler.
 */
package com.solbelor.citylegends.thread;

public final class Request {

	public int type;
	public String key;
	public int index;
	public long time;
}
