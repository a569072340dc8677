/*
 * Downloads one URL on a background thread with ten-second connect and read timeouts, and holds
 * the whole body in memory before handing it on. Results reach the caller only through the static
 * WXEntryActivity.GetUrlData or the named file, so the handler should read them after message 11
 * arrives on the UI thread.
 */
package com.pridero.math.index.pay;

import android.os.AsyncTask;
import android.os.Handler;

import com.pridero.math.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs url off the UI thread. With an empty saveToFile the body goes to
 * WXEntryActivity.GetUrlData, otherwise its bytes are written to that file; then what=11 is sent.
 * A failed request sends nothing.
 */
public class geturl extends AsyncTask<String, Void, Boolean> {
    private String url;
    private Handler handler;
    private String saveToFile;

    public geturl(String url, Handler handler, String saveToFile) {
        this.url = url;
        this.handler = handler;
        this.saveToFile = saveToFile;
    }

    /**
     * The execute arguments are ignored; the URL comes from the constructor.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 counts as failure and sends no message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            try {
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // saveToFile must not be null; an empty string selects the in-memory string result.
            if (saveToFile.length() == 0) {
                WXEntryActivity.GetUrlData = out.toString("UTF-8");
            } else {
                FileOutputStream fos = new FileOutputStream(saveToFile);
                try {
                    fos.write(out.toByteArray());
                } finally {
                    fos.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, including the early return for a status other than 200.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            handler.sendEmptyMessage(11);
        }
    }
}
