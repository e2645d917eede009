/*
 * Base for the UI tests. It starts one CollegeServer per test class and points tuteclient.server
 * at it, so HttpClientService reaches that server. Every AsyncTask is held on a
 * PausedExecutorService, so background work runs only when click drains it. Helpers read the
 * AppMsg and view texts and start the activity a screen asked for.
 */
package cn.edu.prirelio.tuteclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.CollegeServer;

/** Runs the app under Robolectric against the server stand-in; AsyncTasks run when a click is done. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	protected static final String CARD = "000000200001010000";
	protected static CollegeServer server;
	protected final PausedExecutorService tasks = new PausedExecutorService();

	@BeforeClass
	public static void startServer() throws IOException {
		server = new CollegeServer(0);
		// HttpClientService.serverUrl reads this property on every request, so setting it here
		// redirects every fixed API URL the app uses.
		System.setProperty("tuteclient.server", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void holdTasks() {
		// Runs before each test so tasks queue on this test's own executor and do nothing until
		// runAll.
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	/** Clicks as a user does, then lets the tasks it started and the main thread finish. */
	protected void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected void click(View view) {
		view.performClick();
		// Order matters: background work runs first, then idling the main looper delivers
		// onPostExecute and any activity start it makes.
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The AppMsg text shown now, or null; it is then let go so that the next one can show. */
	protected static String message(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		TextView view = activity.getWindow().getDecorView().findViewById(android.R.id.message);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		return view == null ? null : view.getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Starts the activity that the given one asked for, after checking its class. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails the test if the screen started a different activity; when nothing was started, the
		// intent is null and this line throws instead.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
