/*
 * Shows one section of a piano keyboard, with thirteen white keys and one of four sets of nine
 * black keys, and plays a sound on each press through SoundHandler. Frame buttons switch sections;
 * each switch resets sounds, loads that section's sounds, hides all black keys, then places and
 * labels the chosen set. While recording, every press adds a PlayInfo holding the delay since the
 * previous entry to the static mListPlayInfo, and saving writes that list with Java serialization.
 * Opened with the from-list extra, the screen reads such a file back; a background thread sleeps
 * through each delay and posts the entry's index to a main-thread handler that presses the frame
 * and key again, then closes the screen.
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
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Calendar;

public class Keyboard88 extends Activity implements OnClickListener, OnSeekBarChangeListener, SaveListener {
	/**
	 * Section flags. Each frame case in onClick sets exactly one to true and clears the rest.
	 * startRecording reads them to pick which frame button becomes the first recorded entry.
	 */
	private boolean frame1Selected = false;
	private boolean frame2Selected = false;
	private boolean frame3Selected = false;
	private boolean frame4Selected = false;
	/**
	 * The thirteen white keys, bound in initViews. Each initAllBlackButtons variant rewrites their
	 * labels, reaching them through the ids in AppConstants.mListWhite rather than through these
	 * fields.
	 */
	private Button mImageWhite1, mImageWhite2, mImageWhite3, mImageWhite4, mImageWhite5, mImageWhite6, mImageWhite7,
			mImageWhite8, mImageWhite9, mImageWhite10, mImageWhite11, mImageWhite12, mImageWhite13;
	/**
	 * Black keys of section 1, placed by initAllBlackButtons. The mf2, mf3 and mf4 groups below
	 * are the matching sets for sections 2 to 4, and only one set is visible at a time.
	 */
	private Button mImageBlack1, mImageblack2, mImageblack3, mImageblack4, mImageblack5, mImageBlack6, mImageBlack7,
			mImageBlack8, mImageBlack9;
	private Button mBtnFrame1, mBtnFrame2, mBtnFrame3, mBtnFrame4;
	private Button mf2black1, mf2black2, mf2black3, mf2black4, mf2black5, mf2black6, mf2black7, mf2black8, mf2black9;
	private Button mf3black1, mf3black2, mf3black3, mf3black4, mf3black5, mf3black6, mf3black7, mf3black8, mf3black9;
	private Button mf4black1, mf4black2, mf4black3, mf4black4, mf4black5, mf4black6, mf4black7, mf4black8, mf4black9;
	private LinearLayout layoutFrame;
	/**
	 * Static, so it belongs to the class rather than to one screen. It is replaced by new lists in
	 * initViews, in the empty branch of saveRecording and in playRecording, and cleared in place
	 * by the negative button of the overwrite dialog. It holds presses while recording and the
	 * loaded entries during playback.
	 */
	public static ArrayList<PlayInfo> mListPlayInfo;
	/**
	 * Epoch milliseconds of the last recorded entry. recordTime subtracts it from the current time
	 * to get each entry's delay, then moves it forward.
	 */
	private long lastRecordTime;
	/**
	 * True between startRecording and saveRecording. onClick only records while it is set, and
	 * back and onStop route through the save path while it is set.
	 */
	private boolean isRecordingStart;
	private boolean isFromList;
	private String mFilePath;
	/**
	 * Kept as a field so playRecording can test it for null after trying to open the file. It
	 * stays null when opening fails.
	 */
	private ObjectInputStream objectInputStream;
	private ImageView imgRecord;
	private Button saveBtn;
	private View topBar;
	private ImageView imgStopRecord;
	/**
	 * The most recently recorded entry. The frame cases in onClick stamp a frame id onto it.
	 */
	PlayInfo playInfo;
	/**
	 * Appended directly to the user's chosen name in onFileNameSet to form the saved file name.
	 */
	public static final String FILE_EXTENSION = ".pianonew";

	/**
	 * Created in a field initializer, so it uses the looper of the thread that constructs the
	 * activity. It runs there the steps posted by pianoAnimationThread, and msg.what is an index
	 * into mListPlayInfo.
	 */
	private Handler pianoAnimationHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// For the first entry of a recording this id is a frame button id, written by
			// startRecording. Pressing it then switches the section before any key entry plays.
			int keyId = mListPlayInfo.get(msg.what).getKeyId();
			final View v = findViewById(keyId);
			if (v != null) {
				v.setId(keyId);
				// If no view has the entry's frame id, frameView is null and the calls throw. The
				// catch then skips the section switch, and the key is still pressed below.
				try {
					View frameView = findViewById(mListPlayInfo.get(msg.what).getFrameId());
					// performClick runs the listener registered on the frame button in initViews,
					// which is this activity, and onClick is then also called directly.
					frameView.performClick();
					onClick(frameView);
				} catch (Exception e) {
					Log.d("Keyboard88", "Hello");
				}
				// Shows the pressed state for 100 ms, then releases it and calls onClick to play
				// the sound. In playback mode the keys have no click listeners, so this direct
				// call is the only way they sound. isRecordingStart is false here, so nothing is
				// recorded again.
				v.setPressed(true);
				Handler stateHandler = new Handler();
				stateHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						v.setPressed(false);
						onClick(v);
					}
				}, 100);
			}

			// Returning false tells Handler the message was not consumed, so its own handleMessage
			// also runs.
			return false;
		}
	});

	/**
	 * Delays are relative, so sleeps add up. Entries with delays 0, 500 and 250 post at about 0,
	 * 500 and 750 ms after start. Posting only the index keeps every view access on the handler's
	 * thread.
	 */
	private Thread pianoAnimationThread = new Thread(new Runnable() {

		@Override
		public void run() {

			for (int i = 0; i < mListPlayInfo.size(); i++) {
				try {
					// The first entry's delay is about zero, because startRecording sets
					// lastRecordTime just before recording the frame entry.
					Thread.sleep(mListPlayInfo.get(i).getPlayTime());
					// The field is copied to a local and checked because onDestroy sets it to
					// null. After destroy, no further messages are sent.
					Handler handler = pianoAnimationHandler;
					if (handler != null)
						handler.sendEmptyMessage(i);
				} catch (InterruptedException e) {
					// An interrupt, sent by onDestroy, ends the loop and returns without calling
					// finish().
					e.printStackTrace();
					return;
				}
			}

			try {
				// After the last post, this one-second wait leaves time for the 100 ms release and
				// its sound before the screen closes.
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			finish();

		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyboard_88);
		topBar = findViewById(R.id.topbar);
		// The top bar's save button goes through the same stop-and-save path as the stop icon.
		saveBtn = (Button) topBar.findViewById(R.id.save_btn);
		saveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveRecording();
			}
		});
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		SeekBar barMusic = (SeekBar) topBar.findViewById(R.id.barmusic);
		// The seek bar's range matches the music stream's volume steps, and its start position is
		// the current volume. The listener is attached before setProgress, but onProgressChanged
		// ignores changes that don't come from the user, so this initial set does not change the
		// volume.
		barMusic.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		barMusic.setOnSeekBarChangeListener(this);
		barMusic.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Must run before the section setup below, which uses the fields it binds and the list it
		// creates.
		initViews();

		// /////////frame swap code///////////////

		layoutFrame.setBackgroundResource(R.drawable.icon_section3);
		// Starts in section 3 with the same steps as the btnFrame3 case. The other flags are still
		// false from their initializers.
		frame3Selected = true;
		SoundHandler.resetAllSounds();
		SoundHandler.soundInit3();
		hideBlackKeys();
		initAllBlackButtons3();
		if (frame4Selected && playInfo != null) {
			playInfo.setFrameId(R.id.btnFrame4);
		}

		Intent intent = getIntent();
		// Playback mode. The recorded file is replayed, the normal top bar is swapped for the
		// recording bar, and the keys get no click listeners.
		isFromList = intent.getBooleanExtra(getString(R.string.extra_from_list), false);
		if (isFromList) {

			mFilePath = intent.getStringExtra(getString(R.string.extra_filepath));
			// playRecording loads the list and starts pianoAnimationThread. With no path, the
			// thread is never started.
			if (mFilePath != null)
				playRecording(mFilePath);
			topBar.setVisibility(View.INVISIBLE);
			RelativeLayout recordingTopbar = (RelativeLayout) findViewById(R.id.recording_topbar);
			recordingTopbar.setVisibility(View.VISIBLE);
		} else {
			// Only the interactive mode wires the keys. Frame buttons are wired in initViews, so
			// they respond in both modes.
			setEventListeners();
		}

		// Sends a screen-view hit to the application's analytics tracker, then shows an ad when
		// AdMobManager reports one is ready.
		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("Keyboard88");
		t.send(new HitBuilders.AppViewBuilder().build());
		if (AdMobManager.isReady(getApplication())) {
			AdMobManager.show();
		}
	}

	/**
	 * Points all 13 white keys and all 36 black keys at onClick. Keys in hidden sets are wired
	 * too, but they can't be tapped while invisible.
	 */
	private void setEventListeners() {
		mImageWhite1.setOnClickListener(this);
		mImageWhite2.setOnClickListener(this);
		mImageWhite3.setOnClickListener(this);
		mImageWhite4.setOnClickListener(this);
		mImageWhite5.setOnClickListener(this);
		mImageWhite6.setOnClickListener(this);
		mImageWhite7.setOnClickListener(this);
		mImageWhite8.setOnClickListener(this);
		mImageWhite9.setOnClickListener(this);
		mImageWhite10.setOnClickListener(this);
		mImageWhite11.setOnClickListener(this);
		mImageWhite12.setOnClickListener(this);
		mImageWhite13.setOnClickListener(this);
		mImageBlack1.setOnClickListener(this);
		mImageblack2.setOnClickListener(this);
		mImageblack3.setOnClickListener(this);
		mImageblack4.setOnClickListener(this);
		mImageblack5.setOnClickListener(this);
		mImageBlack6.setOnClickListener(this);
		mImageBlack7.setOnClickListener(this);
		mImageBlack8.setOnClickListener(this);
		mImageBlack9.setOnClickListener(this);
		mf2black1.setOnClickListener(this);
		mf2black2.setOnClickListener(this);
		mf2black3.setOnClickListener(this);
		mf2black4.setOnClickListener(this);
		mf2black5.setOnClickListener(this);
		mf2black6.setOnClickListener(this);
		mf2black7.setOnClickListener(this);
		mf2black8.setOnClickListener(this);
		mf2black9.setOnClickListener(this);
		mf3black1.setOnClickListener(this);
		mf3black2.setOnClickListener(this);
		mf3black3.setOnClickListener(this);
		mf3black4.setOnClickListener(this);
		mf3black5.setOnClickListener(this);
		mf3black6.setOnClickListener(this);
		mf3black7.setOnClickListener(this);
		mf3black8.setOnClickListener(this);
		mf3black9.setOnClickListener(this);
		mf4black1.setOnClickListener(this);
		mf4black2.setOnClickListener(this);
		mf4black3.setOnClickListener(this);
		mf4black4.setOnClickListener(this);
		mf4black5.setOnClickListener(this);
		mf4black6.setOnClickListener(this);
		mf4black7.setOnClickListener(this);
		mf4black8.setOnClickListener(this);
		mf4black9.setOnClickListener(this);
	}

	/**
	 * Binds every key, sets the white key backgrounds and starts an empty recording list. It must
	 * run before any init of the black keys or hideBlackKeys, which use these fields.
	 */
	private void initViews() {
		layoutFrame = (LinearLayout) findViewById(R.id.layoutFrame);
		mImageWhite1 = (Button) findViewById(R.id.white1);
		mImageWhite2 = (Button) findViewById(R.id.white2);
		mImageWhite3 = (Button) findViewById(R.id.white3);
		mImageWhite4 = (Button) findViewById(R.id.white4);
		mImageWhite5 = (Button) findViewById(R.id.white5);
		mImageWhite6 = (Button) findViewById(R.id.white6);
		mImageWhite7 = (Button) findViewById(R.id.white7);
		mImageWhite8 = (Button) findViewById(R.id.white8);
		mImageWhite9 = (Button) findViewById(R.id.white9);
		mImageWhite10 = (Button) findViewById(R.id.white10);
		mImageWhite11 = (Button) findViewById(R.id.white11);
		mImageWhite12 = (Button) findViewById(R.id.white12);
		mImageWhite13 = (Button) findViewById(R.id.white13);

		mImageBlack1 = (Button) findViewById(R.id.black1);
		mImageblack2 = (Button) findViewById(R.id.black2);
		mImageblack3 = (Button) findViewById(R.id.black3);
		mImageblack4 = (Button) findViewById(R.id.black4);
		mImageblack5 = (Button) findViewById(R.id.black5);
		mImageBlack6 = (Button) findViewById(R.id.black6);
		mImageBlack7 = (Button) findViewById(R.id.black7);
		mImageBlack8 = (Button) findViewById(R.id.black8);
		mImageBlack9 = (Button) findViewById(R.id.black9);

		mf2black1 = (Button) findViewById(R.id.f2black1);
		mf2black2 = (Button) findViewById(R.id.f2black2);
		mf2black3 = (Button) findViewById(R.id.f2black3);
		mf2black4 = (Button) findViewById(R.id.f2black4);
		mf2black5 = (Button) findViewById(R.id.f2black5);
		mf2black6 = (Button) findViewById(R.id.f2black6);
		mf2black7 = (Button) findViewById(R.id.f2black7);
		mf2black8 = (Button) findViewById(R.id.f2black8);
		mf2black9 = (Button) findViewById(R.id.f2black9);

		mf3black1 = (Button) findViewById(R.id.f3black1);
		mf3black2 = (Button) findViewById(R.id.f3black2);
		mf3black3 = (Button) findViewById(R.id.f3black3);
		mf3black4 = (Button) findViewById(R.id.f3black4);
		mf3black5 = (Button) findViewById(R.id.f3black5);
		mf3black6 = (Button) findViewById(R.id.f3black6);
		mf3black7 = (Button) findViewById(R.id.f3black7);
		mf3black8 = (Button) findViewById(R.id.f3black8);
		mf3black9 = (Button) findViewById(R.id.f3black9);

		mf4black1 = (Button) findViewById(R.id.f4black1);
		mf4black2 = (Button) findViewById(R.id.f4black2);
		mf4black3 = (Button) findViewById(R.id.f4black3);
		mf4black4 = (Button) findViewById(R.id.f4black4);
		mf4black5 = (Button) findViewById(R.id.f4black5);
		mf4black6 = (Button) findViewById(R.id.f4black6);
		mf4black7 = (Button) findViewById(R.id.f4black7);
		mf4black8 = (Button) findViewById(R.id.f4black8);
		mf4black9 = (Button) findViewById(R.id.f4black9);

		mBtnFrame1 = (Button) findViewById(R.id.btnFrame1);
		mBtnFrame2 = (Button) findViewById(R.id.btnFrame2);
		mBtnFrame3 = (Button) findViewById(R.id.btnFrame3);
		mBtnFrame4 = (Button) findViewById(R.id.btnFrame4);
		// The selector drawable supplies the pressed look that the playback handler triggers with
		// setPressed.
		mImageWhite1.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite2.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite3.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite4.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite5.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite6.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite7.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite8.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite9.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite10.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite11.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite12.setBackgroundResource(R.drawable.white_key_selector);
		mImageWhite13.setBackgroundResource(R.drawable.white_key_selector);

		mBtnFrame1.setOnClickListener(this);
		mBtnFrame2.setOnClickListener(this);
		mBtnFrame3.setOnClickListener(this);
		mBtnFrame4.setOnClickListener(this);
		imgRecord = (ImageView) findViewById(R.id.button_record);
		imgStopRecord = (ImageView) findViewById(R.id.button_stop_record);
		// Hidden until startRecording swaps the record icon for the stop icon.
		imgStopRecord.setVisibility(View.GONE);
		// Each new screen starts with a fresh empty list, replacing whatever the static field held
		// before.
		mListPlayInfo = new ArrayList<PlayInfo>();

	}

	/**
	 * Places section 2's black keys on an AbsoluteLayout. The cast fails if the keys' parent uses
	 * other layout params. Height is half the display height, and width is width/8/2. Each x is
	 * multiplier × (width/13) − width/16, in integer steps. For a width of 1300: width/13 = 100,
	 * width/16 = 81 and blackWidth = 81. The first key then sits at 125 − 81 = 44, and the last,
	 * with multiplier 12.25, at 1225 − 81 = 1144.
	 */
	private void initAllBlackButtons2() {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight() / 2;
		int blackWidth = width / 8 / 2;
		// hideBlackKeys has just made every set invisible, so only this section's nine become
		// visible.
		mf2black1.setVisibility(View.VISIBLE);
		mf2black2.setVisibility(View.VISIBLE);
		mf2black3.setVisibility(View.VISIBLE);
		mf2black4.setVisibility(View.VISIBLE);
		mf2black5.setVisibility(View.VISIBLE);
		mf2black6.setVisibility(View.VISIBLE);
		mf2black7.setVisibility(View.VISIBLE);
		mf2black8.setVisibility(View.VISIBLE);
		mf2black9.setVisibility(View.VISIBLE);

		LayoutParams absoluteParams1 = (LayoutParams) mf2black1.getLayoutParams();
		absoluteParams1.height = height;
		absoluteParams1.width = blackWidth;
		// The multipliers skip the white-key positions with no black key in this section: 3.25,
		// 6.25 and 10.25 are absent here.
		absoluteParams1.x = (int) (1.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams2 = (LayoutParams) mf2black2.getLayoutParams();
		absoluteParams2.height = height;
		absoluteParams2.width = blackWidth;
		absoluteParams2.x = (int) (2.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams3 = (LayoutParams) mf2black3.getLayoutParams();
		absoluteParams3.height = height;
		absoluteParams3.width = blackWidth;
		absoluteParams3.x = (int) (4.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams4 = (LayoutParams) mf2black4.getLayoutParams();
		absoluteParams4.height = height;
		absoluteParams4.width = blackWidth;
		absoluteParams4.x = (int) (5.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams5 = (LayoutParams) mf2black5.getLayoutParams();
		absoluteParams5.height = height;
		absoluteParams5.width = blackWidth;
		absoluteParams5.x = (int) (7.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams6 = (LayoutParams) mf2black6.getLayoutParams();
		absoluteParams6.height = height;
		absoluteParams6.width = blackWidth;
		absoluteParams6.x = (int) (8.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams7 = (LayoutParams) mf2black7.getLayoutParams();
		absoluteParams7.height = height;
		absoluteParams7.width = blackWidth;
		absoluteParams7.x = (int) (9.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams8 = (LayoutParams) mf2black8.getLayoutParams();
		absoluteParams8.height = height;
		absoluteParams8.width = blackWidth;
		absoluteParams8.x = (int) (11.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams9 = (LayoutParams) mf2black9.getLayoutParams();
		absoluteParams9.height = height;
		absoluteParams9.width = blackWidth;
		absoluteParams9.x = (int) (12.25F * (width / 13) - width / 16);
		mf2black1.setBackgroundResource(R.drawable.black_key_selector);
		mf2black2.setBackgroundResource(R.drawable.black_key_selector);
		mf2black3.setBackgroundResource(R.drawable.black_key_selector);
		mf2black4.setBackgroundResource(R.drawable.black_key_selector);
		mf2black5.setBackgroundResource(R.drawable.black_key_selector);
		mf2black6.setBackgroundResource(R.drawable.black_key_selector);
		mf2black7.setBackgroundResource(R.drawable.black_key_selector);
		mf2black8.setBackgroundResource(R.drawable.black_key_selector);
		mf2black9.setBackgroundResource(R.drawable.black_key_selector);

		Button button;

		// Labels the first N white keys, where N is the length of the section-2 white text array.
		// mListWhite must hold at least that many ids.
		for (int i = 0; i < AppConstants.TEXT_PIONO_WHITE_FRAME_2.length; i++) {
			button = (Button) findViewById(AppConstants.mListWhite[i]);
			button.setTextColor(Color.WHITE);
			button.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			button.setText(AppConstants.TEXT_PIONO_WHITE_FRAME_2[i]);
		}

		// Ids and labels come from parallel arrays, so TEXT_PIONO_BLACK_FRAME2 must be at least as
		// long as mListBlackFrm2.
		for (int i = 0; i < AppConstants.mListBlackFrm2.length; i++) {
			button = (Button) findViewById(AppConstants.mListBlackFrm2[i]);
			button.setTextColor(Color.WHITE);
			button.setText(AppConstants.TEXT_PIONO_BLACK_FRAME2[i]);
		}

	}

	/**
	 * Same layout rule as initAllBlackButtons2, for section 3's keys. Here the skipped multipliers
	 * are 4.25, 7.25 and 11.25.
	 */
	private void initAllBlackButtons3() {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight() / 2;
		int blackWidth = width / 8 / 2;
		mf3black1.setVisibility(View.VISIBLE);
		mf3black2.setVisibility(View.VISIBLE);
		mf3black3.setVisibility(View.VISIBLE);
		mf3black4.setVisibility(View.VISIBLE);
		mf3black5.setVisibility(View.VISIBLE);
		mf3black6.setVisibility(View.VISIBLE);
		mf3black7.setVisibility(View.VISIBLE);
		mf3black8.setVisibility(View.VISIBLE);
		mf3black9.setVisibility(View.VISIBLE);

		LayoutParams absoluteParams1 = (LayoutParams) mf3black1.getLayoutParams();
		absoluteParams1.height = height;
		absoluteParams1.width = blackWidth;
		absoluteParams1.x = (int) (1.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams2 = (LayoutParams) mf3black2.getLayoutParams();
		absoluteParams2.height = height;
		absoluteParams2.width = blackWidth;
		absoluteParams2.x = (int) (2.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams3 = (LayoutParams) mf3black3.getLayoutParams();
		absoluteParams3.height = height;
		absoluteParams3.width = blackWidth;
		absoluteParams3.x = (int) (3.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams4 = (LayoutParams) mf3black4.getLayoutParams();
		absoluteParams4.height = height;
		absoluteParams4.width = blackWidth;
		absoluteParams4.x = (int) (5.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams5 = (LayoutParams) mf3black5.getLayoutParams();
		absoluteParams5.height = height;
		absoluteParams5.width = blackWidth;
		absoluteParams5.x = (int) (6.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams6 = (LayoutParams) mf3black6.getLayoutParams();
		absoluteParams6.height = height;
		absoluteParams6.width = blackWidth;
		absoluteParams6.x = (int) (8.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams7 = (LayoutParams) mf3black7.getLayoutParams();
		absoluteParams7.height = height;
		absoluteParams7.width = blackWidth;
		absoluteParams7.x = (int) (9.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams8 = (LayoutParams) mf3black8.getLayoutParams();
		absoluteParams8.height = height;
		absoluteParams8.width = blackWidth;
		absoluteParams8.x = (int) (10.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams9 = (LayoutParams) mf3black9.getLayoutParams();
		absoluteParams9.height = height;
		absoluteParams9.width = blackWidth;
		absoluteParams9.x = (int) (12.25F * (width / 13) - width / 16);
		mf3black1.setBackgroundResource(R.drawable.black_key_selector);
		mf3black2.setBackgroundResource(R.drawable.black_key_selector);
		mf3black3.setBackgroundResource(R.drawable.black_key_selector);
		mf3black4.setBackgroundResource(R.drawable.black_key_selector);
		mf3black5.setBackgroundResource(R.drawable.black_key_selector);
		mf3black6.setBackgroundResource(R.drawable.black_key_selector);
		mf3black7.setBackgroundResource(R.drawable.black_key_selector);
		mf3black8.setBackgroundResource(R.drawable.black_key_selector);
		mf3black9.setBackgroundResource(R.drawable.black_key_selector);

		Button button;

		// Labels come from the section-3 arrays. The white loop length follows
		// TEXT_PIONO_WHITE_FRAME_3 and indexes mListWhite by the same counter.
		for (int i = 0; i < AppConstants.TEXT_PIONO_WHITE_FRAME_3.length; i++) {
			button = (Button) findViewById(AppConstants.mListWhite[i]);
			button.setTextColor(Color.WHITE);
			button.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			button.setText(AppConstants.TEXT_PIONO_WHITE_FRAME_3[i]);
		}

		for (int i = 0; i < AppConstants.mListBlackFrm3.length; i++) {
			button = (Button) findViewById(AppConstants.mListBlackFrm3[i]);
			button.setTextColor(Color.WHITE);
			button.setText(AppConstants.TEXT_PIONO_BLACK_FRAME_3[i]);
		}
	}

	/**
	 * Same layout rule, for section 4's keys. The skipped multipliers are 5.25, 8.25 and 12.25.
	 */
	private void initAllBlackButtons4() {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight() / 2;
		int blackWidth = width / 8 / 2;
		mf4black1.setVisibility(View.VISIBLE);
		mf4black2.setVisibility(View.VISIBLE);
		mf4black3.setVisibility(View.VISIBLE);
		mf4black4.setVisibility(View.VISIBLE);
		mf4black5.setVisibility(View.VISIBLE);
		mf4black6.setVisibility(View.VISIBLE);
		mf4black7.setVisibility(View.VISIBLE);
		mf4black8.setVisibility(View.VISIBLE);
		mf4black9.setVisibility(View.VISIBLE);

		LayoutParams absoluteParams1 = (LayoutParams) mf4black1.getLayoutParams();
		absoluteParams1.height = height;
		absoluteParams1.width = blackWidth;
		// The first key uses 0.65 instead of a .25 multiplier. For a width of 1300 that gives 65 −
		// 81 = −16, so the key starts just left of the frame's edge.
		absoluteParams1.x = (int) (.65F * (width / 13) - width / 16);

		LayoutParams absoluteParams2 = (LayoutParams) mf4black2.getLayoutParams();
		absoluteParams2.height = height;
		absoluteParams2.width = blackWidth;
		absoluteParams2.x = (int) (2.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams3 = (LayoutParams) mf4black3.getLayoutParams();
		absoluteParams3.height = height;
		absoluteParams3.width = blackWidth;
		absoluteParams3.x = (int) (3.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams4 = (LayoutParams) mf4black4.getLayoutParams();
		absoluteParams4.height = height;
		absoluteParams4.width = blackWidth;
		absoluteParams4.x = (int) (4.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams5 = (LayoutParams) mf4black5.getLayoutParams();
		absoluteParams5.height = height;
		absoluteParams5.width = blackWidth;
		absoluteParams5.x = (int) (6.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams6 = (LayoutParams) mf4black6.getLayoutParams();
		absoluteParams6.height = height;
		absoluteParams6.width = blackWidth;
		absoluteParams6.x = (int) (7.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams7 = (LayoutParams) mf4black7.getLayoutParams();
		absoluteParams7.height = height;
		absoluteParams7.width = blackWidth;
		absoluteParams7.x = (int) (9.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams8 = (LayoutParams) mf4black8.getLayoutParams();
		absoluteParams8.height = height;
		absoluteParams8.width = blackWidth;
		absoluteParams8.x = (int) (10.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams9 = (LayoutParams) mf4black9.getLayoutParams();
		absoluteParams9.height = height;
		absoluteParams9.width = blackWidth;
		absoluteParams9.x = (int) (11.25F * (width / 13) - width / 16);
		mf4black1.setBackgroundResource(R.drawable.black_key_selector);
		mf4black2.setBackgroundResource(R.drawable.black_key_selector);
		mf4black3.setBackgroundResource(R.drawable.black_key_selector);
		mf4black4.setBackgroundResource(R.drawable.black_key_selector);
		mf4black5.setBackgroundResource(R.drawable.black_key_selector);
		mf4black6.setBackgroundResource(R.drawable.black_key_selector);
		mf4black7.setBackgroundResource(R.drawable.black_key_selector);
		mf4black8.setBackgroundResource(R.drawable.black_key_selector);
		mf4black9.setBackgroundResource(R.drawable.black_key_selector);

		Button button;

		for (int i = 0; i < AppConstants.TEXT_PIONO_WHITE_FRAME_4.length; i++) {
			button = (Button) findViewById(AppConstants.mListWhite[i]);
			button.setTextColor(Color.WHITE);
			button.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			button.setText(AppConstants.TEXT_PIONO_WHITE_FRAME_4[i]);
		}

		for (int i = 0; i < AppConstants.mListBlackFrm4.length; i++) {
			button = (Button) findViewById(AppConstants.mListBlackFrm4[i]);
			button.setTextColor(Color.WHITE);
			button.setText(AppConstants.TEXT_PIONO_BLACK_FRAME4[i]);
		}
	}

	/**
	 * The handler is set to null first and the playback thread is interrupted, so it stops posting
	 * messages to a screen that is closing and ends.
	 */
	@Override
	protected void onDestroy() {
		pianoAnimationHandler = null;
		pianoAnimationThread.interrupt();
		pianoAnimationThread = null;
		// Drops the loaded sounds as the screen goes away, matching the reset each section switch
		// does before loading.
		SoundHandler.resetAllSounds();
		super.onDestroy();
	}

	/**
	 * Appends an entry with the given view id and the time since the previous entry, but only
	 * while recording. Starting at 10000 ms, a press at 10400 stores 400 and moves lastRecordTime
	 * to 10400. A press at 10650 then stores 250.
	 */
	private void recordTime(int imageviewId) {
		Log.e("KeyBoard88", "isRecordingStart" + isRecordingStart);
		if (isRecordingStart) {
			playInfo = new PlayInfo();
			playInfo.setKeyId(imageviewId);
			playInfo.setPlayTime(System.currentTimeMillis() - lastRecordTime);
			lastRecordTime = System.currentTimeMillis();
			mListPlayInfo.add(playInfo);
		}
	}

	/**
	 * Handles user taps, frame buttons, and the direct calls from the playback handler. Recording
	 * happens before the switch, so frame presses are stored too. In playback, a frame button
	 * stored as a key id is pressed and clicked again, which switches the section.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (isRecordingStart) {
			recordTime(v.getId());
		}
		switch (id) {

		case R.id.white1:
			// A zero sound id is skipped, so a key whose sound field is 0 plays nothing.
			if (SoundHandler.snd1 != 0)
				SoundHandler.spWhite1.play(SoundHandler.snd1, 1, 1, 0, 0, 1);
			break;

		case R.id.white2:
			if (SoundHandler.snd2 != 0)
				SoundHandler.spWhite2.play(SoundHandler.snd2, 1, 1, 0, 0, 1);
			break;

		case R.id.white3:
			if (SoundHandler.snd3 != 0)
				SoundHandler.spWhite3.play(SoundHandler.snd3, 1, 1, 0, 0, 1);
			break;

		case R.id.white4:
			if (SoundHandler.snd4 != 0)
				SoundHandler.spWhite4.play(SoundHandler.snd4, 1, 1, 0, 0, 1);
			break;

		case R.id.white5:
			if (SoundHandler.snd5 != 0)
				SoundHandler.spWhite5.play(SoundHandler.snd5, 1, 1, 0, 0, 1);
			break;

		case R.id.white6:
			if (SoundHandler.snd6 != 0)
				SoundHandler.spWhite6.play(SoundHandler.snd6, 1, 1, 0, 0, 1);
			break;

		case R.id.white7:
			if (SoundHandler.snd7 != 0)
				SoundHandler.spWhite7.play(SoundHandler.snd7, 1, 1, 0, 0, 1);
			break;

		case R.id.white8:
			if (SoundHandler.snd8 != 0)
				SoundHandler.spWhite8.play(SoundHandler.snd8, 1, 1, 0, 0, 1);
			break;

		case R.id.white9:
			if (SoundHandler.snd9 != 0)
				SoundHandler.spWhite9.play(SoundHandler.snd9, 1, 1, 0, 0, 1);
			break;

		case R.id.white10:
			if (SoundHandler.snd10 != 0)
				SoundHandler.spWhite10.play(SoundHandler.snd10, 1, 1, 0, 0, 1);
			break;

		case R.id.white11:
			if (SoundHandler.snd11 != 0)
				SoundHandler.spWhite11.play(SoundHandler.snd11, 1, 1, 0, 0, 1);
			break;

		case R.id.white12:
			if (SoundHandler.snd12 != 0)
				SoundHandler.spWhite12.play(SoundHandler.snd12, 1, 1, 0, 0, 1);
			break;

		case R.id.white13:
			if (SoundHandler.snd13 != 0)
				SoundHandler.spWhite13.play(SoundHandler.snd13, 1, 1, 0, 0, 1);
			break;

		// The same black position in all four sets shares one sound field. Which sample that field
		// holds depends on the soundInit variant the current section loaded.
		case R.id.black1:
		case R.id.f2black1:
		case R.id.f3black1:
		case R.id.f4black1:
			if (SoundHandler.snd_b1 != 0)
				SoundHandler.spBlack1.play(SoundHandler.snd_b1, 1, 1, 0, 0, 1);
			break;

		case R.id.black2:
		case R.id.f2black2:
		case R.id.f3black2:
		case R.id.f4black2:
			if (SoundHandler.snd_b2 != 0)
				SoundHandler.spBlack2.play(SoundHandler.snd_b2, 1, 1, 0, 0, 1);
			break;

		case R.id.black3:
		case R.id.f2black3:
		case R.id.f3black3:
		case R.id.f4black3:
			if (SoundHandler.snd_b3 != 0)
				SoundHandler.spBlack3.play(SoundHandler.snd_b3, 1, 1, 0, 0, 1);
			break;

		case R.id.black4:
		case R.id.f2black4:
		case R.id.f3black4:
		case R.id.f4black4:
			if (SoundHandler.snd_b4 != 0)
				SoundHandler.spBlack4.play(SoundHandler.snd_b4, 1, 1, 0, 0, 1);
			break;

		case R.id.black5:
		case R.id.f2black5:
		case R.id.f3black5:
		case R.id.f4black5:
			if (SoundHandler.snd_b5 != 0)
				SoundHandler.spBlack5.play(SoundHandler.snd_b5, 1, 1, 0, 0, 1);
			break;

		case R.id.black6:
		case R.id.f2black6:
		case R.id.f3black6:
		case R.id.f4black6:
			if (SoundHandler.snd_b6 != 0)
				SoundHandler.spBlack6.play(SoundHandler.snd_b6, 1, 1, 0, 0, 1);
			break;

		case R.id.black7:
		case R.id.f2black7:
		case R.id.f3black7:
		case R.id.f4black7:
			if (SoundHandler.snd_b7 != 0)
				SoundHandler.spBlack7.play(SoundHandler.snd_b7, 1, 1, 0, 0, 1);
			break;

		case R.id.black8:
		case R.id.f2black8:
		case R.id.f3black8:
		case R.id.f4black8:
			if (SoundHandler.snd_b8 != 0)
				SoundHandler.spBlack8.play(SoundHandler.snd_b8, 1, 1, 0, 0, 1);
			break;

		case R.id.black9:
		case R.id.f2black9:
		case R.id.f3black9:
		case R.id.f4black9:
			if (SoundHandler.snd_b9 != 0)
				SoundHandler.spBlack9.play(SoundHandler.snd_b9, 1, 1, 0, 0, 1);
			break;

		// Section switch order: reset the old sounds, load this section's sounds, hide all 36
		// black keys, then show and place this section's nine. Placing before hiding would leave
		// the new set invisible.
		case R.id.btnFrame1:
			layoutFrame.setBackgroundResource(R.drawable.icon_section1);
			frame1Selected = true;
			frame2Selected = false;
			frame3Selected = false;
			frame4Selected = false;
			SoundHandler.resetAllSounds();
			SoundHandler.soundInit();
			hideBlackKeys();
			initAllBlackButtons();
			// While recording, recordTime has just created an entry for this frame button, so the
			// frame id lands on that entry.
			if (frame1Selected && playInfo != null) {
				playInfo.setFrameId(R.id.btnFrame1);
			}
			break;

		case R.id.btnFrame2:
			layoutFrame.setBackgroundResource(R.drawable.icon_section2);
			frame1Selected = false;
			frame2Selected = true;
			frame3Selected = false;
			frame4Selected = false;
			SoundHandler.resetAllSounds();
			SoundHandler.soundInit2();
			hideBlackKeys();
			initAllBlackButtons2();
			if (frame2Selected && playInfo != null) {
				playInfo.setFrameId(R.id.btnFrame2);
			}
			break;

		case R.id.btnFrame3:
			layoutFrame.setBackgroundResource(R.drawable.icon_section3);
			frame1Selected = false;
			frame2Selected = false;
			frame3Selected = true;
			frame4Selected = false;
			SoundHandler.resetAllSounds();
			SoundHandler.soundInit3();
			hideBlackKeys();
			initAllBlackButtons3();
			if (frame3Selected && playInfo != null) {
				playInfo.setFrameId(R.id.btnFrame3);
			}
			break;

		case R.id.btnFrame4:
			layoutFrame.setBackgroundResource(R.drawable.icon_section4);
			frame1Selected = false;
			frame2Selected = false;
			frame3Selected = false;
			frame4Selected = true;
			SoundHandler.resetAllSounds();
			SoundHandler.soundInit4();
			hideBlackKeys();
			initAllBlackButtons4();
			if (frame4Selected && playInfo != null) {
				playInfo.setFrameId(R.id.btnFrame4);
			}
			break;
		default:
			break;

		}
	}

	/**
	 * Places section 1's black keys with the same rule as the other sections. Here the multipliers
	 * skip 2.25, 5.25, 9.25 and 12.25, and end at 13.25. For a width of 1300 that last key sits at
	 * 1325 − 81 = 1244.
	 */
	private void initAllBlackButtons() {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight() / 2;
		int blackWidth = width / 8 / 2;
		mImageBlack1.setVisibility(View.VISIBLE);
		mImageblack2.setVisibility(View.VISIBLE);
		mImageblack3.setVisibility(View.VISIBLE);
		mImageblack4.setVisibility(View.VISIBLE);
		mImageblack5.setVisibility(View.VISIBLE);
		mImageBlack6.setVisibility(View.VISIBLE);
		mImageBlack7.setVisibility(View.VISIBLE);
		mImageBlack8.setVisibility(View.VISIBLE);
		mImageBlack9.setVisibility(View.VISIBLE);

		LayoutParams absoluteParams1 = (LayoutParams) mImageBlack1.getLayoutParams();
		absoluteParams1.height = height;
		absoluteParams1.width = blackWidth;
		absoluteParams1.x = (int) (1.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams2 = (LayoutParams) mImageblack2.getLayoutParams();
		absoluteParams2.height = height;
		absoluteParams2.width = blackWidth;
		absoluteParams2.x = (int) (3.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams3 = (LayoutParams) mImageblack3.getLayoutParams();
		absoluteParams3.height = height;
		absoluteParams3.width = blackWidth;
		absoluteParams3.x = (int) (4.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams4 = (LayoutParams) mImageblack4.getLayoutParams();
		absoluteParams4.height = height;
		absoluteParams4.width = blackWidth;
		absoluteParams4.x = (int) (6.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams5 = (LayoutParams) mImageblack5.getLayoutParams();
		absoluteParams5.height = height;
		absoluteParams5.width = blackWidth;
		absoluteParams5.x = (int) (7.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams6 = (LayoutParams) mImageBlack6.getLayoutParams();
		absoluteParams6.height = height;
		absoluteParams6.width = blackWidth;
		absoluteParams6.x = (int) (8.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams7 = (LayoutParams) mImageBlack7.getLayoutParams();
		absoluteParams7.height = height;
		absoluteParams7.width = blackWidth;
		absoluteParams7.x = (int) (10.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams8 = (LayoutParams) mImageBlack8.getLayoutParams();
		absoluteParams8.height = height;
		absoluteParams8.width = blackWidth;
		absoluteParams8.x = (int) (11.25F * (width / 13) - width / 16);

		LayoutParams absoluteParams9 = (LayoutParams) mImageBlack9.getLayoutParams();
		absoluteParams9.height = height;
		absoluteParams9.width = blackWidth;
		absoluteParams9.x = (int) (13.25F * (width / 13) - width / 16);
		mImageBlack1.setBackgroundResource(R.drawable.black_key_selector);
		mImageblack2.setBackgroundResource(R.drawable.black_key_selector);
		mImageblack3.setBackgroundResource(R.drawable.black_key_selector);
		mImageblack4.setBackgroundResource(R.drawable.black_key_selector);
		mImageblack5.setBackgroundResource(R.drawable.black_key_selector);
		mImageBlack6.setBackgroundResource(R.drawable.black_key_selector);
		mImageBlack7.setBackgroundResource(R.drawable.black_key_selector);
		mImageBlack8.setBackgroundResource(R.drawable.black_key_selector);
		mImageBlack9.setBackgroundResource(R.drawable.black_key_selector);

		Button button;

		// Labels come from the section-1 arrays, with the same length rules as the other sections.
		for (int i = 0; i < AppConstants.TEXT_PIONO_WHITE_FRAME_1.length; i++) {
			button = (Button) findViewById(AppConstants.mListWhite[i]);
			button.setTextColor(Color.WHITE);
			button.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			button.setText(AppConstants.TEXT_PIONO_WHITE_FRAME_1[i]);
		}

		for (int i = 0; i < AppConstants.mListBlackFrm1.length; i++) {
			button = (Button) findViewById(AppConstants.mListBlackFrm1[i]);
			button.setTextColor(Color.WHITE);
			button.setText(AppConstants.TEXT_PIONO_BLACK_FRAME_1[i]);
		}
	}

	/**
	 * Hides every black key of all four sets. Sections call this before showing their own set.
	 * INVISIBLE keeps the views in the layout, unlike GONE.
	 */
	public void hideBlackKeys() {
		mImageBlack1.setVisibility(View.INVISIBLE);
		mImageblack2.setVisibility(View.INVISIBLE);
		mImageblack3.setVisibility(View.INVISIBLE);
		mImageblack4.setVisibility(View.INVISIBLE);
		mImageblack5.setVisibility(View.INVISIBLE);
		mImageBlack6.setVisibility(View.INVISIBLE);
		mImageBlack7.setVisibility(View.INVISIBLE);
		mImageBlack8.setVisibility(View.INVISIBLE);
		mImageBlack9.setVisibility(View.INVISIBLE);
		mf2black1.setVisibility(View.INVISIBLE);
		mf2black2.setVisibility(View.INVISIBLE);
		mf2black3.setVisibility(View.INVISIBLE);
		mf2black4.setVisibility(View.INVISIBLE);
		mf2black5.setVisibility(View.INVISIBLE);
		mf2black6.setVisibility(View.INVISIBLE);
		mf2black7.setVisibility(View.INVISIBLE);
		mf2black8.setVisibility(View.INVISIBLE);
		mf2black9.setVisibility(View.INVISIBLE);

		mf3black1.setVisibility(View.INVISIBLE);
		mf3black2.setVisibility(View.INVISIBLE);
		mf3black3.setVisibility(View.INVISIBLE);
		mf3black4.setVisibility(View.INVISIBLE);
		mf3black5.setVisibility(View.INVISIBLE);
		mf3black6.setVisibility(View.INVISIBLE);
		mf3black7.setVisibility(View.INVISIBLE);
		mf3black8.setVisibility(View.INVISIBLE);
		mf3black9.setVisibility(View.INVISIBLE);
		mf4black1.setVisibility(View.INVISIBLE);
		mf4black2.setVisibility(View.INVISIBLE);
		mf4black3.setVisibility(View.INVISIBLE);
		mf4black4.setVisibility(View.INVISIBLE);
		mf4black5.setVisibility(View.INVISIBLE);
		mf4black6.setVisibility(View.INVISIBLE);
		mf4black7.setVisibility(View.INVISIBLE);
		mf4black8.setVisibility(View.INVISIBLE);
		mf4black9.setVisibility(View.INVISIBLE);

	}

	/**
	 * Ignored while already recording. The current section's frame button is stored as the first
	 * entry, with a delay of about zero, so playback restores that section before any key. At
	 * least one flag is set, because onCreate selects section 3.
	 */
	public void startRecording(View v) {
		if (!isRecordingStart) {
			isRecordingStart = true;
			imgRecord.setVisibility(View.GONE);
			imgStopRecord.setVisibility(View.VISIBLE);
			lastRecordTime = Calendar.getInstance().getTimeInMillis();
			if (frame1Selected) {
				recordTime(R.id.btnFrame1);
			} else if (frame2Selected) {
				recordTime(R.id.btnFrame2);
			} else if (frame3Selected) {
				recordTime(R.id.btnFrame3);
			} else if (frame4Selected) {
				recordTime(R.id.btnFrame4);
			}
			Toast.makeText(this, getString(R.string.record_start), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stops recording and offers to save, the same as the top bar's save button.
	 */
	public void stopRecording(View v) {
		saveRecording();

	}

	private void saveRecording() {
		if (isRecordingStart) {
			// The first entry is always the frame marker added by startRecording. A list of one
			// entry therefore holds no key presses and is discarded.
			if (mListPlayInfo.size() > 1) {
				imgRecord.setVisibility(View.VISIBLE);
				imgStopRecord.setVisibility(View.GONE);
				isRecordingStart = false;
				// Passes this activity as the SaveListener, so a chosen name comes back through
				// onFileNameSet.
				RecordUtils.showSaveDialog(this, this);
			} else {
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
		// While recording, back stops recording and offers to save instead of leaving the screen.
		if (isRecordingStart) {
			stopRecording(null);
		} else {
			if (AdMobManager.isReady(getApplication())) {
				AdMobManager.show();
			}
			super.onBackPressed();
		}
	}

	/**
	 * Reads one serialized ArrayList of PlayInfo from the path, then starts playback. If the file
	 * can't be opened, the stream stays null and the list remains the empty one from initViews.
	 * The thread then skips its loop, waits one second and closes the screen.
	 */
	private void playRecording(String soundPath) {
		Log.e("KeyBoard88", "soundPath:" + soundPath);
		if (soundPath != null) {
			try {
				objectInputStream = new ObjectInputStream(new FileInputStream(soundPath)) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						// resolveClass only accepts ArrayList and PlayInfo. Any other class name
						// in the stream throws InvalidClassException, which the IOException catch
						// around readObject reports.
						String name = desc.getName();
						if (!ArrayList.class.getName().equals(name) && !PlayInfo.class.getName().equals(name)) {
							throw new InvalidClassException(name, "Class not allowed in recording");
						}
						return super.resolveClass(desc);
					}
				};
			} catch (StreamCorruptedException e1) {
				e1.printStackTrace();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				Toast.makeText(this, getString(R.string.no_file), Toast.LENGTH_SHORT).show();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			if (objectInputStream != null) {
				// A fresh empty list is assigned first, so a failed read leaves playback with no
				// entries rather than an earlier list.
				mListPlayInfo = new ArrayList<PlayInfo>();
				try {
					// This cast is unchecked. Elements are only known to be PlayInfo once the
					// handler reads them.
					mListPlayInfo = (ArrayList<PlayInfo>) objectInputStream.readObject();
					Log.e("KeyBoard88", "Size" + mListPlayInfo.size());
				} catch (OptionalDataException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						objectInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// A Thread can be started only once, and this is its only start call. It is reached
			// only from onCreate.
			pianoAnimationThread.start();
		}
	}
	@Override
	protected void onStop() {
		// Leaving the screen while recording runs the stop-and-save path, as back does.
		if (isRecordingStart) {
			stopRecording(null);
		}
		super.onStop();
	}

	/**
	 * Receives the name chosen in the save dialog. The storage path, name and extension are joined
	 * as plain strings with no separator added. A new file is written at once and the screen
	 * closes. An existing name goes to showSaveConfirm.
	 */
	@Override
	public void onFileNameSet(String filename) {
		try {
			final String filePath = RecordUtils.getStoragePath(this) + filename + FILE_EXTENSION;
			final File file = new File(filePath);
			if (!file.exists()) {
				// Creates any missing directories, then the empty file, before opening it for
				// writing.
				file.getParentFile().mkdirs();
				file.createNewFile();
				try {
					final FileOutputStream fileOutputStream = new FileOutputStream(filePath);
					ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
					// Writes the whole static list as a single object. playRecording reads it back
					// as one ArrayList.
					objectOutputStream.writeObject(mListPlayInfo);
					objectOutputStream.flush();
					objectOutputStream.close();
					mFilePath = null;
					fileOutputStream.flush();
					fileOutputStream.close();

					// When an ad is ready it is shown in place of the saved-at toast.
					if (AdMobManager.isReady(getApplication())) {
						AdMobManager.show();
					} else {
						Toast.makeText(this, getString(R.string.saved_at) + " " + "/Piano/" + file.getName(),
								Toast.LENGTH_SHORT).show();
					}
					finish();
				} catch (IOException e) {
					e.printStackTrace();
					// A write failure deletes the partly written file, so a retry with the same
					// name is not treated as an overwrite.
					file.delete();
					Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
				}
			} else {
				showSaveConfirm(file, filePath);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, getString(R.string.no_file), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			// Reached when creating the directories or the empty file throws before writing
			// starts.
			Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only drags by the user change the music stream volume. The flags argument 0 requests no
		// system volume UI.
		if (fromUser) {
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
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
	 * Asks before overwriting an existing recording. The dialog can't be dismissed by back or by
	 * tapping outside. The negative button clears the static list in place and keeps the screen
	 * open. The positive button rewrites the file and closes the screen.
	 */
	public void showSaveConfirm(final File file, final String filePath) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.layout_confirm_save);
		dialog.setCancelable(false);
		Button negativeBtn = (Button) dialog.findViewById(R.id.negative_btn);
		Button positiveBtn = (Button) dialog.findViewById(R.id.positive_btn);
		negativeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListPlayInfo != null && mListPlayInfo.size() > 0) {
					mListPlayInfo.clear();
				}
				dialog.dismiss();
			}
		});

		positiveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				file.getParentFile().mkdirs();
				try {
					// On an existing file createNewFile does nothing, and opening a
					// FileOutputStream truncates it, so the old recording is replaced.
					file.createNewFile();
					final FileOutputStream fileOutputStream = new FileOutputStream(filePath);
					ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
					objectOutputStream.writeObject(mListPlayInfo);
					objectOutputStream.flush();
					objectOutputStream.close();
					mFilePath = null;
					fileOutputStream.flush();
					fileOutputStream.close();
					Toast.makeText(Keyboard88.this, getString(R.string.saved_at) + " " + "/Piano/" + file.getName(),
							Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					finish();
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(Keyboard88.this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.show();
	}
}
