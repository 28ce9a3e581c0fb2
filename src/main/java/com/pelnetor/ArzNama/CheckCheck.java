/*
 * Gates entry to the app behind two server checks run one after the other. On create it makes
 * folders on external storage, records the version code, starts a service and, if a network is up,
 * runs CheckLockCheck. That task's background call, DBLock, asks the server whether the app is
 * locked; if it is not, LoadDataCheck runs checkCheck, which sends an encoded device number plus
 * the version code and turns the reply into MyResult "1", "2" or "3". Results and failure text
 * pass between threads through static fields (MyLock, MyResult, MyDlg6.messageText,
 * CheckDialogCheckCheck), so each background step must finish before its onPostExecute reads them.
 * Each outcome opens another activity under a request code, and onActivityResult either finishes
 * this activity or restarts the chain from the lock check.
 */
package com.pelnetor.ArzNama;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.Window;

import java.io.File;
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

public class CheckCheck extends Activity {

	/**
	 * Registration task, kept so onDestroy and onActivityResult can cancel it; stays null until a
	 * lock check passes.
	 */
	private LoadDataCheck task2 = null;
	/**
	 * Lock-check task; a new one is created each time onActivityResult restarts the chain.
	 */
	private CheckLockCheck task1 = null;
	/**
	 * Written on the background thread by SendUserPassToPHP_GetDLL and read in
	 * LoadDataCheck.onPostExecute; it is left unchanged when the server answers NoSuchRec or the
	 * request fails.
	 */
	private static String MyResult;
	/**
	 * Shared failure text, built once in onCreate and copied into MyDlg6.messageText by every
	 * failed request.
	 */
	public  static String MyMessage;
    /**
     * Read only when request 200 returns: true restarts the lock check, false finishes this
     * activity.
     */
    public static boolean isOkKeyPressed = false; 
    public static boolean FirstLoad = true;
	/**
	 * Set true when a lock check starts and cleared once LoadDataCheck acts on a result, so one
	 * pass opens at most one follow-up screen.
	 */
	public static boolean CheckDialogCheckCheck = false;
	/**
	 * DBLock resets this to false on every call; it ends true when the server reports LOCK,
	 * answers NoSuchRec or cannot be reached.
	 */
	public static boolean MyLock = false;
	/**
	 * If set when request 200 returns, this activity finishes and the flag is reset, taking
	 * precedence over isOkKeyPressed.
	 */
	public static boolean CloseAll = false;
	/**
	 * Opened in CheckLockCheck.onPreExecute and dismissed by whichever onPostExecute ends the
	 * pass.
	 */
	private MyProgressDialog dialog;
	public static Activity Checkactivity;
	/**
	 * Filled by getVersionCode and appended to the registration query; stays 0 if the package
	 * lookup fails.
	 */
	private int VC;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar can only be removed before content is set, so this must come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.check);
		
        MyMessage = new FarsiSaz().FarsiString("اینترنت دستگاه شما قطع است یا سرعت کافی ندارد و یا ارتباط با سرور موقتا قطع میباشد.",25);
		
		// The parent folder is made first because mkdir creates a single level and fails when the
		// parent is missing; failures are only logged, so nothing later can assume the folders
		// exist.
		File sdCardDir = Environment.getExternalStorageDirectory();
		File d1 = new File(sdCardDir + "/AppVendor");
		if(!d1.exists()){
			try{
				if(d1.mkdir()) { 
					System.out.println("Directory created");
				} else {
					System.out.println("Directory is not created");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		d1 = new File(sdCardDir + "/AppVendor/ArzNama");
		if(!d1.exists()){
			try{
				if(d1.mkdir()) { 
					System.out.println("Directory created");
				} else {
					System.out.println("Directory is not created");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		// The return value is ignored; the call is made for its side effect of setting VC before
		// any request is sent.
		getVersionCode(this);
		Checkactivity = this;
		startService(new Intent(this, TestService.class));
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
		    ConnectToInternetSDK4();
		// isOnline also accepts a network that is still connecting; with no network, AlertP opens
		// under request 850, and its return always finishes this activity.
		if(InternetConnection.checkNetworkConnection(this) && isOnline()){
			task1 = new CheckLockCheck();
			task1.execute();
		}else{
			/////////// no internet connection to ask for lock
			MyDlg6.messageText1 = FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd") + "\n" + FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
			Intent myIntent = new Intent(this, AlertP.class);
			startActivityForResult(myIntent, 850);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		
		// Cancelling before completion keeps the tasks' onPostExecute from starting activities
		// after this one is gone.
		if (task2 != null)
			task2.cancel(true);

		if (task1 != null)
			task1.cancel(true);

		
		android.os.Process.killProcess(android.os.Process.myUid());
		// Every entry in the "clear_cache" preferences file is removed; commit writes
		// synchronously.
		SharedPreferences preferences = getSharedPreferences("clear_cache", MODE_PRIVATE);
	    SharedPreferences.Editor editor = preferences.edit();
	    editor.clear();
	    editor.commit();
	    
		trimCache(this);
		super.onDestroy();
		System.gc();
	}
	
	/**
	 * Deletes the app's internal cache directory tree, swallowing every exception so teardown goes
	 * on.
	 */
	private void trimCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
			
		} catch (Throwable e) {
			
		}
	}
	
	/**
	 * Depth-first delete: children go first because File.delete fails on a non-empty directory.
	 * For cache/a/b.txt the order is b.txt, a, then cache. The first failure returns false and
	 * leaves the rest in place; a plain file skips the loop and is deleted directly.
	 */
	private boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
	
		return dir.delete();
	}

	
	/**
	 * First step of the chain: runs DBLock off the UI thread, then either shows the lock alert
	 * (request 700) or starts LoadDataCheck, leaving the progress dialog open across both tasks.
	 */
	private class CheckLockCheck extends
	AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Clears text left by an earlier pass, so LoadDataCheck only sees messages set during
			// this one.
			MyDlg6.messageText = null;
			MyDlg6.messageText1 = null;
			CheckDialogCheckCheck = true;
			MyDlg6.messageText = null;
			MyProgressDialog.attr = R.style.NewDialogI;
			dialog = MyProgressDialog.show(CheckCheck.this, null, null, true, true, null);
			dialog.setContentView(R.layout.progressbar_activity_introduce);
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBLock();
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			super.onPostExecute(unused);
		
			// Alert reads its button labels from static fields, so they must be set before it is
			// started.
			if(MyLock){
				dialog.dismiss();
				Alert.no = "\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6";
				Alert.yes = "\ufea7\ufeae\ufeed\ufe9d";
				Intent alertIntent= new Intent(CheckCheck.this, Alert.class);
				startActivityForResult(alertIntent, 700);
			}else{
				// The network is checked again because the lock request may have taken time; when
				// continuing, the dialog stays open and LoadDataCheck dismisses it.
				if(InternetConnection.checkNetworkConnection(CheckCheck.this) && isOnline()){
					task2 = new LoadDataCheck();
					task2.execute();
				}else{
					/////////// no internet connection to ask for lock
					dialog.dismiss();
					MyDlg6.messageText1 = FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd") + "\n" + FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
					Intent myIntent = new Intent(CheckCheck.this, AlertP.class);
					startActivityForResult(myIntent, 850);
				}

			}
		}
	}
	
	
	/**
	 * Second step: sends the registration request and routes to one of three screens by MyResult,
	 * or to the alert when the request failed.
	 */
	private class LoadDataCheck extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			checkCheck();
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			super.onPostExecute(unused);
			
			dialog.dismiss();
			
			
			// A non-null message means the registration request failed or the server answered
			// NoSuchRec, so the alert is shown instead of routing.
			if ( (MyDlg6.messageText != null) && CheckDialogCheckCheck) { 
				Alert.no = "\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6";
				Alert.yes = "\ufea7\ufeae\ufeed\ufe9d";
				Intent Alert_show1= new Intent(CheckCheck.this, Alert.class);
				startActivityForResult(Alert_show1, 700);
				CheckDialogCheckCheck = false;
				
			}else if(CheckDialogCheckCheck) {
				CheckDialogCheckCheck = false;
				// "1" opens ArzNamaActivity (600), "2" opens MyDlg6 (500) and "3" opens MyDlg5
				// (200); any other value opens nothing.
				if(MyResult.compareTo("1") == 0){
					Intent regIntent = new Intent(CheckCheck.this, ArzNamaActivity.class);     
					startActivityForResult(regIntent, 600);
				}else if(MyResult.compareTo("2") == 0){
					Intent regIntent = new Intent(CheckCheck.this, MyDlg6.class);     
					startActivityForResult(regIntent, 500);
				}else if(MyResult.compareTo("3") == 0){
					Intent regIntent = new Intent(CheckCheck.this, MyDlg5.class);     
					startActivityForResult(regIntent, 200);
				}

			}

		}
	}

	public void checkCheck() {
		SendUserPassToPHP_GetDLL();

	}
	
	
	private void SendUserPassToPHP_GetDLL() {
		// codeCombination yields a decimal number string and Coding turns each digit into a
		// character.
		String DevCode = Coding(codeCombination());
		try {
			String URLAddress = "http://www.api.example/php_folder/checkAndRegister.php?user=AAA&password=A&coding=" + DevCode + 
					"&versioncode=" +  Integer.toString(VC);
			HttpPost httppost = new HttpPost(URLAddress);
			HttpParams httpParameters = new BasicHttpParams();
			// HttpParams configure the client and are not added to the request, so the server gets
			// the code only through the query string.
			httpParameters.setParameter("user", DevCode);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			
			// Create a response handler
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body as text and throws a ClientProtocolException
			// for statuses of 300 and above.
			String responseBody = httpclient.execute(httppost, responseHandler);
			
			// The first character and the last three are dropped before comparing; a reply shorter
			// than four characters makes substring throw, which lands in the Throwable handler.
			if(responseBody.substring(1, responseBody.length()-3).compareTo("NoSuchRec") != 0){
				responseBody = responseBody.replace("[", "");
				responseBody = responseBody.replace("]", "");
				responseBody = responseBody.replace("\"", "");
				
					
				String  myStDum   = responseBody;
		
		
				// After brackets and quotes are removed, the first character is skipped and the
				// rest split on commas; only the last two fields count. For "xA,OK,RegOK" the
				// fields are A, OK, RegOK, giving "1"; "xA,NO,RegOK" gives "2"; a last field other
				// than RegOK gives "3".
				String[] separated = myStDum.substring(1, myStDum.length()).split(",");
				
				if(separated[separated.length -1].compareTo("RegOK") == 0){
					
					if((separated[separated.length -2].compareTo("OK") == 0) || (separated[separated.length -2].compareTo("TEMP") == 0))
					{
						MyResult="1";
					
					}else
					{
						MyResult="2";
					}
					
				}else{
					MyResult="3";
				}
					
				}else{
					// A NoSuchRec reply leaves MyResult as it was and sets the failure text.
					MyDlg6.messageText = MyMessage;
				}
		} catch (MalformedURLException e) {
			
			MyDlg6.messageText = MyMessage;
		}catch (SocketTimeoutException e) {
			
			MyDlg6.messageText = MyMessage;
		} catch (ClientProtocolException e) {
			
			MyDlg6.messageText = MyMessage;
		} catch (IOException e) {
			
			MyDlg6.messageText = MyMessage;
		} catch (Throwable t) {                                       
            // A Throwable with a null message is ignored, leaving both MyResult and the message
            // untouched.
            if(t.getMessage() != null){
            	
            	MyDlg6.messageText = MyMessage;
            }
        }
			
	}

	public static void DBLock() {
		String URLAddress;
		
		// Reset first so a lock from an earlier pass does not carry over.
		MyLock = false;
		try {
			URLAddress = "http://www.api.example/php_folder/CheckLock.php?date=myLock";
			HttpPost httppost = new HttpPost(URLAddress);
			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter("user", "myLock");
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			
			// Create a response handler
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			String responseBody = httpclient.execute(httppost, responseHandler);
			if(responseBody.substring(1, responseBody.length()-3).compareTo("NoSuchRec") != 0){
				responseBody = responseBody.replace("[", "");
				responseBody = responseBody.replace("]", "");
				responseBody = responseBody.replace("\"", "");
			
				
				// The whole trimmed body must equal LOCK; any other reply leaves MyLock false and
				// the message null, so the chain continues.
				String  myLock = responseBody;
				myLock = myLock.trim();
				
				if(myLock.compareTo("LOCK") == 0){
					MyLock = true;
					// The lock case sets its own message text rather than MyMessage.
					MyDlg6.messageText = FarsiConverter("\ufe8d\ufead\ufe97\ufe92\ufe8e\ufec1 \ufe91\ufe8e \ufeb3\ufeae\ufeed\ufead \ufee3\ufeee\ufed7\ufe98\ufe8e \ufed7\ufec4\ufeca \ufee3\ufef4\ufe92\ufe8e\ufeb7\ufeaa.");
				}
			}else{
				// Inside this else branch the condition always holds, so every NoSuchRec reply
				// locks.
				if(responseBody.substring(1, responseBody.length()-3).compareTo("NoSuchRec") == 0){
					MyLock = true;
				}

				MyDlg6.messageText = MyMessage;
			}
		} catch (MalformedURLException e) {
			// Every request failure counts as locked, so the lock alert is shown instead of
			// continuing.
			MyLock = true;
			MyDlg6.messageText = MyMessage;
		}catch (SocketTimeoutException e) {
			MyLock = true;
			MyDlg6.messageText = MyMessage;
		} catch (ClientProtocolException e) {
			MyLock = true;
			MyDlg6.messageText = MyMessage;
		} catch (IOException e) {
			MyLock = true;
			MyDlg6.messageText = MyMessage;
		} catch (Throwable t) {                                       
            if(t.getMessage() != null){
            	MyLock = true;
            	MyDlg6.messageText = MyMessage;
            }
        }
			
	}
	
	/**
	 * Adds four decimal numbers: six digits from Build field lengths, the device ID, the
	 * subscriber ID and a number built from the MAC octets, returning the sum as text.
	 */
	private String codeCombination()
    {
		TelephonyManager tManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String	szImei=tManager.getDeviceId();
		String	szImeiS=tManager.getSubscriberId();
		
		// The leading "" makes each + a string concatenation, so the six single digits are joined,
		// not summed; lengths 7, 5, 11, 6, 4, 12 give "751642".
		String  m_szDevIDShort =  "" + Build.BOARD.length() % 10+ Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.PRODUCT.length() % 10;


	    String l = "0";
	    String MacAddress="0";
	    try{
		    WifiManager wifiManager = (WifiManager) this.getSystemService(WIFI_SERVICE);
		    String j;
		    if(wifiManager.isWifiEnabled()){
		    	WifiInfo wInfo = wifiManager.getConnectionInfo();
		    	MacAddress = wInfo.getMacAddress();
		    }else{
		    	// Wi-Fi is switched on only long enough to read the MAC address
		    	wifiManager.setWifiEnabled(true);
		    	WifiInfo wInfo = wifiManager.getConnectionInfo();
		    	MacAddress = wInfo.getMacAddress();
		    	wifiManager.setWifiEnabled(false);
		    }
		    
		    // Every octet except the last is read as hex and prepended. For 0a:1b:2c:3d:4e:5f, l
		    // grows "100", "27100", "4427100", "614427100", "78614427100"; 5f is skipped because
		    // the loop stops at length-1.
		    String[] macAddressParts = MacAddress.split(":");
		    
		    // At most five octets of up to three digits plus the trailing 0 gives 16 digits, which
		    // fits in a long.
		    for(int i = 0; i < macAddressParts.length-1 ; i++){
		    	Integer hex = Integer.parseInt(macAddressParts[i], 16);
		    	j= "" + hex;
		    	l=j+l;
		    }
	    }catch(Exception e){
	    	l = "0";
	    }catch(Throwable e){
	    	l = "0";
	    }
	 

	  // The device and subscriber IDs are parsed outside the try block above, so they must be
	  // non-null decimal strings.
	  return (Long.parseLong(m_szDevIDShort,10) + Long.parseLong(szImei,10) + Long.parseLong(szImeiS,10) + Long.parseLong(l,10)) + "";
    }
	
	/**
	 * Pads input shorter than 15 characters by appending 0, 1, 2 and so on, up to 9, then maps
	 * each digit: 0, 3, 6 and 9 become 'A', 'D', 'G', 'J' (digit + 65); the others become the
	 * character 57 - digit. "1230" gives "87DA"; a three-digit input gains ten pad digits and ends
	 * at 13 characters.
	 */
	private String Coding(String recievedStr){
		String Dummy = "";
		int rcvStrLen   = recievedStr.length();
		int intDum;
		
		if(rcvStrLen < 15){
			for(int j = 0; j <(15-rcvStrLen); j++){
				if(j<=9){
					recievedStr = recievedStr + j;
				}
			}
		}
		
		for(int i = 0 ; i < recievedStr.length(); i++){
			intDum = Integer.valueOf(String.valueOf(recievedStr.charAt(i)));

			if(intDum%3 == 0){
				
				Dummy = Dummy + String.valueOf((char)(intDum+65));
			}else{
				Dummy = Dummy + String.valueOf((char)(57 - intDum));
			}

		}

		return(Dummy);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          
          // Request 850 (no network) cancels both tasks and finishes.
          if(requestCode == 850){
        	  if (task2 != null)
  				task2.cancel(true);

  			if (task1 != null)
  				task1.cancel(true);
  			finish(); // kill current activity
        	  
          }

          // Request 200 returns from MyDlg5: CloseAll finishes first, otherwise OK restarts the
          // lock check and anything else finishes.
          if( (requestCode == 200) && CloseAll)
          {
        	  CloseAll = false;
        	  finish(); // kill current activity
          
          }else if( (requestCode == 200) && isOkKeyPressed)
          {
        	  task1 = new CheckLockCheck();
				task1.execute();
          
          }else if( (requestCode == 200) && !isOkKeyPressed)
          {
        	  finish(); // kill current activity
          
          }
          // Request 700 returns from the alert: MyDlg6.MS1 false cancels and finishes, true
          // restarts the whole chain.
          if( (requestCode == 700) && !MyDlg6.MS1)
          {
        	  if (task2 != null)
  				task2.cancel(true);

  			if (task1 != null)
  				task1.cancel(true);

					finish(); // kill current activity

			}else if((requestCode == 700) ){
				task1 = new CheckLockCheck();
				task1.execute();
				
			}
          
          
          // When the main screen returns, this gate finishes as well.
          if( (requestCode == 600))
          {
					finish();
          }
          // Request 500 follows the same MS1 rule as request 700.
          if( (requestCode == 500) && !MyDlg6.MS1)
          {
        	  if (task2 != null)
  				task2.cancel(true);

  			if (task1 != null)
  				task1.cancel(true);

					finish(); // kill current activity

			}else if((requestCode == 500) && MyDlg6.MS1){
				task1 = new CheckLockCheck();
				task1.execute();
				
			}
          
     }
	
	
	
	private static String FarsiConverter(String inString){
		String outString;
		char mChar;
		char[] invertArray = new char[inString.length()];
		
			for (int i = inString.length()- 1; i >= 0; i--) {		
			
				mChar = inString.charAt(i);
				invertArray[inString.length() - 1 - i] = getNewChar(mChar);
			}

		outString = new String(invertArray);
		
		return (outString);
	}
	
	
	
	// Characters without an entry become a space
	private static char getNewChar(char mChar){
		char Dum = ' ';
		
		// Most listed ASCII punctuation maps to itself, '(' and ')' share one target, digits map
		// to box-drawing code points and Arabic presentation forms map to code points in the Greek
		// and Cyrillic ranges.
		switch(mChar){
			case '!':{ Dum = '!'; break; }
			case '(':
			case ')':{ Dum = '\u0468'; break; }
			case ',':{ Dum = ','; break; }
			case '-':{ Dum = '-'; break; }
			case '.':{ Dum = '.'; break; }
			case '/':{ Dum = '/'; break; }
			case '0':{ Dum = '\u250c'; break; }
			case '1':{ Dum = '\u2510'; break; }
			case '2':{ Dum = '\u2514'; break; }
			case '3':{ Dum = '\u2518'; break; }
			case '4':{ Dum = '\u251c'; break; }
			case '5':{ Dum = '\u2524'; break; }
			case '6':{ Dum = '\u252c'; break; }
			case '7':{ Dum = '\u2534'; break; }
			case '8':{ Dum = '\u253c'; break; }
			case '9':{ Dum = '\u2550'; break; }
			case ':':{ Dum = ':'; break; }
			case '\ufb56':{ Dum = '\u0464'; break; }
			case '\ufb57':{ Dum = '\u0465'; break; }
			case '\ufb58':{ Dum = '\u03f0'; break; }
			case '\ufb59':{ Dum = '\u03f1'; break; }
			case '\ufb7a':{ Dum = '\u03f2'; break; }
			case '\ufb7b':{ Dum = '\u03f3'; break; }
			case '\ufb7c':{ Dum = '\u03f4'; break; }
			case '\ufb7d':{ Dum = '\u03f5'; break; }
			case '\ufb8a':{ Dum = '\u03f6'; break; }
			case '\ufb8b':{ Dum = '\u0400'; break; }
			case '\ufb92':{ Dum = '\u040d'; break; }
			case '\ufb93':{ Dum = '\u0450'; break; }
			case '\ufb94':{ Dum = '\u045d'; break; }
			case '\ufb95':{ Dum = '\u03e1'; break; }
			case '\ufdf2':{ Dum = '\u0472'; break; }
			case '\ufe80':{ Dum = '\u0474'; break; }
			case '\ufe81':{ Dum = '\u0473'; break; }
			case '\ufe8b':{ Dum = '\u0475'; break; }
			case '\ufe8c':{ Dum = '\u0476'; break; }
			case '\ufe8d':{ Dum = '\u0477'; break; }
			case '\ufe8e':{ Dum = '\u0478'; break; }
			case '\ufe8f':{ Dum = '\u0479'; break; }
			case '\ufe90':{ Dum = '\u047a'; break; }
			case '\ufe91':{ Dum = '\u047b'; break; }
			case '\ufe92':{ Dum = '\u047c'; break; }
			case '\ufe95':{ Dum = '\u047d'; break; }
			case '\ufe96':{ Dum = '\u047e'; break; }
			case '\ufe97':{ Dum = '\u047f'; break; }
			case '\ufe98':{ Dum = '\u0480'; break; }
			case '\ufe99':{ Dum = '\u0481'; break; }
			case '\ufe9a':{ Dum = '\u0482'; break; }
			case '\ufe9b':{ Dum = '\u0483'; break; }
			case '\ufe9c':{ Dum = '\u0484'; break; }
			case '\ufe9d':{ Dum = '\u046c'; break; }
			case '\ufe9e':{ Dum = '\u046d'; break; }
			case '\ufe9f':{ Dum = '\u0488'; break; }
			case '\ufea0':{ Dum = '\u0489'; break; }
			case '\ufea1':{ Dum = '\u048a'; break; }
			case '\ufea2':{ Dum = '\u048b'; break; }
			case '\ufea3':{ Dum = '\u048c'; break; }
			case '\ufea4':{ Dum = '\u048d'; break; }
			case '\ufea5':{ Dum = '\u048e'; break; }
			case '\ufea6':{ Dum = '\u048f'; break; }
			case '\ufea7':{ Dum = '\u0494'; break; }
			case '\ufea8':{ Dum = '\u0495'; break; }
			case '\ufea9':{ Dum = '\u0498'; break; }
			case '\ufeaa':{ Dum = '\u0499'; break; }
			case '\ufeab':{ Dum = '\u049e'; break; }
			case '\ufeac':{ Dum = '\u049f'; break; }
			case '\ufead':{ Dum = '\u04a0'; break; }
			case '\ufeae':{ Dum = '\u04a1'; break; }
			case '\ufeaf':{ Dum = '\u04a4'; break; }
			case '\ufeb0':{ Dum = '\u04a5'; break; }
			case '\ufeb1':{ Dum = '\u04a6'; break; }
			case '\ufeb2':{ Dum = '\u04a7'; break; }
			case '\ufeb3':{ Dum = '\u04a8'; break; }
			case '\ufeb4':{ Dum = '\u04a9'; break; }
			case '\ufeb5':{ Dum = '\u04aa'; break; }
			case '\ufeb6':{ Dum = '\u04ab'; break; }
			case '\ufeb7':{ Dum = '\u04ac'; break; }
			case '\ufeb8':{ Dum = '\u04ad'; break; }
			case '\ufeb9':{ Dum = '\u04b4'; break; }
			case '\ufeba':{ Dum = '\u04b5'; break; }
			case '\ufebb':{ Dum = '\u04b6'; break; }
			case '\ufebc':{ Dum = '\u04b7'; break; }
			case '\ufebd':{ Dum = '\u04bc'; break; }
			case '\ufebe':{ Dum = '\u04bd'; break; }
			case '\ufebf':{ Dum = '\u04be'; break; }
			case '\ufec0':{ Dum = '\u04bf'; break; }
			case '\ufec1':{ Dum = '\u04c0'; break; }
			case '\ufec2':{ Dum = '\u04c1'; break; }
			case '\ufec3':{ Dum = '\u04c2'; break; }
			case '\ufec4':{ Dum = '\u04c3'; break; }
			case '\ufec5':{ Dum = '\u04c4'; break; }
			case '\ufec6':{ Dum = '\u04c5'; break; }
			case '\ufec7':{ Dum = '\u04c6'; break; }
			case '\ufec8':{ Dum = '\u04c7'; break; }
			case '\ufec9':{ Dum = '\u04c8'; break; }
			case '\ufeca':{ Dum = '\u04c9'; break; }
			case '\ufecb':{ Dum = '\u04ca'; break; }
			case '\ufecc':{ Dum = '\u04cb'; break; }
			case '\ufecd':{ Dum = '\u04cc'; break; }
			case '\ufece':{ Dum = '\u04cd'; break; }
			case '\ufecf':{ Dum = '\u04ce'; break; }
			case '\ufed0':{ Dum = '\u04d0'; break; }
			case '\ufed1':{ Dum = '\u04d1'; break; }
			case '\ufed2':{ Dum = '\u04d2'; break; }
			case '\ufed3':{ Dum = '\u04d3'; break; }
			case '\ufed4':{ Dum = '\u04d4'; break; }
			case '\ufed5':{ Dum = '\u04d5'; break; }
			case '\ufed6':{ Dum = '\u04d6'; break; }
			case '\ufed7':{ Dum = '\u04d7'; break; }
			case '\ufed8':{ Dum = '\u04da'; break; }
			case '\ufed9':{ Dum = '\u04db'; break; }
			case '\ufeda':{ Dum = '\u04dc'; break; }
			case '\ufedb':{ Dum = '\u04dd'; break; }
			case '\ufedc':{ Dum = '\u04de'; break; }
			case '\ufedd':{ Dum = '\u04df'; break; }
			case '\ufede':{ Dum = '\u04e0'; break; }
			case '\ufedf':{ Dum = '\u04e1'; break; }
			case '\ufee0':{ Dum = '\u04e2'; break; }
			case '\ufee1':{ Dum = '\u04e3'; break; }
			case '\ufee2':{ Dum = '\u04e4'; break; }
			case '\ufee3':{ Dum = '\u04e5'; break; }
			case '\ufee4':{ Dum = '\u04e6'; break; }
			case '\ufee5':{ Dum = '\u04e7'; break; }
			case '\ufee6':{ Dum = '\u04ea'; break; }
			case '\ufee7':{ Dum = '\u04eb'; break; }
			case '\ufee8':{ Dum = '\u04ec'; break; }
			case '\ufee9':{ Dum = '\u04ed'; break; }
			case '\ufeea':{ Dum = '\u04ee'; break; }
			case '\ufeeb':{ Dum = '\u04ef'; break; }
			case '\ufeec':{ Dum = '\u04f0'; break; }
			case '\ufeed':{ Dum = '\u04f1'; break; }
			case '\ufeee':{ Dum = '\u04f2'; break; }
			case '\ufeef':{ Dum = '\u04f3'; break; }
			case '\ufef0':{ Dum = '\u04f4'; break; }
			case '\ufef3':{ Dum = '\u04f5'; break; }
			case '\ufef4':{ Dum = '\u04f8'; break; }
			case '\ufefb':{ Dum = '\u0462'; break; }
			case '\ufefc':{ Dum = '\u0463'; break; }
			default:{
				break;
			}
		
		}
	
		
		return Dum;
	}

	/**
	 * Sets the current thread's StrictMode policy to permitAll, so StrictMode stops flagging disk
	 * or network work on the main thread; errors are ignored.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void ConnectToInternetSDK4(){
		try {

			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
			StrictMode.setThreadPolicy(policy); 

		} catch (Exception e) {


		} catch (Throwable t) {                                       
		}
	}
	
	/////////////////////////  internet
	private boolean isOnline(){
	     // Returns true as soon as any reported network is connected or connecting; a null manager
	     // or list gives false.
	     ConnectivityManager cm =
	         (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	     if (cm != null){
	    	 NetworkInfo[] info = cm.getAllNetworkInfo();
	    	 
	             if (info != null) {
	            	 for (int i = 0; i < info.length; i++) {
	                     if (info[i].getState() == NetworkInfo.State.CONNECTED || info[i].getState() == NetworkInfo.State.CONNECTING) {
	                         return true;
	                     }
	                 }
	             }
	     }
	     return false;
	
	}
	
	/**
	 * Writes VC as a side effect and returns the same value; if the package is not found, version
	 * is 0 and VC keeps its earlier value.
	 */
	private int getVersionCode(Context context){
	    PackageManager pm = context.getPackageManager();
	    PackageInfo pi;
	    int version = 0;
	    try {
	        pi = pm.getPackageInfo(context.getPackageName(), 0);
	        VC = pi.versionCode;
	        version = pi.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	    }
	    return version;
	}
	
}
