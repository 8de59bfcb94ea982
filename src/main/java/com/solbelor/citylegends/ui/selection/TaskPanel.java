package com.solbelor.citylegends.ui.selection;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.citylegends.audio.SoundPlayer;
import com.solbelor.citylegends.building.TaskBubble;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.camera.MapCamera;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.GameState;
import com.solbelor.citylegends.product.ProductInfo;
import com.solbelor.citylegends.product.ProductRegistry;
import com.solbelor.citylegends.ui.dialog.ProductDialog;
import com.solbelor.citylegends.ui.model.BuildingRegistry;
import com.solbelor.citylegends.ui.model.CardInfo;
import com.solbelor.citylegends2.R;

/**
 * The market the player tapped. An idle market opens the product dialog to start goods; a market
 * making goods shows them with the time left and can cancel them; goods that are ready are
 * collected (sold) on the tap, expired ones cleared. setTask comes before show; while the panel
 * is open the frame loop's render keeps its time current.
 */
public final class TaskPanel
{
    private static ProductDialog productDialog;
    private static Dialog marketPanel;
    private static View background;
    private static ImageView goodsImage;
    private static TextView timeText;
    private static TaskBubble task;

    private static final Runnable refreshTime = new Runnable()
    {
        public void run()
        {
            ProductInfo request = task.getRequest();
            if (request != null)
            {
                timeText.setText(timeText.getContext().getString(R.string.market_time_left,
                        GameHelper.formatDuration(remaining(request))));
            }
        }
    };

    public static void init(Context context)
    {
        productDialog = new ProductDialog(context);
        marketPanel = new Dialog(context, R.style.customized_dialog);
        marketPanel.setContentView(R.layout.market_panel);
        background = marketPanel.findViewById(R.id.market_bg);
        goodsImage = (ImageView)marketPanel.findViewById(R.id.goods);
        timeText = (TextView)marketPanel.findViewById(R.id.market_time);
        PanelClickListener listener = new PanelClickListener();
        marketPanel.findViewById(R.id.close).setOnClickListener(listener);
        marketPanel.findViewById(R.id.market_cancel).setOnClickListener(listener);
        task = null;
    }

    public static void setTask(TaskBubble bubble)
    {
        task = bubble;
    }

    public static void show()
    {
        ProductInfo request = task.getRequest();
        if (request == null)
        {
            productDialog.setListener(task);
            productDialog.show();
        }
        else if (request.status == 0)
        {
            background.setBackgroundDrawable(ResourceCache.factoryDialogBgDrawable);
            goodsImage.setImageBitmap(request.index < BuildingRegistry.cardList.size()
                    ? ((CardInfo)BuildingRegistry.cardList.get(request.index)).image : ResourceCache.goodsIcon);
            refreshTime.run();
            marketPanel.show();
        }
        else
        {
            // status 1: sold, the coins are collected; 2: expired, the goods are thrown away
            if (request.status == 1)
            {
                task.finish();
            }
            else
            {
                task.cancel();
            }
            // the tutorial's market step ends with the first goods sold
            if (GameState.inTutorial && MapCamera.mode == 2)
            {
                MapCamera.enterPanView();
            }
        }
    }

    /**
     * Called every frame while the market is selected; the label is set on the panel's own thread.
     */
    public static void render()
    {
        if (marketPanel.isShowing())
        {
            timeText.post(refreshTime);
        }
    }

    // The boost row's column 5 is the time it takes, in seconds, from the product's start.
    private static long remaining(ProductInfo request)
    {
        long left = request.startTime + ProductRegistry.boosts[request.index][5] * 1000L - System.currentTimeMillis();
        return left > 0 ? left : 0;
    }

    static final class PanelClickListener implements View.OnClickListener
    {
        public final void onClick(View view)
        {
            SoundPlayer.playSound(SoundPlayer.clickSound);
            if (view.getId() == R.id.market_cancel && task.getRequest() != null)
            {
                task.cancel();
            }
            marketPanel.dismiss();
        }
    }
}
