/*
 * Fetches a set of values over HTTP and shows them one six-value group at a time, with seven
 * buttons choosing among seven groups. onCreate builds the views and, when a network is reported
 * up, starts CheckLockSekkeh, which runs CheckCheck.DBLock in the background. If CheckCheck.MyLock
 * is set it opens Alert; otherwise it starts MySekkeh, which calls getSekkehPrice to fill resultAr
 * and then shows the first group through WriteCells. btnOnClickListener copies a six-field slice
 * of resultAr into resultDum and repaints the cells. Results from Alert (request 700) either retry
 * or close the screen, and results from AlertP (request 850) close it.
 */
package com.pelnetor.ArzNama;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class Sekkeh extends Activity{

	/**
	 * Progress dialog created in CheckLockSekkeh.onPreExecute; it is dismissed there on lock, in
	 * MySekkeh.onPostExecute otherwise, or in onDestroy.
	 */
	private MyProgressDialog dialog;
	private TextView Lable;
	private TextView tvd;
	private TextView tvh;
	private TextView tvt1, tvt2, tvt3, tvt4, tvt5, tvt6, tvv1, tvv2, tvv3,
			tvv4, tvv5, tvv6;
	private Button GramiBtn;
	private Button HAyarBtn;
	private Button NimBtn;
	private Button OncBtn;
	private Button RobeBtn;
	private Button JadidBtn;
	private Button GhadimBtn;

	private Button ExitBtn;
	/**
	 * Holds 43 fetched values as strings, read in groups of six: group k occupies indexes 6k to
	 * 6k+5 for k from 0 to 6, so slots up to 41 are shown. Each slot starts as "0.0" so that
	 * Float.parseFloat in WriteCells has a number even before a fetch.
	 */
	private String[] resultAr = new String[42 + 1];
	/**
	 * Six-slot buffer that btnOnClickListener and MySekkeh fill from resultAr before passing it to
	 * WriteCells.
	 */
	private String[] resultDum = new String[6];

	/**
	 * Set to this instance in onCreate and cleared in onDestroy, so these static fields stop
	 * pointing at a destroyed activity.
	 */
	public static Activity Sekkehactivity;
	public static Activity TestServiceSekkeh;
  /**
   * Set by getSekkehPrice when the second response field is 0; together with MyDlg6.messageText1
   * it makes MySekkeh open AlertP. It is reset at the start of each MySekkeh run.
   */
  private boolean erroeCatchedSK=false;
  /**
   * Last field of the latest response with its quotes removed; WriteCells shows it in tvd.
   */
  private String LastDate="";

	/**
	 * True from the start of a lock check or fetch until MySekkeh.onPostExecute finishes, where it
	 * gates the error alert so that alert is launched at most once per run.
	 */
	public static boolean CheckDialogSekkeh = false;

	/**
	 * Fetch task, created only when the lock check finds no lock, so it can still be null when
	 * onDestroy or onActivityResult cancel tasks.
	 */
	private MySekkeh task2 = null;
	/**
	 * Lock-check task, recreated on every start and retry; because it is static, a newer
	 * instance's onCreate replaces it.
	 */
	public static CheckLockSekkeh task1 = null;

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sekkeh);
		Sekkehactivity = Sekkeh.this;
		TestServiceSekkeh = Sekkeh.this;
		// Above API level 9 the thread policy is relaxed to permit all operations on the main
		// thread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			ConnectToInternetSDK4();
		}
		Lable = (TextView) findViewById(R.id.lable);
		Lable.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		Lable.setText(ArzNamaActivity.FarsiConverter("\ufed7\ufef4\ufee4\ufe98\ufeec\ufe8e \ufe91\ufeea \ufead\ufef3\ufe8e\ufedd"));

		tvd = (TextView) findViewById(R.id.TextViewd);
		tvh = (TextView) findViewById(R.id.TextViewh);
		tvh.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		tvd.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

		tvt1 = (TextView) findViewById(R.id.TextViewt1);
		tvt2 = (TextView) findViewById(R.id.TextViewt2);
		tvt3 = (TextView) findViewById(R.id.TextViewt3);
		tvt4 = (TextView) findViewById(R.id.TextViewt4);
		tvt5 = (TextView) findViewById(R.id.TextViewt5);
		tvt6 = (TextView) findViewById(R.id.TextViewt6);

		tvt1.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		tvt2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		tvt3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		tvt4.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		tvt5.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		tvt6.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

		tvv1 = (TextView) findViewById(R.id.TextViewv1);
		tvv2 = (TextView) findViewById(R.id.TextViewv2);
		tvv3 = (TextView) findViewById(R.id.TextViewv3);
		tvv4 = (TextView) findViewById(R.id.TextViewv4);
		tvv5 = (TextView) findViewById(R.id.TextViewv5);
		tvv6 = (TextView) findViewById(R.id.TextViewv6);

		tvv1.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		tvv2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		tvv3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		tvv4.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		tvv5.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		tvv6.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

		JadidBtn = (Button) findViewById(R.id.BaharButton);
		JadidBtn.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		JadidBtn.setTextSize(20);
		JadidBtn.setText(ArzNamaActivity.FarsiConverter("\ufec3\ufeae\ufea1 \ufed7\ufeaa\ufef3\ufee2"));
		GhadimBtn = (Button) findViewById(R.id.EmamiButton);
		GhadimBtn.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		GhadimBtn.setTextSize(20);
		GhadimBtn.setText(ArzNamaActivity.FarsiConverter("\ufec3\ufeae\ufea1 \ufe9f\ufeaa\ufef3\ufeaa"));
		NimBtn = (Button) findViewById(R.id.NimButton);
		NimBtn.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		NimBtn.setTextSize(20);
		NimBtn.setText(ArzNamaActivity.FarsiConverter("\ufee7\ufef4\ufee2"));
		RobeBtn = (Button) findViewById(R.id.RobeButton);
		RobeBtn.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		RobeBtn.setTextSize(20);
		RobeBtn.setText(ArzNamaActivity.FarsiConverter("\ufead\ufe91\ufeca"));
		GramiBtn = (Button) findViewById(R.id.GramiButton);
		GramiBtn.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		GramiBtn.setTextSize(20);
		GramiBtn.setText(ArzNamaActivity.FarsiConverter("\ufb94\ufeae\ufee3\ufef0"));
		HAyarBtn = (Button) findViewById(R.id.HAyarButton);
		HAyarBtn.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		HAyarBtn.setTextSize(20);
		HAyarBtn.setText(ArzNamaActivity.FarsiConverter("\ufeeb\ufea0\ufeaa\ufee9\ufecb\ufef4\ufe8e\ufead"));
		OncBtn = (Button) findViewById(R.id.OncButton);
		OncBtn.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		OncBtn.setTextSize(20);
		OncBtn.setText(ArzNamaActivity.FarsiConverter("\ufe8d\ufee7\ufeb2 \ufec3\ufefc"));
		tvv6.setText(ArzNamaActivity.Frevers("0.0"));
		tvv5.setText(ArzNamaActivity.Frevers("0.0"));
		tvv4.setText(ArzNamaActivity.Frevers("0.0"));
		tvv3.setText(ArzNamaActivity.Frevers("0.0"));
		tvv2.setText(ArzNamaActivity.Frevers("0.0"));
		tvv1.setText(ArzNamaActivity.Frevers("0.0"));
		ExitBtn = (Button) findViewById(R.id.ExitButton);
		ExitBtn.setBackgroundResource(R.drawable.ok1);
		// Every slot is reset to "0.0", so a button tap before data arrives parses and displays
		// zeros.
		for (int ee=0;ee<resultAr.length;ee++){resultAr[ee]="0.0";}
		tvh.setText(ArzNamaActivity.FarsiConverter("\ufec3\ufeae\ufea1 \ufed7\ufeaa\ufef3\ufee2"));
		// corner_button31 marks the selected group and corner_button32 marks the rest; the first
		// group starts selected to match tvh.
		JadidBtn.setBackgroundResource(R.layout.corner_button31);
		GhadimBtn.setBackgroundResource(R.layout.corner_button32);
		NimBtn.setBackgroundResource(R.layout.corner_button32);
		RobeBtn.setBackgroundResource(R.layout.corner_button32);
		GramiBtn.setBackgroundResource(R.layout.corner_button32);
		HAyarBtn.setBackgroundResource(R.layout.corner_button32);
		OncBtn.setBackgroundResource(R.layout.corner_button32);
		// Uses touch rather than click: on press the exit button is passed to btnOnClickListener
		// and shows its pressed image; on release it restores the image and finishes the activity.
		// Returning true consumes the whole gesture.
		ExitBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnOnClickListener(v);
					ExitBtn.setBackgroundResource(R.drawable.ok2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ExitBtn.setBackgroundResource(R.drawable.ok1);
					Sekkeh.this.finish();
				}
				return true;
			}

		});
		// With UpTodate true, CheckLockSekkeh uses the progressbar_activity layout instead of the
		// price-update one.
		ArzNamaActivity.UpTodate=true;
				// The lock check starts only when both InternetConnection.checkNetworkConnection
				// and isOnline report a network. Otherwise MyDlg6.messageText1 is set and AlertP
				// opens with request code 850, whose result closes this screen.
				if (InternetConnection.checkNetworkConnection(Sekkeh.this)
				&& isOnline()) {
			task1 = new CheckLockSekkeh();
			task1.execute();
		} else {
			MyDlg6.messageText1=ArzNamaActivity.FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd")+"\n"+ArzNamaActivity.FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
			Intent myIntent = new Intent(Sekkeh.this, AlertP.class);
			Sekkeh.this.startActivityForResult(myIntent, 850);
		}
	}

	@Override
	protected void onDestroy() {
		TestServiceSekkeh = null;
		Sekkehactivity = null;
		resultAr = null;
		resultDum = null;
		// cancel(true) interrupts a running doInBackground and makes AsyncTask skip onPostExecute,
		// so neither task touches the views after this.
		if (task2 != null) {
			task2.cancel(true);
		}
		if (task1 != null) {
			task1.cancel(true);
		}
		// With the tasks cancelled nothing else dismisses the progress dialog.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Maps a view id to one of seven six-value groups in resultAr, where group k starts at 6*k;
	 * for example OncButton is k 6 and copies resultAr[36..41] into resultDum. Each case repaints
	 * the cells, sets tvh to that group's caption and highlights only the pressed button with
	 * corner_button31. Any other id changes nothing.
	 */
	public void btnOnClickListener(View v) {
		switch (v.getId()) {
		case R.id.BaharButton:
			for (int a = 0; a < resultDum.length; a++) {
				resultDum[a] = resultAr[a];
			}
			WriteCells(resultDum);
			Lable.setText(ArzNamaActivity.FarsiConverter("\ufed7\ufef4\ufee4\ufe98\ufeec\ufe8e \ufe91\ufeea \ufead\ufef3\ufe8e\ufedd"));
			tvh.setText(ArzNamaActivity.FarsiConverter("\ufec3\ufeae\ufea1 \ufed7\ufeaa\ufef3\ufee2"));
			JadidBtn.setBackgroundResource(R.layout.corner_button31);
			GhadimBtn.setBackgroundResource(R.layout.corner_button32);
			NimBtn.setBackgroundResource(R.layout.corner_button32);
			RobeBtn.setBackgroundResource(R.layout.corner_button32);
			GramiBtn.setBackgroundResource(R.layout.corner_button32);
			HAyarBtn.setBackgroundResource(R.layout.corner_button32);
			OncBtn.setBackgroundResource(R.layout.corner_button32);
			break;
		case R.id.EmamiButton:
			Lable.setText(ArzNamaActivity.FarsiConverter("\ufed7\ufef4\ufee4\ufe98\ufeec\ufe8e \ufe91\ufeea \ufead\ufef3\ufe8e\ufedd"));
			for (int a = 0; a < resultDum.length; a++) {
				resultDum[a] = resultAr[a + 6];
			}
			WriteCells(resultDum);
			tvh.setText(ArzNamaActivity.FarsiConverter("\ufec3\ufeae\ufea1 \ufe9f\ufeaa\ufef3\ufeaa"));
			JadidBtn.setBackgroundResource(R.layout.corner_button32);
			GhadimBtn.setBackgroundResource(R.layout.corner_button31);
			NimBtn.setBackgroundResource(R.layout.corner_button32);
			RobeBtn.setBackgroundResource(R.layout.corner_button32);
			GramiBtn.setBackgroundResource(R.layout.corner_button32);
			HAyarBtn.setBackgroundResource(R.layout.corner_button32);
			OncBtn.setBackgroundResource(R.layout.corner_button32);
			break;
		case R.id.NimButton:
			Lable.setText(ArzNamaActivity.FarsiConverter("\ufed7\ufef4\ufee4\ufe98\ufeec\ufe8e \ufe91\ufeea \ufead\ufef3\ufe8e\ufedd"));
			for (int a = 0; a < resultDum.length; a++) {
				resultDum[a] = resultAr[a + 6 * 2];
			}
			WriteCells(resultDum);
			tvh.setText(ArzNamaActivity.FarsiConverter("\ufee7\ufef4\ufee2"));
			JadidBtn.setBackgroundResource(R.layout.corner_button32);
			GhadimBtn.setBackgroundResource(R.layout.corner_button32);
			NimBtn.setBackgroundResource(R.layout.corner_button31);
			RobeBtn.setBackgroundResource(R.layout.corner_button32);
			GramiBtn.setBackgroundResource(R.layout.corner_button32);
			HAyarBtn.setBackgroundResource(R.layout.corner_button32);
			OncBtn.setBackgroundResource(R.layout.corner_button32);
			break;
		case R.id.RobeButton:
			Lable.setText(ArzNamaActivity.FarsiConverter("\ufed7\ufef4\ufee4\ufe98\ufeec\ufe8e \ufe91\ufeea \ufead\ufef3\ufe8e\ufedd"));
			for (int a = 0; a < resultDum.length; a++) {
				resultDum[a] = resultAr[a + 6 * 3];
			}
			WriteCells(resultDum);
			tvh.setText(ArzNamaActivity.FarsiConverter("\ufead\ufe91\ufeca"));
			JadidBtn.setBackgroundResource(R.layout.corner_button32);
			GhadimBtn.setBackgroundResource(R.layout.corner_button32);
			NimBtn.setBackgroundResource(R.layout.corner_button32);
			RobeBtn.setBackgroundResource(R.layout.corner_button31);
			GramiBtn.setBackgroundResource(R.layout.corner_button32);
			HAyarBtn.setBackgroundResource(R.layout.corner_button32);
			OncBtn.setBackgroundResource(R.layout.corner_button32);
			break;
		case R.id.GramiButton:
			Lable.setText(ArzNamaActivity.FarsiConverter("\ufed7\ufef4\ufee4\ufe98\ufeec\ufe8e \ufe91\ufeea \ufead\ufef3\ufe8e\ufedd"));
			for (int a = 0; a < resultDum.length; a++) {
				resultDum[a] = resultAr[a + 6 * 4];
			}
			WriteCells(resultDum);
			tvh.setText(ArzNamaActivity.FarsiConverter("\ufb94\ufeae\ufee3\ufef0"));
			JadidBtn.setBackgroundResource(R.layout.corner_button32);
			GhadimBtn.setBackgroundResource(R.layout.corner_button32);
			NimBtn.setBackgroundResource(R.layout.corner_button32);
			RobeBtn.setBackgroundResource(R.layout.corner_button32);
			GramiBtn.setBackgroundResource(R.layout.corner_button31);
			HAyarBtn.setBackgroundResource(R.layout.corner_button32);
			OncBtn.setBackgroundResource(R.layout.corner_button32);
			break;
		case R.id.HAyarButton:
			Lable.setText(ArzNamaActivity.FarsiConverter("\ufed7\ufef4\ufee4\ufe98\ufeec\ufe8e \ufe91\ufeea \ufead\ufef3\ufe8e\ufedd"));
			for (int a = 0; a < resultDum.length; a++) {
				resultDum[a] = resultAr[a + 6 * 5];
			}
			WriteCells(resultDum);
			tvh.setText(ArzNamaActivity.FarsiConverter("\ufeeb\ufea0\ufeaa\ufee9\ufecb\ufef4\ufe8e\ufead"));
			JadidBtn.setBackgroundResource(R.layout.corner_button32);
			GhadimBtn.setBackgroundResource(R.layout.corner_button32);
			NimBtn.setBackgroundResource(R.layout.corner_button32);
			RobeBtn.setBackgroundResource(R.layout.corner_button32);
			GramiBtn.setBackgroundResource(R.layout.corner_button32);
			HAyarBtn.setBackgroundResource(R.layout.corner_button31);
			OncBtn.setBackgroundResource(R.layout.corner_button32);
			break;
		case R.id.OncButton:
			// This group sets a different Lable text from the other six cases.
			Lable.setText(ArzNamaActivity.FarsiConverter("\ufed7\ufef4\ufee4\ufe98\ufeec\ufe8e \ufe91\ufeea \ufea9\ufefb\ufead"));
			for (int a = 0; a < resultDum.length; a++) {
				resultDum[a] = resultAr[a + 6 * 6];
			}
			WriteCells(resultDum);
			tvh.setText(ArzNamaActivity.FarsiConverter("\ufe8d\ufee7\ufeb2 \ufec3\ufefc"));
			JadidBtn.setBackgroundResource(R.layout.corner_button32);
			GhadimBtn.setBackgroundResource(R.layout.corner_button32);
			NimBtn.setBackgroundResource(R.layout.corner_button32);
			RobeBtn.setBackgroundResource(R.layout.corner_button32);
			GramiBtn.setBackgroundResource(R.layout.corner_button32);
			HAyarBtn.setBackgroundResource(R.layout.corner_button32);
			OncBtn.setBackgroundResource(R.layout.corner_button31);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 850 comes back from AlertP: both tasks are stopped and the screen closes
		// whatever the result code.
		if (requestCode == 850) {
			if (task2 != null) {
				task2.cancel(true);
			}
			if (task1 != null) {
				task1.cancel(true);
			}
			this.finish();
		}
		// Request 700 comes back from Alert: when MyDlg6.MS1 is false the screen closes; otherwise
		// values are reset to "0.0" and the same network check and lock check as in onCreate run
		// again.
		if (requestCode == 700 && !MyDlg6.MS1) {
			this.finish();
		} else if (requestCode == 700) {
			for (int ee=0;ee<resultAr.length;ee++){resultAr[ee]="0.0";}
			if (InternetConnection.checkNetworkConnection(Sekkeh.this)
					&& isOnline()) {
				task1 = new CheckLockSekkeh();
				task1.execute();
			} else {
				MyDlg6.messageText1=ArzNamaActivity.FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd")+"\n"+ArzNamaActivity.FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
				Intent myIntent = new Intent(Sekkeh.this, AlertP.class);
				Sekkeh.this.startActivityForResult(myIntent, 850);
			}
		}
	}

	/**
	 * Fills the six caption and value cells from one group: indexes 0 to 4 go through Frevers into
	 * tvv1 to tvv5, and index 5 goes through DateFrevers into tvv6. The sign of index 3 picks
	 * tvt4's background: up for positive, down for negative, a plain box for zero; for example
	 * "-1500" selects corner_tv_back_down. Index 3 must parse as a float, or parseFloat throws.
	 */
	private void WriteCells(String[] result) {
		tvt6.setText(ArzNamaActivity.FarsiConverter("\ufeaf\ufee3\ufe8e\ufee5"));
		tvt5.setText(ArzNamaActivity.FarsiConverter("\ufe8d\ufead\ufeaf\ufeb5 \ufec3\ufefc"));
		tvt4.setText(ArzNamaActivity.FarsiConverter("\ufe97\ufed0\ufef4\ufef4\ufeae"));
		tvt3.setText(ArzNamaActivity.FarsiConverter("\ufe91\ufef4\ufeb8\ufe98\ufeae\ufef3\ufee6"));
		tvt2.setText(ArzNamaActivity.FarsiConverter("\ufedb\ufee4\ufe98\ufeae\ufef3\ufee6"));
		tvt1.setText(ArzNamaActivity.FarsiConverter("\ufed7\ufef4\ufee4\ufe96"));
		tvv6.setText(ArzNamaActivity.DateFrevers(result[5]));
		tvv5.setText(ArzNamaActivity.Frevers(result[4]));
		tvv4.setText(ArzNamaActivity.Frevers(result[3]));
		tvv3.setText(ArzNamaActivity.Frevers(result[2]));
		tvv2.setText(ArzNamaActivity.Frevers(result[1]));
		tvv1.setText(ArzNamaActivity.Frevers(result[0]));
		if (Float.parseFloat(result[3]) > 0) {
			tvt4.setBackgroundResource(R.layout.corner_tv_back_up);
		} else if (Float.parseFloat(result[3]) < 0) {
			tvt4.setBackgroundResource(R.layout.corner_tv_back_down);
		} else {
			tvt4.setBackgroundResource(R.drawable.rounded_box);
		}
		// tvd shows the date from the latest response whichever group is selected.
		tvd.setText(ArzNamaActivity.DateFrevers(LastDate));
	}

	/**
	 * Runs CheckCheck.DBLock off the UI thread with a progress dialog up, then either opens Alert
	 * on lock or starts the fetch task.
	 */
	private class CheckLockSekkeh extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Clearing messageText here means MySekkeh reports only errors raised during this run.
			MyDlg6.messageText = null;
			CheckDialogSekkeh = true;
			dialog =  MyProgressDialog.show(Sekkeh.this, null, null, false, true, null);
			// The layout depends on ArzNamaActivity.UpTodate, which onCreate sets to true.
			if (!ArzNamaActivity.UpTodate) {
				dialog.setContentView(R.layout.progressbar_activity_priceupdate);
			} else {
				dialog.setContentView(R.layout.progressbar_activity);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			CheckCheck.DBLock();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is dismissed here only on lock; in the unlocked path it stays up until
			// MySekkeh.onPostExecute.
			if (CheckCheck.MyLock) { // Locked
				dialog.dismiss();
				Alert.no = "\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6";
				Alert.yes = "\ufea7\ufeae\ufeed\ufe9d";
				Intent alertIntent = new Intent(Sekkeh.this, Alert.class);
				(Sekkeh.this).startActivityForResult(alertIntent, 700);
			} else { // Not Locked
				task2 = new MySekkeh();
				task2.execute();
			}
		}
	}

	/**
	 * Runs on MySekkeh's background thread and writes into resultAr, LastDate and MyDlg6 fields,
	 * which MySekkeh reads afterwards. Each listed failure sets MyDlg6.messageText to
	 * CheckCheck.MyMessage.
	 */
	private void getSekkehPrice() {
		String result;
		try {
				String url = "http://prices.example/php_folder/getDbSekkeh.php";
				HttpPost httppost = new HttpPost(url);
				HttpParams p = new BasicHttpParams();
				p.setParameter("", "");
				HttpClient httpclient = new DefaultHttpClient(p);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body as a string and throws
				// HttpResponseException, an IOException, for status codes of 300 and above.
				String responseBody = httpclient.execute(httppost,
						responseHandler);
				// A reply whose text between the first character and the last three equals
				// NoSuchRec counts as no record and is reported like a failure.
				if (responseBody.substring(1, responseBody.length() - 3)
						.compareTo("NoSuchRec") == 0) {
					if (responseBody.substring(1, responseBody.length() - 3)
							.compareTo("NoSuchRec") == 0) {
						MyDlg6.messageText = CheckCheck.MyMessage;
					}
				} else {
					// Otherwise two characters are trimmed from the front and five from the end,
					// escape backslashes are removed, and the rest is split on a quote followed by
					// a comma, giving one piece per field.
					result = responseBody.substring(2, responseBody.length() - 5);
					result = result.replace("\\", "");
					String ww[] = result.split("\",");
					// A second field of 0 sets messageText1 and erroeCatchedSK, so AlertP is shown
					// after the values are displayed.
					if (ww[1].replace("\"", "").compareTo("0") == 0) {
						MyDlg6.messageText1=ArzNamaActivity.FarsiConverter("\ufe8d\ufef3\ufee6 \ufe91\ufea8\ufeb6  \ufed3\ufecc\ufefc \ufea9\ufead \ufea9\ufeb3\ufe98\ufeae\ufeb1 \ufee7\ufee4\ufef4\ufe92\ufe8e\ufeb7\ufeaa.");
						erroeCatchedSK=true;
					}
					// LastDate is taken before the per-piece trimming below, with every quote
					// stripped.
					LastDate=ww[ww.length - 1].replace("\"", "");
					// Each piece loses its first character, the leading quote left by the split;
					// for example "0 becomes 0.
					for (int i=0;i<ww.length;i++){ww[i]=ww[i].substring(1, ww[i].length());}
					// Copies the first 43 pieces in order; a reply with fewer pieces throws
					// partway through and ends in the Throwable handler below.
					for (int dd=0;dd<resultAr.length;dd++){resultAr[dd]=ww[dd];}
				}
		} catch (@SuppressWarnings("unused") MalformedURLException | SocketTimeoutException ie) {
			MyDlg6.messageText = CheckCheck.MyMessage;
		} catch (@SuppressWarnings("unused") ClientProtocolException cpe) {
			MyDlg6.messageText = CheckCheck.MyMessage;
		} catch (@SuppressWarnings("unused") IOException ioe) {
			MyDlg6.messageText = CheckCheck.MyMessage;
		} catch (Throwable t) {
			// A Throwable with a null message leaves messageText unset, so MySekkeh then shows
			// whatever resultAr holds.
			if((t.getMessage()!=null)){MyDlg6.messageText = CheckCheck.MyMessage;}
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void ConnectToInternetSDK4() {
		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		} catch (@SuppressWarnings("unused") Exception iox1) {
		} catch (@SuppressWarnings("unused") Throwable t1) {
		}
	}

	/**
	 * Returns true as soon as any network from getAllNetworkInfo is connected or connecting.
	 * Returns false when the service or the list is null, or when none of them qualify.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			if (netInfo != null) {
				for (int i = 0; i < netInfo.length; i++) {
					if (netInfo[i].getState() == NetworkInfo.State.CONNECTED
							|| netInfo[i].getState() == NetworkInfo.State.CONNECTING) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Restarts the lock check and fetch, and highlights the first group's button to match the
	 * group MySekkeh displays on success.
	 */
	public void BroadcastReceiverSekkeh(){
		task1 = new CheckLockSekkeh();
		task1.execute();
		JadidBtn.setBackgroundResource(R.layout.corner_button31);
	}

	/**
	 * Fetch task started by CheckLockSekkeh when no lock is found.
	 */
	private class MySekkeh extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			CheckDialogSekkeh = true;
			erroeCatchedSK=false;
			// Values are reset before the fetch so a failed or short reply never shows the
			// previous run's numbers.
			for (int ee=0;ee<resultAr.length;ee++){resultAr[ee]="0.0";}
		}

		@Override
		protected Void doInBackground(Void... params) {
			getSekkehPrice();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog opened by CheckLockSekkeh is closed here on every outcome.
			dialog.dismiss();
			// An error message or a lock opens Alert with request 700, whose result decides
			// between retrying and exiting; otherwise the first group, resultAr[0..5], is
			// displayed.
			if (((MyDlg6.messageText != null)||CheckCheck.MyLock)&&CheckDialogSekkeh) {
				Alert.no = "\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6";
				Alert.yes = "\ufea7\ufeae\ufeed\ufe9d";
				Intent alertIntent = new Intent(Sekkeh.this, Alert.class);
				Sekkeh.this.startActivityForResult(alertIntent, 700);
				CheckDialogSekkeh = false;
			} else {
				CheckDialogSekkeh = false;
				for (int a = 0; a < resultDum.length; a++) {
					resultDum[a] = resultAr[a];
				}
				WriteCells(resultDum);
			}
			// AlertP is started here without a request code, so closing it does not finish this
			// screen, unlike the request 850 path.
			if ((MyDlg6.messageText1 != null)&&(erroeCatchedSK)) {
				Intent alertIntent = new Intent(Sekkeh.this, AlertP.class);
				Sekkeh.this.startActivity(alertIntent);
			}
		}
	}

}
