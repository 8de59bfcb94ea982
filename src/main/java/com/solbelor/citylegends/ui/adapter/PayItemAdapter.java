package com.solbelor.citylegends.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.shop.WeightedEntry;
import com.solbelor.citylegends2.R;

import java.util.List;

/**
 * The gem packs of the pay dialog: a WeightedEntry's level is the number of gems and its weight
 * the price in dollars, less the shop's discount (GameState.discount), shown to the cent
 * (1.9899… shows as 1.99).
 */
public final class PayItemAdapter extends ListBackedAdapter
{
    public PayItemAdapter(Context context, List entries)
    {
        super(context, entries, R.layout.pay_item_row);
    }

    void fill(View view, Object item)
    {
        WeightedEntry entry = (WeightedEntry)item;
        view.setBackgroundDrawable(ResourceCache.payItemBgDrawable);
        TextView gems = (TextView)view.findViewById(R.id.pay_gems);
        gems.setText(context.getString(R.string.pay_gems, entry.level));
        gems.setCompoundDrawables(ResourceCache.gemDrawable, null, null, null);
        ((TextView)view.findViewById(R.id.pay_price)).setText(context.getString(R.string.pay_price, entry.weight * GameState.discount));
    }
}
