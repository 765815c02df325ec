/*
 * Lists saved piano recordings from a folder on external storage, newest first, and opens keyboard
 * screens for playing. On create and on every resume, initVals rescans the folder and rebuilds the
 * list and its RecordAdapter. The adapter holds the same File list and reports deletions back
 * through onRecordDeleted, so the empty-state text can appear. Before Keyboard88 starts, the key
 * sound files are looked up through KeyDownloader and their paths are handed to SoundHandler. If
 * none exist yet, a download is started and the same preparation runs in its completion callback.
 */
package com.km.instruments.piano;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.piano.adapter.RecordAdapter;
import com.km.piano.downloader.KeyDownloader;
import com.km.piano.persistent.SoundHandler;
import com.km.piano.utils.DeleteRecordListener;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class RecordingScreen extends Activity implements DeleteRecordListener {
    private File mDirFile;
    private String mDirPath;
    private String[] mFileArray;
    private ListView mListView;
    private RecordAdapter mAdapter;
    /**
     * This is the same list object the adapter holds, so deletions made in the adapter also remove
     * entries here. initVals replaces it with a new list each time it runs.
     */
    private ArrayList<File> mListFile;
    private ImageView mImageViewAdd;
    private RelativeLayout mLayoutAddRecording;
    /**
     * Toggled by the add button and by onResume; when true, the next tap shows the add-recording
     * panel. onCreate leaves it false and the first onResume flips it to true, so the first tap
     * after opening the screen shows the panel.
     */
    private boolean mOpenKeyboard = false;
    private TextView mTextNoRecord;
    /**
     * Absolute paths of the key sound files, rebuilt on each lookup and passed to
     * SoundHandler.initSoundsFiles.
     */
    private ArrayList<String> FilePathStrings;
    private KeyDownloader keyDownloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_screen);
        keyDownloader = new KeyDownloader();
        mImageViewAdd = (ImageView) findViewById(R.id.imageViewAdd);
        mLayoutAddRecording = (RelativeLayout) findViewById(R.id.layoutAddRecording);
        mListView = (ListView) findViewById(R.id.listViewRecordings);
        mTextNoRecord = (TextView) findViewById(R.id.textViewNoRecord);
        mImageViewAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOpenKeyboard) {
                    mLayoutAddRecording.setVisibility(View.VISIBLE);
                } else {
                    mLayoutAddRecording.setVisibility(View.GONE);
                }
                mOpenKeyboard = !mOpenKeyboard;
            }
        });

        //preparing file paths from  directory
        File[] file = keyDownloader.getPianoKeys(this);
        // A null result means no key files are available yet; SoundHandler is then not called, and
        // openKeyboard88 starts the download instead.
        if (file != null) {
            FilePathStrings = new ArrayList<String>();

            for (int i = 0; i < file.length; i++) {
                FilePathStrings.add(file[i].getAbsolutePath());
            }
            //prepare sound files in sound handler
            SoundHandler.initSoundsFiles(FilePathStrings);
        }

        initViews();
        initVals();
        // Reports a screen view for this activity to the application's analytics tracker.
        Tracker t = ((ApplicationController) getApplication()).getTracker();
        t.setScreenName("RecordingScreen");
        t.send(new HitBuilders.AppViewBuilder().build());
        // verify whether a new ad is ready to be shown
        if(AdMobManager.isReady(getApplication())){
            // display the full screen ad
            AdMobManager.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, a ready full-screen ad is shown and the activity finishes, consuming the key;
        // otherwise default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(AdMobManager.isReady(getApplication())){
                // display the full screen ad
                AdMobManager.show();
                finish();
                return true;
            }else{
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initVals() {
        // Recordings live in a folder named after the app_name string at the root of external
        // storage. It is created on first use so that list() has a directory to read.
        mDirPath = Environment.getExternalStorageDirectory()
                .getPath()
                + File.separatorChar
                + getString(R.string.app_name);
        mDirFile = new File(mDirPath);
        if (!mDirFile.exists()) {
            mDirFile.mkdirs();
        }
        // Only the all-lowercase or all-uppercase .pianoold and .pianonew suffixes match, so a
        // name ending in mixed case such as .PianoNew is skipped. list() returns null if the
        // directory can't be read.
        mFileArray = mDirFile.list(new FilenameFilter() {

            @Override
            public boolean accept(File file, String fileName) {
                return fileName.endsWith(".pianoold") || fileName.endsWith(".PIANOOLD") || fileName.endsWith(".pianonew") || fileName.endsWith(".PIANONEW") ;
            }
        });
        mListFile = new ArrayList<File>();
        // Both null and an empty array fall through to the "no recordings" state.
        if (mFileArray != null && mFileArray.length > 0) {
            mListView.setVisibility(View.VISIBLE);
            mTextNoRecord.setVisibility(View.GONE);
            for (String fileName : mFileArray) {
                File file = new File(mDirFile, fileName);

                mListFile.add(file);
            }
            // Sorts newest first before the adapter is built, so row positions match the on-screen
            // order that the adapter's delete and play handlers index by.
            Collections.sort(mListFile, new FileDateComparator());
            mAdapter = new RecordAdapter(this, mListFile, this);
            mListView.setAdapter(mAdapter);
        } else {
            mListView.setVisibility(View.GONE);
            mTextNoRecord.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {

        mListView = (ListView) findViewById(R.id.listViewRecordings);
    }

    public void openOldKeyBoardScreen(View view) {
        startActivity(new Intent(this, OldKeyboard.class));
    }

    /**
     * Re-reads the key files on every tap so that keys downloaded since onCreate are picked up.
     * Keyboard88 is started only after SoundHandler has been given the paths.
     */
    public void openKeyboard88(View view){
        keyDownloader = new KeyDownloader();
        //preparing file paths from  directory
        File []file = keyDownloader.getPianoKeys(this);
        if(file != null){
            FilePathStrings = new ArrayList<String>();
            for(int i=0; i<file.length; i++){
                FilePathStrings.add(file[i].getAbsolutePath());
            }

            //prepare sound files in sound handler
            SoundHandler.initSoundsFiles(FilePathStrings);
            startActivity(new Intent(this, Keyboard88.class));
        }
        else {
            startPianoKeyDownload();
        }
    }

    /**
     * The completion callback repeats the lookup because the key files exist only once the
     * download finishes. If the lookup still finds nothing, a toast is shown instead of opening
     * the keyboard. Progress updates are ignored.
     */
    private void startPianoKeyDownload() {
        keyDownloader.downloadPianoKey(this, new KeyDownloader.DownloadListener() {
            @Override
            public void onFileDownloaded(String fileUrl) {
                //preparing file paths from  directory
                File []file = keyDownloader.getPianoKeys(RecordingScreen.this);

                if(file != null){
                    FilePathStrings = new ArrayList<String>();
                    for(int i=0; i<file.length; i++){
                        FilePathStrings.add(file[i].getAbsolutePath());
                    }

                    //prepare sound files in sound handler
                    SoundHandler.initSoundsFiles(FilePathStrings);
                    startActivity(new Intent(RecordingScreen.this, Keyboard88.class));
                }else {
                    Toast.makeText(RecordingScreen.this, "No files found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDownloadProgressUpdate(int downloaded) {

            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RecordingScreen.this, "Download Failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onNetworkProblem() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RecordingScreen.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        },true);
    }

    //comparator class for descending order sorting by file date
    public class FileDateComparator implements Comparator<File> {

        /**
         * Caches each file's modification time, so a sort reads File.lastModified once per file
         * rather than on every comparison. Each file's time also stays fixed for the whole sort.
         */
        Map<File, Long> lastModifiedMap = new HashMap<File, Long>();

        Long lastModified(File f) {
            Long ts = lastModifiedMap.get(f);
            if (ts == null) {
                ts = f.lastModified();
                lastModifiedMap.put(f, ts);
            }
            return ts;
        }

        @Override
        public int compare(File f1, File f2) {
            // The arguments are swapped to get descending order. If f1 was modified at 100 and f2
            // at 200, this compares 200 to 100 and returns a positive value, so f1 sorts after f2.
            return lastModified(f2).compareTo(lastModified(f1));
        }

    }

    @Override
    protected void onResume() {
        // Hides the add panel and flips mOpenKeyboard (see that field). It then rescans the
        // folder, so recordings saved on another screen appear on return.
        Log.e("RecordingScreen", "onResume()");
        if (mLayoutAddRecording != null){
            mLayoutAddRecording.setVisibility(View.GONE);
        }
        mOpenKeyboard = !mOpenKeyboard;
        initVals();
        super.onResume();
    }

    @Override
    public void onRecordDeleted(ArrayList<File> files) {
        // The adapter calls this after deleting a row, passing the remaining list. Only an empty
        // list switches to the no-recordings text, because the adapter redraws the rows itself.
        if(files != null && files.size() <= 0){
            mListView.setVisibility(View.GONE);
            mTextNoRecord.setVisibility(View.VISIBLE);
        }
    }
}
