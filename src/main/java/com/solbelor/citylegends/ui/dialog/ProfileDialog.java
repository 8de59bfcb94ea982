/*
 * Shows the player's profile: name, population, happiness, level, XP to the next level, coins,
 * friend count and portrait. Every value is read from static PlayerStats, GameState, GameConfig
 * and ResourceCache fields. The constructor finds the views, sets the background, then binds the
 * change-name, change-picture and close buttons. Each show() calls refresh, so values that changed
 * while the dialog was hidden appear when it opens.
 */
package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.data.GameConfig;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends2.R;

public final class ProfileDialog extends Dialog
{

    public ProfileDialog(Context context)
    {
        super(context, R.style.customized_dialog);
        // The layout is set before findViews, so every lookup resolves against profile_dialog.
        setContentView(R.layout.profile_dialog);
        findViews();
        initViews();
        initOnClickListeners();
    }

    public final void show()
    {
        super.show();
        // Runs after super.show(), so the dialog opens with current stats each time.
        refresh();
    }

    /**
     * Each id must resolve to the cast widget type in profile_dialog, or construction fails with
     * ClassCastException.
     */
    private void findViews()
    {
        background = (RelativeLayout)findViewById(R.id.profile_bg);
        nameText = (TextView)findViewById(R.id.show_name);
        popText = (TextView)findViewById(R.id.pop);
        happinessText = (TextView)findViewById(R.id.hapiness);
        levelText = (TextView)findViewById(R.id.level);
        xpText = (TextView)findViewById(R.id.xp);
        nextLevelText = (TextView)findViewById(R.id.nextLevel);
        coinsText = (TextView)findViewById(R.id.coins);
        friendsText = (TextView)findViewById(R.id.friends);
        picImage = (ImageView)findViewById(R.id.pic);
        changeNameButton = (ImageView)findViewById(R.id.btn_change_name);
        changePicButton = (ImageView)findViewById(R.id.btn_change_pic);
        closeButton = (ImageView)findViewById(R.id.btn_close);
    }

    private void initViews()
    {
        // The BitmapDrawable is made once here from ResourceCache.profileBg and is not rebuilt on
        // later shows.
        background.setBackgroundDrawable(new BitmapDrawable(ResourceCache.profileBg));
    }

    private void initOnClickListeners()
    {
        // The name and picture buttons open other dialogs over this one. The close button
        // dismisses it and, in the tutorial, then calls PanelController.onProfileClosed.
        changeNameButton.setOnClickListener(new ChangeNameClickListener(this));
        changePicButton.setOnClickListener(new ChangePicClickListener(this));
        closeButton.setOnClickListener(new ProfileCloseClickListener(this));
    }

    /**
     * Reads only static PlayerStats and GameState values, so it can be called again at any time.
     * The pop label shows population and the happiness label happiness.
     */
    public final void refresh()
    {
        nameText.setText(PlayerStats.playerName);
        popText.setText((new StringBuilder()).append(GameState.numberFormat.format(PlayerStats.population)).toString());
        happinessText.setText((new StringBuilder()).append(GameState.numberFormat.format(PlayerStats.happiness)).toString());
        // level is shown 1-based. For example, level 4 displays "5".
        levelText.setText((new StringBuilder()).append(PlayerStats.level + 1).toString());
        // nextLevelText is written only in the max-level branch, so below max level it keeps
        // whatever text it already had.
        if (!GameHelper.isMaxLevel())
        {
            // XP still needed is levelExp[level + 1] - experience. For example, 1200 - 900 gives "300
            // XP". The index level + 1 is read only when isMaxLevel() is false.
            String needed = GameState.numberFormat.format(GameConfig.levelExp[PlayerStats.level + 1] - PlayerStats.experience);
            String text = (new StringBuilder()).append(needed).append(" XP").toString();
            xpText.setText(text);
        } else
        {
            xpText.setText("");
            nextLevelText.setText("Full Level.");
        }
        coinsText.setText((new StringBuilder()).append(GameState.numberFormat.format(PlayerStats.coins)).toString());
        // Both numbers are shown 1-based. For example, friendCount 0 and maxFriends 9 display "1/10".
        friendsText.setText((new StringBuilder()).append(PlayerStats.friendCount + 1).append("/").append(GameState.maxFriends + 1).toString());
        // portrait must be a valid index into portraitDrawables.
        picImage.setBackgroundDrawable(ResourceCache.portraitDrawables[PlayerStats.portrait]);
    }

    /**
     * Same key handling as ProductDialog. Search is always consumed, and back is consumed only in
     * the tutorial.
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

    private RelativeLayout background;
    private TextView nameText;
    private TextView popText;
    private TextView happinessText;
    private TextView levelText;
    private TextView xpText;
    private TextView nextLevelText;
    private TextView coinsText;
    private TextView friendsText;
    private ImageView picImage;
    private ImageView changeNameButton;
    private ImageView changePicButton;
    private ImageView closeButton;
}
