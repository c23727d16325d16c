package com.welrafen.audioidentity;

/**
 * One identification task: the id the upload was given and the file it is for.
 */
public class Task {
	private String id;
	private String fileName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
