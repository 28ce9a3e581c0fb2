/*
 * Shows a license-renewal screen that derives a letter code for the device from hardware and SIM
 * identifiers, opens a web page on request, and then asks a server whether the renewal went
 * through. A background task sends the code and stores the outcome in MyResult and the static
 * message fields, and onPostExecute opens AlertP or Alert for that outcome. onActivityResult then
 * retries or finishes, depending on the request code and on MS1. The code is derived twice, once
 * for display and once per request, and it reads the same sources both times.
 */
package com.pelnetor.ArzNama;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.Html;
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

/**
 * Each child activity is started with a fixed request code (300, 600, 700, 750 or 850), and
 * onActivityResult branches on that code.
 */
public class MyDlg6 extends Activity {
	/**
	 * Holds "1" for a confirmed renewal, "2" for a server refusal and "3" for a network or
	 * protocol failure. It is written on the worker thread and read in onPostExecute, and nothing
	 * clears it between requests.
	 */
	private String MyResult;

	/**
	 * messageText and messageText1 are static slots that are filled before AlertP or Alert is
	 * started.
	 */
	public static String messageText;
	public static String messageText1;
	public static String messageText2;
	/**
	 * Static copy of the same letter code that is shown in deviceCode.
	 */
	public static String code;

	public static Activity MyDlg6activity;
	public Button btnm1, btnm2;

	/**
	 * Set true only when the success alert (700) returns, and false on button_ok or a
	 * network-failure alert (850). Results 600 and 750 read it to decide between retrying and
	 * finishing.
	 */
	public static boolean MS1 = false;
	/**
	 * Static so that onDestroy and the 850 branch can cancel whichever request is running.
	 */
	public static LoadDataMyDlg6 task1 = null;
	public TextView messageTextBoxF, messageTextBoxL2, cont, deviceCode;

