/*
 * Calls saveWeek with week 1 and asserts nothing, so it fails only if the call throws.
 */
package cn.edu.prirelio.tuteclient.service.test;

import android.test.AndroidTestCase;

import cn.edu.prirelio.tuteclient.service.SharedPreferencesService;

public class SharedPreferencesServiceTest extends AndroidTestCase {

	public void testSaveWeek(){
		SharedPreferencesService.saveWeek(getContext(), 1);
	}
}
