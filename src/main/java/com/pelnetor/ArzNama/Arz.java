/*
 * Android screen that fetches a table of values from a web service and shows them in thirteen
 * labelled rows under a header line. onCreate builds the rows with placeholder values, then, if a
 * network is up, starts CheckLockArz, which shows a progress dialog and calls CheckCheck.DBLock
 * off the main thread. If CheckCheck.MyLock is then set it opens Alert (request 700); otherwise
 * MyArz runs getArzPrice in the background and WriteCells fills the rows. Results and errors
 * travel through shared static fields: MyDlg6.messageText and messageText1, CheckDialogArz, and
 * Alert.no/yes. onActivityResult closes the screen or retries depending on which dialog returned.
 */
package com.pelnetor.ArzNama;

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

public class Arz extends Activity {
	/**
	 * Set true when each lock check starts and reset in MyArz.onPostExecute, so a fetch error
	 * opens the Alert dialog at most once per round.
	 */
	public static boolean CheckDialogArz = false;
	/**
	 * Both point at the live instance from onCreate until onDestroy clears them, so other code can
	 * reach this screen statically.
	 */
	public static Activity Arzactivity, TestServiceArz;
	private MyProgressDialog dialog;
	private Button ExitBtn;
	private TextView tvusd2,tvusd3,tvaed2,tvaed3,tvcny2,tvcny3,tvgbp2,tvgbp3,tvtry2,tvtry3,tveur2,tveur3,tvaud2,tvaud3,tvsar2,tvsar3,tviqd2,tviqd3,tvinr2,tvinr3,tvcad2,tvcad3,tvrym2,tvrym3,tvjpy2,tvjpy3,tvah2;
	/**
	 * Holds the parsed values; getArzPrice replaces it with an array sized by the server reply,
	 * and WriteCells reads indices 0 to 12, so it needs at least 13 entries.
	 */
	private String [] MyresultArray =new String[14];
	private boolean  erroeCatchedAR=false;
private Arz.MyArz task2 = null;
private Arz.CheckLockArz task1 = null;
/**
 * Header text for the fetched values; empty until a reply has been parsed.
 */
private String LastDate = "";

@Override
public void onCreate(Bundle savedInstanceState) {

	requestWindowFeature(Window.FEATURE_NO_TITLE);  
	super.onCreate(savedInstanceState);
	setContentView(R.layout.arz);
	
	Arzactivity = this;
	TestServiceArz=this;
	
	// Only devices above Gingerbread get the relaxed StrictMode thread policy.
	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
		ConnectToInternetSDK4();
	}
	
	tvah2=(TextView) findViewById(R.id.TextViewhead2);
	tvah2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tvusd2=(TextView) findViewById(R.id.TextViewusd2);
	tvusd3=(TextView) findViewById(R.id.TextViewusd3);
	tvusd2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tvusd3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tveur2=(TextView) findViewById(R.id.TextVieweur2);
	tveur3=(TextView) findViewById(R.id.TextVieweur3);
	tveur2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tveur3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tvgbp2=(TextView) findViewById(R.id.TextViewgbp2);
	tvgbp3=(TextView) findViewById(R.id.TextViewgbp3);
	tvgbp2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tvgbp3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tvaed2=(TextView) findViewById(R.id.TextViewaed2);
	tvaed3=(TextView) findViewById(R.id.TextViewaed3);
	tvaed2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tvaed3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tvtry2=(TextView) findViewById(R.id.TextViewtry2);
	tvtry3=(TextView) findViewById(R.id.TextViewtry3);
	tvtry2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tvtry3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tvcny2=(TextView) findViewById(R.id.TextViewcny2);
	tvcny3=(TextView) findViewById(R.id.TextViewcny3);
	tvcny2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tvcny3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tvjpy2=(TextView) findViewById(R.id.TextViewjpy2);
	tvjpy3=(TextView) findViewById(R.id.TextViewjpy3);
	tvjpy2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tvjpy3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tvaud2=(TextView) findViewById(R.id.TextViewaud2);
	tvaud3=(TextView) findViewById(R.id.TextViewaud3);
	tvaud2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tvaud3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tvcad2=(TextView) findViewById(R.id.TextViewcad2);
	tvcad3=(TextView) findViewById(R.id.TextViewcad3);
	tvcad2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tvcad3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tvinr2=(TextView) findViewById(R.id.TextViewinr2);
	tvinr3=(TextView) findViewById(R.id.TextViewinr3);
	tvinr2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tvinr3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tvsar2=(TextView) findViewById(R.id.TextViewsar2);
	tvsar3=(TextView) findViewById(R.id.TextViewsar3);
	tvsar2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tvsar3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tviqd2=(TextView) findViewById(R.id.TextViewiqd2);
	tviqd3=(TextView) findViewById(R.id.TextViewiqd3);
	tviqd2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tviqd3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tvrym2=(TextView) findViewById(R.id.TextViewrym2);
	tvrym3=(TextView) findViewById(R.id.TextViewrym3);
	tvrym2.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	tvrym3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

