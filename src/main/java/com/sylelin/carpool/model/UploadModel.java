/*
 * Serializable pair of an uploaded file's address and its size. fileSize is an int, so it reads 0
 * when it has not been set.
 */
package com.sylelin.carpool.model;

import java.io.Serializable;

public class UploadModel implements Serializable {

	private String fileUrl;
	private int fileSize;

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public int getFileSize() {
		return fileSize;
	}

}
