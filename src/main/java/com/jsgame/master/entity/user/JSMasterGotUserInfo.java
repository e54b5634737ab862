/*
 * Login result handed to the game: onGotUserInfo fills every field but chanenelUid from the server
 * answer, and the test expects chanenelUid to hold the channel uid.
 */
package com.jsgame.master.entity.user;

// timestamp and register_time are milliseconds, kept as the server's strings
public class JSMasterGotUserInfo {

	private String userName;
	/**
	 * Passed back in order requests, where the server looks the user up by it; a restarted server
	 * no longer knows it.
	 */
	private String token;
	private String session_id;
	/**
	 * In the test's non-combined login this is JSON holding the channel nickname under nikename.
	 */
	private String extra;
	private String chanenelUid;
	private String timestamp;
	private String register_time;
	/**
	 * 0 when the answer has no pay_times.
	 */
	private int pay_times;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getChanenelUid() {
		return chanenelUid;
	}

	public void setChanenelUid(String chanenelUid) {
		this.chanenelUid = chanenelUid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getRegister_time() {
		return register_time;
	}

	public void setRegister_time(String register_time) {
		this.register_time = register_time;
	}

	public int getPay_times() {
		return pay_times;
	}

	public void setPay_times(int pay_times) {
		this.pay_times = pay_times;
	}
}
