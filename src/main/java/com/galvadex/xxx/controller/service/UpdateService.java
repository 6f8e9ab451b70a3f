/*
 * Each start reads its extras on the main thread, then runs the download, the optional durl
 * request and the installer launch on a new thread. stopSelf(startId) in finally stops the service
 * only for that start, so other downloads still running keep it alive. START_NOT_STICKY means a
 * killed process does not restart the download.
 */
package com.galvadex.xxx.controller.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.galvadex.xxx.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK at the link extra into the app's external download folder, under the
 * title extra, then requests "durl" if given and opens the file with the package
 * installer. Each start is stopped once its download ends.
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String title = intent.getStringExtra("mogo_title");
		final String link = intent.getStringExtra("mogo_link");
		final String durl = intent.getStringExtra("durl");
		// The file name is the title plus ".apk", so two starts with the same title write to the
		// same file.
		final File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), title + ".apk");
		new Thread() {
			@Override
			public void run() {
				try {
					download(link, file);
					if (!TextUtils.isEmpty(durl)) {
						// Reading the response code is what sends the request; its answer is
						// otherwise not used.
						request(durl).getResponseCode();
					}
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					// Starting an activity from a Service requires FLAG_ACTIVITY_NEW_TASK, because
					// there is no calling activity task to join.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				} catch (IOException e) {
					L.e("Xxx SDK", "download error:" + link, e);
				} finally {
					stopSelf(startId);
				}
			}
		}.start();
		return START_NOT_STICKY;
	}

	/**
	 * This only opens the connection. The ten-second connect and read timeouts take effect once a
	 * call such as getResponseCode sends the request.
	 */
	private static HttpURLConnection request(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		return connection;
	}

	private static void download(String link, File file) throws IOException {
		HttpURLConnection connection = request(link);
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("answered " + connection.getResponseCode());
		}
		// mkdirs creates the downloads folder if it is missing. Its result is not checked, so a
		// failure shows up when FileOutputStream opens the file.
		file.getParentFile().mkdirs();
		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			// Copies up to 8192 bytes at a time until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
