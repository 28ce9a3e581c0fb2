/*
 * Downloads an APK into the AppVendor/ArzNama folder on external storage, resuming from whatever
 * bytes are already on disk. GetUrl starts an AsyncTask that clears the folder when the target
 * file is missing, probes the server for the file's length, then sets the resume offset from the
 * file's size. If the length is known, it starts a worker thread. The thread requests the
 * remaining bytes with a Range header, appends them, and sets TestService flags and raises a
 * notification once the received total equals the probed length. The static DownloadError,
 * notificationCancel and fileLength fields are shared with code outside this class.
 */
package com.pelnetor.ArzNama;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class download {
	public static Activity fd2;
	public static Typeface tf;
	public static URLConnection urlConnection;
	
	public static OutputStream output = null;
	public static InputStream input = null;
	/**
	 * Content-Length from the probe: 0 before or after a failed probe, and -1 when the server
	 * sends no length.
	 */
	public static int fileLength = 0;
	
	/**
	 * Polled after each chunk, so setting it elsewhere stops the loop after the current write; the
	 * thread resets it to false.
	 */
	public static boolean DownloadError = false;
	public static boolean notificationCancel = false;
	
	private static Thread thread1;
	private URL url;
	/**
	 * Bytes of the target file on disk, seeded from the file's size in onPostExecute and grown by
	 * each chunk.
	 */
	private int downloaded = 0;
	private boolean LocalDownloadError = false;

	private void startDownload() {
		thread1 = new Thread() {
			public void run() {
				try {
					urlConnection = url.openConnection();
					// resume from the bytes already written to disk
					urlConnection.setRequestProperty("Range", "bytes=" + downloaded + "-");
					input = new BufferedInputStream(urlConnection.getInputStream());
					// Append mode matches the Range offset, so new bytes land after the partial
					// file.
					output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/AppVendor/ArzNama" + "/" + TestService.FileName + ".apk", true);
					byte[] data = new byte[1024];
					int count=0;
					while ((count = input.read(data,0,1024)) != -1)
					 {
						output.write(data, 0, count);
						downloaded += count;
						if (DownloadError) {
							DownloadError = false;
							TestService.isOpened = false;
							if (task != null)
								task.cancel(true);
							break;
						}
						// Completion is an exact match, for example 4096 bytes from four full
						// chunks plus a 904-byte chunk reaching a fileLength of 5000.
						if (downloaded == fileLength && fileLength > 0)
						 {
							if (downloaded > fileLength)
							{
								notificationCancel = true;
								TestService.notification_11_Higher("1");
								File dir = new File(Environment.getExternalStorageDirectory() + "/AppVendor/ArzNama/");
								if (dir != null && dir.isDirectory()) {
									File[] filenames = dir.listFiles();
									for (File tmpf : filenames) {
										tmpf.delete();
									}
								}
							}
							else
							{
								TestService.DownloadIsFinished = true;
								TestService.isOpened = false;
								if (TestService.VUpDateSchedule != 43206000L) {
									notificationCancel = false;
									TestService.notification_11_Higher("1");
								}
							}
							break;
						}
					}
					
					// Streams are nulled after closing so the error branch below finds nothing
					// left to close.
					urlConnection = null;
					output.close();
					input.close();
					output = null;
					input = null;
				} catch (final MalformedURLException e) {
					LocalDownloadError = true;
				} catch (final FileNotFoundException e) {
					LocalDownloadError = true;
				} catch (final IOException e) {
					LocalDownloadError = true;
				} catch (final Exception e) {
					LocalDownloadError = true;
				}
				// Every exception lands here; it cancels the current probe task and closes
				// whichever streams were opened.
				if (LocalDownloadError) {
					urlConnection = null;
					TestService.isOpened = false;
					if (task != null)
						task.cancel(true);
					try {
						if (output != null) {
							output.close();
							output = null;
						}
						if (input != null) {
							input.close();
							input = null;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					LocalDownloadError = false;
				}
				// The DownloadIsFinished check keeps this from notifying again when the loop
				// already handled completion.
				if (downloaded == fileLength && fileLength > 0 && !TestService.DownloadIsFinished) {
					TestService.isOpened = false;
					if (TestService.VUpDateSchedule != 43206000L) {
						notificationCancel = false;
						TestService.notification_11_Higher("1");
					}
				} else if (downloaded > fileLength && fileLength > 0) {
					File dir = new File(Environment.getExternalStorageDirectory() + "/AppVendor/ArzNama/");
					if (dir != null && dir.isDirectory()) {
						File[] filenames = dir.listFiles();
						for (File tmpf : filenames) {
							tmpf.delete();
						}
					}
				}
			}
		};
		thread1.start();
	}
	
	private Download task = new Download();
	/**
	 * Each call replaces task, so the worker thread cancels only the most recent one.
	 */
	public void GetUrl(){
		task = new Download();
		task.execute();
	}
	private class Download extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			File fl1 = new File(Environment.getExternalStorageDirectory() + "/AppVendor/ArzNama" + "/" + TestService.FileName + ".apk");
			try {
				// Without the target file, any other files in the folder are leftovers and are
				// deleted.
				if (!fl1.exists()) {
					notificationCancel = true;
					TestService.notification_11_Higher("1");
					File dir = new File(Environment.getExternalStorageDirectory() + "/AppVendor/ArzNama/");
					if (dir != null && dir.isDirectory()) {
						File[] filenames = dir.listFiles();
						for (File tmpf : filenames) {
							tmpf.delete();
						}
					}
				}
			} catch (Exception e) {
				
			}catch (Throwable e) {
			}
			downloaded = 0;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Reset first so a failed probe leaves 0, which onPostExecute treats as an unknown
			// length.
			fileLength = 0;
			try {
				url = new URL("http://downloads.example/arznama/" + TestService.FileName + ".apk");
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				fileLength = connection.getContentLength();
				connection.disconnect();
			} catch (final MalformedURLException e) {
				e.printStackTrace();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);
			File fl1 = new File(Environment.getExternalStorageDirectory() + "/AppVendor/ArzNama" + "/" + TestService.FileName + ".apk");
			// A missing file reports length 0, so a fresh download requests from byte 0; with 3000
			// bytes on disk the thread asks for bytes=3000-.
			downloaded = (int) fl1.length();
			if(fl1.exists()){
				if (downloaded > fileLength && fileLength > 0)
				{
					notificationCancel = true;
					TestService.notification_11_Higher("1");
					File dir = new File(Environment.getExternalStorageDirectory() + "/AppVendor/ArzNama/");
					if (dir != null && dir.isDirectory()) {
						File[] filenames = dir.listFiles();
						for (File tmpf : filenames) {
							tmpf.delete();
						}
					}
					downloaded = 0;
				}
			}
			urlConnection = null;
			// Without the file's length the end of the download can't be told, so a failed
			// probe leaves it to the next version check.
			if (fileLength <= 0) {
				TestService.isOpened = false;
				return;
			}
			// The worker thread reuses the url built in doInBackground.
			startDownload();
		}
	}
}
