/* Stand-in for the banner ad service's view: a plain bar that says "Ad", with no ads behind it. */
package com.solbelor.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(255, 220, 80));
		setWidth(320);
		setHeight(50);
	}
}
