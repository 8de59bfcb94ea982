package com.solbelor.citylegends.report;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's storage box, a list of Report, as loaded at login.
 */
public final class Reports
{
	public static ArrayList list = new ArrayList();

	public static void load(List reports)
	{
		list.clear();
		if (reports != null)
		{
			list.addAll(reports);
		}
	}

	/**
	 * Puts one building of the category and index into the box.
	 */
	public static void add(int category, int index)
	{
		for (Report report : (List<Report>) list)
		{
			if (report.id == category && report.type == index)
			{
				report.content++;
				return;
			}
		}
		Report report = new Report();
		report.id = category;
		report.type = index;
		report.content = 1;
		report.time = (int) (System.currentTimeMillis() / 1000L);
		list.add(report);
	}
}
