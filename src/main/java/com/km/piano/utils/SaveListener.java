/*
 * Callback that receives the non-empty file name typed into the save dialog.
 */
package com.km.piano.utils;

public interface SaveListener {
	public void onFileNameSet(String file);
}
