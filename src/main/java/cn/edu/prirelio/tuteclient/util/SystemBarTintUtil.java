/*
 * Makes the status bar translucent on KitKat and later, then has SystemBarTintManager paint the
 * status_bar color resource behind it.
 */
package cn.edu.prirelio.tuteclient.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import cn.edu.prirelio.tuteclient.R;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class SystemBarTintUtil {
	/**
	 * 初始化状态栏: 半透明并着色
	 * @param activity 要设置的Activity
	 */
	public static void initSystemBar(Activity activity) {
		// FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip straight to the
		// tint manager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(activity);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.status_bar);
	}
}
