/*
 * Shows a registration form with two boxes, validates them when OK is pressed, shows an agreement
 * screen, and once the user agrees it sends both entries plus a device-derived code to a server
 * from a background task. A press on OK reaches myClickHandler, which validates after 300 ms and
 * starts AgreementAlert with request 1000. onActivityResult then checks MyDlg6.MS1 and the network
 * and starts LoadDataMyDlg5, whose doInBackground calls SendUserPassToPHP_GetDLL. Screens talk
 * through static fields on MyDlg6, CheckCheck, AgreementAlert, Alert and ArzNamaActivity, so each
 * message or caption must be stored before the activity that shows it is started. Result codes 850
 * and 700, and a refused agreement, finish this activity after setting CheckCheck.CloseAll.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class MyDlg5 extends Activity {

	private EditText UserN;
	private EditText PassW;
	/**
	 * Holds the running upload task so that onDestroy and the 850 result can cancel it; it stays
	 * null until the agreement is accepted while a network is up.
	 */
	private LoadDataMyDlg5 task1 = null;
	private FrameLayout touch;
	/**
	 * Static copies of the two boxes, written in onActivityResult right after the task starts, so
	 * other classes can read what was submitted.
	 */
	public static String MyEmail="";
	public static String MyMobileN="";
	/**
	 * Points at the current instance from onCreate onward, so other classes can reach this
	 * activity without a reference being passed.
	 */
	public static Activity MyDlg5activity;
	public static FrameLayout layout_MainMenu;
	public TextView RegMessL;
	public TextView UserMessL;
	public TextView PassMessL;
	public TextView cont;
	public Button btnm1;
	public Button btnm2;
	public static boolean isOkKeyPressed;
	/**
	 * Set true in onPreExecute and cleared once the error alert is shown, so one upload opens at
	 * most one alert.
	 */
	public static boolean CheckDialog5 = false;
	public TextView messageTextBoxL2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	 // requestWindowFeature has to run before setContentView, because the platform rejects window
	 // features once content is set.
	 requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.my_dlg5);
		
		btnm1 = (Button)this.findViewById(R.id.button_ok);
		btnm2 = (Button)this.findViewById(R.id.button_deny);
		
		// Allow network access on the main thread on newer SDK versions
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD){
			// On API levels above Gingerbread this relaxes the thread policy, so StrictMode does
			// not reject network calls made on this thread.
			ConnectToInternetSDK4();
		}
		
		// Published before any listener runs, so code in other classes can use this activity while
		// it is on screen.
		MyDlg5activity = this;
		
		//get our FrameLayout object
	    touch = (FrameLayout) findViewById(R.id.touchInterceptor);
	    
        //This is to prevent the first EditText to get focus
	    touch.setFocusableInTouchMode(true); 
    	// The interceptor layout takes focus first, so neither EditText grabs focus and opens the
    	// keyboard when the screen appears.
    	touch.requestFocus();
	    
	    /*********************************
	    Changing Fonts and titles of items
	    **********************************/
	    btnm1.setBackgroundResource(R.drawable.keyup);
        btnm1.setTypeface(TypeFaces.getTypeFace(this,"fonts/arialbd.ttf"));
        btnm1.setTextSize(20);
        // Every caption on this screen goes through ArzNamaActivity.FarsiConverter before it is
        // shown, and each view gets the same bold font from TypeFaces.
        btnm1.setText(ArzNamaActivity.FarsiConverter("\ufe9b\ufe92\ufe96 \ufee7\ufe8e\ufee1"));
        
        btnm2.setBackgroundResource(R.drawable.keyup);
        btnm2.setTypeface(TypeFaces.getTypeFace(this,"fonts/arialbd.ttf"));
        btnm2.setTextSize(20);
        btnm2.setText(ArzNamaActivity.FarsiConverter("\ufea7\ufeae\ufeed\ufe9d"));
        
        // Welcome Message 
        RegMessL = (TextView)findViewById(R.id.RegMessL);
        UserMessL = (TextView)findViewById(R.id.UserMessL);
        PassMessL = (TextView)findViewById(R.id.PassMessL);
        
        RegMessL.setTypeface(TypeFaces.getTypeFace(this,"fonts/arialbd.ttf"));
        UserMessL.setTypeface(TypeFaces.getTypeFace(this,"fonts/arialbd.ttf"));
        PassMessL.setTypeface(TypeFaces.getTypeFace(this,"fonts/arialbd.ttf"));
        RegMessL.setText(ArzNamaActivity.FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe91\ufeae\ufe8d\ufeef \ufe8d\ufeb3\ufe98\ufed4\ufe8e\ufea9\ufee9 \ufecb\ufec0\ufeee \ufeb7\ufeee\ufef3\ufeaa."));
        UserMessL.setText(ArzNamaActivity.FarsiConverter("\ufe8d\ufef3\ufee4\ufef4\ufede:"));
        PassMessL.setText(ArzNamaActivity.FarsiConverter("\ufeb7\ufee4\ufe8e\ufead\ufee9 \ufee3\ufeee\ufe91\ufe8e\ufef3\ufede:"));
        cont = (TextView)findViewById(R.id.contact);
        cont.setTypeface(TypeFaces.getTypeFace(this,"fonts/arialbd.ttf"));
        cont.setTextColor(Color.parseColor("#ff000000"));
        cont.setShadowLayer(2, 1, 1, Color.WHITE);
        cont.setText("www.vendor.example\n(" + ArzNamaActivity.FreversAlert("021") + ") " + ArzNamaActivity.FreversAlert("55501234"));
	    
	    //Set up touch listener for non-text box views to hide keyboard.
        setupUI(findViewById(R.id.touchInterceptor));

		// Get the input boxes
        UserN = (EditText)findViewById(R.id.editTextUser);
        PassW = (EditText)findViewById(R.id.editTextPass);

        // Clear focus on boxes when activity is started
        UserN.clearFocus();
        PassW.clearFocus();
        // Both cursors stay hidden until a box is tapped or focused; the focus and click listeners
        // below turn them on again.
        UserN.setCursorVisible(false);
        PassW.setCursorVisible(false);
        
        // ------------------------------------------------------------
		// Set on Focus on UserN text box in order to be active
		// Also hide the PassW cursor when UserN has Focus & get focus off PassW
		// ------------------------------------------------------------
        UserN.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
			// When UserN gains focus it gets the active background combo25, PassW is dimmed to
			// combo15 and loses focus, and the soft keyboard is requested for UserN, so only one
			// box ever looks active.
			public void onFocusChange(View v, boolean hasFocus) {
				 if (hasFocus) {
						UserN.setCursorVisible(true);
						UserN.setBackgroundResource(R.drawable.combo25);
						PassW.setCursorVisible(false);
						PassW.setBackgroundResource(R.drawable.combo15);
						PassW.clearFocus();
						// Open keyboard for UserN box
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				        imm.showSoftInput(UserN, InputMethodManager.SHOW_IMPLICIT);
					}
			}
		});
        
        // Repeats the focus steps on a click, because tapping a box that already has focus fires
        // no focus change, yet it must still bring the keyboard back.
        UserN.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				UserN.setCursorVisible(true);
				UserN.setBackgroundResource(R.drawable.combo25);
				PassW.setCursorVisible(false);
				PassW.setBackgroundResource(R.drawable.combo15);
				PassW.clearFocus();
				// Open keyboard for UserN box
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.showSoftInput(UserN, InputMethodManager.SHOW_IMPLICIT);
			}
		});
        
		// ------------------------------------------------------------
		// Set on Focus on PassW text box in order to be active
		// Also hide the UserN cursor when PassW has Focus & get focus off UserN
		// ------------------------------------------------------------
        PassW.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		
			// Mirror of the UserN focus listener: PassW becomes the active box, and UserN is
			// dimmed and loses focus.
			public void onFocusChange(View v, boolean hasFocus) {
				 if (hasFocus) {
						PassW.setCursorVisible(true);
						PassW.setBackgroundResource(R.drawable.combo25);
						UserN.setCursorVisible(false);
						UserN.setBackgroundResource(R.drawable.combo15);
						UserN.clearFocus();
						// Open keyboard for PassW box
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				        imm.showSoftInput(PassW, InputMethodManager.SHOW_IMPLICIT);
					}
			}
			
		});
        
        // Same reason as the UserN click listener: a click on an already focused PassW must still
        // show the keyboard.
        PassW.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				PassW.setCursorVisible(true);
				PassW.setBackgroundResource(R.drawable.combo25);
				UserN.setCursorVisible(false);
				UserN.setBackgroundResource(R.drawable.combo15);
				UserN.clearFocus();
				// Open keyboard for PassW box
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.showSoftInput(PassW, InputMethodManager.SHOW_IMPLICIT);
			}
		});
        
        /************************************************************************
        PassW:
                     Save PassW text to ArzNamaActivity after each change
         ***********************************************************************/
        PassW.addTextChangedListener(new TextWatcher()
        {
	        public void beforeTextChanged(CharSequence s, int start,
	        int count, int after)
	        {
	        }
	
	        public void onTextChanged(CharSequence s, int start,
	        int before, int count)
	        {
	        }

	        public void afterTextChanged(Editable s)
            {
                // Copies PassW into the static ArzNamaActivity.MyDlg5PassW after every edit, so
                // the stored value always matches the box.
                ArzNamaActivity.MyDlg5PassW = PassW.getText().toString();
                if (UserN.getText().length() > 0)
                {

                }
            }
        });
        
        /************************************************************************
        UserN:
                     Save UserN text to ArzNamaActivity after each change and
                     reject a trailing quote, apostrophe or backslash
         ***********************************************************************/
        UserN.addTextChangedListener(new TextWatcher()
        {
	        public void beforeTextChanged(CharSequence s, int start,
	        int count, int after)
	        {
	        }
	
	        public void onTextChanged(CharSequence s, int start,
	        int before, int count)
	        {
	        }

	        public void afterTextChanged(Editable s)
            {
                // The copy happens before the trailing-character check, so for a moment it can
                // hold the rejected character; the setText below runs this watcher again and
                // stores the trimmed text.
                ArzNamaActivity.MyDlg5UserN = UserN.getText().toString();
                if (UserN.getText().length() > 0)
                {
                    // Only the last character is examined, so typing one key at a time catches
                    // each quote, apostrophe or backslash as it is typed, when it is the final
                    // character.
                    if (s.charAt(s.toString().length() - 1) == '"'
                    || s.charAt(s.toString().length() - 1) == '\''
                    || s.charAt(s.toString().length() - 1) == '\\')
                    {
                        String str = "" + UserN.getText();
                        str = str.substring(0, str.length() - 1);
                        // setText runs this watcher again with the shorter text; that run stops,
                        // because its last character was already accepted when it was typed.
                        UserN.setText(str);
                        // setText puts the cursor back at the start, so it is moved to the end of
                        // the trimmed text.
                        UserN.setSelection(UserN.getText().length());
                        
                        // Show Alert dialog when input data isn't valid
                    	MyDlg6.messageText1 = ArzNamaActivity.FarsiConverter("\ufee3\ufea0\ufe8e\ufeaf\ufee7\ufef4\ufeb4\ufe96") + " " + '\'' + " " + '\\' + " " + '"' + " " + ArzNamaActivity.FarsiConverter("\ufedb\ufe8e\ufead\ufe8d\ufedb\ufe98\ufeae\ufeeb\ufe8e\ufeef");
            			Intent myIntent = new Intent(MyDlg5.this, AlertP.class);  
            			MyDlg5.this.startActivity(myIntent);
                    }
                }
            }
        });
        
        /*************************************************************************************************************************
        Listener for button (button_ok)
        Validate functionality:
                 Pass Str is 11 digits
                 Valid Email
         **************************************************************************************************************************/
        btnm1.setOnTouchListener(new View.OnTouchListener() {		
			
			// Handled as a touch, not a click: the action fires on ACTION_DOWN, and returning true
			// consumes every event, so no separate click is ever raised; the background switches
			// between kedown and keyup to show the pressed state.
			public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                	myClickHandler(v);
                	btnm1.setBackgroundResource(R.drawable.kedown);
                }
                 
                else if(event.getAction()==MotionEvent.ACTION_UP){
                    	btnm1.setBackgroundResource(R.drawable.keyup);
                }
				return true;
			}
		});
        
        /**************************************************************************************************
        Listener for button2 (button_deny)
         *************************************************************************************************/
        btnm2.setOnTouchListener(new View.OnTouchListener() {		
			
			// Same press handling for the deny button; myClickHandler tells the two buttons apart
			// by view id.
			public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                	myClickHandler(v);
                	btnm2.setBackgroundResource(R.drawable.kedown);
                }
                 
                else if(event.getAction()==MotionEvent.ACTION_UP){
                    	btnm2.setBackgroundResource(R.drawable.keyup);
                }
				return true;
			}
		});

    }
	
    /************************************************************************
    onActivityResult requests are: 1000 (agreement), 850 (no network alert),
    700 (registration error alert)
     ************************************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1000 with MyDlg6.MS1 true is the accepted agreement. Both
		// InternetConnection.checkNetworkConnection and isOnline must pass before the task starts;
		// the task reads the boxes itself, so setting MyEmail and MyMobileN just after it does not
		// change what is sent.
		if (requestCode == 1000 && MyDlg6.MS1) {
			if (InternetConnection.checkNetworkConnection(this) && isOnline()) {
				task1 = new LoadDataMyDlg5();
				task1.execute();
				MyEmail = UserN.getText().toString();
				MyMobileN = PassW.getText().toString();
				// An empty second box is stored as "*" in MyMobileN.
				if (MyMobileN.compareTo("") == 0)
					MyMobileN = "*";
			} else {
				// With no network, an alert stored in messageText1 is shown with request 850, and
				// the result of that alert closes this activity.
				MyDlg6.messageText1 = ArzNamaActivity.FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd")+ "\n" + ArzNamaActivity.FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
				Intent myIntent = new Intent(MyDlg5.this, AlertP.class);
				MyDlg5.this.startActivityForResult(myIntent, 850);
			}
		} else if (requestCode == 1000 && !MyDlg6.MS1) {
			// A refused agreement sets CheckCheck.CloseAll and finishes without sending anything.
			CheckCheck.CloseAll = true;
			MyDlg5.this.finish();
		}
		if (requestCode == 850) {
			// Request 850 cancels any running task before closing, so its onPostExecute cannot
			// open an alert for a finished activity.
			if (task1 != null) {
				task1.cancel(true);
			}
			CheckCheck.CloseAll = true;
			MyDlg5.this.finish();
		}
		// After the registration error alert (700), the activity closes only when MyDlg6.MS1 is
		// false; otherwise the form stays open for another try.
		if (requestCode == 700 && !MyDlg6.MS1) {
			CheckCheck.CloseAll = true;
			MyDlg5.this.finish();
		}
	}

    /************************************************************************
    myClickHandler:
            button_ok: validate input and show the agreement
            button_deny: close this activity
    ************************************************************************/
	public void myClickHandler(View view){
		// Called on ACTION_DOWN from both button touch listeners and dispatched by view id; any
		// other id does nothing.
		switch (view.getId()) {

		case R.id.button_ok:

			// CheckCheck.isOkKeyPressed is set at once, ahead of the delayed validation; the
			// static isOkKeyPressed in this class is a separate field and is not touched here.
			CheckCheck.isOkKeyPressed = true;
			Handler handler = new Handler();

			// The Handler is created on the main thread, so the Runnable runs on the main thread
			// 300 ms after the press.
			handler.postDelayed(new Runnable() {
				public void run() {

					if (isEmailValid(UserN.getText().toString())
							&& PassW.getText().length() == 11) {
						// The agreement text is built by FarsiSaz and stored in
						// MyDlg6.messageText2 before AgreementAlert starts, which follows the same
						// store-then-start rule as the other alerts.
						MyDlg6.messageText2 = new FarsiSaz()
								.FarsiString("\u0634\u0631\u0627\u06cc\u0637 \u0648\u062a\u0639\u0647\u062f\u0627\u062a :"
										+ "\n1- "
										+ "\u062a\u0647\u06cc\u0647 \u06a9\u0646\u0646\u062f\u06af\u0627\u0646 \u0648 \u0627\u0631\u0627\u0626\u0647 \u06a9\u0646\u0646\u062f\u06af\u0627\u0646 \u0627\u06cc\u0646 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 (\u0627\u0631\u0632\u0646\u0645\u0627) \u062f\u0631 \u0627\u06cc\u0646 \u0645\u062c\u0645\u0648\u0639\u0647 \u0646\u0645\u0648\u0646\u0647 \u0646\u0627\u0645\u06cc\u062f\u0647 \u0645\u06cc\u0634\u0648\u0646\u062f."
										+ "\n2- "
										+ "\u0646\u0631\u062e \u0647\u0627\u06cc \u0627\u0631\u0627\u0626\u0647 \u0634\u062f\u0647 \u062f\u0631 \u0627\u0631\u0632\u0646\u0645\u0627 \u0627\u0632 \u0628\u0627\u0632\u0627\u0631 \u062a\u0647\u0631\u0627\u0646 \u062f\u0631\u06cc\u0627\u0641\u062a \u0634\u062f\u0647 \u0648\u0647\u06cc\u0686 \u06af\u0648\u0646\u0647 \u0645\u0633\u0626\u0648\u0644\u06cc\u062a\u06cc \u062f\u0631 \u0645\u0648\u0631\u062f \u0635\u062d\u062a \u0622\u0646\u0647\u0627 \u0648 \u06cc\u0627 \u0636\u0631\u0631 \u0648 \u0632\u06cc\u0627\u0646 \u0646\u0627\u0634\u06cc \u0627\u0632 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0622\u0646\u0647\u0627 \u0645\u062a\u0648\u062c\u0647 \u0646\u0645\u0648\u0646\u0647 \u0648 \u06cc\u0627 \u062a\u0647\u06cc\u0647 \u06a9\u0646\u0646\u062f\u06af\u0627\u0646 \u0648 \u0627\u0631\u0627\u0626\u0647 \u06a9\u0646\u0646\u062f\u06af\u0627\u0646 \u0627\u06cc\u0646 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 (\u0627\u0631\u0632\u0646\u0645\u0627) \u0646\u0645\u06cc \u0628\u0627\u0634\u062f."
										+ "\n3- "
										+ "\u0646\u0645\u0648\u0646\u0647 \u0627\u06cc\u0646 \u062d\u0642 \u0631\u0627 \u0628\u0631\u0627\u06cc \u062e\u0648\u062f \u0645\u062d\u0641\u0648\u0638 \u0645\u06cc\u062f\u0627\u0631\u062f \u06a9\u0647 \u0628\u0647 \u0647\u0631 \u062f\u0644\u06cc\u0644 \u0648 \u062f\u0631 \u0647\u0631 \u0632\u0645\u0627\u0646 \u0648 \u0628\u0646\u0627 \u0628\u0647 \u062a\u0634\u062e\u06cc\u0635 \u062e\u0648\u062f \u0627\u0631\u0627\u0626\u0647 \u062e\u062f\u0645\u0627\u062a \u0628\u0647 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0627\u0631\u0632\u0646\u0645\u0627 \u0631\u0627 \u0628\u0647 \u0635\u0648\u0631\u062a \u0645\u0648\u0642\u062a \u06cc\u0627 \u062f\u0627\u0626\u0645 \u0645\u062a\u0648\u0642\u0641 \u06a9\u0646\u062f \u0648\u0647\u06cc\u0686 \u06af\u0648\u0646\u0647 \u0645\u0633\u0626\u0648\u0644\u06cc\u062a\u06cc \u062f\u0631 \u0642\u0628\u0627\u0644 \u0627\u06cc\u0646 \u062a\u0648\u0642\u0641 \u062e\u062f\u0645\u0627\u062a \u06a9\u0647 \u0645\u0645\u06a9\u0646 \u0627\u0633\u062a \u0628\u0627 \u0648 \u06cc\u0627 \u0628\u062f\u0648\u0646 \u0622\u06af\u0627\u0647\u06cc \u0631\u0633\u0627\u0646\u062f\u0646 \u0628\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u0646\u062f\u0647 \u0628\u0627\u0634\u062f \u0645\u062a\u0648\u062c\u0647 \u0646\u0645\u0648\u0646\u0647 \u0646\u06cc\u0633\u062a.",
										35);
						// The button captions for AgreementAlert are static and must be set before
						// it is started.
						AgreementAlert.no = "\ufee3\ufeee\ufe8d\ufed3\ufed8\ufee2";
						AgreementAlert.yes = "\ufea7\ufeae\ufeed\ufe9d";
						Intent alertIntent = new Intent(MyDlg5.this,
								AgreementAlert.class);
						// Request code 1000 sends the agreement outcome to onActivityResult, which
						// decides whether to upload.
						MyDlg5.this.startActivityForResult(alertIntent, 1000);
					} else {
						// If validation fails, an error text goes into messageText1 and AlertP is
						// started without a result, so the form stays open.
						MyDlg6.messageText1 = ArzNamaActivity.FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee4\ufef4\ufede \ufeed \ufeb7\ufee4\ufe8e\ufead\ufee9 \ufee3\ufeee\ufe91\ufe8e\ufef3\ufede") + "\n" + ArzNamaActivity.FarsiConverter("\ufead\ufe8d \ufe91\ufe8e\ufeaf\ufee7\ufb95\ufeae\ufeef \ufedb\ufee8\ufef4\ufeaa.");
						Intent myIntent = new Intent(MyDlg5.this, AlertP.class);
						MyDlg5.this.startActivity(myIntent);
					}
				}
			}, 300);
			break;
		case R.id.button_deny:
			Handler handler2 = new Handler();

			handler2.postDelayed(new Runnable() {
				public void run() {
					// Deny clears CheckCheck.isOkKeyPressed and finishes after the same 300 ms
					// delay as OK, without starting any other screen.
					CheckCheck.isOkKeyPressed = false;
					MyDlg5.this.finish();
				}
			}, 300);
			break;

		default:
			break;
		}
	}
    
	/************************************************************************
	onDestroy:
			When the activity is destroyed, indeed the task is canceled
	************************************************************************/
	@Override
	protected void onDestroy() {
		// cancel(true) interrupts a running task, and AsyncTask then skips onPostExecute, so no
		// dialog or alert is touched after the activity is gone.
		if (task1 != null) {
			task1.cancel(true);
		}
		super.onDestroy();
		System.gc();
	} 
    
	/************************************************************************
	isEmailValid:
			Validate the Input Text as Email
	************************************************************************/
	public static boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;

		// The pattern is compiled on every call, and matches() requires the whole string to match.
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}



	/**
	 * Attaches a keyboard-hiding touch listener to every view in the tree except EditTexts, so
	 * tapping a box still opens its keyboard.
	 */
	public void setupUI(View view) {

		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof EditText)) {

			view.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					// Any touch outside the boxes resets both boxes to the inactive look, moves
					// focus back to the interceptor, and hides the keyboard for both window
					// tokens.
					PassW.setCursorVisible(false);
					PassW.setBackgroundResource(R.drawable.combo15);
					UserN.setCursorVisible(false);
					UserN.setBackgroundResource(R.drawable.combo15);
			        
			        //This is to prevent the first EditText to get focus
			        touch.setFocusableInTouchMode(true); 
			        touch.requestFocus(); 
			        
			        // clear the focus of PassW
					PassW.clearFocus();
					
					// clear the focus of UserN
					UserN.clearFocus();
			        
					// Close keyboard by PassW
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(PassW.getWindowToken(), 0);
					
					// Close keyboard by UserN
					InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm2.hideSoftInputFromWindow(UserN.getWindowToken(), 0);
					// Returning false leaves the touch unconsumed, so the view underneath still
					// gets its normal handling.
					return false;
				}

			});
		}
		// If a layout container, iterate over children and seed recursion.
		if (view instanceof ViewGroup) {
			// Recurses into every child of a ViewGroup, so nested layouts get the listener at
			// every depth.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}
	
	// ---------------------------------------------------------------------------------
	// This method permits network access on the main thread
	// ---------------------------------------------------------------------------------
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void ConnectToInternetSDK4() {
			try {
				// permitAll builds a thread policy that allows all operations on this thread; any
				// Exception or Throwable is caught and ignored, so the activity goes on even if
				// the call fails.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(policy);
			} catch (Exception e) {
			} catch (Throwable t) {
			}
	}
	
	/**
	 * Runs inside doInBackground. It sends UserN and PassW, URL-encoded as UTF-8, plus the code
	 * from Coding. That code is not encoded, but Coding only emits A, D, G, J and the digits 1, 2,
	 * 4, 5, 7 and 8, so none of its characters need escaping.
	 */
	private void SendUserPassToPHP_GetDLL() {
		MyDlg6.messageText1 = null;
		// Retrieve data from input boxes
		String MyDlg5Email = "" + UserN.getText();
		String MyDlg5MobileN = "" + PassW.getText();
		String Dummy = "";
		String DevCode = "";

		// Builds the device code in two steps: codeCombination sums device numbers into a decimal
		// string, and Coding maps that string to the characters sent.
		Dummy = codeCombination();
		DevCode = Coding(Dummy);
		try {
			String myURL = "http://www.vendor.example/php_folder/checkAndRegister.php?"
					+ "user=" + URLEncoder.encode(MyDlg5Email, "UTF-8")
					+ "&password=" + URLEncoder.encode(MyDlg5MobileN, "UTF-8")
					+ "&coding=" + DevCode;

			HttpPost httppost = new HttpPost(myURL);
			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter("user", MyDlg5MobileN);
			// Create a new HttpClient
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			// Create a response handler
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// Execute HTTP Post Request
			String response = httpclient.execute(httppost, responseHandler);

			// On success the activity finishes and no failure text is written to
			// MyDlg6.messageText.
			finish();
			MyDlg6.messageText1 = null;

		} catch (MalformedURLException e) {
			// Every failure stores CheckCheck.MyMessage in MyDlg6.messageText; onPostExecute
			// checks that field to decide whether to open the error alert.
			MyDlg6.messageText = CheckCheck.MyMessage ;

		} catch (SocketTimeoutException e) {
			MyDlg6.messageText = CheckCheck.MyMessage ;

		} catch (ClientProtocolException e) {
			MyDlg6.messageText = CheckCheck.MyMessage ;

		} catch (IOException e) {
			MyDlg6.messageText = CheckCheck.MyMessage ;

		}  catch (Throwable t) {
			// A Throwable with a null message leaves MyDlg6.messageText as it was.
			if (t.getMessage() != null) {
				MyDlg6.messageText = CheckCheck.MyMessage ;
			}
		}


	}

	/**
	 * onPreExecute shows a progress dialog, doInBackground does the upload, and onPostExecute
	 * dismisses the dialog and may open the error alert.
	 */
	private class LoadDataMyDlg5 extends AsyncTask<Void, Void, Void> 
	{
		// ----------------------------------------------------
		// to display circle locally
		// ----------------------------------------------------
		MyProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// Arms the one-shot alert flag for this run before any work starts.
			CheckDialog5 = true;
			// ----------------------------------------------------
			// to display circle locally
			// ----------------------------------------------------
			dialog = MyProgressDialog.show(MyDlg5.this, null, null, false, true,
					null);
			// The dialog's content is replaced with the progressbar_activity layout right after it
			// is shown.
			dialog.setContentView(R.layout.progressbar_activity);
			//-----------------------------------------------------
		}

		@Override
		protected Void doInBackground(Void... params) {
			SendUserPassToPHP_GetDLL();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// ----------------------------------------------------
			// to dismiss circle locally
			// ----------------------------------------------------
			dialog.dismiss();
			//-----------------------------------------------------

			if (MyDlg6.messageText != null && CheckDialog5) {
				// The static captions must be set before the Alert activity starts, the same as
				// for AgreementAlert.
				Alert.no = "\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6";
				Alert.yes = "\ufea7\ufeae\ufeed\ufe9d";
				Intent alertIntent = new Intent(MyDlg5.this, Alert.class);
				MyDlg5.this.startActivityForResult(alertIntent, 700);
				CheckDialog5 = false;
			}
		}
	}
	
	// Network Check
	private boolean isOnline() {
		// Returns true as soon as any network reports CONNECTED or CONNECTING; returns false when
		// the service or the network list is null, or the list is empty.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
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
	 * Adds up four decimal numbers (a build digit string, the device id, the subscriber id and a
	 * number built from the Wi-Fi MAC) and returns the sum as text.
	 */
	private String codeCombination() {
		TelephonyManager tManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Both ids are parsed below as base-10 longs outside the try, so a null or non-numeric
		// value makes this method throw.
		String szImei = tManager.getDeviceId();
		String szImeiS = tManager.getSubscriberId();
		/* Build info digits */
		String m_szDevIDShort = "" + Build.BOARD.length() % 10
				+ Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
				+ Build.DEVICE.length() % 10
				+ Build.MANUFACTURER.length() % 10
				+ Build.PRODUCT.length() % 10;
		String l = "0";
		try {
			/* Wi-Fi Address */
			WifiManager wifiManager = (WifiManager) this
					.getSystemService(Context.WIFI_SERVICE);
			String macAddress, address;
			// If Wi-Fi is off, it is switched on just long enough to read the MAC address and then
			// switched off again.
			if (wifiManager.isWifiEnabled()) {
				WifiInfo wInfo = wifiManager.getConnectionInfo();
				address = wInfo.getMacAddress();
			} else {
				wifiManager.setWifiEnabled(true);
				WifiInfo wInfo = wifiManager.getConnectionInfo();
				address = wInfo.getMacAddress();
				wifiManager.setWifiEnabled(false);
			}

			macAddress = address;
			// Prepend each MAC part except the last one as a decimal number
			String[] macAddressParts = macAddress.split(":");
			for (int i = 0; i < macAddressParts.length - 1; i++) {
				Integer hex = Integer.parseInt(macAddressParts[i], 16);
				l = hex + l;
			}
		} catch (Exception e) {
			// Any failure, such as a null address or no Wi-Fi service, resets l to "0", so the sum
			// can still be computed without the MAC part.
			l = "0";
		} catch (Throwable t) {
			l = "0";
		}

		// The four values are added as longs, so a sum past Long.MAX_VALUE wraps around without an
		// error.
		return "" + (Long.parseLong(m_szDevIDShort, 10) + Long.parseLong(szImei, 10) + Long
				.parseLong(szImeiS, 10) + Long.parseLong(l, 10));
	}
	
	/**
	 * Pads the digit string toward 15 characters, then replaces each digit with a character from a
	 * fixed mapping.
	 */
	private String Coding(String recievedStr)
	{
		String Dummy = "";
		/* Pad strings shorter than 15 digits */
		int rcvStrLen = recievedStr.length();
		if (rcvStrLen < 15) {
			int numbb = 0;
			// Appends 0, 1, 2 and so on, but never more than ten digits. A 12-character input gets
			// "012" and reaches 15, while a 3-character input gets "0123456789" and stops at 13.
			while (numbb < (15 - rcvStrLen) && numbb <= 9) {
				recievedStr += numbb++;
			}
		}
		for (int i = 0; i < recievedStr.length(); i++) {
			// Every character must be a digit; a leading '-' from a negative sum makes
			// Integer.valueOf throw NumberFormatException.
			int intDum = Integer.valueOf(String.valueOf(recievedStr.charAt(i)));
			// Multiples of three map to letters: 0 to A, 3 to D, 6 to G and 9 to J. Any other
			// digit d maps to the character 57 - d, so 1 becomes '8' and 8 becomes '1'. For
			// example, "120" becomes "87A".
			if (intDum % 3 == 0) {
				Dummy += (char) (intDum + 65);
			} else {
				Dummy += (char) (57 - intDum);
			}
		}
		return Dummy;
	}
}
