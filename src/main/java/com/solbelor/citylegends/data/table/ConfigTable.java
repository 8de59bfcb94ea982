package com.solbelor.citylegends.data.table;

import com.solbelor.citylegends.data.Boosts;
import com.solbelor.citylegends.product.ProductRegistry;

/**
 * The first step of ResourceCache.loadManagers: builds the tables derived from the config that
 * no data pack rebuilt, which is the product catalogue over the boost table in use.
 */
public final class ConfigTable
{
	public static void load()
	{
		ProductRegistry.boosts = Boosts.boostData;
		ProductRegistry.count = Boosts.boostData.length;
		ProductRegistry.build();
	}
}
