package com.solbelor.citylegends.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The items of a list the caller holds, item i with id i, each shown in a view of one layout that
 * is inflated once and then reused; a subclass fills the view for its item.
 */
abstract class ListBackedAdapter extends BaseAdapter
{
    final Context context;
    private final List items;
    private final int layout;

    ListBackedAdapter(Context context, List items, int layout)
    {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    abstract void fill(View view, Object item);

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int position)
    {
        return items.get(position);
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
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        fill(view, items.get(position));
        return view;
    }
}
