/*
 * The start: launches the app under Robolectric, its host, against the stand-in servers, as a
 * user would open it on a phone, then prints the screen in front with its texts and saves a
 * screenshot to target/start.png. It asserts nothing; the test suite leaves it out. Run it with
 *   mvn -q test -Dtest=Start
 */
package vendorstub;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		VendorServer.start(VendorServer.defaultData());
		Device.givePhoneIds();
		Device device = new Device();
		device.launch();
		device.runStartedServices();
		device.settle(5000);
		Activity front = device.front();
		System.out.println("In front: " + front.getClass().getSimpleName());
		printTexts(front.getWindow().getDecorView());
		View root = front.getWindow().getDecorView();
		// The decor view is laid out at a fixed 480 by 800 pixels instead of the window's own
		// size, so the screenshot always has those dimensions.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
		device.closeAll();
	}

	private static void printTexts(View view) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE
				&& ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
