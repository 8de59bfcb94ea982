package com.solbelor.citylegends.report;

import com.solbelor.citylegends.model.StorageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's storage box, a list of Report, loaded at login from the StorageItems of InitInfo.
 */
public final class Reports
{
	public static ArrayList list = new ArrayList();

	public static void load(List reports)
	{
		list.clear();
		if (reports == null)
		{
			return;
		}
		for (StorageItem item : (List<StorageItem>) reports)
		{
			Report report = new Report();
			report.id = item.id;
			report.type = item.type;
			report.content = item.content;
			report.time = item.time;
			list.add(report);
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
		report.time = System.currentTimeMillis();
		list.add(report);
	}
}
