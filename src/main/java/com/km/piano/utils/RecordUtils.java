/*
 * Shows a dialog that asks for a name for a recording and builds the app's folder path on external
 * storage. Cancelling the dialog throws away the notes held in both keyboards' static play lists.
 * Confirming with an empty name shows a toast and opens a fresh dialog. Any other name goes to the
 * SaveListener.
 */
package com.km.piano.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.km.instruments.piano.Keyboard88;
import com.km.instruments.piano.OldKeyboard;
import com.km.instruments.piano.R;

import java.io.File;

public class RecordUtils {
	
	/**
	 * The dialog is untitled and not cancelable, so the back key does nothing and only one of its
	 * two buttons closes it.
	 */
	public static void showSaveDialog(final Context context, final SaveListener listener) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.layout_save);
		dialog.setCancelable(false);
		final EditText fileNameEdittext = (EditText) dialog.findViewById(R.id.charName_editText);
		final ImageView negativeBtn = (ImageView) dialog.findViewById(R.id.negative_btn);
		ImageView positiveBtn = (ImageView) dialog.findViewById(R.id.positive_btn);
		
		negativeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null or already empty list is skipped, so discarding works even when nothing
				// was recorded on that keyboard.
				if (OldKeyboard.mListPlayInfo != null && OldKeyboard.mListPlayInfo.size() > 0)
					OldKeyboard.mListPlayInfo.clear();
				if (Keyboard88.mListPlayInfo != null && Keyboard88.mListPlayInfo.size() > 0)
					Keyboard88.mListPlayInfo.clear();
				dialog.dismiss();
			}
		});
		
		positiveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected; a name made only of spaces is passed
				// on to the listener.
				if (fileNameEdittext.getText().toString().equals("")) {
					Toast.makeText(context, context.getString(R.string.name_empty), Toast.LENGTH_SHORT).show();
					// Replace this dialog with a fresh one instead of stacking them
					dialog.dismiss();
					showSaveDialog(context, listener);
				} else {
					// The listener receives the name before the dialog is dismissed.
					listener.onFileNameSet(fileNameEdittext.getText().toString());
					dialog.dismiss();
				}
			}
		});
		
		dialog.show();
	}
	
	public static String getStoragePath(Context context) {
		// For example, the root "/storage/emulated/0" and the app name "App" give
		// "/storage/emulated/0/App/"; the trailing separator lets callers append a file name
		// directly.
		String path = Environment.getExternalStorageDirectory().getPath()
				+ File.separatorChar
				+ context.getString(R.string.app_name)
				+ File.separatorChar;
		return path;
	}
}
