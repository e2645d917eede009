/*
 * Collects a new student's password, phone, address and parents' details, checks them, and sends
 * them to the server in the background. A click copies every field into member strings, and
 * checkForm then tests them in a fixed order and reports the first problem. When every check
 * passes, the click builds a parameter map with the ID card number from the intent's Student and
 * runs a RegisterTask. That task shows a progress dialog, posts the data, and then shows either a
 * success dialog or a short message. The success dialog's login button saves the Student's ID and
 * the entered password before it opens LoginActivity.
 */
package cn.edu.prirelio.tuteclient.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.edu.prirelio.tuteclient.R;
import cn.edu.prirelio.tuteclient.application.MyApplication;
import cn.edu.prirelio.tuteclient.domain.Student;
import cn.edu.prirelio.tuteclient.domain.User;
import cn.edu.prirelio.tuteclient.httpclientservice.HttpClientService;
import cn.edu.prirelio.tuteclient.service.SharedPreferencesService;
import cn.edu.prirelio.tuteclient.util.NetworkStateUtil;
import cn.edu.prirelio.tuteclient.util.TelephoneUtil;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.devspark.appmsg.AppMsg;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class RegisterActivity extends SherlockFragmentActivity {

	private EditText et_password1, et_password2, et_myphone, et_address,
			et_fathername, et_fatherphone, et_mothername, et_motherphone;
	private Button btn_register;
	private ImageView iv_back;
	/**
	 * Refreshed on every click. The click listener, checkForm and the success dialog's login
	 * button all read these fields, so password1 still holds the entered password when the login
	 * button is pressed.
	 */
	String password1, password2, myphone, address, fathername, fatherphone,
			mothername, motherphone;

	/**
	 * The Student is read back later under the same "student" key, both to get the ID card number
	 * and to get the login ID.
	 */
	public static void startRegisterActivity(Context context, Student student) {
		Intent intent = new Intent(context, RegisterActivity.class);
		intent.putExtra("student", student);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		MyApplication.getInstance().addActivity(this);
		initView();
		initActionBar();
	}

	private void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_register);
		// Found through the custom view that setCustomView has just inflated.
		iv_back = (ImageView) actionBar.getCustomView().findViewById(
				R.id.iv_back);

		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initView() {
		et_password1 = (EditText) findViewById(R.id.et_password1);
		et_password2 = (EditText) findViewById(R.id.et_password2);
		et_myphone = (EditText) findViewById(R.id.et_myphone);
		et_address = (EditText) findViewById(R.id.et_address);
		et_fathername = (EditText) findViewById(R.id.et_fathername);
		et_fatherphone = (EditText) findViewById(R.id.et_fatherphone);
		et_mothername = (EditText) findViewById(R.id.et_mothername);
		et_motherphone = (EditText) findViewById(R.id.et_motherphone);

		// Fills in the phone number from the device so the user doesn't have to type it.
		et_myphone.setText(TelephoneUtil.getTelephoneNumber(this));
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(new RegisterBtnClickListener());
	}

	private class RegisterBtnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The texts are copied before checkForm runs, because checkForm reads these fields and
			// not the EditTexts.
			password1 = et_password1.getText().toString();
			password2 = et_password2.getText().toString();
			myphone = et_myphone.getText().toString();
			address = et_address.getText().toString();
			fathername = et_fathername.getText().toString();
			fatherphone = et_fatherphone.getText().toString();
			mothername = et_mothername.getText().toString();
			motherphone = et_motherphone.getText().toString();
			if (checkForm()) {
				// Assumes the activity was started with a Student extra, because getIdcard is
				// called on it without a null check.
				Student student= (Student)getIntent().getSerializableExtra("student");
				// The map keys are the parameter names that postData sends.
				Map<String, String> map = new HashMap<String, String>();
				map.put("IDCard", student.getIdcard());	
				map.put("Phone", myphone);
				map.put("Password", password1);
				map.put("Address", address);
				map.put("FatherName", fathername);
				map.put("FatherPhone", fatherphone);
				map.put("MotherName", mothername);
				map.put("MotherPhone", motherphone);
				// A new task is made on every valid click, because an AsyncTask instance can only
				// be executed once.
				new RegisterTask(map).execute();
			}
		}
	}

	/**
	 * flag is written in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute
	 * only after the background work has finished.
	 */
	private class RegisterTask extends AsyncTask<Void,Void,Void>{
		Map<String, String> map ;
		boolean flag=false;
		/**
		 * Created when the task is constructed, which happens inside the click handler on the UI
		 * thread.
		 */
		ProgressDialog progressDialog=new ProgressDialog(RegisterActivity.this);
		
		public RegisterTask(Map<String,String> map) {
			this.map=map;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			String result;
			try {
				result = HttpClientService.postData("http://203.0.113.1:8080/api/FreshCheckIn",map);
				System.out.println("------"+result);
				// Any response containing the substring counts as success; a reply such as
				// {"status":"success"} sets flag. Either exception leaves flag false.
				if(result.contains("success")){
					flag=true;
				}
			} catch (ClientProtocolException e) {	
				e.printStackTrace();
			} catch (IOException e) {	
				e.printStackTrace();
			}	
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.cancel();
			// Connectivity is checked after the request. With no connection the network message is
			// shown whatever flag holds. With a connection but flag false, the registration-failed
			// message is shown.
			if(NetworkStateUtil.isConnect(RegisterActivity.this)){
				if(flag){
					AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
					builder.setMessage("恭喜你注册成功!");
					builder.setNegativeButton("退出程序", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reads the same intent extra again, as a User, to get the ID that is
							// saved with password1 for the login screen.
							User student = (User) getIntent().getSerializableExtra("student");
							SharedPreferencesService.saveLoginInfo(RegisterActivity.this, student.getID(),password1);
							LoginActivity.startLoginActivity(RegisterActivity.this);							
						}
					});
					builder.create().show();
				} else {
					AppMsg.makeText(RegisterActivity.this, "注册失败", AppMsg.STYLE_ALERT).show();
				}
			} else {
				AppMsg.makeText(RegisterActivity.this, "网络连接出错", AppMsg.STYLE_CONFIRM).show();
			}			
		}		
	}
	
	/**
	 * The checks run in a fixed order and only the first failure is reported. For example, the
	 * password "12345" fails the length check; "123456" with the confirmation "123465" fails the
	 * match check; a father's phone of length 10 passes the 7 to 12 range.
	 */
	private boolean checkForm() {
		boolean flag = false;
		if (!password1.equals("")
				&& !password2.equals("")
				&& !address.equals("")
				&& !fathername.equals("")
				&& !fatherphone.equals("")
				&& !mothername.equals("")
				&& !motherphone.equals("")) {
			// The password must be exactly 6 characters long; which characters it contains is not
			// checked.
			if (password1.length() != 6) {
				AppMsg.makeText(this, "密码必须为6个字符", AppMsg.STYLE_ALERT)
						.setLayoutGravity(Gravity.BOTTOM).show();
			} else if (!password1.equals(password2)) {
				AppMsg.makeText(this, "密码和确认密码不一致", AppMsg.STYLE_ALERT)
						.setLayoutGravity(Gravity.BOTTOM).show();
			} else if (fatherphone.length( )>= 7 && fatherphone.length() <= 12) {
				if (motherphone.length() >= 7 && motherphone.length() <= 12) {
					flag = true;
				} else {
					AppMsg.makeText(this, "母亲的手机号不符合规范", AppMsg.STYLE_ALERT)
							.setLayoutGravity(Gravity.BOTTOM).show();
				}
			} else {
				AppMsg.makeText(this, "父亲的手机号不符合规范", AppMsg.STYLE_ALERT)
						.setLayoutGravity(Gravity.BOTTOM).show();
			}
		} else {
			AppMsg.makeText(this, "所有信息不能为空", AppMsg.STYLE_ALERT)
					.setLayoutGravity(Gravity.BOTTOM).show();
		}
		// Is true only when every earlier branch has passed.
		return flag;
	}

}
