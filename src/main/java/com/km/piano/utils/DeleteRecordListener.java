/*
 * Single-method callback that passes a list of files to its implementer.
 */
package com.km.piano.utils;

import java.io.File;
import java.util.ArrayList;

public interface DeleteRecordListener {
	public void onRecordDeleted(ArrayList<File> arrayList);
}
