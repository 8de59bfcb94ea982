package com.solbelor.citylegends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.citylegends2.R;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resources and packed map images resolve as the game's code asks for them. */
@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

	@Test
	public void resourcesResolve() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(1, Integer.parseInt(context.getString(R.string.version_code)));
		// every string the code passes through MessageFormat takes {0}
		int[] formatted = { R.string.today_kps_gems, R.string.title_daily_rewords, R.string.info_daily_rewords_1,
				R.string.info_daily_rewords_2, R.string.info_rewards_coins, R.string.info_rewards_gems,
				R.string.info_discount, R.string.info_new_kps };
		for (int id : formatted) {
			assertTrue(context.getString(id), MessageFormat.format(context.getString(id), "77").contains("77"));
		}

		View root = LayoutInflater.from(new ContextThemeWrapper(context, R.style.customized_dialog))
				.inflate(R.layout.common_dialog, null);
		assertTrue(root.findViewById(R.id.common_bg) != null);
		assertTrue(root.findViewById(R.id.title) instanceof TextView);
		assertTrue(root.findViewById(R.id.message) instanceof TextView);
		assertTrue(root.findViewById(R.id.btn_close) instanceof ImageView);
		assertTrue(root.findViewById(R.id.btnOk) instanceof Button);
		assertTrue(root.findViewById(R.id.icon) instanceof ImageView);

		Bitmap ok = BitmapFactory.decodeResource(context.getResources(), R.drawable.ok);
		assertEquals(64, ok.getWidth());
	}

	@Test
	public void packedImagesAreFoundByName() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// 2t.dat: "<name> <offset> <length>" per line into the concatenated PNGs of 1.ogg
		String[] entry = null;
		try (BufferedReader index = new BufferedReader(new InputStreamReader(context.getAssets().open("2t.dat"), "UTF-8"))) {
			for (String line; (line = index.readLine()) != null;) {
				if (line.startsWith("road_2_ns ")) {
					entry = line.split(" ");
				}
			}
		}
		byte[] png = new byte[Integer.parseInt(entry[2])];
		try (InputStream pack = context.getAssets().open("1.ogg")) {
			pack.skip(Long.parseLong(entry[1]));
			new DataInputStream(pack).readFully(png);
		}
		Bitmap road = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(128, road.getWidth());
		assertEquals(64, road.getHeight());
	}
}
