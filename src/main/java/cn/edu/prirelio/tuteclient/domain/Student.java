/*
 * Carries a student record decoded from the server. It adds class, speciality, dormity and
 * department name to User's ID, name and deptID. idcard stays null unless the copy constructor
 * sets it, and that constructor is the only way to attach an ID-card number.
 */
package cn.edu.prirelio.tuteclient.domain;

/**
 * 新生信息
 */
public class Student extends User {
	private static final long serialVersionUID = 1L;
	private String idcard;
	private String className;
	private String specialityName;
	private String dormity;
	private String departmentName;

	public Student(String ID, String name, String deptID, String className,
			String specialityName, String dormity, String departmentName) {
		super(name, deptID);
		// User's constructor takes no ID, so it is set here on the inherited protected field.
		this.ID = ID;
		this.className = className;
		this.specialityName = specialityName;
		this.dormity = dormity;
		this.departmentName = departmentName;
	}

	/**
	 * 复制学生信息并记录身份证号
	 * @param student 学生
	 * @param idcard 身份证号
	 */
	public Student(Student student, String idcard) {
		this(student.ID, student.name, student.deptID, student.className,
				student.specialityName, student.dormity, student.departmentName);
		this.idcard = idcard;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getClassName() {
		return className;
	}

	public String getSpecialityName() {
		return specialityName;
	}

	public String getDormity() {
		return dormity;
	}

	public String getDepartmentName() {
		return departmentName;
	}
}
