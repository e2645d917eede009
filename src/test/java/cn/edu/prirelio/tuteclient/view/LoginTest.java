/*
 * UI tests from the launcher onward. They cover login with saved credentials, the main screen's
 * person text, and the dormitory and marking screens fed by CollegeServer. They also check the
 * week dialog's save and cancel, and the alerts for a wrong, empty or offline login.
 */
package cn.edu.prirelio.tuteclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.edu.prirelio.tuteclient.AppHarness;
import cn.edu.prirelio.tuteclient.R;
import cn.edu.prirelio.tuteclient.httpclientservice.HttpClientService;
import cn.edu.prirelio.tuteclient.service.SharedPreferencesService;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Login from the launcher, the main screen, its week dialog and the dormitory screens. */
public class LoginTest extends AppHarness {
	private final Application app = RuntimeEnvironment.getApplication();

	private LoginActivity launch(String username, String password) {
		// Saving first makes LoginActivity prefill the fields in onCreate, so the test only has to
		// click.
		SharedPreferencesService.saveLoginInfo(app, username, password);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if the manifest's launcher is no longer LoginActivity.
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private MainActivity logIn() throws Exception {
		// Registers the card with password 654321 directly through HttpClientService, so the login
		// that follows uses a registered pair; tuteclient.server replaces the URL's host.
		HttpClientService.postData("http://203.0.113.45:8080/api/FreshCheckIn", Map.of("IDCard", CARD, "Password", "654321"));
		LoginActivity login = launch("2014010101", "654321");
		click(login, R.id.btn_login);
		return next(login, MainActivity.class);
	}

	@Test
	public void registeredPairOpensTheMainScreenAndTheDormitory() throws Exception {
		MainActivity main = logIn();
		ViewGroup frame = (ViewGroup) main.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
		TextView person = (TextView) frame.getChildAt(0);
		// PersonFragment shows the name and deptID from the bundle that MainActivity fills.
		assertEquals("姓名: 张三\n学院编号: 05", person.getText().toString());

		shadowOf(main).clickMenuItem(R.id.menu_apartment);
		ApartmentActivity apartment = next(main, ApartmentActivity.class);
		assertEquals("张三", text(apartment, R.id.tv_name));
		assertEquals("2014010101", text(apartment, R.id.tv_id));
		ViewGroup card = (ViewGroup) apartment.findViewById(R.id.card_dept_score);
		assertEquals("本次评分", ((TextView) card.getChildAt(0)).getText().toString());
		// Six children: the header title TextView that CardView adds, then five rows, one per list
		// object.
		assertEquals(6, card.getChildCount());
		assertEquals("宿舍整体评分", ((TextView) card.getChildAt(1).findViewById(R.id.tv_score_title)).getText().toString());
		assertEquals("24.0", ((TextView) card.getChildAt(1).findViewById(R.id.tv_score)).getText().toString());
		assertEquals("信息学院卫生排名", ((TextView) card.getChildAt(5).findViewById(R.id.tv_score_title)).getText().toString());

		shadowOf(apartment).clickMenuItem(R.id.menu_score);
		ApartmentMarkActivity mark = next(apartment, ApartmentMarkActivity.class);
		// Three spinners and the list; the first item and the count of each come from
		// CollegeServer's data.
		int[] ids = {R.id.spinner1, R.id.spinner2, R.id.spinner3, R.id.lv_apart_mark};
		String[] first = {"7A", "1楼", "1号房", "张一"};
		int[] counts = {4, 6, 2, 6};
		for (int i = 0; i < ids.length; i++) {
			AdapterView<?> view = (AdapterView<?>) mark.findViewById(ids[i]);
			assertEquals(first[i], view.getAdapter().getItem(0));
			assertEquals(counts[i], view.getAdapter().getCount());
		}
		// android.R.id.home, the action bar's up button, finishes the dormitory screen.
		shadowOf(apartment).clickMenuItem(android.R.id.home);
		assertTrue(apartment.isFinishing());
	}

	@Test
	public void weekDialogOpensOnTheStoredWeekAndSavesThePick() throws Exception {
		// Saved today, so updateWeek in MainActivity.onCreate leaves it at 3.
		SharedPreferencesService.saveWeek(app, 3);
		MainActivity main = logIn();
		shadowOf(main).clickMenuItem(R.id.menu_week);
		Dialog dialog = ShadowDialog.getLatestDialog();
		NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.np_week);
		assertEquals(3, picker.getValue());
		picker.setValue(5);
		// NumberPicker.setValue does not notify the change listener, so the test calls it by hand
		// for the dialog to record the pick.
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 3, 5);
		click(dialog.findViewById(R.id.btn_yes));
		assertFalse(dialog.isShowing());

		shadowOf(main).clickMenuItem(R.id.menu_week);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(5, ((NumberPicker) dialog.findViewById(R.id.np_week)).getValue());
		((NumberPicker) dialog.findViewById(R.id.np_week)).setValue(9);
		// No closes without saving: the stored week stays the 5 saved by Yes, not 9.
		click(dialog.findViewById(R.id.btn_no));
		assertFalse(dialog.isShowing());
		assertEquals(5, app.getSharedPreferences("config", 0).getInt("week", 0));
	}

	@Test
	public void wrongOrEmptyPairStaysOnLogin() {
		LoginActivity wrong = launch("2014020202", "000000");
		click(wrong, R.id.btn_login);
		assertEquals("学号或密码错误", message(wrong));
		assertNull(shadowOf(wrong).getNextStartedActivity());

		LoginActivity empty = launch("2014020202", "");
		// Uses performClick instead of click: with an empty password no task may be queued, which
		// hasQueuedTasks confirms.
		empty.findViewById(R.id.btn_login).performClick();
		assertFalse(tasks.hasQueuedTasks());
		assertEquals("学号和密码不能为空", message(empty));

		// With no active network, onPostExecute shows the network alert whatever the server
		// replied.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		click(wrong, R.id.btn_login);
		assertEquals("网络连接出错", message(wrong));

		click(empty, R.id.btn_freshman);
		next(empty, CheckFreshmanActivity.class);
	}
}
