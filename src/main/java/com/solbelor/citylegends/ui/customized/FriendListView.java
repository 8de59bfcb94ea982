package com.solbelor.citylegends.ui.customized;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solbelor.citylegends.network.NetworkCenter;
import com.solbelor.citylegends.ui.dialog.CommonDialog;
import com.solbelor.citylegends2.R;
import com.solbelor.util.ToastUtil;

import java.util.List;

/**
 * The friends list of the social dialog. Its rows are the caller's adapter over the list given to
 * setFriends. confirmDelete asks the player, then removes the friend on the server with this
 * view's spinner up; the answer (888, arg1 = the row, or -1 when the server refused) drops the
 * row or tells of the network error.
 */
public final class FriendListView extends ListView
{
    private final ProgressDialog progressDialog;
    private final Handler handler;
    private List friends;

    public FriendListView(Context context)
    {
        this(context, null);
    }

    public FriendListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        handler = new DeleteHandler(this);
    }

    /**
     * The list the adapter shows; a deleted friend is removed from it.
     */
    public final void setFriends(List friends)
    {
        this.friends = friends;
    }

    /**
     * The delete confirmation for the friend uid on row index; OK deletes.
     */
    public final void confirmDelete(CommonDialog dialog, String uid, int index)
    {
        dialog.showDeleteFriendDialog(uid, index, progressDialog, handler);
    }

    final void onDeleted(int index)
    {
        progressDialog.dismiss();
        if (index < 0 || friends == null || index >= friends.size())
        {
            ToastUtil.show(getContext(), R.string.network_error);
            return;
        }
        friends.remove(index);
        if (getAdapter() instanceof BaseAdapter)
        {
            ((BaseAdapter)getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Removes the friend uid on the server: 1 when done, -1 when the server or the network
     * failed.
     */
    public static int deleteFriend(String uid)
    {
        try
        {
            NetworkCenter.getInstance().deleteFriend(uid);
            return 1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return -1;
        }
    }

    static final class DeleteHandler extends Handler
    {
        private final FriendListView view;

        DeleteHandler(FriendListView view)
        {
            this.view = view;
        }

        public final void handleMessage(Message msg)
        {
            if (msg.what == 888)
            {
                view.onDeleted(msg.arg1);
            }
        }
    }
}
