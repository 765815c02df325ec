/*
 * Shows a piano with seven white and five black keys, plays each key's sound through
 * SoundHandler's sound pools, and can record, save and replay what was played. onCreate finds the
 * views, loads sounds and positions the black keys. When started from the recordings list with a
 * file path, it reads a serialized PlayInfo list and a background thread replays it through
 * pianoAnimationHandler, which presses keys on the main thread. Otherwise the keys get click
 * listeners for live play. While recording, each click appends a PlayInfo holding the milliseconds
 * since the previous event; saving serializes the static list to a file named by the user, asking
 * before it overwrites one.
 */
package com.km.instruments.piano;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.piano.beans.AppConstants;
import com.km.piano.beans.PlayInfo;
import com.km.piano.persistent.SoundHandler;
import com.km.piano.utils.RecordUtils;
import com.km.piano.utils.SaveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Calendar;

public class OldKeyboard extends Activity implements OnClickListener,OnSeekBarChangeListener,SaveListener{
	
	private Button mImageBlack1,mImageblack2,mImageblack3,mImageblack4,mImageblack5,mImageWhite1,mImageWhite2,mImageWhite3,mImageWhite4,
	mImageWhite5,mImageWhite6,mImageWhite7;
	
	private View topBar;

	private boolean frame1Selected=false;
	private boolean isRecordingStart;
	private ImageView imgRecord,imgStopRecord;
	private long lastRecordTime;
	/**
	 * Static, so it is shared across instances; initViews, playRecording and saveRecording each
	 * replace it, while the playback thread and the save paths read it.
	 */
	public static ArrayList<PlayInfo> mListPlayInfo;
	/**
	 * The entry recordTime appended most recently; a btnFrame1 click stamps its frame id onto it.
	 */
	PlayInfo playInfo;
	private String mFilePath;
	public static final String FILE_EXTENSION=".pianoold";
	private ObjectInputStream objectInputStream;
	/**
	 * msg.what is an index into mListPlayInfo. The handler replays that entry by pressing its key
	 * view, so the sound and the pressed look come from the same onClick used for live play.
	 */
	private Handler pianoAnimationHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			int keyId=mListPlayInfo.get(msg.what).getKeyId();
			final View v = findViewById(keyId);
			if(v!=null){
				v.setId(keyId);
				try{
				// If the entry's frame view can't be found, the empty catch takes the exception
				// and only the key itself is replayed.
				final View frameView=findViewById(mListPlayInfo.get(msg.what).getFrameId());
				frameView.performClick();
				onClick(frameView);
				}catch(Exception e){
				
					}
				// The key shows as pressed for 100 ms, then onClick plays it; isRecordingStart is
				// false during playback, so replayed clicks are not recorded again.
				v.setPressed(true);
				Handler statehandler= new Handler();
				statehandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						v.setPressed(false);
						onClick(v);
					}
				}, 100);
				
			}
			return false;
		}
	});
	/**
	 * Each entry's playTime is the gap before it, so sleeping that long before posting its index
	 * reproduces the rhythm. For gaps 300 and 250 at entries 1 and 2, keys sound at about 300 ms
	 * and 550 ms.
	 */
	private Thread pianoAnimationThread=new Thread(new Runnable() {
		public void run() {
			// entry 0 is the initial frame selection, so playback starts at 1
			for(int i=1;i<mListPlayInfo.size();i++){
			try {
				Thread.sleep(mListPlayInfo.get(i).getPlayTime());
				// Read into a local because onDestroy nulls the field; a null handler means the
				// screen is gone, so no message is posted.
				Handler handler=pianoAnimationHandler;
				if(handler!=null){
					handler.sendEmptyMessage(i);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				// onDestroy interrupts the thread, which wakes the sleep and ends playback here
				// without calling finish.
				return;
			}

			}
			
			
			try {
				// Leaves the last note one second to sound before the screen closes.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			finish();
	    }
	   
	});
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_keyboard);
		
		AudioManager  mAudioManager=(AudioManager ) getSystemService(AUDIO_SERVICE);
		
		topBar= findViewById(R.id.topbar);
		
		Button saveBtn = (Button) topBar.findViewById(R.id.save_btn);
		saveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveRecording();

			}
		});

		SeekBar barMusic=(SeekBar)topBar.findViewById(R.id.barmusic);
		// The maximum is set before the progress so that the current volume is not cut to the seek
		// bar's default range.
		barMusic.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		barMusic.setOnSeekBarChangeListener(this);
		barMusic.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		frame1Selected=true;
		// initViews must run first because hideBlackKeys and initAllBlackButtons use the button
		// fields it assigns; hiding and then showing the black keys is the same step the frame
		// button repeats.
		initViews();
		SoundHandler.soundInitNormal(this);
		hideBlackKeys();
		initAllBlackButtons();
		Intent intent=getIntent();
		boolean isFromList=intent.getBooleanExtra(getString(R.string.extra_from_list), false);
		// In playback mode no key listeners are set, so touches don't play notes, and the
		// recording top bar replaces the normal one.
		if(isFromList){
			mFilePath=intent.getStringExtra(getString(R.string.extra_filepath));

			if(mFilePath!=null){
				Log.e("OldKeyboard",mFilePath);
				playRecording(mFilePath);
			}
			topBar.setVisibility(View.INVISIBLE);
		    RelativeLayout recordingTopbar= (RelativeLayout) findViewById(R.id.recording_topbar);
			recordingTopbar.setVisibility(View.VISIBLE);
		}
		else{
			setEventListeners();
		}


		
        // Fetch a shared tracker instance.
        Tracker t = ((ApplicationController) getApplication()).getTracker();
        t.setScreenName("OldKeyboard");
        t.send(new HitBuilders.AppViewBuilder().build());
        
        if(AdMobManager.isReady(getApplication()))
		{
			AdMobManager.show();
		}
	}
	
	private void setEventListeners()
	{
		mImageWhite1.setOnClickListener(this);
		mImageWhite2.setOnClickListener(this);
		mImageWhite3.setOnClickListener(this);
		mImageWhite4.setOnClickListener(this);
		mImageWhite5.setOnClickListener(this);
		mImageWhite6.setOnClickListener(this);
		mImageWhite7.setOnClickListener(this);
		mImageBlack1.setOnClickListener(this);
		mImageblack2.setOnClickListener(this);
		mImageblack3.setOnClickListener(this);
		mImageblack4.setOnClickListener(this);
		mImageblack5.setOnClickListener(this);
	}
	private void initViews() {
		mImageWhite1=(Button)findViewById(R.id.white1);

		mImageWhite2=(Button)findViewById(R.id.white2);
		mImageWhite3=(Button)findViewById(R.id.white3);
		mImageWhite4=(Button)findViewById(R.id.white4);
		mImageWhite5=(Button)findViewById(R.id.white5);
		mImageWhite6=(Button)findViewById(R.id.white6);
		mImageWhite7=(Button)findViewById(R.id.white7);
		mImageBlack1=(Button)findViewById(R.id.black1);
	    mImageblack2=(Button)findViewById(R.id.black2);
		mImageblack3=(Button)findViewById(R.id.black3);
		mImageblack4=(Button)findViewById(R.id.black4);
		mImageblack5=(Button)findViewById(R.id.black5);
		mImageWhite1.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite2.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite3.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite4.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite5.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite6.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite7.setBackgroundResource(R.drawable.white_key_selector);
		
		imgRecord=(ImageView)topBar.findViewById(R.id.button_record);
		imgStopRecord=(ImageView)topBar.findViewById(R.id.button_stop_record);
		imgStopRecord.setVisibility(View.GONE);
		mListPlayInfo=new ArrayList<PlayInfo>();
		
	}
	
	/**
	 * Lays the black keys over the white ones by absolute x. With a 1080 px wide display,
	 * frame1Width is 135, marginDiff 67 and freme1 154, so each black key is 67 px wide and black1
	 * sits at (int)(192.5 - 67) = 125. There is no key at 3.25, which leaves the gap between the
	 * two groups.
	 */
	private void initAllBlackButtons(){

			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			// Black keys take half the display height.
			int height = (display.getHeight()/2);
			
			
			int frame1Width=width/8;
			int marginDiff= frame1Width/2;
			
			int freme1=width/7;

			mImageBlack1.setVisibility(View.VISIBLE);
			mImageblack2.setVisibility(View.VISIBLE);
			mImageblack3.setVisibility(View.VISIBLE);
			mImageblack4.setVisibility(View.VISIBLE);
			mImageblack5.setVisibility(View.VISIBLE);
			AbsoluteLayout.LayoutParams blackLayoutParams =(AbsoluteLayout.LayoutParams) mImageBlack1.getLayoutParams();
			blackLayoutParams.height=height;
			blackLayoutParams.width=frame1Width/2;
			blackLayoutParams.x=(int) (1.25f*freme1-marginDiff);

			AbsoluteLayout.LayoutParams blackLayoutParams2 =(AbsoluteLayout.LayoutParams) mImageblack2.getLayoutParams();
			blackLayoutParams2.height=height;
			blackLayoutParams2.width=frame1Width/2;
			blackLayoutParams2.x=(int) (2.25f*freme1-marginDiff);

			AbsoluteLayout.LayoutParams blackLayoutParams3 =(AbsoluteLayout.LayoutParams) mImageblack3.getLayoutParams();
			blackLayoutParams3.height=height;
			blackLayoutParams3.width=frame1Width/2;
			blackLayoutParams3.x=(int) (4.25f*freme1-marginDiff);

			AbsoluteLayout.LayoutParams blackLayoutParams4 =(AbsoluteLayout.LayoutParams) mImageblack4.getLayoutParams();
			blackLayoutParams4.height=height;
			blackLayoutParams4.width=frame1Width/2;
			blackLayoutParams4.x=(int) (5.25f*freme1-marginDiff);

			AbsoluteLayout.LayoutParams blackLayoutParams5 =(AbsoluteLayout.LayoutParams) mImageblack5.getLayoutParams();
			blackLayoutParams5.height=height;
			blackLayoutParams5.width=frame1Width/2;
			blackLayoutParams5.x=(int) (6.25f*freme1-marginDiff);

			


			mImageBlack1.setBackgroundResource(R.drawable.black_key_selector);
			mImageblack2.setBackgroundResource(R.drawable.black_key_selector);
			mImageblack3.setBackgroundResource(R.drawable.black_key_selector);
			mImageblack4.setBackgroundResource(R.drawable.black_key_selector);
			mImageblack5.setBackgroundResource(R.drawable.black_key_selector);
			
			// White labels come from mListWhiteOld ids and the label array by matching index, so
			// both arrays must have at least as many entries as the loop covers; the black loop
			// likewise indexes the label array by mListBlackFrm1Old's length.
			for (int i=0; i<AppConstants.TEXT_PIANO_WHITE_FRAME_NORMAL.length;i++)
			{
				Button textview=(Button) findViewById(AppConstants.mListWhiteOld[i]);
				textview.setTextColor(Color.WHITE);
				textview.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				textview.setText(AppConstants.TEXT_PIANO_WHITE_FRAME_NORMAL[i]);
			}
			
			for (int i=0; i<AppConstants.mListBlackFrm1Old.length;i++)
			{
				Button textview=(Button) findViewById(AppConstants.mListBlackFrm1Old[i]);
				textview.setTextColor(Color.WHITE);
				textview.setText(AppConstants.TEXT_PIANO_BLACK_FRAME_NORMAL[i]);
			}
			

		}

	
	
	

	/**
	 * The handler is nulled before the interrupt so the waking thread cannot post one more key
	 * press to a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		pianoAnimationHandler=null;
		pianoAnimationThread.interrupt();
		pianoAnimationThread=null;
		SoundHandler.resetAllSounds();

		super.onDestroy();

	}
	/**
	 * playTime is the gap since the previous event, not the time since the start. Starting at t
	 * and pressing at t+400 and t+650 stores 400 and 250, and lastRecordTime moves on each time.
	 */
	private void recordTime(int imageviewId) {
		if (isRecordingStart) {
			playInfo = new PlayInfo();
			playInfo.setKeyId(imageviewId);
			playInfo.setPlayTime(System.currentTimeMillis()- lastRecordTime);
			lastRecordTime = System.currentTimeMillis();
			mListPlayInfo.add(playInfo);
		}
	}
	
	/**
	 * Records the click before playing it, so each key and frame click while recording becomes an
	 * entry.
	 */
	public void onClick(View v) {

		int id=v.getId();
		if(isRecordingStart){
			recordTime(v.getId());
		}
		switch(id){

		case R.id.white1:
			// A sound id of 0 means that note has no loaded sound, so the click is silent; play
			// uses full left and right volume, priority 0, no loop and normal rate.
			if (SoundHandler.snd1 != 0) {
				SoundHandler.spWhite1.play(SoundHandler.snd1, 1, 1, 0, 0, 1.0f);
				
			}
			break;
		case R.id.white2:

			if (SoundHandler.snd2 != 0){
				SoundHandler.spWhite2.play(SoundHandler.snd2, 1, 1, 0, 0, 1.0f);
				
			}

			break;
		case R.id.white3:

			if (SoundHandler.snd3 != 0){
				SoundHandler.spWhite3.play(SoundHandler.snd3, 1, 1, 0, 0, 1.0f);
				
			}
			break;
		case R.id.white4:

			if (SoundHandler.snd4 != 0){
				SoundHandler.spWhite4.play(SoundHandler.snd4, 1, 1, 0, 0, 1.0f);
				
			}
			break;
		case R.id.white5:

			if (SoundHandler.snd5 != 0){
				SoundHandler.spWhite5.play(SoundHandler.snd5, 1, 1, 0, 0, 1.0f);
				
			}
			break;
		case R.id.white6:

			if (SoundHandler.snd6 != 0)
				SoundHandler.spWhite6.play(SoundHandler.snd6, 1, 1, 0, 0, 1.0f);

			break;
		case R.id.white7:

			if (SoundHandler.snd7!= 0)
				SoundHandler.spWhite7.play(SoundHandler.snd7, 1, 1, 0, 0, 1.0f);

			break;
		case R.id.black1:

			if (SoundHandler.snd_b1 != 0)
				SoundHandler.spBlack1.play(SoundHandler.snd_b1, 1, 1, 0, 0, 1.0f);

			break;
		case R.id.black2:

			if (SoundHandler.snd_b2 != 0)
				SoundHandler.spBlack2.play(SoundHandler.snd_b2, 1, 1, 0, 0, 1.0f);

			break;
		case R.id.black3:

			if (SoundHandler.snd_b3 != 0)
				SoundHandler.spBlack3.play(SoundHandler.snd_b3, 1, 1, 0, 0, 1.0f);

			break;
		case R.id.black4:

			if (SoundHandler.snd_b4 != 0)
				SoundHandler.spBlack4.play(SoundHandler.snd_b4, 1, 1, 0, 0, 1.0f);

			break;
		case R.id.black5:

			if (SoundHandler.snd_b5 != 0)
				SoundHandler.spBlack5.play(SoundHandler.snd_b5, 1, 1, 0, 0, 1.0f);

			break;
	
		// Reloads the sounds and rebuilds the black keys. When recording, recordTime has just
		// appended an entry for this click, and tagging it with the frame id lets playback click
		// the frame again.
		case R.id.btnFrame1:
			frame1Selected=true;
			SoundHandler.resetAllSounds();
			SoundHandler.soundInitNormal(this);
		
			hideBlackKeys();
			initAllBlackButtons();

			if(frame1Selected&& playInfo!=null){
				playInfo.setFrameId(R.id.btnFrame1);
			}
			break;

		}


	}

	
	public void hideBlackKeys(){
		mImageBlack1.setVisibility(View.INVISIBLE);
		mImageblack2.setVisibility(View.INVISIBLE);
		mImageblack3.setVisibility(View.INVISIBLE);
		mImageblack4.setVisibility(View.INVISIBLE);
		mImageblack5.setVisibility(View.INVISIBLE);
	}
	

	/**
	 * Always records the frame entry first, so a recording with no notes has exactly one entry.
	 * startRecording and stopRecording take a View, which lets them be bound as click handlers.
	 */
	public void startRecording(View v){
		if(isRecordingStart==false){
			isRecordingStart=true;
			imgRecord.setVisibility(View.GONE);
			imgStopRecord.setVisibility(View.VISIBLE);
			// Calendar and System.currentTimeMillis both give epoch milliseconds, so recordTime's
			// first gap comes out near zero.
			lastRecordTime=Calendar.getInstance().getTimeInMillis();
			if(frame1Selected==true){
				recordTime(R.id.btnFrame1);
			}
			Toast.makeText(this, getString(R.string.record_start), Toast.LENGTH_SHORT).show();
		}
		
	}
	public void stopRecording(View v){
		saveRecording();
	}
	
	/**
	 * Only acts while recording. More than one entry is needed because entry 0 is the frame
	 * marker; with just that entry the list is reset and nothing is saved.
	 */
	private void saveRecording(){
		if (isRecordingStart) {
			if(mListPlayInfo.size()>1){
				imgRecord.setVisibility(View.VISIBLE);
				imgStopRecord.setVisibility(View.GONE);
				isRecordingStart = false;

				// The chosen name comes back through onFileNameSet.
				RecordUtils.showSaveDialog(this, this);
			}else{
				imgRecord.setVisibility(View.VISIBLE);
				imgStopRecord.setVisibility(View.GONE);
				isRecordingStart = false;
				mListPlayInfo = new ArrayList<PlayInfo>();
				Toast.makeText(this, R.string.nothing_to_save, Toast.LENGTH_SHORT).show();

			}

		}

	}

	@Override
	public void onBackPressed() {
		// While recording, Back stops the recording and offers to save instead of leaving.
		if(isRecordingStart==true){
			stopRecording(null);
		}
		else{
			
			if(AdMobManager.isReady(getApplication()))
			{
				AdMobManager.show();
			}
			super.onBackPressed();
		}
	}

	/**
	 * Any read failure is only logged. The list then stays empty, and the thread still starts,
	 * plays nothing, waits one second and finishes the screen.
	 */
	private void playRecording(String mSoundPath) {
		if (mSoundPath != null)
		{
			try{
				Log.e("OldKeyboard", "SoundPath:"+mSoundPath);
				objectInputStream = new ObjectInputStream(
					new FileInputStream(mSoundPath));
			}
				 catch (StreamCorruptedException e1) {
					e1.printStackTrace();
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
					Toast.makeText(this, getString(R.string.no_file), Toast.LENGTH_SHORT).show();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			
			if (objectInputStream != null) {
				mListPlayInfo = new ArrayList<PlayInfo>();
				try {
					// The cast is unchecked; the file must hold the ArrayList that onFileNameSet
					// or showSaveConfirm wrote.
					mListPlayInfo = (ArrayList<PlayInfo>) objectInputStream
							.readObject();
				} catch (OptionalDataException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally{
					try {
						objectInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			pianoAnimationThread.start();

	
		}
	}


	@Override
	protected void onStop() {
		// Leaving the screen while recording brings up the same save prompt as Back.
		if(isRecordingStart==true){
			stopRecording(null);
		}
		super.onStop();
	}
	
	/**
	 * SaveListener callback. The extension is added to the name, and the name is appended directly
	 * to the storage path. A new file is written at once and the screen closes; an existing name
	 * goes to showSaveConfirm instead.
	 */
	public void onFileNameSet(String name) {
		File file;
		try {
			
			String path=RecordUtils.getStoragePath(this)+name;
			path = path+FILE_EXTENSION;

			file = new File(path);
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
				FileOutputStream fileOutputStream = new FileOutputStream(
						path);
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(
						fileOutputStream);

				// Serializes the whole list, including the frame entry at index 0 that playback
				// skips.
				objectOutputStream.writeObject(mListPlayInfo);
				objectOutputStream.flush();
				objectOutputStream.close();
				mFilePath = null;
				fileOutputStream.flush();
				fileOutputStream.close();
				if(AdMobManager.isReady(getApplication()))
				{
					AdMobManager.show();
				}
				else			
				{
					// The saved-at toast appears only when no ad is shown.
					Toast.makeText(this, getString(R.string.saved_at)+" "+ "/Piano/" + file.getName(), Toast.LENGTH_SHORT).show();
				}
				finish();

			} else {
				showSaveConfirm(file, path);
			}
		}catch(FileNotFoundException notFound){
			notFound.printStackTrace();
			Toast.makeText(this, getString(R.string.no_file), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// setProgress in onCreate reports fromUser as false, so only the user's own drags change
		// the music stream volume.
		if(fromUser){
			AudioManager  mAudioManager=(AudioManager ) getSystemService(AUDIO_SERVICE);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress,0);
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {	
	}

	public void finishActivity(View view) {
		finish();
	}

	/**
	 * The dialog can't be cancelled, so the user must choose. The negative button discards the
	 * recording and stays on the screen. The positive button overwrites: createNewFile does
	 * nothing for an existing file, and FileOutputStream truncates it before the list is written.
	 */
	public void showSaveConfirm(final File file, final String path){

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.layout_confirm_save);
		dialog.setCancelable(false);
		Button negativeBtn = (Button)dialog.findViewById(R.id.negative_btn);
		Button positiveBtn = (Button)dialog.findViewById(R.id.positive_btn);
		negativeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mListPlayInfo!=null && mListPlayInfo.size()>0){
					// The list is cleared in place, so the next recording starts from an empty
					// list.
					mListPlayInfo.clear();
				}
				dialog.dismiss();


			}
		});
		positiveBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				file.getParentFile().mkdirs();
				try{
					file.createNewFile();
					FileOutputStream fileOutputStream = new FileOutputStream(
							path);
					ObjectOutputStream objectOutputStream = new ObjectOutputStream(
							fileOutputStream);
					objectOutputStream.writeObject(mListPlayInfo);
					objectOutputStream.flush();
					objectOutputStream.close();
					mFilePath = null;
					fileOutputStream.flush();
					fileOutputStream.close();
					Toast.makeText(OldKeyboard.this, getString(R.string.saved_at)+" "+ "/Piano/" + file.getName(), Toast.LENGTH_SHORT).show();

					dialog.dismiss();

					finish();

				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(OldKeyboard.this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		dialog.show();
	}

	

}
