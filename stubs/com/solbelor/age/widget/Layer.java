/* Stand-in for the maker's 2D engine library (com.solbelor.age): the ordered list of a screen's
 * widgets; later ones are drawn over earlier ones and get touches first. */
package com.solbelor.age.widget;

import java.util.ArrayList;

public class Layer
{
	private final ArrayList<Widget> widgets = new ArrayList<Widget>();

	public void add(Widget widget)
	{
		synchronized (widgets)
		{
			widgets.add(widget);
		}
	}

	Widget[] widgets()
	{
		synchronized (widgets)
		{
			return widgets.toArray(new Widget[widgets.size()]);
		}
	}
}
