/*
 * A click handler whose click does nothing: no sound, no state change.
 */
package com.solbelor.citylegends.ui.city;

import com.solbelor.age.gui.event.ClickHandler;

final class EmptyAction extends ClickHandler
{
  @Override
  public final void onClick()
  {
  }
}
