/*
 * Login screen: it prefills both fields from the config preferences, requires both to be
 * non-empty, and then posts ID and Password to the Login API in an AsyncTask. The task's outcome
 * picks the next step. A parsed Student saves the credentials and opens MainActivity. A JSON
 * failure shows the wrong-credentials alert. An IOException or no network shows the network alert.
 * A second button opens the freshman lookup.
 */
package cn.edu.prirelio.tuteclient.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import cn.edu.prirelio.tuteclient.R;
import cn.edu.prirelio.tuteclient.application.MyApplication;
import cn.edu.prirelio.tuteclient.domain.Student;
import cn.edu.prirelio.tuteclient.httpclientservice.HttpClientService;
import cn.edu.prirelio.tuteclient.service.JsonService;
import cn.edu.prirelio.tuteclient.service.SharedPreferencesService;
import cn.edu.prirelio.tuteclient.util.NetworkStateUtil;

import com.actionbarsherlock.app.SherlockActivity;
import com.devspark.appmsg.AppMsg;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginActivity extends SherlockActivity {

	private EditText et_username, et_password;
	private Button btn_login, btn_freshman;

	public static void startLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Needs MyApplication.onCreate to have run first, since getInstance is null before that.
		MyApplication.getInstance().addActivity(this);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		//填入已保存的登录信息
		SharedPreferences sharedPre = getSharedPreferences("config", Context.MODE_PRIVATE);
		// Empty defaults leave the fields blank on first launch; the keys are the ones
		// SharedPreferencesService.saveLoginInfo writes, as SharedPreferencesServiceRulesTest
		// checks.
		et_username.setText(sharedPre.getString("username", ""));
		et_password.setText(sharedPre.getString("password", ""));
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = et_username.getText().toString();
				String password = et_password.getText().toString();
				// Compares the raw text without trimming, so a field holding only spaces passes
				// and is sent.
				if (username.equals("") || password.equals("")) {
					AppMsg.makeText(LoginActivity.this, "学号和密码不能为空", AppMsg.STYLE_ALERT).setLayoutGravity(Gravity.TOP).show();
				} else {
					// A new task is made per click, since an AsyncTask can execute only once.
					new LoginTask(username, password).execute();
				}
			}
		});
		btn_freshman = (Button) findViewById(R.id.btn_freshman);
		btn_freshman.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckFreshmanActivity.startCheckFreshmanActivity(LoginActivity.this);
			}
		});
	}

	private class LoginTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
		/**
		 * Form fields for the request; onPostExecute reads them back to save the credentials.
		 */
		Map<String, String> map = new HashMap<String, String>();
		Student student = null;
		/**
		 * Set only by an IOException; a JSONException leaves it false and student null, which
		 * onPostExecute reports as wrong credentials.
		 */
		boolean ioError = false;

		public LoginTask(String username, String password) {
			map.put("ID", username);
			map.put("Password", password);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				String result = HttpClientService.postData("http://203.0.113.45:8080/api/Login", map);
				student = JsonService.getStudentInfo(result);
			} catch (IOException e) {
				e.printStackTrace();
				ioError = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.cancel();
			// The network is checked after the request, so a device that is offline by then shows
			// the network alert even if the reply parsed; LoginTest clears the active network to
			// reach this branch.
			if (NetworkStateUtil.isConnect(LoginActivity.this) && !ioError) {
				if (student != null) {
					// Credentials are stored only on success, so the next launch prefills a
					// working pair.
					SharedPreferencesService.saveLoginInfo(LoginActivity.this, map.get("ID"), map.get("Password"));
					MainActivity.startMainActivity(LoginActivity.this, student);
				} else {
					AppMsg.makeText(LoginActivity.this, "学号或密码错误", AppMsg.STYLE_ALERT).setLayoutGravity(Gravity.TOP).show();
				}
			} else {
				AppMsg.makeText(LoginActivity.this, "网络连接出错", AppMsg.STYLE_CONFIRM).setLayoutGravity(Gravity.TOP).show();
			}
		}
	}
}