	tvah2.setText(ArzNamaActivity.FarsiConverter("----"));
	
	// Each value row starts at "0.0" until WriteCells overwrites it with fetched data.
	tvusd2.setText(ArzNamaActivity.Frevers("0.0"));
	tvusd3.setText(ArzNamaActivity.FarsiConverter("\ufea9\ufefb\ufead \ufe8d\ufee3\ufeae\ufef3\ufedc\ufe8e: "));

	tveur2.setText(ArzNamaActivity.Frevers("0.0"));
	tveur3.setText(ArzNamaActivity.FarsiConverter("\ufef3\ufeee\ufead\ufeed: "));

	tvgbp2.setText(ArzNamaActivity.Frevers("0.0"));
	tvgbp3.setText(ArzNamaActivity.FarsiConverter("\ufb58\ufeee\ufee7\ufeaa \ufe8d\ufee7\ufb95\ufee0\ufeb4\ufe98\ufe8e\ufee5: "));

	tvaed2.setText(ArzNamaActivity.Frevers("0.0"));
	tvaed3.setText(ArzNamaActivity.FarsiConverter("\ufea9\ufead\ufeeb\ufee2 \ufe8d\ufee3\ufe8e\ufead\ufe8d\ufe95: "));

	tvtry2.setText(ArzNamaActivity.Frevers("0.0"));
	tvtry3.setText(ArzNamaActivity.FarsiConverter("\ufedf\ufef4\ufeae \ufe97\ufeae\ufedb\ufef4\ufeea: "));

	tvcny2.setText(ArzNamaActivity.Frevers("0.0"));
	tvcny3.setText(ArzNamaActivity.FarsiConverter("\ufef3\ufeee\ufe8d\ufee5 \ufb7c\ufef4\ufee6: "));

	tvjpy2.setText(ArzNamaActivity.Frevers("0.0"));
	tvjpy3.setText(ArzNamaActivity.FarsiConverter("\ufebb\ufeaa \ufef3\ufee6 \ufb8a\ufe8d\ufb58\ufee6: "));

	tvaud2.setText(ArzNamaActivity.Frevers("0.0"));
	tvaud3.setText(ArzNamaActivity.FarsiConverter("\ufea9\ufefb\ufead \ufe8d\ufeb3\ufe98\ufeae\ufe8d\ufedf\ufef4\ufe8e: "));

	tvcad2.setText(ArzNamaActivity.Frevers("0.0"));
	tvcad3.setText(ArzNamaActivity.FarsiConverter("\ufea9\ufefb\ufead \ufedb\ufe8e\ufee7\ufe8e\ufea9\ufe8d: "));

	tvinr2.setText(ArzNamaActivity.Frevers("0.0"));
	tvinr3.setText(ArzNamaActivity.FarsiConverter("\ufead\ufeed\ufb58\ufef4\ufeea \ufeeb\ufee8\ufeaa: "));

	tvsar2.setText(ArzNamaActivity.Frevers("0.0"));
	tvsar3.setText(ArzNamaActivity.FarsiConverter("\ufead\ufef3\ufe8e\ufedd \ufecb\ufeae\ufe91\ufeb4\ufe98\ufe8e\ufee5: "));

