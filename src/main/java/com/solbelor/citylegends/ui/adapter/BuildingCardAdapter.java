package com.solbelor.citylegends.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public final class BuildingCardAdapter extends BaseAdapter
{
    private final Context context;
    private final List entries;

    public BuildingCardAdapter(Context context, List entries)
    {
        this.context = context;
        this.entries = entries;
    }

    public final int getCount()
    {
        return entries.size();
    }

    public final Object getItem(int position)
    {
        return entries.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.card_item, parent, false);
        }
        CacheEntry entry = (CacheEntry)entries.get(position);
        view.findViewById(R.id.card_bg).setBackgroundDrawable(ResourceCache.newBuildingItemDrawable);
        ((ImageView)view.findViewById(R.id.card_image)).setImageBitmap(entry.image);
        ((TextView)view.findViewById(R.id.card_name)).setText(entry.name);
        ((ImageView)view.findViewById(R.id.card_badge)).setImageBitmap(ResourceCache.newCornerBadge);
        view.findViewById(R.id.card_price).setVisibility(View.GONE);
        view.findViewById(R.id.card_lock).setVisibility(View.GONE);
        return view;
    }
}
