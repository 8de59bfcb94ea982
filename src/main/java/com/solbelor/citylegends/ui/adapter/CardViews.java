package com.solbelor.citylegends.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends2.R;

/**
 * The price line of a card: a gem price when there is one, else the coin price; a locked card
 * shows the lock and the level that unlocks it instead (shown one up, as the top bar shows
 * levels).
 */
final class CardViews
{
    static void showPrice(TextView price, ImageView lock, boolean locked, int requiredLevel, int coinCost, int gemCost)
    {
        if (locked)
        {
            lock.setVisibility(View.VISIBLE);
            lock.setImageBitmap(ResourceCache.lockIcon);
            price.setCompoundDrawables(null, null, null, null);
            price.setText(price.getContext().getString(R.string.card_level, requiredLevel + 1));
        }
        else
        {
            lock.setVisibility(View.GONE);
            price.setCompoundDrawables(gemCost != 0 ? ResourceCache.gemDrawable : ResourceCache.coinDrawable, null, null, null);
            price.setText(String.valueOf(gemCost != 0 ? gemCost : coinCost));
        }
    }
}
