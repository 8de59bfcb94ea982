/* Stand-in for the maker's 2D engine library (com.solbelor.age): what a widget runs when it is
 * tapped, on the thread that dispatched the touch. */
package com.solbelor.age.gui.event;

public abstract class ClickHandler
{
	public abstract void onClick();
}
