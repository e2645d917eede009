/*
 * Main screen, opened with a serialized User in the "user" extra. It refreshes the stored week and
 * shows a PersonFragment filled with the user's name and deptID. Its menu opens the dormitory
 * screen or a week picker whose Yes button saves the chosen week.
 */
package cn.edu.prirelio.tuteclient.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.edu.prirelio.tuteclient.R;
import cn.edu.prirelio.tuteclient.application.MyApplication;
import cn.edu.prirelio.tuteclient.domain.User;
import cn.edu.prirelio.tuteclient.service.SharedPreferencesService;
import cn.edu.prirelio.tuteclient.view.dialog.WeekSettingDialog;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * 主界面: 个人信息, 菜单进入宿舍和周数设置
 */
public class MainActivity extends SherlockFragmentActivity {
	private User user;

	public static void startMainActivity(Context context, User user) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("user", user);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// Runs on every creation, before the fragment is built, so the stored week is rolled
		// forward for the Mondays passed since it was saved.
		SharedPreferencesService.updateWeek(this);
		user = (User) getIntent().getSerializableExtra("user");
		// On recreation the fragment manager restores the existing fragment, so a second replace
		// is skipped.
		if (savedInstanceState == null) {
			PersonFragment fragment = new PersonFragment();
			Bundle bundle = new Bundle();
			bundle.putString("name", user.getName());
			bundle.putString("collegeID", user.getDeptID());
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_apartment) {
			ApartmentActivity.startApartmentActivity(this, user);
		} else if (item.getItemId() == R.id.menu_week) {
			final WeekSettingDialog dialog = new WeekSettingDialog(this);
			dialog.show();
			// Only Yes saves getSelectWeek; LoginTest shows that No closes the dialog and leaves
			// the stored week unchanged.
			dialog.getYesButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferencesService.saveWeek(MainActivity.this, dialog.getSelectWeek());
					dialog.dismiss();
				}
			});
		}
		return super.onOptionsItemSelected(item);
	}
}
