/*
 * A building that earns income on a timer. startTimer derives a duration from the building's value
 * and registers a timed entry whose listener drives phase and ready. The phase goes 1 while
 * counting, 3 while the animation plays, then 0 with ready set once it completes. The collect
 * methods run an 800 ms progress bar whose listener pays out and restarts the cycle. drawDetail
 * shows the animation, the ready frame or, in display modes 3 and 5, the bonus icon.
 */
package com.solbelor.citylegends.building;

import android.graphics.Canvas;

import com.solbelor.age.animation.Animation;
import com.solbelor.age.sprite.Sprite;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.database.GameDatabase;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.task.TaskUpdater;
import com.solbelor.citylegends.task.items.TimedEntry;

public final class IncomeTimer extends SimpleBuilding
{
	/**
	 * Start of the current countdown; it is reset by startTimer and by a regular collect.
	 */
	public long              startTime;
	public long              durationMillis;
	public int               minutes;

	public boolean           ready        = false;

	public int               phase;

	/**
	 * Drawn as the bonus icon in display modes 3 and 5; cleared when a bonus collect finishes.
	 */
	public boolean           pendingBonus = false;

	public Sprite             animator     = new Sprite((byte) 0);
	/**
	 * Stays null until startTimer runs; remove, cancelTimer and getRemainingTime all check for
	 * that.
	 */
	TimedEntry                       timer;

	public IncomeTimer()
	{
		final IncomeStartListener startListener = new IncomeStartListener(this);

		final Animation animation = new Animation(ResourceCache.taxSprites,
				2,
				startListener);

		this.animator.setAnimation(animation);
	}

	/**
	 * Type 3 earns 0.015 minutes per point of value and other types earn 0.01. A value of 2000
	 * gives 30 minutes (1,800,000 ms) for type 3 and 20 minutes otherwise.
	 */
	public final void startTimer(final long nowTime)
	{
		this.startTime = nowTime;
		final float minutePerLevel = (this.type == 3) ? 0.015F
				: 0.01F;

		this.minutes = (int)(minutePerLevel * this.value);

		// With no value, the duration comes from capacity instead: a capacity of 500 gives 10
		// minutes.
		if (this.value == 0)
		{
			final int currentCap = GameHelper.getItemCapacity(this.type, this.index);
			this.minutes = (int)(0.02F * currentCap);
		}

		this.durationMillis = this.minutes * 60000L;
		this.phase = 1;
		this.ready = false;

		this.timer = new TimedEntry(this.startTime,
				this.durationMillis,
				new IncomeTaskListener(this));

		TaskUpdater.register(this.timer);
	}

	@Override
	public final void remove()
	{
		// Does nothing extra if no timer was ever started; otherwise it cancels the timer and
		// deletes its stored start time before the base removal.
		if (this.timer != null)
		{
			this.timer.cancelled = true;
			GameDatabase.deleteTaxBuilding(this.uuid);
		}
		super.remove();
	}

	/**
	 * Same cleanup as remove without the base removal; the cancelled entry stays referenced in
	 * timer.
	 */
	public final void cancelTimer()
	{
		if (this.timer != null)
		{
			this.timer.cancelled = true;
			GameDatabase.deleteTaxBuilding(this.uuid);
		}
	}

	/**
	 * Returns 0 when no timer has been started.
	 */
	public final long getRemainingTime()
	{
		if (this.timer != null)
		{
			return this.timer.getRemaining();
		}

		return 0;
	}

	@Override
	public final void place(final float worldX, final float worldY)
	{
		super.place(worldX, worldY);

		// The label is derived from screenX and screenY, so it is recomputed after the base
		// placement.
		this.updateLabelPosition();
	}

	@Override
	protected final void updateLabelPosition()
	{
		final int imageWidth;
		// Falls back to the sprite's bitmap for the width when no bitmap is set.
		if (this.bitmap == null)
		{
			imageWidth = this.sprite.getBitmap().getWidth();
		}
		else
		{
			imageWidth = this.bitmap.getWidth();
		}

		// Centers the frame over the image width and raises it by half the frame height plus 10.
		// With an image 120 wide and a frame 40 wide, labelX is screenX + 40.
		this.labelX = imageWidth / 2 + this.screenX - ResourceCache.taxFrame.getWidth() / 2;
		this.labelY = this.screenY - ResourceCache.taxFrame.getHeight() / 2 - 10.0F;
	}

	/**
	 * actionState is 0 from a listener's onStart until its onFinish sets 1, so a collect is
	 * ignored while another is under way.
	 */
	public final void collectRegular(final SimpleBuilding building)
	{
		if (this.actionState != 0)
		{
			this.progressBar.prepare(800L,
					new CollectRegularListener(this, building));
			this.progressBar.start();
		}
	}

	public final void collectBonus(final SimpleBuilding building)
	{
		if (this.actionState != 0)
		{
			this.progressBar.prepare(800L,
					new CollectBonusListener(this, building));
			this.progressBar.start();
		}
	}

	@Override
	protected final void drawDetail(final Canvas c, final float posX, final float posY)
	{
		// Display modes 3 and 5 show only the bonus icon; every other mode shows the animation and
		// the ready frame.
		if (GameState.displayMode != 3
				&& GameState.displayMode != 5)
		{
			if (this.phase == 3)
			{
				this.animator.draw(c, this.labelX - posX, this.labelY - posY, null);
			}

			if (this.ready)
			{
				GameHelper.drawBitmapCentered(c, ResourceCache.taxFrame,
						this.labelX, this.labelY, posX, posY);
			}
		}
		else
		{
			if (this.pendingBonus)
			{
				GameHelper.drawBitmapCentered(c, ResourceCache.fixIcon, this.labelX, this.labelY,
						posX, posY);
			}
		}
	}
}
