/*
 * Shows the build catalogue as a grid of cards: one tab at a time, sliced into pages of four by
 * the page indicator. selectTab swaps in that tab's list from MenuList.tabs and sets the page
 * count, and refreshPage hands the grid the current page's cards. onItemClick works out the list
 * index from the page and grid position. The picked flag, reset on each show and set by a pick,
 * tells onStop whether closing the dialog ends build mode.
 */
package com.solbelor.citylegends.ui.selection;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.ui.adapter.MenuCardAdapter;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends.ui.customized.PageIndicater;
import com.solbelor.citylegends.ui.menu.list.MenuList;
import com.solbelor.citylegends.ui.model.BuildingInfo;
import com.solbelor.citylegends2.R;

import java.util.List;

/**
 * The build menu (DialogHelper.editDialog): the tabs home, public, market and decorations over
 * MenuList's pages, four cards a page. A tap on a card the player has unlocked starts placing it;
 * a locked one does nothing. Closing it with nothing picked ends the build menu.
 */
final class BuildMenuDialog extends Dialog
    implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Used both to count pages and to find where each page starts, so those two always agree.
     */
    private static final int PER_PAGE = 4;

    BuildMenuDialog(Context context)
    {
        super(context, R.style.customized_dialog);
        this.context = context;
        setContentView(R.layout.build_dialog);
        background = findViewById(R.id.menu_bg);
        tabViews = new ImageView[] { (ImageView)findViewById(R.id.tab_home), (ImageView)findViewById(R.id.tab_public),
                (ImageView)findViewById(R.id.tab_market), (ImageView)findViewById(R.id.tab_decorations) };
        titleView = (ImageView)findViewById(R.id.menu_title);
        cardGrid = (GridView)findViewById(R.id.cards);
        pageIndicator = (PageIndicater)findViewById(R.id.pageIndicater);
        for (int i = 0; i < tabViews.length; i++)
        {
            tabViews[i].setOnClickListener(this);
        }
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.prev).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        cardGrid.setOnItemClickListener(this);
    }

    /**
     * Opens on the tab last shown; the images are read from ResourceCache on every show.
     */
    public final void show()
    {
        super.show();
        // Reset on each showing, so onStop only sees a pick made during this showing.
        picked = false;
        // Each showing gets a fresh drawable built from the cached one's constant state, rather
        // than the shared instance itself.
        background.setBackgroundDrawable(ResourceCache.dialogBgDrawable.getConstantState().newDrawable());
        pageIndicator.setIcons(ResourceCache.pageNormal, ResourceCache.pageCurrent);
        // The tab field keeps its value between showings, so the menu reopens where the player
        // left it.
        selectTab(tab);
    }

    final void selectTab(int index)
    {
        tab = index;
        // These arrays follow tab-index order (home, public, market, decorations), the same order
        // as tabViews and MenuList.tabs.
        Bitmap[] normal = { ResourceCache.tabHome, ResourceCache.tabPublic, ResourceCache.tabMarket, ResourceCache.tabDecorations };
        Bitmap[] focus = { ResourceCache.tabHomeFocus, ResourceCache.tabPublicFocus, ResourceCache.tabMarketFocus,
                ResourceCache.tabDecorationsFocus };
        Bitmap[] titles = { ResourceCache.houseTitle, ResourceCache.publicTitle, ResourceCache.factoryTitle, ResourceCache.decorationTitle };
        for (int i = 0; i < tabViews.length; i++)
        {
            tabViews[i].setImageBitmap(i == tab ? focus[i] : normal[i]);
        }
        titleView.setImageBitmap(titles[tab]);
        // items is only replaced here, so any later change to MenuList.tabs appears at the next
        // tab selection.
        items = MenuList.tabs[tab];
        // Rounds up: 9 cards give (9 + 3) / 4 = 3 pages, and an empty tab gives 0.
        pageIndicator.setPageCount((items.size() + PER_PAGE - 1) / PER_PAGE);
        refreshPage();
    }

    private void refreshPage()
    {
        // The current page counts from 1: page 3 of 9 cards starts at 8 and ends at min(12, 9) =
        // 9, a single card.
        int start = (pageIndicator.getCurrentPage() - 1) * PER_PAGE;
        // The grid gets a new adapter over a subList view of the tab's list each time the page or
        // tab changes.
        cardGrid.setAdapter(new MenuCardAdapter(context, items.subList(start, Math.min(start + PER_PAGE, items.size()))));
    }

    public final void onClick(View view)
    {
        SoundPlayer.playSound(SoundPlayer.clickSound);
        int id = view.getId();
        if (id == R.id.close)
        {
            dismiss();
        }
        else if (id == R.id.prev)
        {
            pageIndicator.prevPage();
            refreshPage();
        }
        else if (id == R.id.next)
        {
            pageIndicator.nextPage();
            refreshPage();
        }
        else
        {
            // Any other clicked view is a tab; comparing it with each tab view finds its index.
            for (int i = 0; i < tabViews.length; i++)
            {
                if (view == tabViews[i])
                {
                    selectTab(i);
                }
            }
        }
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Uses the same offset as refreshPage, so on page 2 grid position 1 is list index 4 + 1 =
        // 5.
        BuildingInfo info = (BuildingInfo)items.get((pageIndicator.getCurrentPage() - 1) * PER_PAGE + position);
        // A locked card plays no sound and leaves the dialog open, with picked still false.
        if (PlayerStats.level < info.requiredLevel)
        {
            return;
        }
        SoundPlayer.playSound(SoundPlayer.clickSound);
        // picked is set before dismiss so onStop keeps build mode on; if DialogHelper.select then
        // returns false, build mode is ended here instead.
        picked = true;
        dismiss();
        if (!DialogHelper.select(info))
        {
            CityPanel.buildMode = false;
        }
    }

    /**
     * Runs on every dismissal; without a pick the build menu is over.
     */
    protected final void onStop()
    {
        if (!picked)
        {
            CityPanel.buildMode = false;
        }
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (GameHelper.isSearchKey(keyCode))
        {
            // The search key is consumed and never reaches the default dialog handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private final Context context;
    private final View background;
    private final ImageView[] tabViews;
    private final ImageView titleView;
    private final GridView cardGrid;
    private final PageIndicater pageIndicator;
    private int tab = MenuList.HOME;
    /**
     * The list of the tab last selected, read by refreshPage and onItemClick.
     */
    private List items;
    private boolean picked;
}
