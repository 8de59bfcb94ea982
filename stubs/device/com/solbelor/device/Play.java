/*
 * Stand-in for the device the game runs on: starts the game in Robolectric from the launcher
 * intent, with the game server stand-in on loopback (citylegends.server points at it), follows the
 * activities the game opens (when one finishes, the one beneath comes back), and plays a script of
 * player input on the front window, one step a line:
 *   tap X Y | drag X1 Y1 X2 Y2 | key BACK | wait MS | press TEXT | shot NAME   (# starts a comment)
 *   days N (the server stand-in's clock moves on N days) | launch (the launcher opens the game again)
 * "wait" advances the clock and the main looper in 40 ms frames and draws the front window each
 * frame, as a display does; "press" clicks the view of the front window that shows TEXT; "shot"
 * writes target/shots/NAME.png. After each step it prints the front activity, the texts of a
 * dialog that shows, the player's coins, gems, level and XP, whether music plays, and the text of a
 * toast shown since the last step. The raw resources play as a phone's media player reads them
 * (Robolectric's ShadowMediaPlayer learns each WAV's length). -Dplay.device=ID logs in with that
 * device id (a sample city of the server stand-in) instead of a new one.
 * Run: mvn -B -q test -Dtest=Play -Dplay=stubs/device/example.play
 */