	tviqd2.setText(ArzNamaActivity.Frevers("0.0"));
	tviqd3.setText(ArzNamaActivity.FarsiConverter("\ufebb\ufeaa \ufea9\ufef3\ufee8\ufe8e\ufead \ufecb\ufeae\ufe8d\ufed5: "));

	tvrym2.setText(ArzNamaActivity.Frevers("0.0"));
	tvrym3.setText(ArzNamaActivity.FarsiConverter("\ufead\ufef3\ufee8\ufb95\ufef4\ufe96 \ufee3\ufe8e\ufedf\ufeb0\ufeef: "));

	// ضربه
	ExitBtn = (Button) findViewById(R.id.ExitButton);
	ExitBtn.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
	ExitBtn.setBackgroundResource(R.drawable.ok1);

	// Returning true consumes every touch event, so no click listener ever fires; the pressed
	// image is swapped on down and restored on up, just before finish closes the screen.
	ExitBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					ExitBtn.setBackgroundResource(R.drawable.ok2);
				else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnOnClickListener(v);
					ExitBtn.setBackgroundResource(R.drawable.ok1);
					finish();
				}
				return true;
			}
		});
	
// Both the helper check and isOnline must pass; otherwise AlertP shows a message under request
// code 850, and its return closes this screen.
if (InternetConnection.checkNetworkConnection(Arz.this)&&isOnline()) {
	task1 = new CheckLockArz();
	task1.execute();
}else {

	MyDlg6.messageText1=ArzNamaActivity.FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd")+"\n"+ArzNamaActivity.FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
	Intent myIntent = new Intent(Arz.this, AlertP.class);
	startActivityForResult(myIntent, 850);
}

// execute() has already run CheckLockArz.onPreExecute synchronously by this point, so the layout
// choice there sees the flag as it was before this assignment.
ArzNamaActivity.UpTodate=true;
}

public void btnOnClickListener(View v) {
}

@Override
protected void onResume() {
	super.onResume();
	
}

