/*
 * Shows the details of the Student passed in the launching intent and lets the user move on to
 * registration. startFreshInfoActivity puts that Student into the intent under the key "student".
 * onCreate then inflates the layout, registers the activity with the application, fills the labels
 * from that extra and installs a custom action bar whose back image closes the screen. The Student
 * is stored in a field so that the register button can forward the same object to
 * RegisterActivity.
 */
package cn.edu.prirelio.tuteclient.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.prirelio.tuteclient.R;
import cn.edu.prirelio.tuteclient.application.MyApplication;
import cn.edu.prirelio.tuteclient.domain.Student;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

public class FreshmanInfoActivity extends SherlockActivity {

	private TextView tv_stuID, tv_stuName, tv_className, tv_specialityName,
			tv_dormity, tv_departmentName, tv_deptID,tv_CheckInFlag;
	private ImageView iv_back;
	/**
	 * Stays null when the activity is started without the "student" extra; the labels then keep
	 * their layout text and the register button forwards null.
	 */
	private Student student = null;
	private Button btn_beginRegister;

	/**
	 * The key "student" must match the one initView reads back with getSerializableExtra.
	 */
	public static void startFreshInfoActivity(Context context, Student student) {
		Intent intent = new Intent(context, FreshmanInfoActivity.class);
		intent.putExtra("student", student);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freshman_info);
		MyApplication.getInstance().addActivity(this);
		// initView has to run after setContentView, because every findViewById in it looks in that
		// layout.
		initView();
		initActionBar();
	}

	private void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		// With DISPLAY_SHOW_CUSTOM as the only flag, the title and home icon are hidden and only
		// the custom view is shown.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_register);

		// Looked up only after setCustomView, so the back image from actionbar_register has
		// already been inflated.
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		tv_stuID = (TextView) findViewById(R.id.tv_student_ID);
		tv_stuName = (TextView) findViewById(R.id.tv_student_name);
		tv_className = (TextView) findViewById(R.id.tv_class_name);
		tv_specialityName = (TextView) findViewById(R.id.tv_speciality_name);
		tv_dormity = (TextView) findViewById(R.id.tv_dormity);
		tv_departmentName = (TextView) findViewById(R.id.tv_department_name);
		tv_deptID = (TextView) findViewById(R.id.tv_dept_ID);
		
		
		tv_CheckInFlag=(TextView)findViewById(R.id.tv_check_or_not);
		// The labels are filled only when the extra is present.
		student = (Student) getIntent().getSerializableExtra("student");
		if (student != null) {
			tv_stuID.setText(student.getID());
			tv_stuName.setText(student.getName());
			tv_className.setText(student.getClassName());
			tv_specialityName.setText(student.getSpecialityName());
			tv_dormity.setText(student.getDormity());
			tv_departmentName.setText(student.getDepartmentName());
			tv_deptID.setText(student.getDeptID());
		}
		btn_beginRegister=(Button)findViewById(R.id.btn_begin_register);
		btn_beginRegister.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// Passes on the Student read in initView, under the same intent key.
				RegisterActivity.startRegisterActivity(FreshmanInfoActivity.this, student);
			}
		});

	}

}