package com.solbelor.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solbelor.citylegends.player.PlayerStats;
import com.solbelor.citylegends2.R;
import com.solbelor.server.GameServer;
import com.solbelor.util.TokenUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Play {
	static final int FRAME = 40;
	private Activity front;
	private GameServer server;
	/** The activities opened, the front one last: when it finishes, the one beneath comes back. */
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();
	/** The last finished activity that was paused. */
	private ActivityController<? extends Activity> closed;
	/** The game's music player, once made. */
	private ShadowMediaPlayer music;
	private int toastsSeen;

	@Test
	public void play() throws Exception {
		server = GameServer.start(0);
		System.setProperty("citylegends.server", server.url());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		if (System.getProperty("play.device") != null)
			app.getSharedPreferences("device_token", Context.MODE_PRIVATE).edit().putString("token", System.getProperty("play.device")).commit();
		for (Field raw : R.raw.class.getFields())
			registerMedia(app, raw.getInt(null));
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> music = shadow);
		open(launcher());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play", "stubs/device/example.play")))) {
			String[] w = line.trim().split("\\s+", 2);
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			String arg = w.length > 1 ? w[1] : "";
			int[] n = numbers(arg);
			switch (w[0]) {
			case "tap":
				touch(n[0], n[1], n[0], n[1]);
				break;
			case "drag":
				touch(n[0], n[1], n[2], n[3]);
				break;
			case "key":
				key(arg);
				break;
			case "wait":
				for (int t = 0; t < n[0]; t += FRAME)
					frame();
				break;
			case "press":
				press(arg);
				break;
			case "shot":
				shot(arg);
				break;
			case "days":
				server.passDays(n[0]);
				break;
			case "launch":
				open(launcher());
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + line);
			}
			frame();
			report(line.trim());
		}
		server.stop();
	}

	/** A raw WAV resource as a media player reads it: it lasts its data bytes over its byte rate. */
	private static void registerMedia(Application app, int id) throws Exception {
		byte[] header = new byte[44];
		try (InputStream in = app.getResources().openRawResource(id)) {
			new DataInputStream(in).readFully(header);
		}
		ByteBuffer wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
		int length = (int) (wav.getInt(40) * 1000L / wav.getInt(28));
		ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(length, 0);
		// At its end a looping track starts over from 0 and the shadow schedules the next end once
		// (the shadow's own end event restarts the track, which schedules it a second time, so the
		// pending ends would double every round and flood the frame loop).
		media.events.clear();
		media.scheduleEventAtOffset(length, (MediaPlayer player, ShadowMediaPlayer shadow) -> {
			if (player.isLooping()) {
				shadow.setCurrentPosition(0);
				shadow.setCurrentPosition(-shadow.getCurrentPositionRaw());
			} else {
				shadow.doStop();
				shadow.invokeCompletionListener();
			}
		});
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id), media);
	}

	private static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	private static int[] numbers(String arg) {
		String[] p = arg.isEmpty() ? new String[0] : arg.split("\\s+");
		int[] n = new int[p.length];
		for (int i = 0; i < p.length; i++)
			n[i] = p[i].matches("-?\\d+") ? Integer.parseInt(p[i]) : 0;
		return n;
	}

	/** Builds and resumes the activity an intent names; it becomes the front one, the one it covers pauses. */
	private void open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (front != null && !front.isFinishing())
			opened.get(opened.size() - 1).pause();
		opened.add(Robolectric.buildActivity(type, intent).setup());
		front = opened.get(opened.size() - 1).get();
	}

	/** One display frame: 40 ms pass for the game and its threads, then the front window is drawn. */
	private void frame() throws Exception {
		long start = System.nanoTime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next != null && next.getComponent() != null)
			open(next);
		else if (next != null)
			System.out.println("  (opens " + next.getData() + ")");
		if (front.isFinishing() && opened.get(opened.size() - 1) != closed) {
			// a finished activity pauses, as on a phone
			closed = opened.get(opened.size() - 1).pause();
			if (opened.size() > 1 && !opened.get(opened.size() - 2).get().isFinishing()) {
				opened.remove(opened.size() - 1);
				front = opened.get(opened.size() - 1).resume().get();
			}
		}
		draw();
		long left = FRAME - (System.nanoTime() - start) / 1000000;
		if (left > 0)
			Thread.sleep(left);
	}

	/** The dialog in front, if one shows. */
	private static Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing())
				return shown.get(i);
		return null;
	}

	private View window() {
		Dialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : front.getWindow().getDecorView();
	}

	/** Where the front window's corner is on the screen: a dialog is centred on it. */
	private float[] corner(View window) {
		View screen = front.getWindow().getDecorView();
		return window == screen ? new float[2]
				: new float[] { (screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f };
	}

	private Bitmap draw() {
		View screen = front.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		View top = window();
		if (top != screen) {
			canvas.translate(corner(top)[0], corner(top)[1]);
			top.draw(canvas);
		}
		return bitmap;
	}

	private void touch(int x1, int y1, int x2, int y2) throws Exception {
		View target = window();
		float[] c = corner(target);
		x1 -= c[0];
		y1 -= c[1];
		x2 -= c[0];
		y2 -= c[1];
		long down = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 5 && (x1 != x2 || y1 != y2); i++) {
			frame();
			target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 5f, y1 + (y2 - y1) * i / 5f, 0));
		}
		target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
	}

	private void key(String name) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		Dialog d = dialog();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent event = new KeyEvent(action, code);
			if (d != null)
				d.dispatchKeyEvent(event);
			else
				front.dispatchKeyEvent(event);
		}
	}

	/** Clicks the view showing the text; an item of a list or grid is clicked as its item. */
	private void press(String text) {
		List<TextView> texts = new ArrayList<TextView>();
		collect(window(), texts);
		for (TextView t : texts) {
			if (!text.equals(t.getText().toString()))
				continue;
			for (View v = t; v.getParent() instanceof View; v = (View) v.getParent()) {
				if (v.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) v.getParent();
					int position = list.getPositionForView(v);
					list.performItemClick(v, position, list.getItemIdAtPosition(position));
					return;
				}
				if (v.hasOnClickListeners()) {
					v.performClick();
					return;
				}
			}
		}
		throw new IllegalArgumentException("nothing shows \"" + text + "\"");
	}

	private static void collect(View v, List<TextView> texts) {
		if (v instanceof TextView && v.isShown())
			texts.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), texts);
	}

	private void shot(String name) throws Exception {
		File file = new File("target/shots", name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			draw().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  shot " + file);
	}

	private void report(String step) {
		StringBuilder texts = new StringBuilder();
		Dialog d = dialog();
		if (d != null) {
			List<TextView> views = new ArrayList<TextView>();
			collect(d.getWindow().getDecorView(), views);
			for (TextView t : views)
				if (t.getText().length() > 0)
					texts.append(" | ").append(t.getText());
		}
		System.out.println("> " + step + "\n  " + front.getClass().getSimpleName() + (front.isFinishing() ? " (closed)" : "")
				+ "  coins " + PlayerStats.coins + "  gems " + PlayerStats.food + "  level " + (PlayerStats.level + 1)
				+ "  xp " + PlayerStats.experience + (music == null ? "" : music.getState() == ShadowMediaPlayer.State.STARTED ? "  music playing" : "  music " + music.getState().name().toLowerCase())
				+ (d != null ? "\n  dialog" + texts : "")
				+ "\n  server " + server.state(TokenUtil.getToken(RuntimeEnvironment.getApplication())));
		if (ShadowToast.shownToastCount() > toastsSeen)
			System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
		toastsSeen = ShadowToast.shownToastCount();
	}
}