@Override
protected void onDestroy() {
TestServiceArz=null;
Arzactivity = null;
MyresultArray=null;
// Cancelling both tasks keeps their onPostExecute from touching views of a destroyed activity.
if(task2!=null){
	task2.cancel(true);
				}
if(task1!=null){
	task1.cancel(true);
				}
// With the tasks cancelled nothing else dismisses the progress dialog.
if(dialog!=null){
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
protected void onStart() {
	super.onStart();
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
// Request 850 is the no-network message; whatever the result, pending tasks are cancelled and the
// screen closes.
if (requestCode == 850) {
	if(task2!=null){
		task2.cancel(true);
					}
	if(task1!=null){
		task1.cancel(true);
					}
	finish();
}
// After the Alert dialog, a false MyDlg6.MS1 closes the screen; any other answer repeats the
// connectivity check and, if it passes, restarts the lock check.
if(requestCode==700 && MyDlg6.MS1==false){
	finish();
}else if(requestCode==700){
	
        if (InternetConnection.checkNetworkConnection(Arz.this)&&isOnline()) {
        	task1 = new CheckLockArz();
	       task1.execute();
        }else{
	     
	MyDlg6.messageText1=ArzNamaActivity.FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd")+"\n"+ArzNamaActivity.FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
	Intent myIntent = new Intent(Arz.this, AlertP.class);
	startActivityForResult(myIntent, 850);
        } 
}
	
}
  
    	/**
    	 * Writes the header date and the thirteen values, each prefixed with a fixed label and
    	 * wrapped in an HTML font colour span that Html.fromHtml turns into styled text.
    	 */
    	private void WriteCells(String [] result){
    	tvah2.setText(ArzNamaActivity.DateFrevers(LastDate));
    	tvusd2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[0]) + "</FONT>"));
    	 tveur2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[1]) + "</FONT>"));
    	 tvgbp2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[2]) + "</FONT>"));
    	 tvaed2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[3]) + "</FONT>"));
    	 tvtry2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[4]) + "</FONT>"));
    	 tvcny2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[5]) + "</FONT>"));
    	 tvjpy2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[6]) + "</FONT>"));
    	 tvaud2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[7]) + "</FONT>"));
    	 tvcad2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[8]) + "</FONT>"));
    	 tvinr2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[9]) + "</FONT>"));
    	 tvsar2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[10]) + "</FONT>"));
    	 tviqd2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[11]) + "</FONT>"));
    	 tvrym2.setText(Html.fromHtml(ArzNamaActivity.FarsiConverter("  \ufead\ufef3\ufe8e\ufedd") + "<FONT COLOR='#ffc600'>" +ArzNamaActivity.Frevers(result[12]) + "</FONT>"));
	}
       
    private void getArzPrice(){
    	// Resetting every entry to "0.0" first means a failed request still leaves WriteCells with
    	// zeros instead of stale values.
    	for(int i=0;i<MyresultArray.length;i++){
		    MyresultArray[i]="0.0";
    } 
	 
 	    String url = "http://www.rates-server.example/php_folder/getArzDb.php";
 		 
         // Create a new HttpClient and Post Header
		 try {
         HttpPost httppost = new HttpPost(url);
         HttpParams httpParams = new BasicHttpParams();
         httpParams.setParameter("", "");
         
         HttpClient httpclient = new DefaultHttpClient(httpParams);
	        
	    	// Create a response handler
	     ResponseHandler<String> responseHandler = new BasicResponseHandler();
		 // BasicResponseHandler returns the body as a string and throws for responses whose status
		 // is 300 or above, which lands in the IOException branch.
		 String responseBody = httpclient.execute(httppost, responseHandler); 
		 // Drops the first character and the last three before comparing with the not-found
		 // marker; a very short body makes substring throw, which the Throwable branch catches.
		 if (!responseBody.substring(1, responseBody.length()-3).equals("NoSuchRec")==true) {
		 // The success path instead drops the first two characters and the last three, then strips
		 // backslashes before splitting.
		 responseBody = responseBody.substring(2, responseBody.length()-3);
		 responseBody=responseBody.replace("\\", "");
		 // Splitting on a quote followed by a comma leaves every piece after the first starting
		 // with the quote that came after the comma; for a, "b this gives a and "b.
		 String [] resultArray = (responseBody).split("\","); 
		 // A "0" in the second field, once quotes are removed, sets messageText1 and
		 // erroeCatchedAR, which MyArz.onPostExecute uses to open AlertP.
		 if (resultArray[1].replace("\"","").equals("0")==true) {
			MyDlg6.messageText1 = ArzNamaActivity.FarsiConverter("\ufe8d\ufef3\ufee6 \ufe91\ufea8\ufeb6  \ufed3\ufecc\ufefc \ufea9\ufead \ufea9\ufeb3\ufe98\ufeae\ufeb1 \ufee7\ufee4\ufef4\ufe92\ufe8e\ufeb7\ufeaa.");
			erroeCatchedAR=true;
		}
		 // The date is taken from the last piece before the loop below trims first characters.
		 LastDate=resultArray[resultArray.length-1].replace("\"","");
		 // The loop drops the first character of every piece, including the first one.
		 for(int i=0;i<resultArray.length;i++){
			 resultArray[i]=resultArray[i].substring(1,resultArray[i].length());
		 }
		 MyresultArray= resultArray;
		}else if((responseBody.substring(1, responseBody.length()-3)).equals("NoSuchRec")==true) {
			// A not-found reply, like every caught exception below, sets messageText, which makes
			// MyArz.onPostExecute show the Alert dialog instead of writing rows.
			MyDlg6.messageText = CheckCheck.MyMessage;
			
		} 
		
		 } catch (MalformedURLException | SocketTimeoutException e) {
			  MyDlg6.messageText = CheckCheck.MyMessage;
				}catch (ClientProtocolException e) {
					MyDlg6.messageText = CheckCheck.MyMessage;
				} catch (IOException e) {
					MyDlg6.messageText = CheckCheck.MyMessage;
				}catch (Throwable t){
	         	   // A Throwable without a message leaves messageText null, so the rows are
	         	   // written with whatever values MyresultArray holds.
	         	   if(t.getMessage()!=null){
						MyDlg6.messageText = CheckCheck.MyMessage;
	         	   }
	            }
	 }
	/**
	 * Replaces the calling thread's StrictMode policy with one that permits everything; any
	 * exception while building or setting it is silently ignored.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void ConnectToInternetSDK4() {  
		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		
				}catch(Exception e){
			
		}catch(Throwable e){
	
		}
    }

	/**
	 * This returns true when any network is CONNECTED or CONNECTING, and false in every other
	 * case.
	 */
	private boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager)getSystemService( Context.CONNECTIVITY_SERVICE);
	    if (cm != null) {
	        NetworkInfo[] info = cm.getAllNetworkInfo();
                if (info != null)
                    for (int i = 0; i < info.length; i++)
                        if ((info[i].getState() == NetworkInfo.State.CONNECTED)|| (info[i].getState() == NetworkInfo.State.CONNECTING))
                            return true;
            }
        
        return false;
	}
	
	
	/**
	 * Starts a new lock check directly, without the connectivity tests onCreate and
	 * onActivityResult apply.
	 */
	public void BroadcastReceiverArz(){
		task1 = new CheckLockArz();
		task1.execute();
	}
	

