/*
 * A single Robolectric test that walks the app's startup chain. start() resolves the launcher
 * activity, builds each activity the previous one asks for, and hands each one to show(). show()
 * uses collect() to gather visible text from the view tree and draws the decor view into a PNG.
 * The static block runs when the class loads, so the backend is up before any activity is built.
 */
package com.belvitra.kbd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.kbd.backend.KbdBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its host would: the backend replacement, then the manifest's MAIN/LAUNCHER
 * activity, then each activity the app asks for, running the main looper in between. Prints each
 * screen's class and visible texts and saves its picture under target/screens/.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class })
public class AppStart {
	static {
		// Runs once per class load, ahead of every activity that start() builds.
		KbdBackend.start();
	}

	@Test
	public void start() throws Exception {
		// Restricting the intent to the app's own package keeps other packages' launcher
		// activities out of the match.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// The first match is taken, and an empty list makes get(0) throw, failing the test.
		// setClassName returns the same intent object, so main and next are one intent.
		Intent next = main.setClassName(main.getPackage(), found.get(0).activityInfo.name);
		File dir = new File("target/screens");
		dir.mkdirs();
		// The loop ends only when a screen asks for no further activity. n numbers the pictures in
		// visiting order, so the second screen of class X is saved as 2-X.png.
		for (int n = 1; next != null; n++) {
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the activity through create, start, resume and making it visible
			// before the looper runs.
			Activity activity = Robolectric.buildActivity(cls, next).setup().get();
			// Cleared so that the inner loop notices only a start requested by this activity.
			next = null;
			// Runs the looper (timers included) until the app asks for the next screen, or 30 s of app time.
			for (int i = 0; i < 300 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// The real 10 ms pause lets work on other threads post its results before the next
				// idle and check.
				Thread.sleep(10);
				next = shadowOf(activity).getNextStartedActivity();
			}
			// The picture is taken after the wait, so it shows the screen as it stood when the
			// next one was asked for, or after the full 30 s.
			show(activity, new File(dir, n + "-" + cls.getSimpleName() + ".png"));
		}
		System.out.println("No further screen asked for: the app waits for the user.");
	}

	private static void show(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collect(root, texts);
		// Screens that finished themselves during the wait are marked, since their picture may
		// show little.
		System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
		System.out.println("   " + (texts.isEmpty() ? "(no text)" : String.join(" | ", texts)));
		// Bitmap.createBitmap throws for a zero width or height, so a decor view that was never
		// laid out fails here.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + png.getPath());
	}

	private static void collect(View v, List<String> texts) {
		// isShown is false if this view or any ancestor is hidden, so whole hidden subtrees are
		// skipped.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty EditText reports its hint in brackets, so a field with hint H gives "[H]".
			// Other TextViews give their text even when empty.
			String s = t.getText().length() > 0 || !(v instanceof EditText) ? t.getText().toString() : "[" + t.getHint() + "]";
			// Blank results, including a bracketed empty hint, are dropped.
			if (!s.trim().isEmpty()) {
				texts.add(s);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
