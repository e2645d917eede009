/*
 * Reports whether the system has an active network that is connected; no active network (null
 * info) counts as disconnected.
 */
package cn.edu.prirelio.tuteclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateUtil {
	/**
	 * 判断网络是否连接
	 * @param context 上下文
	 * @return 当前网络已连接返回true
	 */
	public static boolean isConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
