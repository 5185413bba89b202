/*
 * Three values fixed by the constructor: where the file lies, the name it is listed under and its
 * kind. Only the path and the kind have getters.
 */
package com.renvinia.android.vo;

/**
 * A file listed on the reporter screen: a recorded audio or an image.
 */
public class ReporteroFileVO {

	public enum ENUM_TYPE_FILE {
		AUDIO, IMAGE
	}

	private String filePath;
	private String name;
	private ENUM_TYPE_FILE typeFile;

	public ReporteroFileVO(String filePath, String name, ENUM_TYPE_FILE typeFile) {
		this.filePath = filePath;
		this.name = name;
		this.typeFile = typeFile;
	}

	public String getFilePath() {
		return filePath;
	}

	public ENUM_TYPE_FILE getTypeFile() {
		return typeFile;
	}
}
