/*
 * Shows a grid of at most three building cards in one of two modes. showNewBuilding lists the
 * entries queued in CacheManager.newEntries. showLevelUp collects registry entries whose
 * requiredLevel equals PlayerStats.level, shows the share button and plays the level-up sound.
 * Each mode calls show(), builds a fresh BuildingCardAdapter for the grid, then passes a
 * ConfirmAction to showPrompt, which sets the title, message and OK listener. The close and share
 * buttons get their listeners once at construction, but the OK button has none until a mode method
 * runs.
 */
package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.cache.CacheEntry;
import com.solbelor.citylegends.cache.CacheManager;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.ui.adapter.BuildingCardAdapter;
import com.solbelor.citylegends.ui.model.BuildingInfo;
import com.solbelor.citylegends.ui.model.BuildingRegistry;
import com.solbelor.citylegends2.R;

import java.util.LinkedList;
import java.util.List;

public final class BuildingUnlockDialog extends Dialog
{

    /**
     * findViews must run before initViews and initOnClickListeners, because both dereference the
     * view fields it fills.
     */
    public BuildingUnlockDialog(Context context)
    {
        super(context, R.style.customized_dialog);
        this.context = context;
        setContentView(R.layout.new_building_dialog);
        findViews();
        initViews();
        initOnClickListeners();
    }

    /**
     * The ResourceCache drawables are read again on each show, so a drawable replaced in the cache
     * since construction is used. shareButton gets its background only here, not in initViews.
     */
    public final void show()
    {
        super.show();
        background.setBackgroundDrawable(ResourceCache.dialogBgDrawable);
        okButton.setBackgroundDrawable(ResourceCache.buttonBgDrawable);
        shareButton.setBackgroundDrawable(ResourceCache.buttonBgDrawable);
    }

    /**
     * Each id must resolve to the cast widget type in new_building_dialog, or construction fails
     * with ClassCastException.
     */
    private void findViews()
    {
        background = findViewById(R.id.new_building_bg);
        titleView = (TextView)findViewById(R.id.title);
        messageView = (TextView)findViewById(R.id.message);
        closeButton = (ImageView)findViewById(R.id.btn_close);
        okButton = (Button)findViewById(R.id.btnOk);
        shareButton = (Button)findViewById(R.id.btnShare);
        cardGrid = (GridView)findViewById(R.id.new_building_cards);
    }

    private void initViews()
    {
        background.setBackgroundDrawable(ResourceCache.dialogBgDrawable);
        okButton.setBackgroundDrawable(ResourceCache.buttonBgDrawable);
    }

    /**
     * OK is left unbound here, and showPrompt attaches its listener for each mode.
     */
    private void initOnClickListeners()
    {
        closeButton.setOnClickListener(new UnlockCloseClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    public final void showNewBuilding()
    {
        show();
        // This is the shared list object itself, so the removals below trim
        // CacheManager.newEntries as well.
        List list = CacheManager.newEntries;
        int count = list.size();
        // Keep at most three new entries
        if (count > 3)
        {
            // The loop removes index 3 until three entries remain. It runs count - 2 times, one
            // more than the count - 3 removals needed. For count 5, removals at i 2 and 3 leave
            // three entries, and at i 4 the size check skips the removal.
            for (int i = 2; i < count && list.size() > 3; i++)
            {
                list.remove(3);
            }

        }
        // Sharing is offered only in level-up mode.
        shareButton.setVisibility(View.GONE);
        // A new adapter is made on every call, so the grid shows the list as trimmed just above.
        adapter = new BuildingCardAdapter(context, list);
        cardGrid.setAdapter(adapter);
        okButton.setText(R.string.ok);
        showPrompt(R.string.update_new_building, R.string.update_new_building_message, new CloseCallback(this));
    }

    /**
     * Matches requiredLevel against PlayerStats.level. Buildings are scanned first, then
     * facilities, then services, so earlier lists fill the three slots first.
     */
    public final void showLevelUp()
    {
        show();
        int level = PlayerStats.level;
        // Collect up to three entries unlocked at the current level
        List buildings = BuildingRegistry.buildingList;
        LinkedList cards = new LinkedList();
        // flag turns true when a fourth match is seen. It ends this loop and also skips every
        // later loop. For example, two matching buildings and two matching facilities give both
        // buildings and the first facility, and the second facility sets flag.
        boolean flag = false;
        for (int i = 0; i < buildings.size() && !flag; i++)
        {
            BuildingInfo info = (BuildingInfo)buildings.get(i);
            if (info.requiredLevel == level)
            {
                if (cards.size() > 2)
                {
                    flag = true;
                } else
                {
                    // Each match becomes a CacheEntry, the same card type that showNewBuilding
                    // passes to the adapter. Its label comes from GameHelper.getLabelText by type
                    // and level.
                    CacheEntry entry = new CacheEntry();
                    entry.name = GameHelper.getLabelText(info.type, info.level, context);
                    entry.image = info.image;
                    cards.add(entry);
                }
            }
        }

        List facilities = BuildingRegistry.facilityList;
        for (int i = 0; i < facilities.size() && !flag; i++)
        {
            BuildingInfo info = (BuildingInfo)facilities.get(i);
            if (info.requiredLevel == level)
            {
                if (cards.size() > 2)
                {
                    flag = true;
                } else
                {
                    CacheEntry entry = new CacheEntry();
                    entry.name = GameHelper.getLabelText(info.type, info.level, context);
                    entry.image = info.image;
                    cards.add(entry);
                }
            }
        }

        List services = BuildingRegistry.serviceList;
        for (int i = 0; i < services.size() && !flag; i++)
        {
            BuildingInfo info = (BuildingInfo)services.get(i);
            if (info.requiredLevel == level)
            {
                if (cards.size() > 2)
                {
                    flag = true;
                } else
                {
                    CacheEntry entry = new CacheEntry();
                    entry.name = GameHelper.getLabelText(info.type, info.level, context);
                    entry.image = info.image;
                    cards.add(entry);
                }
            }
        }

        // The button is set visible explicitly because the same dialog may last have been shown by
        // showNewBuilding, which hides it.
        shareButton.setVisibility(View.VISIBLE);
        adapter = new BuildingCardAdapter(context, cards);
        cardGrid.setAdapter(adapter);
        okButton.setText(R.string.ok);
        showPrompt(R.string.title_level_up, R.string.mess_level_up, new LevelUpCloseCallback(this));
        SoundPlayer.playSound(SoundPlayer.levelUpSound);
    }

    /**
     * titleId and messageId are string resource ids. A null action clears the OK listener, so a
     * callback from the other mode cannot stay attached.
     */
    private void showPrompt(int titleId, int messageId, ConfirmAction action)
    {
        String title = context.getString(titleId);
        String message = context.getString(messageId);
        titleView.setText(title);
        messageView.setText(message);
        if (action != null)
        {
            okButton.setOnClickListener(new CallbackClickListener(this, action));
        } else
        {
            okButton.setOnClickListener(null);
        }
    }

    /**
     * Package-private so that ShareClickListener can read it through the dialog.
     */
    Context context;
    private View background;
    private TextView titleView;
    private TextView messageView;
    private ImageView closeButton;
    private Button okButton;
    private Button shareButton;
    private GridView cardGrid;
    private BuildingCardAdapter adapter;
}
