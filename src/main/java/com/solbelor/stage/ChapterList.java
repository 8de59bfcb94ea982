/*
 * Turns the "DL" array of a JSON text, whose elements are themselves JSON texts, into StageData
 * objects kept in array order.
 */
package com.solbelor.stage;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChapterList {
	public List items = new LinkedList();

	public ChapterList() {
	}

	public static ChapterList parse(String s)
			throws JSONException {
		JSONObject jsonRoot = new JSONObject(s);
		JSONArray jsonStageList = jsonRoot.getJSONArray("DL");
		ChapterList mData = new ChapterList();
		if (jsonStageList != null) {
			int count = jsonStageList.length();
			for (int i = 0; i < count; i++) {
				String stageStr = jsonStageList.getString(i);
				// Empty strings are skipped, so ["{..}", "", "{..}"] yields two items, and one
				// malformed entry aborts the whole list.
				if (stageStr != null && stageStr.length() > 0) {
					StageData m = StageData.parse(stageStr);
					mData.items.add(m);
				}
			}
		}
		return mData;
	}
}
