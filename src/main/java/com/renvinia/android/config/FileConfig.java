/*
 * Holds the reporter file name as one shared constant.
 */
package com.renvinia.android.config;

public class FileConfig {
	
	public static final String REPORTERO_FILE_NAME = "reportero_renvinia";

}
