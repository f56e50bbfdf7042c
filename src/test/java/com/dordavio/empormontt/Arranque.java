/*
 * Launches the package's launcher activity under Robolectric with native graphics on a 320x480
 * mdpi screen. It lets the main looper finish pending work, then draws the window's decor view
 * into a bitmap and writes it as a PNG under target. It asserts nothing; the single test method is
 * only the way to run it.
 */
package com.dordavio.empormontt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host: launches the manifest's launcher activity under Robolectric and
 * saves what the screen shows to target/inicio.png. Not a test: mvn test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class Arranque {
	@Test
	public void arrancar() throws Exception {
		Intent i = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dordavio.empormontt");
		// The activity class is resolved by name from the launch intent's component, so whichever
		// activity the manifest marks as launcher is the one started.
		Activity a = Robolectric.buildActivity(
				Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		// Idling runs work posted during setup first, so the drawing reflects the final layout.
		shadowOf(Looper.getMainLooper()).idle();
		View v = a.getWindow().getDecorView();
		// Size comes from the laid-out decor view; a zero width or height would make createBitmap
		// throw.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream f = new FileOutputStream("target/inicio.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
	}
}
