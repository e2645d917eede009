/*
 * End-to-end tests of the freshman path against CollegeServer. They cover the ID-card lookup, the
 * info screen, and the registration form with its validation rules. They also cover the alerts for
 * an unknown card or a refused registration. registerScreen chains the lookup, info and register
 * screens, and the full path ends on the login screen prefilled with the new credentials.
 */
package cn.edu.prirelio.tuteclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import cn.edu.prirelio.tuteclient.AppHarness;
import cn.edu.prirelio.tuteclient.R;
import cn.edu.prirelio.tuteclient.domain.Student;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Freshman lookup, info and registration, against the server stand-in. */
public class FreshmanTest extends AppHarness {

	private CheckFreshmanActivity lookup(String card) {
		// Each call builds a fresh activity; click runs the lookup task and the main looper before
		// the activity is returned.
		CheckFreshmanActivity activity = Robolectric.setupActivity(CheckFreshmanActivity.class);
		((EditText) activity.findViewById(R.id.et_idcard)).setText(card);
		click(activity, R.id.btn_next);
		return activity;
	}

	private RegisterActivity registerScreen(String phone) {
		// Grants READ_PHONE_STATE and sets the device's line number, from which the register
		// screen fills its own-phone field; passing null covers a device with no number.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setLine1Number(phone);
		FreshmanInfoActivity info = next(lookup(CARD), FreshmanInfoActivity.class);
		click(info, R.id.btn_begin_register);
		return next(info, RegisterActivity.class);
	}

	private void fill(RegisterActivity activity, String... values) {
		// The order must match the values passed: two passwords, address, father's name and phone,
		// mother's name and phone; fewer values throw ArrayIndexOutOfBoundsException.
		int[] ids = {R.id.et_password1, R.id.et_password2, R.id.et_address, R.id.et_fathername,
				R.id.et_fatherphone, R.id.et_mothername, R.id.et_motherphone};
		for (int i = 0; i < ids.length; i++) {
			((EditText) activity.findViewById(ids[i])).setText(values[i]);
		}
	}

	@Test
	public void knownCardShowsTheStudentAndRegistersThenLogsIn() {
		RegisterActivity register = registerScreen("+8613800001111");
		// The +86 country prefix is dropped from the device number before it is shown.
		assertEquals("13800001111", text(register, R.id.et_myphone));
		// The Student handed to the register screen still carries the card it was looked up with.
		assertEquals(CARD, ((Student) register.getIntent().getSerializableExtra("student")).getIdcard());
		fill(register, "123456", "123456", "天津", "张父", "13800002222", "张母", "13800003333");
		click(register, R.id.btn_register);
		// Reads what CollegeServer recorded for the card, proving that the form fields reached the
		// request.
		assertEquals("123456", server.registrations.get(CARD).get("Password"));
		assertEquals("13800003333", server.registrations.get(CARD).get("MotherPhone"));

		// The success dialog's positive button leads to login, whose fields are prefilled with the
		// student ID and the new password.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		LoginActivity login = next(register, LoginActivity.class);
		assertEquals("2014010101", text(login, R.id.et_username));
		assertEquals("123456", text(login, R.id.et_password));
	}

	@Test
	public void infoScreenShowsEveryField() {
		FreshmanInfoActivity info = next(lookup(CARD), FreshmanInfoActivity.class);
		assertEquals("2014010101", text(info, R.id.tv_student_ID));
		assertEquals("张三", text(info, R.id.tv_student_name));
		assertEquals("计算机1401", text(info, R.id.tv_class_name));
		assertEquals("计算机科学与技术", text(info, R.id.tv_speciality_name));
		assertEquals("7A-101", text(info, R.id.tv_dormity));
		assertEquals("信息学院", text(info, R.id.tv_department_name));
		assertEquals("05", text(info, R.id.tv_dept_ID));
		info.findViewById(R.id.iv_back).performClick();
		assertTrue(info.isFinishing());
	}

	@Test
	public void emptyOrUnknownCardIsTold() {
		CheckFreshmanActivity empty = lookup("");
		assertEquals("请输入身份证号", message(empty));
		// An empty card is rejected before any task is queued.
		assertFalse(tasks.hasQueuedTasks());
		CheckFreshmanActivity unknown = lookup("999999199901010000");
		assertEquals("该学生不存在", message(unknown));
		assertNull(shadowOf(unknown).getNextStartedActivity());
		unknown.getSupportActionBar().getCustomView().findViewById(R.id.iv_back).performClick();
		assertTrue(unknown.isFinishing());
	}

	@Test
	public void formRulesStopTheRequest() {
		RegisterActivity register = registerScreen(null);
		// Every case must be rejected on the device, so the count of server registrations stays
		// the same; the cases run in order on one screen, each refilling all seven fields.
		int registered = server.registrations.size();
		// As these cases show, passwords need exactly six characters, a seven-digit phone passes,
		// and six or thirteen digits fail; the father's phone is checked before the mother's.
		String[][] cases = {
				{"所有信息不能为空", "", "123456", "天津", "父", "1380000", "母", "1380000"},
				{"密码必须为6个字符", "12345", "12345", "天津", "父", "1380000", "母", "1380000"},
				{"密码和确认密码不一致", "123456", "654321", "天津", "父", "1380000", "母", "1380000"},
				{"父亲的手机号不符合规范", "123456", "123456", "天津", "父", "138000", "母", "1380000"},
				{"母亲的手机号不符合规范", "123456", "123456", "天津", "父", "1380000", "母", "1380000000000"}};
		for (String[] c : cases) {
			fill(register, java.util.Arrays.copyOfRange(c, 1, c.length));
			click(register, R.id.btn_register);
			assertEquals(c[0], message(register));
		}
		assertEquals(registered, server.registrations.size());
	}

	@Test
	public void refusedRegistrationIsTold() {
		// The copy constructor attaches a card that the server does not know, so the registration
		// request is refused.
		Student unknown = new Student(new Student("1", "某", "00", "", "", "", ""), "999999199901010000");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("student", unknown);
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		fill(register, "123456", "123456", "天津", "父", "1380000", "母", "1380000");
		click(register, R.id.btn_register);
		assertEquals("注册失败", message(register));
	}
}
