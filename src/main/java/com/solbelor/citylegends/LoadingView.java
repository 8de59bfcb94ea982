/*
 * View that reports its new size to ScreenInfo whenever layout changes it, and passes the
 * landscape flag to ScreenInfo.
 */
package com.solbelor.citylegends;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solbelor.age.framework.screen.ScreenInfo;

public class LoadingView extends View {
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Only width below height counts as portrait, so 800 by 800 counts as landscape.
		if (w < h)
		{
			ScreenInfo.setSize(w, h, false);
		}
		else {
			ScreenInfo.setSize(w, h, true);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
