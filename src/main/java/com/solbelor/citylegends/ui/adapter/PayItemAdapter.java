package com.solbelor.citylegends.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.shop.WeightedEntry;
import com.solbelor.citylegends2.R;

import java.util.List;

/**
 * The gem packs of the pay dialog: a WeightedEntry's level is the number of gems and its weight
 * the price in dollars, shown to the cent (1.9899… shows as 1.99).
 */
public final class PayItemAdapter extends BaseAdapter
{
    private final Context context;
    private final List entries;

    public PayItemAdapter(Context context, List entries)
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
            view = LayoutInflater.from(context).inflate(R.layout.pay_item_row, parent, false);
        }
        WeightedEntry entry = (WeightedEntry)entries.get(position);
        view.setBackgroundDrawable(ResourceCache.payItemBgDrawable);
        TextView gems = (TextView)view.findViewById(R.id.pay_gems);
        gems.setText(context.getString(R.string.pay_gems, entry.level));
        gems.setCompoundDrawables(ResourceCache.gemDrawable, null, null, null);
        ((TextView)view.findViewById(R.id.pay_price)).setText(context.getString(R.string.pay_price, entry.weight));
        return view;
    }
}
