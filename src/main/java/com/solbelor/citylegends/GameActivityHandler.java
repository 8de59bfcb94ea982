/*
 * Main-thread dispatcher for the game screen: background code posts integer codes, and
 * handleMessage maps each code to one UI action, such as a dialog, a toast, a status refresh or an
 * ad visibility change. Unknown codes reach default and do nothing. Some cases read state that the
 * sender sets before posting: code 207 shows activity.claimedGems, and code 206 rebuilds the
 * friend list from KpsCenter.
 */
package com.solbelor.citylegends;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solbelor.citylegends.ui.DialogHub;
import com.solbelor.citylegends.ui.dialog.PanelController;
import com.solbelor.citylegends.ui.city.CityPanel;
import com.solbelor.citylegends2.R;
import com.solbelor.kps.KpsCenter;
import com.solbelor.kps.friend.FriendListAdapter;
import com.solbelor.util.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

final class GameActivityHandler extends Handler
{
	final GameActivity activity;

	GameActivityHandler(GameActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			PanelController.showExitDialog(new ExitCallbackOnConfirm(this));
			break;
		case 4:
			GameActivity.refreshStatusBar(activity);
			break;
		case 5:
			GameActivity.showHelp(activity);
			break;
		case 6:
			DialogHub.levelUpDialog.showLevelUp();
			break;
		case 8:
			// Building a toast can throw OutOfMemoryError, so the error is caught and printed and
			// the UI thread keeps running without the network-error toast.
			try
			{
				Toast.makeText(activity, R.string.network_error, Toast.LENGTH_LONG).show();
			}
			catch (OutOfMemoryError e)
			{
				e.printStackTrace();
			}
			break;
		case 10:
			DialogHub.showAd(activity);
			break;
		case 11:
			activity.flashAd.stop();
			DialogHub.flashAdDialog.dismiss();
			break;
		case 103:
			GameActivity.showText(activity, msg);
			break;
		case 100:
			GameActivity.updateCityButtons(activity);
			break;
		case 101:
			ToastUtil.show(activity.getApplicationContext(), R.string.vote_message);
			break;
		case 102:
			PanelController.refreshMessages();
			break;
		case 104:
			DialogHub.infoDialog.show();
			break;
		case 205:
			DialogHub.resumeFrontDialog.show(new ResumeFrontCallback(this),
					new ResumeFrontCallbackAlt(this));
			break;
		case 206:
		{
			// The shared adapter and the friend count are replaced first because CityPanel reads
			// them when it decides whether to show the invite button.
			ArrayList kpsFriendList = KpsCenter.getFriends();
			DialogHub.friendListAdapter = new FriendListAdapter(activity, kpsFriendList);
			KpsCenter.friendCount = kpsFriendList.size();
			CityPanel.showInviteButtonIfNeeded();
		}
		break;
		case 200:
			ToastUtil.show(activity, R.string.add_friend);
			break;
		case 204:
			ToastUtil.show(activity, R.string.add_friend_max_error);
			break;
		case 208:
			PanelController.showKpsReward();
			break;
		case 209:
			PanelController.showGemsAlert();
			break;
		case 207:
		{
			final String gemsText = this.activity.getApplicationContext().getString(R.string.today_kps_gems);
			// Puts the gem count that GemSubmitThread stored before it posted 207 into the
			// localized template.
			String message = MessageFormat.format(gemsText, String.valueOf(this.activity.claimedGems));
			ToastUtil.show(activity, message);
		}
		break;
		case 210:
			// adView can be null, so both visibility codes check for it before touching the view.
			if (activity.adView != null)
			{
				activity.adView.setVisibility(View.VISIBLE);
			}
			break;
		case 211:
			if (activity.adView != null)
			{
				activity.adView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
