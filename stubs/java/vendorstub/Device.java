/*
 * Part of the start (and used by the tests): plays the Android system for the app under
 * Robolectric. It gives the device the phone ids a phone has, launches the manifest's launcher
 * activity, creates each activity the one in front starts, and when that one finishes hands its
 * result back to the one below, as Android does; it also runs the services the app starts.
 */
package vendorstub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class Device {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Integer> requestCodes = new ArrayList<Integer>();
	private final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();

	/** The IMEI and subscriber id that the app reads as numbers. */
	public static void givePhoneIds() {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("356938035643809");
		shadowOf(phone).setSubscriberId("432113212345678");
	}

	/** Starts the activity that the launcher would, found through the package manager. */
	public Activity launch() {
		Context app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
	}

	public Activity start(Intent intent, int requestCode) {
		if (!stack.isEmpty()) {
			// The covered activity is only paused, never stopped, and on return only resumed,
			// which Android does under a translucent activity but not under a full-screen one,
			// where it stops the covered activity.
			stack.get(stack.size() - 1).pause();
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			stack.add(Robolectric.buildActivity(type, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		requestCodes.add(requestCode);
		return front();
	}

	/** Creates and starts each service the app has asked for since the last call. */
	public List<Service> runStartedServices() throws ClassNotFoundException {
		List<Service> started = new ArrayList<Service>();
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			// Every start request builds and creates a new service instance, whereas Android calls
			// onStartCommand again on a service already running, with no second onCreate.
			services.add(Robolectric.buildService(type, intent).create().startCommand(0, services.size() + 1));
			started.add(services.get(services.size() - 1).get());
		}
		return started;
	}

	public Activity front() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/**
	 * Lets 100 ms pass on the main thread, then follows what the front activity did: a started
	 * activity of this app comes to the front; a finished one goes and its result reaches the one
	 * below.
	 */
	public void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		Activity front = front();
		if (front == null) {
			return;
		}
		if (front.isFinishing()) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
			int requestCode = requestCodes.remove(requestCodes.size() - 1);
			if (!stack.isEmpty()) {
				if (requestCode >= 0) {
					shadowOf(front()).callOnActivityResult(requestCode, shadowOf(front).getResultCode(),
							shadowOf(front).getResultIntent());
				}
				stack.get(stack.size() - 1).resume();
			}
			return;
		}
		IntentForResult started = shadowOf(front).getNextStartedActivityForResult();
		// Only an explicit intent naming this package is opened, and at most one per step;
		// implicit intents and other apps' activities, which Android would resolve and start, are
		// dropped.
		if (started != null && started.intent.getComponent() != null
				&& started.intent.getComponent().getPackageName().equals(front.getPackageName())) {
			start(started.intent, started.requestCode);
		}
	}

	/** Steps until condition holds, for at most ms milliseconds of real time. */
	public boolean until(BooleanSupplier condition, long ms) {
		long deadline = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				return false;
			}
			step();
		}
		return true;
	}

	/** Steps for ms milliseconds of real time. */
	public void settle(long ms) {
		until(() -> false, ms);
	}

	/** Closes every activity still open, the front one first, and stops the services. */
	public void closeAll() {
		while (!stack.isEmpty()) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
		}
		requestCodes.clear();
		for (ServiceController<? extends Service> service : services) {
			service.destroy();
		}
		services.clear();
	}
}
