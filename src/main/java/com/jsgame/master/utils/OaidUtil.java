/*
 * OAID value that onGotUserInfo adds to each login request; null until assigned.
 */
package com.jsgame.master.utils;

public class OaidUtil {

	public static String oaid;
}
