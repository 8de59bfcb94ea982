/*
 * A market building that runs one product at a time. tryStart charges nothing up front but applies
 * productBonus, schedules a task and reports the product to the server. finish and cancel clear
 * the product and return to the idle state, and restore re-attaches a product without scheduling
 * or reporting it. The state field picks the building bitmap and, in display mode 1, the status
 * icon drawn at an offset of 100 by 16 from the screen position.
 */
package com.solbelor.citylegends.building;

import android.graphics.Canvas;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.cache2.CityBitmaps;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.product.ProductInfo;
import com.solbelor.citylegends.task.TaskScheduler;
import com.solbelor.citylegends.task.items.TaskEntry;

public final class TaskBubble extends SimpleBuilding
{
	// 90 while idle, 91 while a product is assigned; 92 is drawn but never set here
	public int       state        = 90;
	private ProductInfo request      = null;
	private TaskEntry        task         = null;

	/**
	 * Used together with restore, which does not schedule a task itself.
	 */
	public final void setTask(final TaskEntry task)
	{
		this.task = task;
	}

	/**
	 * Requires a task to have been set by setTask or tryStart.
	 */
	public final void startTask()
	{
		this.task.start();
	}

	public final void tryStart(final ProductInfo product)
	{
		// Only one product at a time, and coins must cover the cost: 50 coins with a cost of 50 is
		// allowed, since the difference is 0.
		if (this.request == null && PlayerStats.coins - product.coinCost >= 0)
		{
			this.state = 91;
			this.request = product;
			GameHelper.productBonus(product);

			SoundPlayer.playSound(SoundPlayer.factoryBeginSound);

			this.task = TaskScheduler.schedule(this.request);

			// The server learns of the product here; finish and cancel name it by its id.
			try
			{
				NetworkCenter.getInstance().createProduct(GameHelper.createProduct(this.request));
			}
			catch (final Exception e)
			{
				// A network failure is only printed; the product stays assigned locally.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Re-attaches a product with no sound, bonus, scheduling or server call.
	 */
	public final void restore(final ProductInfo product)
	{
		this.request = product;
		this.state = 91;
	}

	public final ProductInfo getRequest()
	{
		return this.request;
	}

	public final void finish()
	{
		// The product's id is sent to the server before the request is cleared, since the clear
		// discards it.
		GameHelper.productPenalty(this.request);

		SoundPlayer.playSound(SoundPlayer.factorySellSound);

		try
		{
			NetworkCenter.getInstance().finishProduct(this.request.id);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		this.request = null;
		this.state = 90;
	}

	public final void cancel()
	{
		// The 1000 ms bar only toggles actionState through BubbleStateListener; the product is
		// cleared right away, not when the bar finishes.
		this.progressBar.prepare(1000L, new BubbleStateListener(this));
		this.progressBar.start();

		try
		{
			// Must run before the request is set to null, because it reads the id.
			NetworkCenter.getInstance().deleteProduct(this.request.id);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		this.state = 90;
		this.request = null;
	}

	/**
	 * Status 1 is what drawDetail and drawShadow treat as finished, showing the complete icon.
	 */
	public final boolean isReady()
	{
		return this.request.status == 1;
	}

	@Override
	protected final void drawDetail(final Canvas c, final float posX, final float posY)
	{
		if (GameState.displayMode == 1)
		{
			switch (this.state)
			{
				case 90:
					GameHelper.drawBitmapCentered(c, ResourceCache.idleIcon, this.screenX
							+ 100.0F, this.screenY
							+ 16.0F, posX, posY);
					break;
				case 91:
					// While a product runs with a status other than 1, no icon is drawn.
					if (this.request.status == 1)
					{
						GameHelper.drawBitmapCentered(c, ResourceCache.completeIcon,
								this.screenX + 100.0F,
								this.screenY + 16.0F, posX, posY);
					}
					break;
				case 92:
					GameHelper.drawBitmapCentered(c, ResourceCache.exceedIcon, this.screenX
							+ 100.0F, this.screenY
							+ 16.0F, posX, posY);
					break;
			}
		}
	}

	@Override
	protected final void drawImage(final Canvas canvas, final float worldX, final float worldY)
	{
		// A state outside 90 to 92 draws nothing.
		switch (this.state)
		{
			case 90:
				canvas.drawBitmap(CityBitmaps.market, this.screenX - worldX, this.screenY - worldY,
						null);
				break;
			case 91:
				canvas.drawBitmap(CityBitmaps.marketMain, this.screenX - worldX, this.screenY - worldY,
						null);
				break;
			case 92:
				canvas.drawBitmap(CityBitmaps.marketAlt, this.screenX - worldX, this.screenY - worldY,
						null);
				break;
		}
	}

	/**
	 * Repeats the building bitmap and, in display mode 1, the status icon, each drawn with
	 * bluePaint.
	 */
	@Override
	public final void drawShadow(final Canvas canvas, final float worldX,
			final float worldY)
	{
		switch (this.state)
		{
			case 90:
				canvas.drawBitmap(CityBitmaps.market, this.screenX - worldX, this.screenY
						- worldY, ResourceCache.bluePaint);
				break;
			case 91:
				canvas.drawBitmap(CityBitmaps.marketMain, this.screenX - worldX, this.screenY
						- worldY, ResourceCache.bluePaint);
				break;
			case 92:
				canvas.drawBitmap(CityBitmaps.marketAlt, this.screenX - worldX, this.screenY
						- worldY, ResourceCache.bluePaint);
				break;
		}

		if (GameState.displayMode == 1)
		{
			switch (this.state)
			{
				case 90:
					GameHelper.drawBitmapCenteredWithPaint(canvas,
							ResourceCache.idleIcon, this.screenX
									+ 100.0F, this.screenY
									+ 16.0F, worldX, worldY,
							ResourceCache.bluePaint);
					break;
				case 91:
					if (this.request.status == 1)
					{
						GameHelper.drawBitmapCenteredWithPaint(canvas,
								ResourceCache.completeIcon, this.screenX
										+ 100.0F, this.screenY
										+ 16.0F, worldX,
								worldY, ResourceCache.bluePaint);
					}
					break;
				case 92:
					GameHelper.drawBitmapCenteredWithPaint(canvas, ResourceCache.exceedIcon,
							this.screenX + 100.0F, this.screenY
									+ 16.0F, worldX, worldY,
							ResourceCache.bluePaint);
					break;
			}
		}
	}
}
