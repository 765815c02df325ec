/*
 * Home activity that offers the older keyboard, recording and the 88-key keyboard, sends analytics
 * hits through the shared tracker from ApplicationController, and opens store pages for six
 * promoted apps. The 88-key button depends on whether KeyDownloader finds key files. When it finds
 * them, their absolute paths go to SoundHandler before Keyboard88 starts. When it finds none, a
 * download starts, and its listener repeats the same lookup once a file arrives. onResume repeats
 * the check so the button label follows the files after the user returns to this screen.
 */
package com.km.instruments.piano;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.km.piano.downloader.KeyDownloader;
import com.km.piano.persistent.SoundHandler;

import java.io.File;
import java.util.ArrayList;

public class HomeScreen extends Activity {
    /**
     * Absolute paths last handed to SoundHandler; rebuilt from scratch on every lookup that finds
     * files.
     */
    private ArrayList<String> FilePathStrings;
    /**
     * Replaced with a new instance on create, on resume and on each 88-key tap. The download
     * listener reads whichever instance this field holds when a file arrives.
     */
    private KeyDownloader keyDownloader;
    /**
     * The 88-key button, whose label shows whether key files are present.
     */
    Button mButton;
    long startAdTime ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        mButton  = (Button) findViewById(R.id.button3);
        keyDownloader = new KeyDownloader();
        File[] file = keyDownloader.getPianoKeys(this);
        // A null array is taken to mean no keys are stored yet, so the button offers a download
        // instead of play.
        if (file == null) {
            mButton.setText("Download 88 Keys");
        } else {
            mButton.setText("Play 88 Keyboard");
        }
        startAdTime = System.currentTimeMillis();

        // The ad client is initialized with the Application rather than with this activity.
        AdMobManager.initialize(getApplication());


        // The cast works only because ApplicationController is this app's Application class. The
        // screen view is sent once per creation, not on every resume.
        Tracker t = ((ApplicationController) getApplication()).getTracker();
        t.setScreenName("MainActivity");
        t.send(new HitBuilders.AppViewBuilder().build());

        // Page explaining the ads shown in the app
        final String URL = "http://www.appmaker.example/adcross.html";

