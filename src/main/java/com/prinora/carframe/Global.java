package com.prinora.carframe;

public class Global {

	/**
	 * Static, so one value for the whole process; starts true.
	 */
	public static boolean isAdVisible = true;
}
