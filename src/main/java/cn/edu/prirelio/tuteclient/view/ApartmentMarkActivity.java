/*
 * Builds a dormitory-marking screen from fixed arrays held in the class. Three spinners take
 * building, floor and room, and a list shows names. onCreate registers with MyApplication and
 * tints the system bar, then fills the spinners and the list. No listeners are attached, so a
 * selection changes nothing else on screen.
 */
package cn.edu.prirelio.tuteclient.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import cn.edu.prirelio.tuteclient.R;
import cn.edu.prirelio.tuteclient.application.MyApplication;
import cn.edu.prirelio.tuteclient.util.SystemBarTintUtil;

import com.actionbarsherlock.app.SherlockActivity;

public class ApartmentMarkActivity extends SherlockActivity {
	//假数据
	private static final String[] buildings = {"7A","7B","7C","8A"};
	private static final String[] floors = {"1楼","2楼","3楼","4楼","5楼","6楼"};
	private static final String[] rooms = {"1号房","2号房"};
	private static final String[] lvString = {"张一","李二","陈三","刘四","杨五","周六"};
	private Spinner spinner1;
	private Spinner spinner2;
	private Spinner spinner3;
	private ListView lv_apart_mark;
	
	/**
	 * 启动宿舍评分界面
	 * @param context 上下文
	 */
	public static void startApartmentMarkActivity(Context context){
		// No extras are sent, so the screen needs nothing from the caller.
		Intent intent = new Intent(context,ApartmentMarkActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apartment_mark);
		MyApplication.getInstance().addActivity(this);
		//初始化状态栏
		SystemBarTintUtil.initSystemBar(this);
		//初始化spinner
		initSpinner();
		//初始化listview
		initListView();
	}
	/**
	 * 初始化spinner
	 */
	private void initSpinner(){
		spinner1 = (Spinner)findViewById(R.id.spinner1);
		spinner2 = (Spinner)findViewById(R.id.spinner2);
		spinner3 = (Spinner)findViewById(R.id.spinner3);
		// spinner1 to spinner3 map to building, floor and room in that order. The adapters read
		// the shared static arrays directly.
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,buildings);
		spinner1.setAdapter(adapter1);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,floors);
		spinner2.setAdapter(adapter2);
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,rooms);
		spinner3.setAdapter(adapter3);
	}
	/**
	 * 初始化listview
	 */
	private void initListView(){
		lv_apart_mark = (ListView)findViewById(R.id.lv_apart_mark);
		// A raw-typed adapter that shows each name as a single text row.
		lv_apart_mark.setAdapter(new ArrayAdapter(this,android.R.layout.simple_list_item_1,lvString));
	}
	
	
}
