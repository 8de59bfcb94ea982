/*
 * Plain holder for one share-list entry: an icon, a title, body text and an amount that
 * ShareManager sets for each entry kind.
 */
package com.solbelor.citylegends.share;

import android.graphics.Bitmap;

public final class ShareItem {
  public Bitmap icon = null;
  public String title = "";
  public String content = "";
  public int amount = -1;

  public ShareItem(Bitmap image, String title, String content, int amount) {
    this.icon = image;
    this.title = title;
    this.content = content;
    this.amount = amount;
  }
}
