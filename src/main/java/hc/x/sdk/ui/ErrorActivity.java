/*
 * Runs without showing anything. onCreate reads the paths, names, URL and report text from the
 * launching Intent and writes a zip into the log directory holding report.txt and, when it exists,
 * the log file. It then starts a background thread that POSTs the zip, and finishes at once. If
 * zipping fails, the error is logged and no upload happens. Upload errors are logged on the worker
 * thread, which keeps running after the activity has finished.
 */
package hc.x.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import hc.x.tools.DBLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 崩溃报告: 把游戏日志和报告内容压缩, 上传到日志服务器
 */
public class ErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final String url = intent.getStringExtra("UPLOAD_LOG_FILE_URL");
        String logFileName = intent.getStringExtra("LOG_FILE_NAME");
        // GAME_DOC_NAME is used as a directory path here. The zip is written inside the same log
        // dir, so that directory must already exist or FileOutputStream throws.
        File logDir = new File(intent.getStringExtra("GAME_DOC_NAME"), intent.getStringExtra("LOG_DIR_NAME"));
        final File zip = new File(logDir, intent.getStringExtra("LOG_ZIP_NAME"));
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
            out.putNextEntry(new ZipEntry("report.txt"));
            // report.txt is always the first entry. REPORT_CONTENT must be present, because a
            // NullPointerException is not caught by the IOException handler.
            out.write(intent.getStringExtra("REPORT_CONTENT").getBytes("UTF-8"));
            File log = new File(logDir, logFileName);
            if (log.exists()) {
                out.putNextEntry(new ZipEntry(logFileName));
                // copy closes only the file stream and leaves the zip stream open so it can be
                // closed after all entries.
                copy(new FileInputStream(log), out);
            }
            out.close();
            // The zip is closed before the thread starts, so the upload reads a complete file.
            // Network I/O is kept off the main thread, where Android does not allow it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    upload(url, zip);
                }
            }).start();
        } catch (IOException e) {
            DBLog.e("zip log failed: " + e);
        }
        // Runs whether zipping succeeded or failed, so the activity never stays open.
        finish();
    }

    private static void upload(String url, File zip) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/zip");
            OutputStream out = conn.getOutputStream();
            copy(new FileInputStream(zip), out);
            out.close();
            // Reading the response code waits for the server's reply. The code is logged at error
            // level whatever its value.
            DBLog.e("upload log: " + conn.getResponseCode());
            conn.disconnect();
        } catch (IOException e) {
            DBLog.e("upload log failed: " + e);
        }
    }

    /**
     * Copies until read returns -1, then closes only the input. For example, a 20000-byte file is
     * usually written in chunks of 8192, 8192 and 3616 bytes.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
    }
}
