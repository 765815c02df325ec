/*
 * Serializable holder for one played key: its key id, a long play time and a frame id, read and
 * written only through plain getters and setters.
 */
package com.km.piano.beans;

import java.io.Serializable;

public class PlayInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private int keyId;
	private long playTime;
	
	private int frameId;

	public int getKeyId() {
		return keyId;
	}
	public void setKeyId(int keyId) {
		this.keyId = keyId;
	}
	public long getPlayTime() {
		return playTime;
	}
	public void setPlayTime(long playTime) {
		this.playTime = playTime;
	}
	public int getFrameId() {
		return frameId;
	}
	public void setFrameId(int frameId) {
		this.frameId = frameId;
	}
}
