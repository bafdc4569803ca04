/*
 * Treats null and zero-length strings alike as empty.
 */
package net.norvavan.jmwp;

public class Utils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
