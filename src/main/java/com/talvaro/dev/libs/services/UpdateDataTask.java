/*
 * Works in three steps. onPreExecute shows a toast. doInBackground streams the response from the
 * first URL into a file in the cache root. onPostExecute either shows a failure toast when it
 * receives null or opens the installer on a FileProvider URI.
 */
package com.talvaro.dev.libs.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;

import com.talvaro.dev.libs.utils.FileUtils;
import com.talvaro.dev.libs.utils.LogUtils;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK from the given URL into a file named {@code fileName} and hands
 * it to the package installer.
 */
public class UpdateDataTask extends AsyncTask<String, Integer, File> {

    private final Context context;
    private final String fileName;

    public UpdateDataTask(Context context, String fileName) {
        this.context = context.getApplicationContext();
        this.fileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        ToastUtils.showToast(R.string.libs_update_downloading);
    }

    @Override
    protected File doInBackground(String... urls) {
        // The name is the same on every run, so a new download overwrites the previous file.
        File file = new File(FileUtils.createRootPath(context), fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200, such as 404, gives null; no file has been opened yet at
            // this point.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // try-with-resources closes both streams before the file is returned.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at the end; only count bytes are written because the last chunk
                // may not fill the 8192-byte buffer.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            return file;
        } catch (Exception e) {
            LogUtils.e("update", "download failed: " + e);
            // A partly written file is removed, and null leads onPostExecute to show the failure
            // toast.
            file.delete();
            return null;
        } finally {
            // connection stays null when opening the URL fails, including when no URL was passed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            ToastUtils.showToast(R.string.libs_update_failed);
            return;
        }
        // The authority must match a provider declared as the package name plus ".fileprovider",
        // and the file must lie under that provider's configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a non-activity context; the grant lets
        // the installer read the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
