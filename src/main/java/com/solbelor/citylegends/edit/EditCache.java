package com.solbelor.citylegends.edit;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What one edit round changed beside the map engine's own records: editCacheMap holds, by uuid,
 * the buildings that came back onto the map, and reports the storage box that goes up with the
 * round (CityPanel.uploadEditCache).
 */
public final class EditCache
{
	public static HashMap editCacheMap = new HashMap();
	public static ArrayList reports = new ArrayList();

	/**
	 * reports may be the storage box itself (EditMode.begin), so it is let go rather than
	 * emptied.
	 */
	public static void clear()
	{
		editCacheMap.clear();
		reports = new ArrayList();
	}
}
