/*
 * Stores login details, a teaching-week counter and the class-table JSON in app-private
 * SharedPreferences files "config" and "classtable". saveWeek records a week number together with
 * today's day of year and weekday as an anchor. updateWeek measures the time since that anchor,
 * advances the week, and rewrites all three keys so that today becomes the new anchor. If saveWeek
 * has never run, updateWeek falls back to week 1, day 0 and weekday 1.
 */
package cn.edu.prirelio.tuteclient.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Calendar;

/**
 * 存储共享数据的工具类<br>
 * 主要包括登录信息<br>
 * 当前周次<br>
 * 课程表数据
 * 
 */
public class SharedPreferencesService {
	
	/**
	 * 存储登录信息
	 * @param context 上下文
	 * @param username 用户名
	 * @param password 密码
	 */
	public static void saveLoginInfo(Context context,String username,String password){
		SharedPreferences sharedPre = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putString("username", username);
		editor.putString("password", password);
		editor.commit();
	}
	/**
	 * 保存周次<br>
	 * 会保存周次以及保存当天是一年中的第几天和周几<br>
	 * 之后通过这些数据推算周次
	 * @param context 上下文
	 * @param week 周次
	 */
	public static void saveWeek(Context context,int week){
		Calendar calendar = Calendar.getInstance();
		int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		// Calendar gives Sunday=1 through Saturday=7. Subtracting 1 and mapping 0 to 7 gives
		// Monday=1 through Sunday=7, so Sunday counts as the last day of a week.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)-1;
		if(dayOfWeek == 0)dayOfWeek = 7;
		//创建轻量级存储配置文件
		SharedPreferences sharedPre = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putInt("week", week);
		editor.putInt("day_of_year", dayOfYear);
		editor.putInt("day_of_week", dayOfWeek);
		editor.commit();
	}
	/**
	 * 通过已存储的数据更新周次
	 * @param context 上下文
	 */
	public static void updateWeek(Context context){
		SharedPreferences sharedPre = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		//取出已存储的数据
		int week = sharedPre.getInt("week", 1);
		int dayOfYear = sharedPre.getInt("day_of_year", 0);
		int dayOfWeek = sharedPre.getInt("day_of_week", 1);
		//获取到当前是一年中的第几天和周几
		Calendar calendar = Calendar.getInstance();
		int dayOfYear_now = calendar.get(Calendar.DAY_OF_YEAR);
		int dayOfWeek_now = calendar.get(Calendar.DAY_OF_WEEK)-1;
		if(dayOfWeek_now == 0)dayOfWeek_now = 7;
		int divideDay = dayOfYear_now-dayOfYear;
		if(divideDay<0){
			//算出上一年一共有多少天
			int maxDayOfYear = getMaxDaysOfYear(calendar.get(Calendar.YEAR)-1);
			// When the anchor day falls in the previous year, the difference wraps across the year
			// end. For example, with an anchor on day 360 of a 365-day year and today on day 5,
			// the result is 365-360+5=10.
			divideDay = maxDayOfYear-dayOfYear+dayOfYear_now;
		}
		// Whole weeks are added first. For example, an anchor on Monday of day 100 and today
		// Wednesday of day 115 gives 15/7=2, and since 3-1 is not negative, 2 weeks are added.
		int divideWeek = divideDay/7;
		if(divideWeek>0){
			week+=divideWeek;
		}
		//如果当前的周几比存储的周几小说明已过周次
		if(dayOfWeek_now-dayOfWeek<0){
			// This catches a week boundary that falls inside the leftover days. For example, an
			// anchor on Friday (5) and today Tuesday (2) four days later gives 0 whole weeks, but
			// 2-5<0, so the week rises by one.
			week++;
		}
		// Any value past 24 resets to 1, however far past it is.
		if(week>24) week = 1;
		Editor editor = sharedPre.edit();
		editor.putInt("week", week);
		// Moving the anchor to today means a second call on the same day adds nothing.
		editor.putInt("day_of_year", dayOfYear_now);
		editor.putInt("day_of_week", dayOfWeek_now);
		editor.commit();

	}
	/**
	 * 传入一个年份, 计算该年有多少天
	 * @param year 年份
	 * @return 该年的天数
	 */
	private static int getMaxDaysOfYear(int year){
		// Keeps today's month and day but swaps in the given year. getActualMaximum then returns
		// 365 or 366.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR,year);
		return cal.getActualMaximum(Calendar.DAY_OF_YEAR);
	}
	/**
	 * 保存课程表数据
	 * @param context 上下文
	 * @param classtablejson 课程表的json串
	 */
	public static void saveClasstableJson(Context context,String classtablejson){
		// Stored in its own "classtable" file, apart from the "config" keys.
		SharedPreferences sharedPre = context.getSharedPreferences("classtable", Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putString("classtablejson", classtablejson);
		editor.commit();
	}
}
