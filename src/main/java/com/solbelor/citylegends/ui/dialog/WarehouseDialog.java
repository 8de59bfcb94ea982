package com.solbelor.citylegends.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.solbelor.citylegends.building.BaseBuilding;
import com.solbelor.citylegends.building.BuildingFactory;
import com.solbelor.citylegends.cache2.ResourceCache;
import com.solbelor.citylegends.edit.EditCache;
import com.solbelor.citylegends.helper.GameHelper;
import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends.report.Report;
import com.solbelor.citylegends.report.Reports;
import com.solbelor.citylegends2.R;
import com.solbelor.engine.map.MapEditor;
import com.solbelor.engine.map.MapManager;
import com.solbelor.util.ToastUtil;

import java.text.MessageFormat;

/**
 * The storage box of edit mode (the box toggle): the stored buildings, gifts included. Taking one
 * puts it on the first free spot of the map, from where it is dragged like the others; the edit
 * round sends the box and the building back with the rest (CityPanel.uploadEditCache).
 */
public final class WarehouseDialog extends Dialog
{
	private final ListFrame frame;
	final RowAdapter adapter;

	public WarehouseDialog(Context context)
	{
		super(context, R.style.customized_dialog);
		frame = new ListFrame(this, R.string.title_storage);
		adapter = new RowAdapter(context)
		{
			Bitmap icon(Object item)
			{
				Report report = (Report) item;
				return GameHelper.getIconBitmap(report.id, report.type);
			}

			CharSequence name(Object item)
			{
				Report report = (Report) item;
				return GameHelper.getLabelText(report.id, report.type, getContext());
			}

			CharSequence detail(Object item)
			{
				return MessageFormat.format(getContext().getString(R.string.storage_count), ((Report) item).content + "");
			}

			int button(Object item, int which)
			{
				return which == 0 ? R.string.take : 0;
			}

			void onButton(int position, int which)
			{
				take((Report) items.get(position));
			}
		};
		frame.list.setAdapter(adapter);
	}

	public final void show()
	{
		super.show();
		frame.refreshBackground();
		refresh();
	}

	void refresh()
	{
		adapter.setItems(Reports.list);
		frame.showMessage(adapter.getCount() == 0 ? getContext().getText(R.string.nothing_here) : null);
	}

	/**
	 * One building of the entry goes onto the map; the entry goes when it is empty. Without room
	 * it stays in the box.
	 */
	void take(Report report)
	{
		BaseBuilding probe = BuildingFactory.createOfType(report.id, report.type);
		int size = probe.tileSize;
		for (int y = 0; y < MapManager.mapSize; y++)
		{
			for (int x = 0; x < MapManager.mapSize; x++)
			{
				if (MapManager.canPlace(x, y, size))
				{
					BaseBuilding building = BuildingFactory.create(report.id, report.type, x, y, false, null);
					MapManager.placeObject(building);
					PlayerStats.population += building.population;
					PlayerStats.happiness += building.workers;
					EditCache.editCacheMap.put(building.uuid, building);
					// the edit round sends it with the buildings it changed
					MapEditor.getEditCache().put(building.uuid, building);
					report.content--;
					if (report.content <= 0)
					{
						Reports.list.remove(report);
					}
					dismiss();
					return;
				}
			}
		}
		ToastUtil.show(getContext(), ResourceCache.canNotPlaceText);
	}
}
