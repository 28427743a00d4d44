/*
 * Holds one recording's display name, file path and last-modified time in milliseconds; the fields
 * stay null or 0 until the setters fill them.
 */
package com.telrelix.data.model;

public class RecordItem {
	private String name = null;
	private String path = null;
	private int index = 0;
	private long lastModified = 0;
	public RecordItem() {
	}
	public long getLastModified() {
		return lastModified;
	}
	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
	public void setName(String value){
		this.name = value;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setPath(String value){
		this.path = value;
	}
	
	public String getPath(){
		return this.path;
	}
}
