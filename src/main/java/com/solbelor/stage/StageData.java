/*
 * Parses one JSON text into four scalars from keys "BN", "BT", "BR" and "BC", plus a list of
 * StageEntry objects from "BL". Each "BL" element is a string holding a nested object with keys
 * "N", "S" and "L".
 */
package com.solbelor.stage;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StageData {
	public int time;
	public int count;
	public int rating;
	public String name;
	public List items = new LinkedList();

	public StageData() {
	}

	public static StageData parse(String s)
			throws JSONException {
		JSONObject jsonRoot = new JSONObject(s);
		StageData mData = new StageData();
		mData.name = jsonRoot.getString("BN");
		mData.time = jsonRoot.getInt("BT");
		mData.rating = jsonRoot.getInt("BR");
		mData.count = jsonRoot.getInt("BC");
		// Entries collect in a fresh list that replaces items only at the end. Empty strings are
		// skipped, and a missing key throws, so no partial result is returned.
		List temp = new LinkedList();
		JSONArray jsonEntryList = jsonRoot.getJSONArray("BL");
		if (jsonEntryList != null) {
			int count = jsonEntryList.length();
			for (int i = 0; i < count; i++) {
				String entryStr = jsonEntryList.getString(i);
				if (entryStr != null && entryStr.length() > 0) {
					JSONObject jsonEntry = new JSONObject(entryStr);
					StageEntry e = new StageEntry();
					e.name = jsonEntry.getString("N");
					e.size = jsonEntry.getInt("S");
					e.level = jsonEntry.getInt("L");
					temp.add(e);
				}
			}
		}
		mData.items = temp;
		return mData;
	}
}
