package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.model.Task;
import com.solbelor.citylegends.player.TaskManager;
import com.solbelor.citylegends2.R;
import com.solbelor.util.ToastUtil;

import java.text.MessageFormat;

/**
 * The current task (TaskManager.currentTask): what it asks, the progress and the reward.
 * TaskManager calls, on the UI thread, refresh() for a new task and on progress and showCompleted()
 * once it is done, which opens the dialog so the reward can be collected. Collecting tells the
 * server, which answers with the next task.
 */
public final class QuestDialog extends Dialog
{
	private final ListFrame frame;
	final Button collectButton;

	public QuestDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_task);
		frame.list.setVisibility(View.GONE);
		collectButton = frame.addButton(R.string.task_finish, new View.OnClickListener()
		{
			public void onClick(View view)
			{
				collect();
			}
		});
		reset();
	}

	public final void show()
	{
		super.show();
		frame.refreshBackground();
		refresh();
	}

	public final void reset()
	{
		refresh();
	}

	public final void refresh()
	{
		Task task = TaskManager.currentTask;
		boolean done = TaskManager.isTaskCompleted();
		collectButton.setVisibility(done ? View.VISIBLE : View.GONE);
		if (task == null)
		{
			frame.showMessage(getContext().getText(R.string.task_none));
			return;
		}
		Context context = getContext();
		String[] types = context.getResources().getStringArray(R.array.task_types);
		String what = MessageFormat.format(types[task.type >= 0 && task.type < types.length ? task.type : 0], task.target + "",
				task.type == 1 ? GameHelper.getLabelText(task.buildingType, task.buildingLevel, context) : "");
		String progress = done ? context.getString(R.string.task_done)
				: MessageFormat.format(context.getString(R.string.task_progress), TaskManager.taskProgress + "", task.target + "");
		String reward = MessageFormat.format(context.getString(R.string.task_reward), task.coinReward + "", task.expReward + "");
		frame.showMessage(what + "\n" + progress + "\n" + reward);
	}

	public final void showCompleted()
	{
		show();
	}

	/**
	 * Off the UI thread: the server finishes the task and sends the next; then the reward is
	 * credited and the next task set. A failure keeps the task, still completed.
	 */
	void collect()
	{
		final Task finished = TaskManager.currentTask;
		if (finished == null)
		{
			return;
		}
		collectButton.setEnabled(false);
		new ListLoad()
		{
			Object fetch()
			{
				return TaskManager.fetchTask(true);
			}

			void done(Object next)
			{
				collectButton.setEnabled(true);
				if (next == null)
				{
					ToastUtil.show(getContext(), R.string.network_error);
					return;
				}
				GameHelper.createGainFromState(finished);
				dismiss();
				TaskManager.setCurrentTask((Task) next);
			}
		}.start();
	}
}
