/*
 * Takes an ID-card number, looks the student up on the check-in server in the background, and
 * opens FreshmanInfoActivity with the result. A click with non-empty input starts StudentAsynTask.
 * The task fetches and parses the record, sets flags, and onPostExecute chooses between opening
 * the next screen, a "student not found" notice and a network-error notice.
 */
package cn.edu.prirelio.tuteclient.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.edu.prirelio.tuteclient.R;
import cn.edu.prirelio.tuteclient.application.MyApplication;
import cn.edu.prirelio.tuteclient.domain.Student;
import cn.edu.prirelio.tuteclient.httpclientservice.HttpClientService;
import cn.edu.prirelio.tuteclient.service.JsonService;
import cn.edu.prirelio.tuteclient.util.NetworkStateUtil;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.devspark.appmsg.AppMsg;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class CheckFreshmanActivity extends SherlockActivity {

	private EditText et_idcard;
	private Button btn_next;
	/**
	 * Written in doInBackground on a worker thread and read in onPostExecute on the UI thread.
	 * AsyncTask guarantees that order.
	 */
	private Student student = null;
	/** 返回按钮 (ActionBar)**/
	private ImageView iv_back;
	
	public static void startCheckFreshmanActivity(Context context){
		Intent intent = new Intent(context, CheckFreshmanActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_freshman);
		MyApplication.getInstance().addActivity(this);
		//初始化ActionBar
		initActionBar();
		//初始化控件
		et_idcard = (EditText)findViewById(R.id.et_idcard);
		btn_next = (Button)findViewById(R.id.btn_next);
		// Only an empty string is rejected, so whitespace-only input still goes to the server.
		// Each valid click builds a new task, because an AsyncTask can execute only once.
		btn_next.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//获得身份证信息
				String idcard = et_idcard.getText().toString();
				//判断是否合法
				if(idcard.equals("") || idcard == null){
					AppMsg.makeText(CheckFreshmanActivity.this, "请输入身份证号", AppMsg.STYLE_ALERT).setLayoutGravity(Gravity.TOP).show();
				}else{
					//合法,联网查询是否该生存在
					new StudentAsynTask(idcard).execute();
				}
				
			}
		});
	}
	/**
	 * 初始化ActionBar
	 */
	private void initActionBar(){
		ActionBar actionBar = this.getSupportActionBar();
		// The custom layout takes the title's place and supplies the iv_back view used below.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_register);
		//获取返回控件
		iv_back = (ImageView)actionBar.getCustomView().findViewById(R.id.iv_back);
		//设置返回单击事件
		iv_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {				
				CheckFreshmanActivity.this.finish();
			}
		});
	}
	
	private class StudentAsynTask extends AsyncTask<Void, Void, Void>{
		/**
		 * Created with the task, shown in onPreExecute and dismissed in onPostExecute.
		 */
		ProgressDialog progressDialog = new ProgressDialog(CheckFreshmanActivity.this);
		/**
		 * 网络访问成功与否
		 */
		private boolean flag = false;
		/**
		 * 连不上服务器或读取出错
		 */
		private boolean ioError = false;
		private String idcard;
		public StudentAsynTask(String idcard){
			this.idcard = idcard;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				
				// The number is URL-encoded as UTF-8 before it is added to the query string.
				String data = HttpClientService.getData("http://203.0.113.45:8080/api/FreshCheckIn?idCard=" + URLEncoder.encode(idcard, "UTF-8"));			
				student = JsonService.getStudentInfo(data);
				// Combines the parsed record with the number the user typed. flag is set only if
				// every step above succeeds.
				student = new Student(student, idcard);
				flag = true;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				ioError = true;
			} catch (IOException e) {
				e.printStackTrace();
				ioError = true;
			} catch (JSONException e) {
				// Leaves both flags false, which onPostExecute reports as "student does not
				// exist".
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Connectivity is checked only now, after the request has finished. For example, if
			// the device is connected, ioError is false and flag is false, the not-found notice is
			// shown.
			progressDialog.cancel();
			//网络连接成功与否
			if(NetworkStateUtil.isConnect(CheckFreshmanActivity.this) && !ioError){
				//如果访问数据顺利
				if(flag){
					//启动新Activity
					FreshmanInfoActivity.startFreshInfoActivity(CheckFreshmanActivity.this, student);
					progressDialog.cancel();
				}else{
					AppMsg.makeText(CheckFreshmanActivity.this, "该学生不存在", AppMsg.STYLE_ALERT).setLayoutGravity(Gravity.TOP).show();
				}
			}else{
				// Shown when the device is offline or the request hit a protocol or IO error.
				AppMsg.makeText(CheckFreshmanActivity.this, "网络连接出错", AppMsg.STYLE_CONFIRM).setLayoutGravity(Gravity.TOP).show();
			}
		}
	}
	
	
}
