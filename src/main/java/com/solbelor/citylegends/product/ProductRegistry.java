package com.solbelor.citylegends.product;

import com.solbelor.citylegends.data.Boosts;

import java.util.UUID;

/**
 * Builds ProductInfo objects from the boost table. Columns: 1 XP reward, 2 coin reward, 3 coin
 * cost, 4 gem cost, 5 duration in seconds, 6 required level. build must run again after boosts
 * is replaced.
 */
public final class ProductRegistry
{
	public static int[][] boosts = Boosts.boostData;
	public static int count = boosts.length;
	private static ProductInfo[] catalogue = new ProductInfo[0];

	public static void build()
	{
		ProductInfo[] rows = new ProductInfo[count];
		for (int i = 0; i < count; i++)
		{
			rows[i] = create(0, i, null, null, 0);
		}
		catalogue = rows;
	}

	/**
	 * The catalogue entry, shared: read its costs, don't start it. Null for an unknown type or
	 * row.
	 */
	public static ProductInfo find(int type, int level)
	{
		if (type != 0 || level < 0 || level >= catalogue.length)
		{
			return null;
		}
		return catalogue[level];
	}

	public static ProductInfo find(int type, int level, String buildingId, String id, int status)
	{
		return create(type, level, buildingId, id, status);
	}

	/**
	 * A new product of the row; a null id gets a new UUID. Rows outside the table leave the costs
	 * at 0.
	 */
	public static ProductInfo create(int type, int index, String buildingId, String id, int status)
	{
		ProductInfo p = new ProductInfo();
		p.type = type;
		p.index = index;
		p.buildingId = buildingId;
		p.id = (id != null) ? id : UUID.randomUUID().toString();
		p.status = status;
		p.startedAt = System.currentTimeMillis();
		if (type == 0 && index >= 0 && index < boosts.length)
		{
			p.coinCost = boosts[index][3];
			p.gemCost = boosts[index][4];
			p.requiredLevel = boosts[index][6];
		}
		return p;
	}
}
