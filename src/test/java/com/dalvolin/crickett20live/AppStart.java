package com.dalvolin.crickett20live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README), not a test: runs the stand-in feed server and the app's launcher,
 * follows the screens the taps open up to the one -Dscreen names (the main screen by default) and
 * prints what each shows. With native graphics (x86_64) it also saves a PNG of each screen.
 */
public class AppStart extends FeedTestBase {
	private final String target = System.getProperty("screen", "CricketMatchMainActivity");
	private int shown;

	@Test
	public void start() throws IOException {
		Activity screen = show(Robolectric.buildActivity(ConfigLoaderActivity.class).setup().get());
		screen = follow(screen, null);
		screen = follow(screen, () -> tapRow(screen(), "T20 World Cup"));
		screen = follow(screen, () -> tapRow(screen(), "Melbourne"));
		screen = follow(screen, () -> tapText(screen(), "COMMENTARY"));
		screen = follow(screen, () -> screen().findViewById(R.id.floating_action_bar_watch_live).performClick());
		// The TV list: its rows are tried in turn until one opens the screen asked for.
		Activity tvList = screen;
		AdapterView<?> rows = (AdapterView<?>) tvList.findViewById(R.id.list_view);
		for (int row = 0; !done(screen); row++) {
			if (row >= rows.getCount()) {
				throw new AssertionError("no tap reaches a screen named " + target);
			}
			final int tap = row;
			screen = follow(tvList, () -> rows.performItemClick(null, tap, tap));
			if (screen instanceof RtmpServerAdActivity) {
				screen = follow(screen, () -> ((AdapterView<?>) screen().findViewById(R.id.live_tv_links_list)).performItemClick(null, 0, 0));
			}
		}
	}

	private Activity current;

	private Activity screen() {
		return current;
	}

	private boolean done(Activity screen) {
		return screen.getClass().getSimpleName().equals(target);
	}

	/**
	 * Taps on screen (unless it is the one asked for) and shows the screen the tap started; with no
	 * tap, the screen the given one opened by itself.
	 */
	private Activity follow(Activity screen, Runnable tap) throws IOException {
		if (done(screen)) {
			return screen;
		}
		current = screen;
		if (tap != null) {
			// What the screen opened by itself was shown with it; the tap opens the next one.
			while (nextStarted(screen) != null) {
			}
			tap.run();
		}
		settle();
		Intent next = nextStarted(screen);
		if (next == null) {
			return screen;
		}
		return show(launch(next));
	}

	private Activity show(Activity screen) throws IOException {
		settle();
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  [dialog]");
			print(dialog.getWindow().getDecorView(), "    ");
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		Intent opened = shadowOf(screen).peekNextStartedActivity();
		if (opened != null) {
			String url = opened.getStringExtra("data_url");
			System.out.println("  [opens] " + (opened.getComponent() != null ? opened.getComponent().getShortClassName() : opened.getDataString())
					+ (url != null ? " " + url : ""));
		}
		if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			View decor = screen.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(picture));
			File file = new File("target/screens", String.format("%02d-%s.png", ++shown, screen.getClass().getSimpleName()));
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("  [picture] " + file);
		}
		return screen;
	}

	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}

	/** Lets the feed answer and the screen draw itself. */
	private static void settle() {
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Clicks the first row of any list on screen that shows the text. */
	private static void tapRow(Activity screen, String text) {
		if (!tapRow(screen.getWindow().getDecorView(), text)) {
			throw new AssertionError("no list row shows " + text);
		}
	}

	private static boolean tapRow(View view, String text) {
		if (!view.isShown() || !(view instanceof ViewGroup)) {
			return false;
		}
		ViewGroup group = (ViewGroup) view;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (group instanceof AdapterView && find(child, text, null) != null) {
				AdapterView<?> list = (AdapterView<?>) group;
				int position = list.getPositionForView(child);
				list.performItemClick(child, position, list.getItemIdAtPosition(position));
				return true;
			}
			if (tapRow(child, text)) {
				return true;
			}
		}
		return false;
	}

	private static void tapText(Activity screen, String text) {
		View view = find(screen.getWindow().getDecorView(), text, null);
		if (view == null) {
			throw new AssertionError("nothing shows " + text);
		}
		view.performClick();
	}

	private static View find(View view, String text, View found) {
		if (found != null || !view.isShown()) {
			return found;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount() && found == null; i++) {
				found = find(((ViewGroup) view).getChildAt(i), text, null);
			}
		}
		return found;
	}
}