/**
 * Second stage, started only by CheckLockArz after the lock is found clear; it reuses that task's
 * progress dialog.
 */
private class MyArz extends AsyncTask<Void, Void, Void> {

@Override
protected void onPreExecute() {
	// Cleared each round so only a zero flag from this fetch can trigger the AlertP message.
	erroeCatchedAR=false;
}
@Override
protected Void doInBackground(Void... params) {
// The lock is queried again here, but MyLock is not checked before the fetch proceeds.
CheckCheck.DBLock();
getArzPrice();
return null;
}

@Override
protected void onPostExecute(Void result) {
super.onPostExecute(result);

// dialog was created in CheckLockArz.onPreExecute, which always runs before this task starts, so
// it is non-null here.
dialog.dismiss();

// messageText was reset to null when the round began, so a non-null value means getArzPrice hit a
// failure or a not-found reply.
if(MyDlg6.messageText != null && CheckDialogArz==true){
	Alert.no="\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6";
	Alert.yes="\ufea7\ufeae\ufeed\ufe9d";
	Intent alertIntent = new Intent(Arz.this, Alert.class);
	startActivityForResult(alertIntent, 700);
	CheckDialogArz=false;
}else {
	CheckDialogArz=false;
	WriteCells(MyresultArray);
}

// Independent of the branch above, so the AlertP message can appear even after the rows were
// written.
if(MyDlg6.messageText1 != null && erroeCatchedAR==true){
	Intent alertIntent = new Intent(Arz.this, AlertP.class);
	startActivity(alertIntent);
}
}
}
/**
 * First stage of each refresh: shows the progress dialog, then either blocks with the Alert dialog
 * or starts MyArz.
 */
private class CheckLockArz extends AsyncTask<Void, Void, Void> {

	@Override
	protected void onPreExecute() {
		CheckDialogArz=true;
		// Clearing messageText here lets MyArz tell whether this round produced an error.
		MyDlg6.messageText=null;
		dialog = MyProgressDialog.show(Arz.this, null, null, false, true, null);
		// Picks between two progress layouts based on the UpTodate flag in ArzNamaActivity.
		if (!ArzNamaActivity.UpTodate) {
			dialog.setContentView(R.layout.progressbar_activity_priceupdate);
		}else{
			dialog.setContentView(R.layout.progressbar_activity);
		}
 	}
    @Override
	protected Void doInBackground(Void... params) {
	// Only queries the lock; the result is read from CheckCheck.MyLock on the main thread in
	// onPostExecute.
	CheckCheck.DBLock();
	return null;
    }
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// When locked, the dialog is dismissed here because MyArz, which would otherwise dismiss
		// it, never starts; the Alert reply comes back under request 700.
		if(CheckCheck.MyLock==true){
			dialog.dismiss();
	    	Alert.no="\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6";
	    	Alert.yes="\ufea7\ufeae\ufeed\ufe9d";
	    	Intent alertIntent = new Intent(Arz.this, Alert.class);     
			startActivityForResult(alertIntent, 700);
    	}else{
    	  // task2 is kept so onDestroy and onActivityResult can cancel it.
    	  task2 = new MyArz();
		 task2.execute();
    	}
	}
}
}
