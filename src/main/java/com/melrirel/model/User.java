package com.melrirel.model;

/**
 * Result of a login: the status code and the user id.
 */
public class User {
	private int status;
	/**
	 * An Integer, so it can be null. Unboxing it to int would then throw.
	 */
	private Integer userid;
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUserid(Integer userid) {
		this.userid = userid;
	}

}
