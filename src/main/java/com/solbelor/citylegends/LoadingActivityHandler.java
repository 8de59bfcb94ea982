/*
 * Main-thread dispatcher for the loading screen that turns codes posted by background work into
 * dialogs: exit, warning, upgrade, network-error retry, loading progress and update progress. Most
 * cases wrap the dialog call in try/catch and only print the stack trace, so a failed dialog
 * leaves the screen running. Codes 555 to 557 call the activity directly, without that guard.
 */
package com.solbelor.citylegends;

import android.os.Handler;
import android.os.Message;

import com.solbelor.citylegends.ui.dialog.PanelController;
import com.solbelor.citylegends2.R;
import com.solbelor.util.DialogUtil;

final class LoadingActivityHandler extends Handler
{

	final LoadingActivity activity;

	LoadingActivityHandler(LoadingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			try
			{
				PanelController.showExitDialog(new ExitCallbackOnError(this));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case 2:
			try
			{
				PanelController.showWarningDialog(new ExitCallbackOnDismiss(this));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case 3:
			try
			{
				PanelController.showUpgradeDialog();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case 7:
			try
			{
				// Offers two buttons: try again, which reconnects through the activity, and quit,
				// which ends the process.
				DialogUtil.showConfirm(activity, R.string.info_network_error,
						R.string.title_network_error, R.string.try_again,
						R.string.quit, new RetryCallback(this), new QuitCallback(
								this));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case 9:
			try
			{
				PanelController.showLoadingDialog();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case 558:
			try
			{
				PanelController.dismissLoadingDialog();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			break;
		case 555:
			activity.showUpdateDialog();
			break;
		case 556:
			activity.dismissUpdateDialog();
			break;
		case 557:
			// Code 557 closes the update dialog before it shows the update error.
			activity.dismissUpdateDialog();
			activity.showUpdateError();
			break;
		default:
			break;
		}
	}
}
