/*
 * Builds a list of StageData objects from the "PL" array of a JSON text, parsing each non-empty
 * string element in array order.
 */
package com.solbelor.stage;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerList {
	public List items = new LinkedList();

	public PlayerList() {
	}

	public static PlayerList parse(String s)
			throws JSONException {
		JSONObject jsonRoot = new JSONObject(s);
		JSONArray jsonStageList = jsonRoot.getJSONArray("PL");
		PlayerList mData = new PlayerList();
		if (jsonStageList != null) {
			int count = jsonStageList.length();
			for (int i = 0; i < count; i++) {
				String stageStr = jsonStageList.getString(i);
				// Empty elements are skipped, so items can be shorter than "PL", and a malformed
				// element throws and discards everything already parsed.
				if (stageStr != null && stageStr.length() > 0) {
					StageData m = StageData.parse(stageStr);
					mData.items.add(m);
				}
			}
		}
		return mData;
	}
}
