/*
 * Shows CardInfo cards from BuildingRegistry.cardList in a paged grid of three per page. A header
 * shows the coin and gem balances, and tapping either balance opens that shop. Views are found in
 * onCreate, which Dialog runs on the first show(), so refreshPage and refreshHeader need that
 * first show. The page buttons move pageIndicator and re-slice the list through refreshPage. A
 * card tap goes to ProductItemClickListener, which reads itemsPerPage, pageIndicator, items and
 * the TaskBubble from setListener.
 */
package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.citylegends.building.TaskBubble;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.ui.adapter.ProductAdapter;
import com.solbelor.citylegends.ui.model.BuildingRegistry;
import com.solbelor.citylegends.ui.customized.PageIndicater;
import com.solbelor.citylegends2.R;

import java.util.ArrayList;
import java.util.List;

public final class ProductDialog extends Dialog
{

    public ProductDialog(Context context)
    {
        super(context, R.style.customized_dialog);
        // This is the page size; refreshPage and ProductItemClickListener both derive indices from
        // it.
        itemsPerPage = 3;
        items = new ArrayList();
    }

    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.product_dialog);
        cardGrid = (GridView)findViewById(R.id.cards);
        cardGrid.setOnItemClickListener(new ProductItemClickListener(this));
        coinsText = (TextView)findViewById(R.id.coins);
        gemsText = (TextView)findViewById(R.id.gems);
        coinsText.setBackgroundDrawable(ResourceCache.coinsAddDrawable);
        gemsText.setBackgroundDrawable(ResourceCache.gemsAddDrawable);
        goodsImage = (ImageView)findViewById(R.id.goods);
        goodsImage.setImageBitmap(ResourceCache.goodsIcon);
        nextButton = (ImageView)findViewById(R.id.next);
        prevButton = (ImageView)findViewById(R.id.prev);
        nextButton.setImageBitmap(ResourceCache.nextButton);
        prevButton.setImageBitmap(ResourceCache.prevButton);
        coinsText.setOnClickListener(new ShowCoinsClickListener(this));
        gemsText.setOnClickListener(new ShowGemsClickListener(this));
        ((ImageView)findViewById(R.id.close)).setOnClickListener(new ProductCloseClickListener(this));
        nextButton.setOnClickListener(new NextPageClickListener(this));
        prevButton.setOnClickListener(new PrevPageClickListener(this));
        pageIndicator = (PageIndicater)findViewById(R.id.pageIndicater);
        pageIndicator.setIcons(ResourceCache.pageNormal, ResourceCache.pageCurrent);
        refreshHeader();
        // items becomes the registry's list object itself. Cards later added to cardList appear on
        // the next refreshPage, but pageCount is computed only here.
        items = BuildingRegistry.cardList;
        // This is ceiling division. 7 cards give 7 / 3 = 2 full pages plus one for the remainder,
        // so 3 pages. 6 cards give exactly 2, and an empty list gives 0.
        int pageCount = items.size() / itemsPerPage;
        if (items.size() % itemsPerPage != 0)
        {
            pageCount++;
        }
        pageIndicator.setPageCount(pageCount);
        refreshPage();
        refreshPage();
    }

    /**
     * Set this before any card is tapped, because ProductItemClickListener reads this TaskBubble's
     * uuid and screen position and calls its start methods.
     */
    public final void setListener(TaskBubble taskbubble)
    {
        listener = taskbubble;
    }

    private void refreshHeader()
    {
        panel = findViewById(R.id.panel);
        panel.setBackgroundDrawable(ResourceCache.dialogBgDrawable);
        coinsText.setText(GameState.numberFormat.format(PlayerStats.coins));
        // The gem label shows PlayerStats.food, the same value that ProductItemClickListener
        // compares against gemCost.
        gemsText.setText(GameState.numberFormat.format(PlayerStats.food));
    }

    public final void refreshPage()
    {
        // Pages are 1-based. For page 3 of 7 cards, start is 6 and end 9 is clamped to 7, which
        // gives a one-card subList. Each call passes a subList view of items to a new adapter.
        int start = (pageIndicator.getCurrentPage() - 1) * itemsPerPage;
        int end = start + itemsPerPage;
        if (end >= items.size())
        {
            end = items.size();
        }
        List list = items.subList(start, end);
        ProductAdapter productadapter = new ProductAdapter(getContext(), list);
        cardAdapter = productadapter;
        cardGrid.setAdapter(cardAdapter);
    }

    protected final void onStop()
    {
    }

    public final void show()
    {
        super.show();
        // On the first show, super.show() runs onCreate before these calls, so the views exist.
        // Later shows refresh the page and the balances, which may have changed while the dialog
        // was hidden.
        refreshPage();
        refreshHeader();
    }

    /**
     * Back is consumed only when GameState.inTutorial is set, so it cannot close the dialog in
     * the tutorial. The search key is always consumed.
     */
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag1;
        if (GameHelper.isSearchKey(keyCode))
        {
            flag1 = true;
        } else
        if (keyCode == KeyEvent.KEYCODE_BACK && GameState.inTutorial)
        {
            flag1 = true;
        } else
        {
            flag1 = super.onKeyDown(keyCode, event);
        }
        return flag1;
    }

    int itemsPerPage;
    private ProductAdapter cardAdapter;
    /**
     * Package-private so that the next, previous and item click listeners can read and move the
     * current page.
     */
    PageIndicater pageIndicator;
    private GridView cardGrid;
    private TextView coinsText;
    private TextView gemsText;
    private ImageView goodsImage;
    private ImageView nextButton;
    private ImageView prevButton;
    private View panel;
    public ArrayList items;
    TaskBubble listener;
}
