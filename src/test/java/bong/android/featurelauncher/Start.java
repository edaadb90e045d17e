/*
 * Seeds the Robolectric device through TestPhone with three contacts and two launcher apps,
 * launches FeatureMain, prints its time, AM/PM and date views and the sizes of its two static
 * lists, then renders the window into a PNG. TestPhone.setUp must run before addContact, because
 * the inserts go through the contacts provider it registers.
 */
package bong.android.featurelauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: puts a few contacts and two launcher apps on the phone, mounts the SD card, opens
 * the home screen, prints what it shows and writes a screenshot to target/home.png. Run it with
 * mvn -B -ntp -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		TestPhone.setUp();
		TestPhone.addContact("Alice", "01012345678");
		TestPhone.addContact("Bob", "01098765432");
		TestPhone.addContact("Carol", "0212340000");
		TestPhone.addApp("com.example.notes", "Notes");
		TestPhone.addApp("com.example.music", "Music");

		// get() returns the activity after setup() has taken it to the resumed, visible state and
		// one second of main-looper time has run.
		FeatureMain home = TestPhone.start().get();
		System.out.println("Home screen: " + text(home, R.id.tvTime) + text(home, R.id.tvTimeAmpm)
				+ "  " + text(home, R.id.tvDate) + "  contacts " + FeatureMain.arlistPhoneNum.size()
				+ ", apps " + FeatureMain.arListBookmarkApp.size());

		View view = home.getWindow().getDecorView();
		// The decor view has been laid out by setup(), so its size is non-zero; a zero width or
		// height would make createBitmap throw. NATIVE graphics mode makes draw produce real
		// pixels.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or this throws FileNotFoundException.
		FileOutputStream out = new FileOutputStream("target/home.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/home.png");
	}

	/**
	 * Assumes the id names a TextView in the current layout; a missing view gives a
	 * NullPointerException and another view type a ClassCastException.
	 */
	private static String text(FeatureMain home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}
}
