package com.solbelor.citylegends.edit;

import com.solbelor.citylegends.report.Reports;

/**
 * Starts an edit round (display mode 2): nothing is recorded yet, and the storage box as it is
 * changed during the round is what goes up at its end.
 */
public final class EditMode
{
	public static void begin()
	{
		EditCache.clear();
		EditCache.reports = Reports.list;
	}
}
