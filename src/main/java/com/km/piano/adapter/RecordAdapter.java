/*
 * Binds a list of recording files to rows that show the name without its extension and a weekday
 * and date taken from the modification time. Each row's play button opens OldKeyboard for names
 * containing pianoold and Keyboard88 otherwise, passing the file path and a from-list flag as
 * extras. The delete button asks for confirmation. It then removes the file from disk and from the
 * shared list, passes the remaining list to the DeleteRecordListener and refreshes the rows.
 */
package com.km.piano.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.km.instruments.piano.Keyboard88;
import com.km.instruments.piano.OldKeyboard;
import com.km.instruments.piano.R;
import com.km.piano.utils.DeleteRecordListener;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Adapter for List of Records available
 *
 */
public class RecordAdapter extends BaseAdapter {
	private LayoutInflater mInflator;
	/**
	 * Held by reference rather than copied, so removals made here change the caller's list too.
	 */
	private ArrayList<File> mListFile;
	/**
	 * Holds the file being deleted by the most recent confirmation.
	 */
	private File mFile;
	private Context mContext;
    private DeleteRecordListener listener;
	public RecordAdapter(Context context, ArrayList<File> filelist, DeleteRecordListener listener) {
		mContext = context;
		this.mListFile = filelist;
		mInflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
	}

	@Override
	public int getCount() {
		return mListFile.size();
	}

	@Override
	public File getItem(int pos) {
		return mListFile.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final File file;
		// A recycled row reuses the holder stored in its tag, so the findViewById lookups run once
		// per inflated view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflator.inflate(R.layout.list_item, null);
			holder.textviewFilename = (TextView) convertView.findViewById(R.id.textviewFilename);
			holder.imageViewPlay = (ImageView) convertView.findViewById(R.id.imageViewPlay);
			holder.imageViewDelete = (ImageView) convertView.findViewById(R.id.imageViewDelete);
			holder.txtViewDateTime = (TextView) convertView.findViewById(R.id.textviewDateTime);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Setting date and time
		long time = mListFile.get(position).lastModified();
		// The row's date text is the weekday, a comma, then the space-separated date from getDate.
		String dt = getDayOfWeek(time)  + "," + getDate(time);
		holder.txtViewDateTime.setText(dt);
		file = mListFile.get(position);
		final String fileName = file.getName();
		// Only the lowercase extension is stripped. A name ending in .PIANONEW or .PIANOOLD
		// matches neither branch's text, so it is shown unchanged and plays on Keyboard88.
		if(fileName.contains("pianoold")){
			holder.textviewFilename.setText(file.getName().replace(".pianoold", ""));
		}else {
			holder.textviewFilename.setText(file.getName().replace(".pianonew", ""));
		}
		
		// Listeners are set again on each bind, so a recycled row acts on its current position and
		// file rather than the ones it first showed.
		holder.imageViewDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(mContext);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.layout_delete);
				// The dialog can't be cancelled, so it closes only through one of its two buttons.
				dialog.setCancelable(false);
				Button negativeBtn = (Button) dialog.findViewById(R.id.negative_btn);
				Button positiveBtn = (Button) dialog.findViewById(R.id.positive_btn);
				negativeBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						
						dialog.dismiss();

					}
				});
				positiveBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Deletes by the position captured when the row was bound. The list is
						// shrunk and the listener told before the rows are redrawn.
						mFile = getItem(position);
						mFile.delete();
                        mListFile.remove(position);
						listener.onRecordDeleted(mListFile);
						notifyDataSetChanged();
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});
		holder.imageViewPlay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent playIntent;
				// The extension check decides which keyboard screen replays the recording.
				if(fileName.contains("pianoold")){
					playIntent = new Intent(mContext,OldKeyboard.class);
				}else{
					playIntent = new Intent(mContext,Keyboard88.class);
				}
				playIntent.putExtra(mContext.getString(R.string.extra_filepath), file.getAbsolutePath());
				playIntent.putExtra(mContext.getString(R.string.extra_from_list), true);
				mContext.startActivity(playIntent);
			}
		});
		return convertView;
	}

	/**
	 * Remove item at selected position
	 * @param position
	 */
	public void removeItemAt(int position) {
		// Does not call notifyDataSetChanged, so the caller must refresh the list itself.
		mListFile.remove(position);
	}

	/**
	 * ViewHolder
	 *
	 */
	class ViewHolder {
		TextView textviewFilename;
		ImageView imageViewPlay;
		ImageView imageViewDelete;
		TextView txtViewDateTime;
	}

	/**
	 * Deletes the file at the given position from disk and the list. The listener is not told here.
	 */
	public void showDeleteDialog(Context context, final int position) {

		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.layout_delete);
		dialog.setCancelable(false);
		Button negativeBtn = (Button) dialog.findViewById(R.id.negative_btn);
		Button positiveBtn = (Button) dialog.findViewById(R.id.positive_btn);
		negativeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				
				dialog.dismiss();

			}
		});
		positiveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				mFile = getItem(position);
				mFile.delete();
				mListFile.remove(position);
				notifyDataSetChanged();
				dialog.dismiss();
			}
		});

		dialog.show();
		
		
	}
	
	public String getDayOfWeek(long time){
		
		Calendar now = Calendar.getInstance();  
		now.setTimeInMillis(time);
		  
		// Writes the timestamp's month, day and year to standard output; Calendar months start at
		// 0, hence the +1.
		System.out.println("Current date : " + (now.get(Calendar.MONTH) + 1)  
		     + "-" + now.get(Calendar.DATE) + "-" + now.get(Calendar.YEAR)); 
		String[] strDays = new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
		  
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
		// array. A Wednesday gives 4, which selects strDays[3], "Wed".
		return strDays[now.get(Calendar.DAY_OF_WEEK)-1];
	}

	public String getDate(long time){  
		Date date = new Date(time);
		// The pattern gives a two-digit day, the default locale's abbreviated month name and a
		// two-digit year joined by hyphens. The hyphens are then replaced with spaces.
		Format formatter = new SimpleDateFormat("dd-MMM-yy");
		
        String dateFormat = formatter.format(date);
		return dateFormat.replace("-", " ");
	}
}
