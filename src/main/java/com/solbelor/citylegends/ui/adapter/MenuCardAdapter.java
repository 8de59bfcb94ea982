package com.solbelor.citylegends.ui.adapter;

import android.content.Context;
import android.view.View;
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
public final class MenuCardAdapter extends ListBackedAdapter
{
    public MenuCardAdapter(Context context, List entries)
    {
        super(context, entries, R.layout.card_item);
    }

    void fill(View view, Object item)
    {
        BuildingInfo info = (BuildingInfo)item;
        view.findViewById(R.id.card_bg).setBackgroundDrawable(ResourceCache.buildingCardDrawable);
        ((ImageView)view.findViewById(R.id.card_image)).setImageBitmap(info.image);
        ((TextView)view.findViewById(R.id.card_name)).setText(GameHelper.getLabelText(info.type, info.level, context));
        view.findViewById(R.id.card_badge).setVisibility(View.GONE);
        CardViews.showPrice((TextView)view.findViewById(R.id.card_price), (ImageView)view.findViewById(R.id.card_lock),
                PlayerStats.level < info.requiredLevel, info.requiredLevel, info.coinCost, info.gemCost);
    }
}
