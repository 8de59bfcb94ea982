package com.solbelor.citylegends.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.ui.model.BuildingInfo;
import com.solbelor.citylegends2.R;

import java.util.List;

/**
 * The cards of the build menu: each BuildingInfo's picture, name and price on the card
 * background, locked while the player's level is below the one that unlocks it.
 */
public final class MenuCardAdapter extends BaseAdapter
{
    private final Context context;
    private final List entries;

    public MenuCardAdapter(Context context, List entries)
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
        BuildingInfo info = (BuildingInfo)entries.get(position);
        view.findViewById(R.id.card_bg).setBackgroundDrawable(ResourceCache.buildingCardDrawable);
        ((ImageView)view.findViewById(R.id.card_image)).setImageBitmap(info.image);
        ((TextView)view.findViewById(R.id.card_name)).setText(GameHelper.getLabelText(info.type, info.level, context));
        view.findViewById(R.id.card_badge).setVisibility(View.GONE);
        CardViews.showPrice((TextView)view.findViewById(R.id.card_price), (ImageView)view.findViewById(R.id.card_lock),
                PlayerStats.stone < info.requiredLevel, info.requiredLevel, info.coinCost, info.gemCost);
        return view;
    }
}
