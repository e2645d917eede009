/*
 * Serializable base record of ID, name and deptID, so it can travel in an Intent extra; its
 * constructor leaves ID null for subclasses to set.
 */
package cn.edu.prirelio.tuteclient.domain;

import java.io.Serializable;

/**
 * 用户: 学号, 姓名, 学院编号
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String ID;
	protected String name;
	protected String deptID;

	public User(String name, String collegeID) {
		this.name = name;
		this.deptID = collegeID;
	}

	public String getID() {
		return ID;
	}

	public String getName() {
		return name;
	}

	public String getDeptID() {
		return deptID;
	}
}
