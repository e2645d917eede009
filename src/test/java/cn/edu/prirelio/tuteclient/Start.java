/*
 * Runs the app by hand as a test. It uses a local CollegeServer unless tuteclient.server is
 * already given, then resolves the launcher activity from the manifest's launch intent. It starts
 * that activity through its full lifecycle and prints every text its first screen shows.
 */
package cn.edu.prirelio.tuteclient;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CollegeServer;

/**
 * Starts the app as Android does, under Robolectric, and prints what its first screen shows:
 * mvn -q test -Dtest=Start [-Dtuteclient.server=http://127.0.0.1:8080]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		if (System.getProperty("tuteclient.server") == null) {
			System.setProperty("tuteclient.server", new CollegeServer(0).url());
		}
		System.out.println("server: " + System.getProperty("tuteclient.server"));
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name is taken from the manifest, so the launcher can change without editing
		// this test.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		System.out.println("started " + launcher.getSimpleName() + ", its screen shows:");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field falls back to its hint, so empty inputs still print their prompt; a
			// TextView with neither prints nothing.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null) System.out.println("  " + shown);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
