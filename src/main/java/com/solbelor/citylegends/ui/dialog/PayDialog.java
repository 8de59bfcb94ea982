/*
 * Shows a list of purchase rows built from SpawnTables.weights, with all wiring done in the
 * constructor. A row tap goes to PayItemClickListener, which starts checkout with the row
 * position. The title image goes to OfferClickListener and the close icon to
 * PayCloseClickListener. show() only re-applies the background after showing.
 */
package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.shop.SpawnTables;
import com.solbelor.citylegends.ui.adapter.PayItemAdapter;
import com.solbelor.citylegends2.R;

import java.util.List;

public final class PayDialog extends Dialog
{

    public PayDialog(Context context)
    {
        super(context, R.style.customized_dialog);
        setContentView(R.layout.pay_dialog);
        this.context = context;
        // The same list is given to the adapter below, so row positions line up with indices into
        // SpawnTables.weights, which PayItemClickListener depends on.
        items = SpawnTables.weights;
        root = (RelativeLayout)findViewById(R.id.layout_root);
        root.setBackgroundDrawable(ResourceCache.dialogBgDrawable);
        payList = (ListView)findViewById(R.id.pay_item);
        payList.setOnItemClickListener(new PayItemClickListener(this));
        titleImage = (ImageView)findViewById(R.id.title);
        // When no creditsIcon is loaded, the image defined in the layout stays.
        if (ResourceCache.creditsIcon != null)
        {
            titleImage.setImageBitmap(ResourceCache.creditsIcon);
        }
        titleImage.setOnClickListener(new OfferClickListener(this));
        closeButton = (ImageView)findViewById(R.id.close_button);
        closeButton.setOnClickListener(new PayCloseClickListener(this));
        payList.setAdapter(new PayItemAdapter(getContext(), items));
    }

    public final void show()
    {
        super.show();
        // The background is read again on each show, so a drawable replaced in ResourceCache after
        // construction is used.
        root.setBackgroundDrawable(ResourceCache.dialogBgDrawable);
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag;
        // The search key is consumed so that it does nothing while the dialog is up. Every other
        // key, back included, gets the default handling.
        if (GameHelper.isSearchKey(keyCode))
        {
            flag = true;
        } else
        {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    Context context;
    private RelativeLayout root;
    private ListView payList;
    private ImageView closeButton;
    private ImageView titleImage;
    private List items;
}
