/*
 * Turns a card tap into a started product task. It maps the grid position to a card, checks level
 * and balance, then asks the dialog's TaskBubble to start the product and records the purchase. A
 * card the player cannot afford shows the matching not-enough panel and closes the dialog.
 */
package com.solbelor.citylegends.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.helper.Tracker;
import com.solbelor.citylegends.product.ProductInfo;
import com.solbelor.citylegends.product.ProductRegistry;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.ui.model.CardInfo;

final class ProductItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Converts the on-page position into an index into items. For example, page 2 and position
        // 1 with three per page give 3 * 1 + 1 = 4.
        int index = dialog.itemsPerPage * (dialog.pageIndicator.getCurrentPage() - 1) + position;
        CardInfo cardinfo = (CardInfo)dialog.items.get(index);
        ProductInfo productinfo = ProductRegistry.find(cardinfo.type, cardinfo.level);
        // Cards whose requiredLevel is above level ignore the tap, and the dialog stays open.
        if (PlayerStats.level >= productinfo.requiredLevel)
        {
            // A nonzero gemCost means the price is in gems, and coinCost is not checked. Otherwise
            // the coins are checked against coinCost.
            if (productinfo.gemCost != 0)
            {
                if (PlayerStats.food < productinfo.gemCost)
                {
                    PanelController.showNotEnoughGems();
                    dialog.dismiss();
                    return;
                }
            } else
            if (PlayerStats.coins < productinfo.coinCost)
            {
                PanelController.showNotEnoughCoins();
                dialog.dismiss();
                return;
            }
            // This second lookup passes the TaskBubble's uuid, and its result is the one started
            // and tracked. The balance check above used the two-argument lookup.
            ProductInfo productinfo1 = ProductRegistry.find(cardinfo.type, cardinfo.level, dialog.listener.uuid, null, 0);
            dialog.listener.tryStart(productinfo1);
            int amount;
            boolean paidWithGems;
            // The tracked amount is gemCost when coinCost is 0, and paidWithGems is true exactly then.
            if (productinfo1.coinCost == 0)
            {
                amount = productinfo1.gemCost;
            } else
            {
                amount = productinfo1.coinCost;
            }
            if (productinfo1.coinCost == 0)
            {
                paidWithGems = true;
            } else
            {
                paidWithGems = false;
            }
            Tracker.trackPurchase(dialog.listener.screenX, dialog.listener.screenY, amount, paidWithGems);
            if (GameState.inTutorial)
            {
                // In the tutorial, GameConfig.slotCount is taken from food and the task is started
                // at once through startTask.
                PlayerStats.food -= GameConfig.slotCount;
                dialog.listener.startTask();
            }
            dialog.dismiss();
        }
    }

    ProductDialog dialog;

    ProductItemClickListener(ProductDialog productdialog)
    {
        dialog = productdialog;
    }
}