	/**
	 * Set in onPreExecute and cleared once the retry alert has been launched, so that one run
	 * opens that alert at most once.
	 */
	public static boolean CheckDialog6 = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dlg6);

		// Relaxes the thread policy before any view or network work runs.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
			ConnectToInternetSDK4();

		MyDlg6activity = this;

		btnm1 = (Button) findViewById(R.id.button_ok);
		btnm2 = (Button) findViewById(R.id.web);
		btnm2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		btnm2.setText(ArzNamaActivity.FarsiConverter("\ufe97\ufee4\ufeaa\ufef3\ufeaa \ufe8d\ufecb\ufe98\ufe92\ufe8e\ufead \ufe8d\ufeaf \ufec3\ufeae\ufef3\ufed5") + "\n" + ArzNamaActivity.FarsiConverter("\ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufea9\ufeb3\ufe98\ufb95\ufe8e\ufee9 \ufeb7\ufee4\ufe8e"));
		btnm2.setBackgroundResource(R.drawable.web1);
		btnm1.setBackgroundResource(R.drawable.ok1);

		messageTextBoxF = (TextView) findViewById(R.id.MessF);
		messageTextBoxF.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		messageTextBoxF.setTextColor(Color.parseColor("#ff000000"));
		messageTextBoxF.setText(Html.fromHtml(

		ArzNamaActivity.FarsiConverter("\ufedb\ufe8e\ufead\ufe91\ufeae \ufb94\ufeae\ufe8d\ufee3\ufef0 \ufe8d\ufecb\ufe98\ufe92\ufe8e\ufead \ufeb7\ufee4\ufe8e \ufe91\ufeea \ufb58\ufe8e\ufef3\ufe8e\ufee5 \ufead\ufeb3\ufef4\ufeaa\ufee9") + "<br />" +
				
				ArzNamaActivity.FarsiConverter("\ufe91\ufeae\ufe8d\ufeef \ufed3\ufecc\ufe8e\ufedd \ufeb7\ufeaa\ufee5 \ufee7\ufeae\ufee1 \ufe8d\ufed3\ufeb0\ufe8d\ufead \ufedf\ufec4\ufed4\ufe8e \ufe91\ufe8e \ufe8d\ufead\ufe9f\ufe8e\ufe80") +
				"<br />" +

				ArzNamaActivity.FarsiConverter("\ufe91\ufeea \ufeb3\ufe8e\ufef3\ufe96:") +
				"<br />" +

				"<FONT COLOR='#0000FF'>www.vendor.example</FONT>" + "<br />" +
						
						ArzNamaActivity.FarsiConverter("\ufedb\ufeaa \ufe91\ufe8e\ufefb \ufead\ufe8d \ufe8d\ufead\ufeb3\ufe8e\ufedd \ufeed \ufe8d\ufecb\ufe98\ufe92\ufe8e\ufead \ufea3\ufeb4\ufe8e\ufe8f \ufea7\ufeee\ufea9") +

				"<br />" + 
						ArzNamaActivity.FarsiConverter("\ufead\ufe8d \ufe97\ufee4\ufeaa\ufef3\ufeaa \ufee7\ufee4\ufe8e\ufe8b\ufef4\ufeaa \ufeed \ufef3\ufe8e \ufe8d\ufeaf \ufec3\ufeae\ufef3\ufed6 \ufed3\ufeb8\ufeae\ufea9\ufee5")+

				"<br />" + 
				ArzNamaActivity.FarsiConverter("\ufea9\ufb94\ufee4\ufeea \ufeaf\ufef3\ufeae \ufeed \ufe8d\ufeb3\ufe98\ufed4\ufe8e\ufea9\ufee9 \ufe8d\ufeaf \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufea9\ufeb3\ufe98\ufb95\ufe8e\ufee9")+

				"<br />" + 
				ArzNamaActivity.FarsiConverter("\ufe8d\ufed7\ufeaa\ufe8d\ufee1 \ufe91\ufeea \ufe97\ufee4\ufeaa\ufef3\ufeaa \ufe8d\ufecb\ufe98\ufe92\ufe8e\ufead \ufea3\ufeb4\ufe8e\ufe8f \ufea7\ufeee\ufea9 \ufedb\ufee8\ufef4\ufeaa.")

		));

		cont = (TextView) findViewById(R.id.contact);
		cont.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		cont.setTextColor(Color.parseColor("#ff000000"));
		cont.setShadowLayer(2, 1, 1, Color.WHITE);
		cont.setText("www.vendor.example" + "\n" + "(" + ArzNamaActivity.FreversAlert("012") + ") " + ArzNamaActivity.FreversAlert("34567890"));

		deviceCode = (TextView) findViewById(R.id.content);
		deviceCode.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		deviceCode.setText(Coding(codeCombination()));

		// Calls codeCombination again instead of reusing the text that was just displayed, so the
		// device sources are read a second time.
		code = Coding(codeCombination());


		btnm1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning true consumes the whole gesture, so no click listener fires and press
				// feedback comes only from swapping the background.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// Acts only for button_ok, whose finish is posted 300 ms later so that the
					// pressed image can show first.
					myClickHandler(v);

					btnm1.setBackgroundResource(R.drawable.ok2);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnm1.setBackgroundResource(R.drawable.ok1);

				}
				return true;

			}
		});

		btnm2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// For the web button myClickHandler matches no case and does nothing; the real
					// work happens on ACTION_UP.
					myClickHandler(v);

					btnm2.setBackgroundResource(R.drawable.web2);
					
					
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					btnm2.setBackgroundResource(R.drawable.web1);

					// The web view opens only when both connectivity checks pass. Otherwise AlertP
					// is shown with code 850, and its return ends this activity.
					if (InternetConnection
							.checkNetworkConnection(MyDlg6.this)
							&& isOnline()) {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								Intent myIntent1 = new Intent(MyDlg6.this,
										WebViewActivity.class);
								startActivityForResult(myIntent1, 300);
							}
						}, 300);
					} else {
						messageText1 = ArzNamaActivity
								.FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd")
								+ "\n"
								+

								ArzNamaActivity.FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
						Intent myIntent = new Intent(MyDlg6.this, AlertP.class);
						startActivityForResult(myIntent, 850);
					}

				}

				return true;
			}

		});

	}

	/**
	 * Cancelling the task keeps onPostExecute from launching alerts for an activity that is
	 * already gone.
	 */
	@Override
	protected void onDestroy() {

		if (task1 != null)
			task1.cancel(true);

		super.onDestroy();
		System.gc();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Returning from the web view (300) starts the server check, provided the device is still
		// connected.
		if (requestCode == 300) {
			
			if (InternetConnection.checkNetworkConnection(this)&& isOnline()) {
					task1 = new LoadDataMyDlg6();
					task1.execute();
				
			} else {
				messageText1 = ArzNamaActivity.FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd") + "\n"
						+
						ArzNamaActivity.FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
				Intent myIntent = new Intent(this, AlertP.class);
				startActivityForResult(myIntent, 850);
			}
			
		}

		// The network-failure alert (850) ends the screen and clears MS1.
		if (requestCode == 850) {
			if (task1 != null)
				task1.cancel(true);
			
			MS1 = false;
			finish();
		}

		if (requestCode == 700) {
			MS1 = true;
			finish();
		}

		// The failure alert (600) closes the screen unless MS1 has been set to true.
		if (requestCode == 600 && !MS1) {
			finish();
		}

		// For the retry alert (750), a true MS1 sends the request again and a false one finishes.
		if (requestCode == 750) {
			if (MS1) {
				if (InternetConnection.checkNetworkConnection(this)&& isOnline()) {
						task1 = new LoadDataMyDlg6();
						task1.execute();
				} else {
					messageText1 = ArzNamaActivity.FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd") + "\n"
							+
							ArzNamaActivity.FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
					Intent myIntent = new Intent(this, AlertP.class);
					startActivityForResult(myIntent, 850);
				}
			} else {
				
				finish();
			}
		}

	}

	public void myClickHandler(View view) {

		switch (view.getId()) {

		case R.id.button_ok:
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					MS1 = false;
					finish();
				}
			}, 300);
			break;
		}
	}

	/**
	 * An empty catch ignores any error from building or applying the policy.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void ConnectToInternetSDK4() {
		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} catch (Exception e) {
		} catch (Throwable e) {
		}

	}

	/**
	 * Runs on the AsyncTask worker thread. It clears both messages, sends the device code, and
	 * maps the reply or any exception onto MyResult and a message.
	 */
	private void SendUserPassToPHP_GetDLL() {
		messageText = null;
		messageText1 = null;
		// This sits outside the try, so an exception from codeCombination goes straight up to
		// doInBackground.
		String DevCode = Coding(codeCombination());
		try {
			String url = "http://www.vendor.example/php_folder/checkAndRegister.php?user=AAA&password=A&coding=" + DevCode;
			HttpPost httppost = new HttpPost(url);

			HttpParams p = new BasicHttpParams();
			p.setParameter("user", DevCode);

			HttpClient httpclient = new DefaultHttpClient(p);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			String responseBody = httpclient.execute(httppost, responseHandler);

			// Treats the body minus its first character and last three characters as the token. If
			// that token is not NoSuchRec, the brackets and quotes are stripped and the rest is
			// split on commas.
			if (responseBody.substring(1, responseBody.length() - 3).compareTo("NoSuchRec") != 0) {
				responseBody = responseBody.replace("[", "").replace("]", "");
				responseBody = responseBody.replace("\"", "");
				String[] myStDum = responseBody.substring(1, responseBody.length()).split(",");
				FarsiSaz fs = new FarsiSaz();

				// The second-to-last field must be exactly OK for a success. Any other value
				// counts as a refusal.
				if (myStDum[myStDum.length - 2].compareTo("OK") == 0) {
				
					messageText1 = fs
							.FarsiString("اعتبار نرم افزار شما برای دوره مورد نظر با موفقیت تمدید شد. لطفا این صفحه را ببندید تا نرم افزار دوباره اجرا شود.", 20);
					MyResult = "1";
				} else {

					MyResult = "2";
					messageText = fs
							.FarsiString("تمدید اعتبار نرم افزار شما نا موفق است. اگر از کسر مبلغ از حساب خود اطمینان دارید میتوانید با شماره پایین صفحه تماس بگیرید در غیر این صورت میتوانید دوباره سعی کنید.", 20);
				}
			} else {
				// Here MyResult is left unchanged, so onPostExecute acts on the value left by the
				// previous request.
				if (responseBody.substring(1, responseBody.length() - 3).compareTo("NoSuchRec") == 0) {
					messageText = CheckCheck.MyMessage;
				}
			}

		} catch (MalformedURLException | java.net.SocketTimeoutException e) {
			messageText = CheckCheck.MyMessage;
			MyResult = "3";

		} catch (ClientProtocolException e) {
			messageText = CheckCheck.MyMessage;
			MyResult = "3";

		} catch (IOException e) {

			messageText = CheckCheck.MyMessage;
			MyResult = "3";

		} catch (Throwable t) {
			// A throwable whose message is null leaves MyResult and messageText untouched.
			if (t.getMessage() != null) {
				messageText = CheckCheck.MyMessage;
				MyResult = "3";
			}

		}

	}

	
	/**
	 * Builds a decimal string as the sum of four numbers: six digits from Build field lengths mod
	 * 10, the device ID, the subscriber ID and a number built from the Wi-Fi MAC. The two
	 * telephony values must be all digits, because Long.parseLong throws otherwise and nothing
	 * here catches it.
	 */
	private String codeCombination() {
		TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String szImei = tManager.getDeviceId();
		String szImeiS = tManager.getSubscriberId();

		String m_szDevIDShort = "" + (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10)
				+ (Build.MANUFACTURER.length() % 10)
				+ (Build.PRODUCT.length() % 10);

		String l = "0";

		try {
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

			String macAddress;
			if (wifiManager.isWifiEnabled()) {
				WifiInfo info = wifiManager.getConnectionInfo();
				macAddress = info.getMacAddress();
			} else {
				// Wi-Fi is switched on only long enough to read the MAC address
				wifiManager.setWifiEnabled(true);
				WifiInfo info = wifiManager.getConnectionInfo();
				macAddress = info.getMacAddress();
				wifiManager.setWifiEnabled(false);
			}

			// For aa:bb:0c:dd:ee:ff the octets aa through ee give 170, 187, 12, 221 and 238. Each
			// is prepended to l, so l becomes 238221121871700, with the initial 0 kept last.
			String[] macAddressParts = macAddress.split(":");
			Integer hex;
			String sb1;

			// every MAC octet except the last, in reverse order, as decimal digits
			for (int i = 0; i < macAddressParts.length - 1; i++) {

				// convert hex string to integer
				hex = Integer.parseInt(macAddressParts[i], 16);
				sb1 = "" + hex;

				l = sb1 + l;
			}
		} catch (Exception e) {
			l = "0";
		} catch (Throwable e) {
			l = "0";
		}

		m_szDevIDShort = "" + (Long.parseLong(m_szDevIDShort, 10) + Long.parseLong(szImei, 10) + Long.parseLong(szImeiS, 10) + Long.parseLong(l, 10));

		return m_szDevIDShort;
	}

	/**
	 * Shows a progress dialog, runs the request off the UI thread, then picks an alert from
	 * MyResult and dismisses the dialog.
	 */
	private class LoadDataMyDlg6 extends AsyncTask<Void, Void, Void> {
		MyProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			CheckDialog6 = true;

			dialog = MyProgressDialog.show(
					MyDlg6.this, null, null, false, true, null);
			dialog.setContentView(R.layout.progressbar_activity);

		}

		@Override
		protected Void doInBackground(Void... params) {
			SendUserPassToPHP_GetDLL();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			// A success opens AlertP (700) only when a success message was set, and a refusal
			// opens Alert (600) only when messageText is set.
			if (MyResult == "1") {

				if (messageText1 != null) {
					Intent intent = new Intent(MyDlg6.this, AlertP.class);
					startActivityForResult(intent, 700);
				}

			} else if (MyResult == "2") {

				if (messageText != null) {

					// Alert.no and Alert.yes are static button labels that Alert reads, so they
					// must be assigned before the intent is started.
					Alert.no = ("\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6");
					Alert.yes = ("\ufea7\ufeae\ufeed\ufe9d");

					Intent intent = new Intent(MyDlg6.this, Alert.class);
					startActivityForResult(intent, 600);

				}
			}

			else if (MyResult == "3") {

				if (messageText != null && CheckDialog6) {

					Alert.no = ("\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6");
					Alert.yes = ("\ufea7\ufeae\ufeed\ufe9d");

					Intent intent = new Intent(MyDlg6.this, Alert.class);
					startActivityForResult(intent, 750);

					CheckDialog6 = false;
				}

			}

			// The dialog is dismissed on every path, even when no alert is launched.
			dialog.dismiss();
		}

	}

	
	 /**
	  * Pads the code to 15 digits and maps each digit to a character. Multiples of 3 become 65+d
	  * (0→A, 3→D, 6→G, 9→J), and other digits become 57-d (1→8, 2→7, 4→5, 5→4, 7→2, 8→1). For
	  * example, 123456789012 is padded to 123456789012012 and becomes 87D54G21JA87A87.
	  */
	 private String Coding(String recievedStr) { String rStr; String Dummy="";
	 int rcvStrLen=recievedStr.length();
	
	 // pad short codes to 15 digits with 0, 1, 2, ... (at most ten digits)
	 if (rcvStrLen < 15){ for (int j = 0; j <15- rcvStrLen; j++) { if (j <=9)
	
	 {
	 recievedStr=recievedStr+String.valueOf(j); }
	
	 }
	
	 }
	
	
	
	 for (int i = 0; i < recievedStr.length(); i++) {
	
	 // Any character that is not a decimal digit makes Integer.valueOf throw a
	 // NumberFormatException.
	 int intDum=Integer.valueOf(String.valueOf(recievedStr.charAt(i))); if
	 (intDum%3==0){ Dummy=Dummy+String.valueOf((char)(65+intDum)); } else {
	 Dummy=Dummy+String.valueOf((char)(57-intDum)); }
	
	
	 } rStr= Dummy;
	
	
	 return rStr; }
	
	 
	 
	/**
	 * Returns true as soon as any network reports CONNECTED or CONNECTING, and false when the
	 * service or the list is null.
	 */
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED
							|| info[i].getState() == NetworkInfo.State.CONNECTING) {
						return true;
					}
				}

			}
		}

		return false;
	}

}
