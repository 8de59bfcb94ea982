package com.solbelor.citylegends.report;

/**
 * One entry of the storage box: id is the building category, type its index, content how many
 * are stored and time when the entry was made. It comes from and goes back to the server as a
 * StorageItem (GameHelper.convertReports).
 */
public final class Report
{
	public int id;
	public int type;
	public int content;
	public long time;
}
