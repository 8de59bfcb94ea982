/* Stand-in for the maker's cross-promotion service (com.solbelor.kps): one promoted app. */
package com.solbelor.kps;

public final class AppInfo {
	public long id;
	public String name;
	public String description;
	public String packageName;
	public String marketUrl;

	public AppInfo() {
	}
}
