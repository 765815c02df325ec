/*
 * Checks for and fetches the piano's 88 key sound files. getPianoKeys lists the "keys" folder
 * under the app's files directory and returns its files only when there are exactly 88 of them.
 * downloadPianoKey first checks connectivity. An AsyncTask then streams the zip at keys_url into
 * the cache directory, publishing percent progress to an optional dialog and the listener. It
 * unpacks the archive flat into that same keys folder and deletes it. On success the listener gets
 * only the folder path, so a caller calls getPianoKeys again to obtain the files.
 */
package com.km.piano.downloader;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.km.instruments.piano.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Finds the 88 key sounds in the app's private "keys" folder and downloads them as one zip archive
 * from the key server when they are not there. The files are named key01 ... key88 (A0 to C8), so
 * their sorted order is the piano's order that SoundHandler expects.
 */
public class KeyDownloader {

    /**
     * The exact number of entries the keys folder must hold; any other count, extra files
     * included, makes getPianoKeys return null.
     */
    private static final int KEY_COUNT = 88;

    /**
     * Callbacks of one download. Progress and success arrive on the UI thread through
     * onProgressUpdate and onPostExecute, while onNetworkProblem runs synchronously on the
     * caller's thread before any task starts.
     */
    public interface DownloadListener {
        void onDownloadProgressUpdate(int progress);

        void onDownloadFailed();

        void onFileDownloaded(String FilePath);

        void onNetworkProblem();
    }

    /**
     * Shared by getPianoKeys and downloadPianoKey, so the folder that is checked is the folder
     * that is filled.
     */
    private static File getKeysFolder(Context context) {
        return new File(context.getFilesDir(), "keys");
    }

    /**
     * The key files, or null while the folder does not hold all 88 of them.
     */
    public File[] getPianoKeys(Context context) {
        // listFiles returns null while the folder does not exist, as before the first download,
        // and the null check turns that into a null result.
        File[] files = getKeysFolder(context).listFiles();
        return files != null && files.length == KEY_COUNT ? files : null;
    }

    /**
     * Without an active network only onNetworkProblem is called. Otherwise the archive at keys_url
     * is fetched and unpacked in the background: a failure calls onDownloadFailed on that
     * background thread, success calls onFileDownloaded with the keys folder on the UI thread.
     */
    public void downloadPianoKey(final Context context, final DownloadListener listener, final boolean showProgress) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            listener.onNetworkProblem();
            return;
        }
        // Resolved on the calling thread, so the background work and the UI callbacks use the same
        // folder and URL.
        final File keysFolder = getKeysFolder(context);
        final String url = context.getString(R.string.keys_url);
        new AsyncTask<Void, Integer, Boolean>() {
            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                // Without showProgress the dialog field stays null, which onProgressUpdate and
                // onPostExecute check before touching it.
                if (showProgress) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage("Downloading piano keys");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // A maximum of 100 matches the percentage that saveArchive publishes.
                    progressDialog.setMax(100);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // A non-200 status takes the same IOException path as a network failure, so
                    // the listener sees one kind of failure callback.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // The archive is saved to the cache directory first, so the keys folder is
                    // written only by unpack.
                    File archive = new File(context.getCacheDir(), "piano_keys.zip");
                    saveArchive(connection.getInputStream(), connection.getContentLength(), archive);
                    unpack(archive, keysFolder);
                    // The result of delete is ignored; a leftover archive is truncated and
                    // rewritten by the next download's FileOutputStream.
                    archive.delete();
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                    return false;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            // Copies the response body to the archive file in 8 KB chunks, publishing the
            // cumulative percentage after each chunk.
            private void saveArchive(InputStream in, int length, File archive) throws IOException {
                OutputStream out = new FileOutputStream(archive);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // getContentLength gives -1 when the length is unknown, and then no
                        // progress is published. Because done is a long, done * 100 cannot
                        // overflow; for example, 4,000,000 of 8,000,000 bytes gives 50.
                        if (length > 0) {
                            publishProgress((int) (done * 100 / length));
                        }
                    }
                } finally {
                    // Both streams are closed even when a read or write throws, the output first.
                    out.close();
                    in.close();
                }
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                if (progressDialog != null) {
                    progressDialog.setProgress(values[0]);
                }
                listener.onDownloadProgressUpdate(values[0]);
            }

            @Override
            protected void onPostExecute(Boolean downloaded) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A false result has already called onDownloadFailed, so nothing more happens
                // here.
                if (downloaded) {
                    listener.onFileDownloaded(keysFolder.getAbsolutePath());
                }
            }
        }.execute();
    }

    /**
     * Unpacks the archive's files flat into the folder. A file that is not a zip archive throws.
     */
    private static void unpack(File archive, File folder) throws IOException {
        // On the first download mkdirs creates the folder; later downloads find it in place and
        // overwrite existing files by name.
        folder.mkdirs();
        ZipInputStream zip = new ZipInputStream(new FileInputStream(archive));
        try {
            // ZipInputStream yields no entries for input that is not a zip rather than throwing,
            // so this flag tells an empty walk from a real archive; an archive with no entries at
            // all is rejected too.
            boolean isArchive = false;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                isArchive = true;
                // Directory entries are skipped, yet the files inside them still land in the
                // folder because of the flattening below.
                if (entry.isDirectory()) {
                    continue;
                }
                // Only the last path segment of the entry name is kept, so "sounds/key01.wav" is
                // written as key01.wav in the folder, and entries with the same base name
                // overwrite one another.
                OutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()));
                try {
                    int read;
                    // zip.read returns -1 at the end of the current entry, not of the whole
                    // archive, so the outer loop moves on to the next entry.
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            }
            if (!isArchive) {
                throw new IOException("Not a zip archive: " + archive);
            }
        } finally {
            zip.close();
        }
    }
}
