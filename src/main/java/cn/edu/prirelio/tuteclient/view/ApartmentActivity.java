/*
 * Shows the ID and name of the User passed in the launch intent, plus a card of dormitory score
 * rows. startApartmentActivity puts the user under the key "user". onCreate registers with
 * MyApplication, turns the action-bar icon into a back control, fills the labels, then attaches
 * ScoreCard. The menu's score item opens ApartmentMarkActivity, and the home item finishes this
 * screen.
 */
package cn.edu.prirelio.tuteclient.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.edu.prirelio.tuteclient.R;
import cn.edu.prirelio.tuteclient.application.MyApplication;
import cn.edu.prirelio.tuteclient.domain.User;
import cn.edu.prirelio.tuteclient.util.SystemBarTintUtil;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.view.CardView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApartmentActivity extends SherlockActivity {
	/**
	 * Set in initView from the intent extra. The getters there are called without a null check, so
	 * a User must be supplied.
	 */
	User user;
	private TextView tv_id;
	private TextView tv_name;
	
	/**
	 * intent传user
	 * @param context 上下文
	 * @param user 用户
	 */
	public static void startApartmentActivity(Context context,Serializable user){
		// The Serializable must be a User, because getUserData casts it.
		Intent intent = new Intent(context,ApartmentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", user);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apartment);
		MyApplication.getInstance().addActivity(this);
		//初始化状态栏
		SystemBarTintUtil.initSystemBar(this);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		// With home enabled and the back icon set, a tap arrives as android.R.id.home, which
		// onOptionsItemSelected handles.
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setIcon(R.drawable.ic_action_back);
		//初始化控件
		initView(); 
		//初始化card
		initCard();
	}
	/**
	 * 初始化控件
	 */
	private void initView(){
		tv_id = (TextView)findViewById(R.id.tv_id);
		tv_name = (TextView)findViewById(R.id.tv_name);
		// Runs after setContentView and the findViewById calls, so the labels exist when they are
		// filled.
		user = getUserData();
		tv_name.setText(user.getName());
		tv_id.setText(user.getID());
	}
	/**
	 * 初始化数据
	 */
	private User getUserData(){
		return (User)getIntent().getSerializableExtra("user");
	}
	/**
	 * 初始化Card
	 */
	private void initCard(){
		//初始化本次评分card
		ScoreCard card = new ScoreCard(this);
		//必须调用init()方法
		card.init();
		// The card is fully initialised before it is handed to the view.
		CardView cardView = (CardView) findViewById(R.id.card_dept_score);
		cardView.setCard(card);
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        this.getSupportMenuInflater().inflate(R.menu.apartment_score, menu);
        return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both branches still fall through to the superclass handler.
		if(item.getItemId() == R.id.menu_score){
			ApartmentMarkActivity.startApartmentMarkActivity(this);
		}else if(item.getItemId() == android.R.id.home){
			this.finish();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 本次评分card
	 */
	private class ScoreCard extends CardWithList{
		public ScoreCard(Context context) {
			super(context);
		}
		/**
		 * The row layout must contain tv_score_title and tv_score, which setupChildView looks up.
		 */
		@Override
		public int getChildLayoutId() {
			//child layout resource
			return R.layout.card_apartment_score;
		}

		/**
		 * Left empty: the content comes only from initCardHeader and initChildren.
		 */
		@Override
		protected void initCard() {
		}

		@Override
		protected CardHeader initCardHeader() {
			CardHeader header = new CardHeader(getContext());
			header.setTitle("本次评分");
			return header;
		}

		/**
		 * 由于card中的list为不同类型的list, 要自己写CardView, 所以List中的Object是自定义的ScoreObject
		 */
		@Override
		protected List<ListObject> initChildren() {
			// The rows use fixed titles and scores, shown in the order they are added.
			List<ListObject> mObjects = new ArrayList<ListObject>();
			//必须调用CardWithList.DefaultListObject(Card parentCard)的super构造函数
			ScoreObject score1 = new ScoreObject(this);
			score1.title = "宿舍整体评分";
			score1.score = 24;
			mObjects.add(score1);
			ScoreObject score2 = new ScoreObject(this);
			score2.title = "卫生";
			score2.score = 8;
			mObjects.add(score2);
			ScoreObject score3 = new ScoreObject(this);
			score3.title = "地面";
			score3.score = 7;
			mObjects.add(score3);
			ScoreObject score4 = new ScoreObject(this);
			score4.title = "书桌整洁";
			score4.score = 9;
			mObjects.add(score4);
			ScoreObject score5 = new ScoreObject(this);
			score5.title = "信息学院卫生排名";
			score5.score = 27;
			mObjects.add(score5);
			return mObjects;
		}
		@Override
		public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
			// The cast below holds because initChildren adds only ScoreObject items.
			TextView tv_title = (TextView)convertView.findViewById(R.id.tv_score_title);
			TextView tv_score = (TextView)convertView.findViewById(R.id.tv_score);
			ScoreObject scoreObject = (ScoreObject)object;
			tv_title.setText(scoreObject.title);
			// score is a float, so 24 is shown as "24.0".
			tv_score.setText(String.valueOf(scoreObject.score));
			return convertView;
		}
		/**
		 * An inner class of ScoreCard, built with the card as its parent.
		 */
		public class ScoreObject extends DefaultListObject{
			public String title;
			public float score;
			public ScoreObject(Card parentCard) {
				super(parentCard);
			}
			
		}
	}
}
