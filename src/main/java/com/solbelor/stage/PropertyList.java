/*
 * Collects StageData objects from the "PRL" array of a JSON text, where each element is a string
 * holding its own JSON text.
 */
package com.solbelor.stage;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PropertyList {
	public List items = new LinkedList();

	public PropertyList() {
	}

	public static PropertyList parse(String s)
			throws JSONException {
		JSONObject jsonRoot = new JSONObject(s);
		JSONArray jsonStageList = jsonRoot.getJSONArray("PRL");
		PropertyList mData = new PropertyList();
		if (jsonStageList != null) {
			int count = jsonStageList.length();
			for (int i = 0; i < count; i++) {
				String stageStr = jsonStageList.getString(i);
				// Empty strings are left out, so ["", "{..}"] gives one item, and any parse error
				// in an element aborts the whole list.
				if (stageStr != null && stageStr.length() > 0) {
					StageData m = StageData.parse(stageStr);
					mData.items.add(m);
				}
			}
		}
		return mData;
	}
}