        TextView adChoiceText  = (TextView) findViewById(R.id.bottom_label);
        SpannableString content = new SpannableString("About Ads");
        // The underline runs from index 0 to the text length, so it covers the whole label and
        // makes it look like a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        adChoiceText.setText(content);
        adChoiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(URL));
                // NEW_TASK opens the page in its own task, separate from this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


    }

   /**
    * The View parameter gives the method the shape of a click handler; the view itself is not
    * used.
    */
   public void openOldKeyBoardScreen(View v){
       Intent go = new Intent(this, OldKeyboard.class);
       startActivity(go);
   }

   public void openRecordScreen(View v){
       startActivity( new Intent(this,RecordingScreen.class));
   }

    /**
     * Checks for key files again at tap time rather than trusting the label set earlier, since
     * files may have appeared since the last check. For example, three files found give three
     * paths, added in array order.
     */
    public void openKeyboard88(View view) {
        keyDownloader = new KeyDownloader();
        File[] file = keyDownloader.getPianoKeys(this);
        if (file != null) {
            FilePathStrings = new ArrayList<>();
            for (int i = 0; i < file.length; i++) {
                FilePathStrings.add(file[i].getAbsolutePath());
            }
            // The paths are handed over through SoundHandler before the activity starts, not
            // passed in the intent.
            SoundHandler.initSoundsFiles(FilePathStrings);
            startActivity(new Intent(this, Keyboard88.class));
        } else startPianoKeyDownload();
    }

    /**
     * Starts a download through the current keyDownloader. The listener handles progress, failure,
     * a finished file and network trouble.
     */
    private void startPianoKeyDownload() {
        keyDownloader.downloadPianoKey(this, new KeyDownloader.DownloadListener() {
            @Override
            public void onDownloadProgressUpdate(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                // runOnUiThread makes the toast run on the UI thread, whatever thread the callback
                // arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HomeScreen.this, "Download Failed", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onFileDownloaded(String FilePath) {
                // Reads the key folder again instead of using FilePath, so the whole set found so
                // far goes to SoundHandler. A null result shows a toast, and Keyboard88 is not
                // opened.
                File[] file = keyDownloader.getPianoKeys(HomeScreen.this);
                if (file != null) {
                    FilePathStrings = new ArrayList<>();
                    for (int i = 0; i < file.length; i++) {
                        FilePathStrings.add(file[i].getAbsolutePath());
                    }
                    SoundHandler.initSoundsFiles(FilePathStrings);
                    startActivity(new Intent(HomeScreen.this, Keyboard88.class));
                } else {
                    Toast.makeText(HomeScreen.this, "No files found", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onNetworkProblem() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HomeScreen.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();

                    }
                });

            }
        }, true);

    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back after a finished download switches the label to
        // play. The play background is applied only in the branch where files were found.
        keyDownloader = new KeyDownloader();
        File[] file = keyDownloader.getPianoKeys(this);
        if (file == null) {
            mButton.setText("Download 88 Keys");
        } else {
            mButton.setBackgroundResource(R.drawable.play_keyboard_selector);
            mButton.setText("Play 88 Keyboard");

        }

        super.onResume();
    }

    /**
     * Sends a CrossPromotion event whose action and label name slot App1, then a CrossPromote
     * screen view, and then opens the store listing.
     */
    public void onAd1(View v) {
        Tracker t = ((ApplicationController) getApplication()).getTracker();
        // Build a custom hit and send it
        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion")
                .setAction("App1")
                .setLabel("App1")
                .build());

        t.setScreenName("CrossPromote");
        t.send(new HitBuilders.AppViewBuilder().build());

        // URL of your ad's landing page
        final String URL = "market://details?id=com.km.cutpaste.util&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3D"
                 +
               getApplicationContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(URL));
        // Without a market handler on the device, startActivity throws ActivityNotFoundException,
        // and a toast says so.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Launch ad's landing page when clicked
        startStoreActivity(intent);
    }


    /**
     * Follows the same steps as onAd1, using slot App2 and its own store listing.
     */
    public void onAd2(View v) {
        Tracker t = ((ApplicationController) getApplication()).getTracker();
        // Build a custom hit and send it
        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion")
                .setAction("App2")
                .setLabel("App2")
                .build());

        t.setScreenName("CrossPromote");
        t.send(new HitBuilders.AppViewBuilder().build());


        final String URL ="market://details?id=com.km.waterfallframes&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3D"
                +
                getApplicationContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(URL));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startStoreActivity(intent);
    }

    /**
     * Follows the same steps as onAd1, using slot App3 and its own store listing.
     */
    public void onAd3(View v) {
        Tracker t = ((ApplicationController) getApplication()).getTracker();
        // Build a custom hit and send it
        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion")
                .setAction("App3")
                .setLabel("App3")
                .build());

        t.setScreenName("CrossPromote");

        t.send(new HitBuilders.AppViewBuilder().build());


        final String URL =
                "market://details?id=com.km.photo.mixer&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3D"
                + getApplicationContext().getPackageName();

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(URL));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Launch ad's landing page when clicked
        startStoreActivity(intent);

    }

    /**
     * Follows the same steps as onAd1, using slot App4 and its own store listing.
     */
    public void onAd4(View v) {
        Tracker t = ((ApplicationController) getApplication()).getTracker();

        // Build a custom hit and send it
        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion")
                .setAction("App4")
                .setLabel("App4")
                .build());

        t.setScreenName("CrossPromote");
        t.send(new HitBuilders.AppViewBuilder().build());

        final String URL =
                "market://details?id=com.km.photogridbuilder&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3D"
                +
                getApplicationContext().getPackageName();

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(URL));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Launch ad's landing page when clicked
        startStoreActivity(intent);
     }

    /**
     * Follows the same steps as onAd1, using slot App5 and its own store listing.
     */
    public void onAd5(View v) {
        Tracker t = ((ApplicationController) getApplication()).getTracker();

        // Build a custom hit and send it
        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion")
                .setAction("App5")
                .setLabel("App5")
                .build());

        t.setScreenName("CrossPromote");
        t.send(new HitBuilders.AppViewBuilder().build());


        final String URL =
                "market://details?id=com.km.facemakeup&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3D"
                +
                getApplicationContext().getPackageName();

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(URL));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Launch ad's landing page when clicked
        startStoreActivity(intent);
    }

    /**
     * Follows the same steps as onAd1, using slot App6 and its own store listing.
     */
    public void onAd6(View v) {

        Tracker t = ((ApplicationController) getApplication()).getTracker();

        // Build a custom hit and send it
        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion")
                .setAction("App6")
                .setLabel("App6")
                .build());

        t.setScreenName("CrossPromote");

        t.send(new HitBuilders.AppViewBuilder().build());

        final String URL =
                "market://details?id=com.km.picturequotes&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3D"
                + getApplicationContext().getPackageName();

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(URL));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Launch ad's landing page when clicked
        startStoreActivity(intent);
    }

    /**
     * Opens a store page, or shows a toast when no app on the device can open it.
     */
    private void startStoreActivity(Intent intent) {
        try {
            // Each of the six onAd handlers routes its intent through here, so a missing market
            // handler gives a toast instead of an uncaught exception.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app found to open the store", Toast.LENGTH_SHORT).show();
        }
    }
}
