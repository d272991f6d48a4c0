/*
 * Boots the app as a launcher would: the package manager's launch intent names the activity class,
 * which is loaded by name and driven to its resumed state. Then the main looper's clock moves on
 * three seconds, and the window is drawn into a bitmap and written as a PNG.
 */
package com.evtenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app in Robolectric from the manifest's launcher activity,
 * with the content server stand-in up, lets the splash run and saves what the screen shows to
 * target/screen-start.png. Not part of the test suite (its name matches no test pattern).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		// This is null when the manifest declares no launcher activity, and the next statement
		// then fails.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evtenex");
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
				.setup().get();
		// Runs every main-looper task due within three seconds of virtual time. Robolectric only
		// records activities started meanwhile, so the drawing below is still of this activity's
		// window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// Real pixels need the NATIVE graphics mode set on the class.
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist
		// there.
		try (FileOutputStream out = new FileOutputStream("target/screen-start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/screen-start.png");
	}
}
