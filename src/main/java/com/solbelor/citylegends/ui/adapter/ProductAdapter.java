package com.solbelor.citylegends.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.product.ProductInfo;
import com.solbelor.citylegends.product.ProductRegistry;
import com.solbelor.citylegends.ui.model.CardInfo;
import com.solbelor.citylegends2.R;

import java.util.List;

/**
 * The product cards of the market: the product's picture, how long it takes (column 5 of its
 * boost row, in seconds) and its price in coins or gems. A product above the player's level shows
 * the locked background, the lock and the level that unlocks it instead of the price.
 */
public final class ProductAdapter extends ListBackedAdapter
{
    public ProductAdapter(Context context, List cards)
    {
        super(context, cards, R.layout.card_item);
    }

    void fill(View view, Object item)
    {
        CardInfo card = (CardInfo)item;
        ProductInfo product = ProductRegistry.find(card.type, card.level);
        boolean locked = PlayerStats.level < product.requiredLevel;
        view.findViewById(R.id.card_bg).setBackgroundDrawable(locked ? ResourceCache.productItemBgLockDrawable
                : ResourceCache.productItemBgDrawable);
        ((ImageView)view.findViewById(R.id.card_image)).setImageBitmap(card.image);
        ((TextView)view.findViewById(R.id.card_name)).setText(GameHelper.formatDuration(ProductRegistry.boosts[card.level][5] * 1000L));
        view.findViewById(R.id.card_badge).setVisibility(View.GONE);
        CardViews.showPrice((TextView)view.findViewById(R.id.card_price), (ImageView)view.findViewById(R.id.card_lock),
                locked, product.requiredLevel, product.coinCost, product.gemCost);
    }
}
