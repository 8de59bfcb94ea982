package com.solbelor.citylegends.task.items;

import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.product.ProductInfo;
import com.solbelor.citylegends.product.ProductRegistry;
import com.solbelor.citylegends.task.TimedTask;

/**
 * A market's production timer. It runs for the duration of the product's boost row and marks the
 * product ready (status 1) when it completes.
 */
public final class TaskEntry extends TimedTask
{
	private final ProductInfo product;

	public TaskEntry(long startTime, ProductInfo p, boolean active)
	{
		super(startTime, ProductRegistry.boosts[p.index][5] * 1000L);
		this.product = p;
		this.active = active;
		p.startTime = startTime;
	}

	@Override
	protected void onProgress(float progress)
	{
		if (progress >= 100)
		{
			product.status = 1;
		}
	}

	/**
	 * Speeds the product up: from now on each update adds 5 percent, and the server is told.
	 */
	public void start()
	{
		speedUp();
		try
		{
			NetworkCenter.getInstance().speedUpProduct(product.id);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
