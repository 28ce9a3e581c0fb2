/*
 * Shows one remote page in a WebView, but only after two connectivity checks pass; otherwise it
 * starts an alert screen instead. A progress dialog is shown at the start of every page load and
 * dismissed when the page finishes or progress reaches 100. The static CheckDialogWeb flag is
 * shared between the load callbacks and the dialog's cancel listener: cancelling closes the screen
 * only while a load is in progress. Navigation and load failures start alert activities with
 * request codes 1600 and 1700, and onActivityResult either finishes the screen or retries the
 * load. The message text, the code typed into the page and the retry choice all pass through
 * static fields of MyDlg6.
 */
package com.pelnetor.ArzNama;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class WebViewActivity extends Activity // Screen for showing WebView
{
	private WebView wv;
	/**
	 * Refreshed from isNetworkAvailable each time the user follows a link inside the page.
	 */
	private boolean isConnected=true;
	private Button exit;
	private TextView title;
	/**
	 * True while a load's progress dialog is up. Because it is static, it stays shared even if
	 * more than one instance exists.
	 */
	public static boolean CheckDialogWeb = false;
	/**
	 * Set in onCreate and reset to null in onDestroy, so a non-null value means an instance is
	 * alive.
	 */
	public static Activity MyWebactivity;

	private MyProgressDialog dialog;
	/**
	 * Delays finish by 300 ms so the pressed button image, set right after this call, can be seen
	 * before the screen closes.
	 */
	public void myClickHandler(View view) 
	{
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() 
			{
				finish();
			}
		}, 300);		
	}

	/**
	 * Sets up the web view and its progress dialog
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
		// Window features must be requested before any content view is set, which is why this
		// comes ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		MyWebactivity = this;
//--------------------------------------------------------------------------------

		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		// isOnline accepts a network that is still connecting. If either check fails, no layout is
		// set and exit stays null, so the touch listener below is never attached.
		if(InternetConnection.checkNetworkConnection(WebViewActivity.this)&&isOnline())
		{
			setContentView(R.layout.webview);
			exit=(Button)findViewById(R.id.exit_web);
			exit.setBackgroundResource(R.drawable.e1);
			
			title=(TextView)findViewById(R.id.title_bar);		
			title.setTypeface(TypeFaces.getTypeFace(WebViewActivity.this, "fonts/arialbd.ttf"));
			title.setText(ArzNamaActivity.FarsiConverter("\ufebb\ufed4\ufea4\ufeea \ufe97\ufee4\ufeaa\ufef3\ufeaa \ufe8d\ufecb\ufe98\ufe92\ufe8e\ufead"));

			wv=(WebView)findViewById(R.id.browser);
			WebSettings webSettings = wv.getSettings();
			webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);
			webSettings.setJavaScriptEnabled(true);
			wv.setBackgroundColor(Color.TRANSPARENT);
			webSettings.setUseWideViewPort(true);
			webSettings.setSupportZoom(false);
			// With no cache, app cache, DOM storage or database, every visit fetches fresh content
			// and leaves no page data behind.
			wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			wv.getSettings().setDatabaseEnabled(false);
			wv.getSettings().setGeolocationEnabled(false);
			wv.getSettings().setPluginsEnabled(false);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setAppCacheEnabled(false);
			webSettings.setDomStorageEnabled(false);
			CheckDialogWeb=true;
//------------------------------------------------------------------------------------			
			dialog=new MyProgressDialog(WebViewActivity.this);
			dialog.setContentView(R.layout.progressbar_activity_web);
			dialog.setTitle(null);
			dialog.setCancelable(true);
			final Activity activity = this;
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) 
				{
					if(CheckDialogWeb)
					{
						activity.finish();
						CheckDialogWeb=false;
					}
				}
			});
			dialog.show();
//-----------------------------------------------------------------------
			WebChromeClient wcc = new WebChromeClient()
			{
				// A second dismissal path alongside onPageFinished. Whichever runs first clears
				// the flag, so a later cancel no longer closes the screen.
				public void onProgressChanged( WebView view, int progress) 
				{
					if (progress == 100) 
					{
						dialog.dismiss();
						CheckDialogWeb = false;
					}
				}
			};
			wv.setWebChromeClient(wcc);
//------------------------------------------------------------------------------------
			wv.setWebViewClient(new WebViewClient()
			{    
				@Override  
				public boolean shouldOverrideUrlLoading(WebView  view, String  url)
				{  
					// Returning false lets the WebView load the link itself. With no active
					// network, a blank page halts the display and AlertP starts under code 1600,
					// whose result always finishes this screen.
					wv.clearCache(true);
					wv.removeView(wv);
					wv.clearView();
					wv.freeMemory();
					// This check only needs an active network to exist, so it is looser than
					// isOnline used at startup.
					isConnected = isNetworkAvailable();
					if(isConnected)
						return false;
					else
					{
						// then stop Loading
						view.loadData("", "text/html", "utf-8");
						MyDlg6.messageText1=ArzNamaActivity.FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd")+"\n"+ArzNamaActivity.FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
						Intent myIntent = new Intent(WebViewActivity.this, AlertP.class);
						WebViewActivity.this.startActivityForResult(myIntent, 1600);
						return true;
					}
				}
//-----------------------------------------------------------------------------------
				@Override
				public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) 
				{
					// Loading a blank page stops the error page from showing. The message and both
					// button labels are written into static fields before Alert starts, because
					// Alert is expected to read them from there.
					view.stopLoading();
					view.loadData("", "text/html", "utf-8");
					MyDlg6.messageText=ArzNamaActivity.FarsiConverter("\ufe8d\ufead\ufe97\ufe92\ufe8e\ufec1 \ufe91\ufe8e \ufeb3\ufeae\ufeed\ufead \ufee3\ufeee\ufed7\ufe98\ufe8e \ufed7\ufec4\ufeca \ufee3\ufef4\ufe92\ufe8e\ufeb7\ufeaa \ufedf\ufec4\ufed4\ufe8e")+"\n"+ ArzNamaActivity.FarsiConverter("\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee8\ufef4\ufeaa.");
					Alert.no="\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6";
					Alert.yes="\ufea7\ufeae\ufeed\ufe9d";
	            	Intent myIntent = new Intent(WebViewActivity.this, Alert.class);
					WebViewActivity.this.startActivityForResult(myIntent, 1700);
				}
//-----------------------------------------------------------------------------------				
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) 
				{
					// Runs for every load, including redirects and the retry after code 1700, so
					// the dialog reappears each time.
					wv.clearCache(true);
					wv.removeView(wv);
					wv.clearView();
					wv.freeMemory();
					CheckDialogWeb=true;
					dialog.show();

					view.getSettings().setLoadsImagesAutomatically(true);
					view.getSettings().setBuiltInZoomControls(true);
				}
//------------------------------------------------------------------------------------				
				@Override
				public void onPageFinished(WebView view, String url) 
				{
					// fill the code field of the page, quoted as a JavaScript string
					if(url.compareTo("http://www.currency-portal.example/MobileArzNama.aspx")==0)
							wv.loadUrl("javascript:(function() { document.getElementById('TextBox7').value = '"+String.valueOf(MyDlg6.code).replace("\\", "\\\\").replace("'", "\\'")+"';})()");
					// The flag is cleared and the dialog closed for every finished page, not only
					// for the page whose field gets filled.
					CheckDialogWeb = false;
					dialog.dismiss();
				}
			});
			wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			wv.setScrollbarFadingEnabled(false);
			wv.loadUrl("http://www.currency-portal.example/MobileArzNama.aspx");
//-------------------------------------------------------------------------------------------------------------------	
		}
		else
		{
			MyDlg6.messageText1=ArzNamaActivity.FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd")+"\n"+ArzNamaActivity.FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
			Intent myIntent = new Intent(this, AlertP.class);
			startActivity(myIntent);
		}
//-----------------------------------------------------------------------------------
		if(exit!=null)
		exit.setOnTouchListener(new OnTouchListener()//On exit button
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// The screen closes on press rather than release, so sliding the finger off the
				// button does not stop it. Returning true consumes every event, so no click event
				// ever fires.
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					myClickHandler(v);
					exit.setBackgroundResource(R.drawable.e2);					
				}
				else if (event.getAction()==MotionEvent.ACTION_UP)
				{
					exit.setBackgroundResource(R.drawable.e1);
				}
				return true;
			}
		});
    }	
//-----------------------------------------------------------------------------------
	@Override
	public void onDestroy() 
	{
		// Cleared before teardown so nothing reaches this instance through the static field after
		// it is destroyed.
		MyWebactivity = null;
		if(wv!=null)
		{
			wv.clearCache(true);
			wv.removeView(wv);
			wv.clearView();
			wv.freeMemory();
		}
		
		super.onDestroy();
		System.gc();

	}
//-----------------------------------------------------------------------------------	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The two checks are independent and both ignore resultCode. Code 1600 always closes the
		// screen, while code 1700 reloads the main page when MyDlg6.MS1 is true and closes
		// otherwise.
		if(requestCode==1600)
		{
			finish();
		}
		if(requestCode==1700)
		{
			if(MyDlg6.MS1)
				wv.loadUrl("http://www.currency-portal.example/MobileArzNama.aspx");
			else
				finish();
		}
		
	}	
//-----------------------------------------------------------------------------------	
	private boolean isOnline() 
	{
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A null NetworkInfo means there is no active network, which is treated as offline.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
//-----------------------------------------------------------------------------------	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Check if the key event was the Back button and if there's history
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && wv != null && wv.canGoBack())
	    {
	        wv.goBack();
	        return true;
	    }
	    // If it wasn't the Back key or there's no web page history, bubble up to the default
	    // system behavior (probably exit the activity)
	    return super.onKeyDown(keyCode, event);
	}
//--------------------------------------------------------------------------------------------------------
	private boolean isNetworkAvailable() 
	{
	    ConnectivityManager connectivityManager 
	         = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // True whenever any active network exists, even if it is not yet connected.
	    return activeNetworkInfo != null;
	}	
}
