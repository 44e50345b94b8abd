package com.lanvilio.base.utils;

import android.os.AsyncTask;

import com.lanvilio.base.debug.YLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    private static final String TAG = "ZipUtil";

    public interface ZipEvent {
        void onZipOver();

        void onZipFail();
    }

    /**
     * execute(srcPath, zipPath) packs the file srcPath into the zip file zipPath off the main
     * thread, then tells the event.
     */
    public static class ZipTask extends AsyncTask<String, Void, Boolean> {
        private final ZipEvent mEvent;

        public ZipTask(ZipEvent event) {
            mEvent = event;
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            File src = new File(paths[0]);
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(paths[1]));
                 InputStream in = new FileInputStream(src)) {
                out.putNextEntry(new ZipEntry(src.getName()));
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.closeEntry();
                return true;
            } catch (IOException e) {
                YLog.e(TAG, "zip " + paths[0], e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (mEvent == null) {
                return;
            }
            if (ok) {
                mEvent.onZipOver();
            } else {
                mEvent.onZipFail();
            }
        }
    }
}
