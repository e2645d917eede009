/*
 * Reads the SIM line number and trims a leading international prefix.
 */
package cn.edu.prirelio.tuteclient.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephoneUtil {
	/**
	 * 获取手机号码
	 * @param context 上下文
	 * @return 手机号码，若无返回空(失败)
	 */
	public static String getTelephoneNumber(Context context){
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// The result may be null, and null is returned as is.
		String nativePhoneNumber = tm.getLine1Number();
		//去掉国际区号前缀
		if(nativePhoneNumber!=null && (nativePhoneNumber.startsWith("+") && nativePhoneNumber.length()>3)){
			// Removes exactly three characters: the plus sign and the two characters after it. A
			// prefix of any other length is cut at the same place.
			nativePhoneNumber = nativePhoneNumber.substring(3);
		}
		return nativePhoneNumber;
	}
}
