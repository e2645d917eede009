/*
 * Turns the server's JSON object into a Student. A missing key among the seven, or a body that is
 * not a JSON object, raises JSONException, which LoginActivity treats as no student.
 */
package cn.edu.prirelio.tuteclient.service;

import cn.edu.prirelio.tuteclient.domain.Student;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的json数据
 */
public class JsonService {
	/**
	 * 解析学生信息
	 * @param data 服务器返回的json串
	 * @return 学生
	 * @throws JSONException 返回的不是学生(如 null)
	 */
	public static Student getStudentInfo(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		return new Student(json.getString("ID"), json.getString("Name"), json.getString("DeptID"),
				json.getString("ClassName"), json.getString("SpecialityName"),
				json.getString("Dormity"), json.getString("DepartmentName"));
	}
}
