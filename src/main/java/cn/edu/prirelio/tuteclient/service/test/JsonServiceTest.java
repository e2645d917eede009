/*
 * Fetches one record by a fixed ID-card number, parses it with JsonService.getStudentInfo, logs it
 * and asserts it is non-null. Any protocol, IO or JSON exception fails the test with the exception
 * text.
 */
package cn.edu.prirelio.tuteclient.service.test;

import android.test.AndroidTestCase;
import android.util.Log;

import cn.edu.prirelio.tuteclient.domain.Student;
import cn.edu.prirelio.tuteclient.httpclientservice.HttpClientService;
import cn.edu.prirelio.tuteclient.service.JsonService;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class JsonServiceTest extends AndroidTestCase {
	public static final String idcard = "000000200001010000"; 
	public static void testGetStudentInfo(){
		try {
			// Needs the device to reach this server. The response is passed to the parser
			// unchanged.
			String data = HttpClientService.getData("http://203.0.113.45:8080/api/FreshCheckIn?idCard=" + idcard);
			Student student = JsonService.getStudentInfo(data);
			Log.v("jsontest",student.toString());
			assertNotNull(student);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			fail(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			fail(e.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			fail(e.toString());
		}
	}
}
