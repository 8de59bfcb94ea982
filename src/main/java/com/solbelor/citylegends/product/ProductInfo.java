package com.solbelor.citylegends.product;

/**
 * One product a market makes, with the costs of its catalogue row. Type 0 is a row of the boost
 * table (ProductRegistry.boosts), and index is that row.
 */
public final class ProductInfo
{
	public String id;
	// 0 running, 1 ready to collect, 2 expired
	public int status;
	public int type;
	public int index;
	public int coinCost;
	public int gemCost;
	public int requiredLevel;
	// the market building's uuid
	public String buildingId;
	// when the production timer started; TaskEntry sets it
	public long startTime;
	// when this object was made
	public long startedAt;
	public long remaining;
}
