/*
 * Holds just the version string, which is read through the getter and never set here.
 */
package com.renvinia.android.vo;

/**
 * Version of the advertisers list document, as the service sends it: {"version":"..."}.
 */
public class DocumentVO {

	private String version;

	public String getVersion() {
		return version;
	}
}
