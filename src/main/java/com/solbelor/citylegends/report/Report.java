package com.solbelor.citylegends.report;

/**
 * One entry of the storage box: id is the building category, type its index, content how many
 * are stored and time when the entry was made (seconds). GameHelper.convertReports sends it as a
 * StorageItem.
 */
public final class Report
{
	public int id;
	public int type;
	public int content;
	public int time;
}
