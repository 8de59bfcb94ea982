/*
 * Fills the card_item layout for the new-building dialog, one CacheEntry per card. fill writes the
 * entry's image and name together with the shared new-item background and "new" badge from
 * ResourceCache, and hides the price and lock views.
 */
package com.solbelor.citylegends.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.citylegends.cache.CacheEntry;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends2.R;

import java.util.List;

/**
 * The cards of the new-building dialog: each CacheEntry's image and name on the new-item
 * background, with the "new" corner badge.
 */
public final class BuildingCardAdapter extends ListBackedAdapter
{
    public BuildingCardAdapter(Context context, List entries)
    {
        // Every card uses the card_item layout, the same one that has the price and lock views
        // hidden below.
        super(context, entries, R.layout.card_item);
    }

    void fill(View view, Object item)
    {
        CacheEntry entry = (CacheEntry)item;
        view.findViewById(R.id.card_bg).setBackgroundDrawable(ResourceCache.newBuildingItemDrawable);
        ((ImageView)view.findViewById(R.id.card_image)).setImageBitmap(entry.image);
        ((TextView)view.findViewById(R.id.card_name)).setText(entry.name);
        ((ImageView)view.findViewById(R.id.card_badge)).setImageBitmap(ResourceCache.newCornerBadge);
        // These cards show no cost or lock, so both views are set to GONE on every fill, not left
        // to a default.
        view.findViewById(R.id.card_price).setVisibility(View.GONE);
        view.findViewById(R.id.card_lock).setVisibility(View.GONE);
    }
}
