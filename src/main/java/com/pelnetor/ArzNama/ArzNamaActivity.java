/*
 * Shows a price graph for a currency picked from a spinner, draws it from comma-separated HTTP
 * responses, and hosts a sliding WebView banner plus buttons that open other screens. Picking a
 * spinner item starts CheckLockArzNama, which runs CheckCheck.DBLock in the background and then
 * either shows an Alert (request 700) or starts LoadDataArzNama. That task fetches the FR and KH
 * responses into static fields and then draws the KH set. toggleDataSet later redraws either set
 * from the stored bodies. Static fields such as drawData, cc, ff, Iskhfr and the response bodies
 * are shared with DrawView, LineGraphView and the other screens.
 */
package com.pelnetor.ArzNama;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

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

public class ArzNamaActivity extends Activity {
	/**
	 * Set-name text that drawTheGraph appends to the graph title and the summary label;
	 * toggleDataSet and LoadDataArzNama.onPreExecute switch it between the FR and KH texts.
	 */
	public static String					lable;
	/**
	 * Filled by the Information button just before InfoDialog is started.
	 */
	public static String					messageText;
	/**
	 * Six hex digits for the graph background. drawTheGraph puts "#88" in front, so "0000ff"
	 * becomes the ARGB colour "#880000ff".
	 */
	public static String					colorcode;
	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	public static Activity					ArzNamaactivity;
	/**
	 * Non-null from onCreate and onResume until onPause, onDestroy, or the moment a child screen
	 * is about to start.
	 */
	public static Activity					TestServiceArzNama;

	/**
	 * Each stored body has its two outer characters on each side removed and holds comma-separated
	 * quoted fields. Null until the fetch for that set succeeds.
	 */
	public static String					myresponseBodyFR	= null;
	public static String					myresponseBodyKH	= null;
	/**
	 * Assigned the body of the set being drawn.
	 */
	public static String					myresponseBodyL		= null;

	/**
	 * Shared point data with 400 slots, where "-1" marks an empty slot. Even slots are read as the
	 * date text of point index/2, so ff = 2 * cc addresses the date of point cc.
	 */
	public static String[]					drawData			= new String[400];
	public static String					MyDlg5UserN			= "";
	public static String					MyDlg5PassW			= "";

	/**
	 * Set true by each lock check and cleared by LoadDataArzNama once it has shown an alert or
	 * drawn, so the first-load path runs once per check.
	 */
	public static boolean					CheckDialogArzNama	= false;
	/**
	 * False means a refresh is pending. onResume and onActivityResult then start a new lock check
	 * through BroadcastReceiverArzNama, which sets it back to true. onPause also sets it to true.
	 */
	public static boolean					UpTodate			= true;

	/**
	 * cc is the highlighted point index and ff is the drawData slot of its date. -5 in both means
	 * no selection, and drawTheGraph then picks the last point: with 30 points, cc = 29 and ff =
	 * 58.
	 */
	public static int						cc					= -5;
	public static int						ff					= -5;

	/**
	 * Overwritten by the adapter's row builders with the spinner's current position.
	 */
	public static int						GraphIndex			= 0;
	public static String					FileName			= "";

	/**
	 * Set by any fetch or parse failure. The FR and KH flags below are set only when a body's
	 * second field is "0".
	 */
	public static boolean					erroeCatched		= false;
	public static boolean					erroeCatchedKH		= false;
	public static boolean					erroeCatchedFR		= false;

	public static boolean					graph				= true;

	/**
	 * True while the FR set is on screen. LoadDataArzNama resets it to false because it draws KH,
	 * and each toggleDataSet call that finds the other set loaded flips it.
	 */
	public static boolean					Iskhfr				= false;

	private Button							LandGraph;
	private DrawView						drawView;
	private int								height;
	private RelativeLayout					graphLayout;
	private MyProgressDialog				dialog;
	private WebView							webView;
	private Animation						animTranslateDown;
	private Animation						animTranslateUp;
	private Button							webviewBtn;
	private Button							ExitBtn;
	private Button							currencyBtn;
	private Button							Info;
	private Button							sekkehBtn;
	private Button							switchButton;
	private NoTitleSpinner					myCombo;
	/**
	 * Point index nearest the last touch, computed from touchFraction in the graph's touch
	 * listener.
	 */
	private int								touchIndex;
	private GraphView						graphView;
	private double							touchFraction;
	/**
	 * Currency code sent to the server, taken from currencyCodes at the spinner position when a
	 * load starts.
	 */
	private String							Arzphpindex;
	private TextView						label;
	private TextView						label20;
	private TextView						label21;
	/**
	 * Identity indexes 0..12, built by doCombo2 and handed to the adapter.
	 */
	private int[]							combo21FArrayIndex	= new int[13];
	/**
	 * Thirteen codes whose positions must line up with currencyNames, both icon arrays in
	 * MyCustomAdapter2, and the spinner positions.
	 */
	private String[]						currencyCodes		= { "USD", "EUR", "GBP",
			"JPY", "AED", "TRY", "CNY", "CAD", "AUD", "INR", "SAR", "IQD",
			"RYM"						};
	/**
	 * Display names in presentation-form characters, passed through FarsiConverter before display.
	 * Same order as currencyCodes.
	 */
	private String[]						currencyNames		= {
			"\ufea9\ufefb\ufead \ufe8d\ufee3\ufeae\ufef3\ufedc\ufe8e",

			"\ufef3\ufeee\ufead\ufeed",

			"\ufb58\ufee8\ufeaa \ufe8d\ufee7\ufb95\ufee0\ufeb4\ufe98\ufe8e\ufee5",

			"\ufebb\ufeaa \ufef3\ufee6 \ufb8a\ufe8d\ufb58\ufee6",

			"\ufea9\ufead\ufeeb\ufee2 \ufe8d\ufee3\ufe8e\ufead\ufe8d\ufe95",

			"\ufedf\ufef4\ufead \ufe97\ufeae\ufedb\ufef4\ufeea",

			"\ufef3\ufeee\ufe8d\ufee5 \ufb7c\ufef4\ufee6",

			"\ufea9\ufefb\ufead \ufedb\ufe8e\ufee7\ufe8e\ufea9\ufe8d",

			"\ufea9\ufefb\ufead \ufe8d\ufeb3\ufe98\ufeae\ufe8d\ufedf\ufef4\ufe8e",

			"\ufead\ufeed\ufb58\ufef4\ufeea \ufeeb\ufee8\ufeaa",

			"\ufead\ufef3\ufe8e\ufedd \ufecb\ufeae\ufe91\ufeb4\ufe98\ufe8e\ufee5",

			"\ufebb\ufeaa \ufea9\ufef3\ufee8\ufe8e\ufead \ufecb\ufeae\ufe8d\ufed5",

			"\ufead\ufef3\ufee8\ufb95\ufef4\ufe96 \ufee3\ufe8e\ufedf\ufeb0\ufeef"	};

	/**
	 * True until drawTheGraph first creates graphView; it then stays false so the same view is
	 * reused.
	 */
	private boolean							isFirstGraph		= true;

	private LoadDataArzNama					task2				= null;
	private CheckLockArzNama				task1				= null;

	/**
	 * True between onPause and onResume, so BroadcastReceiverBanner does nothing while the screen
	 * is paused.
	 */
	private boolean							bannernotPuase		= false;
	/**
	 * True until Banner() starts loading, and set true again if Banner() throws.
	 */
	private boolean							BannerFirstLoad		= true;
	/**
	 * Set once the banner is closed by its button or fails to load. After that the lifecycle
	 * methods stop showing or hiding it.
	 */
	private boolean							CloseWebView		= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before any content is set, or the framework rejects the window feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// Used to give the graph area one third of the screen height; 800 pixels gives a layout
		// height of 266 after integer division.
		height = display.getHeight();

		ArzNamaActivity.ArzNamaactivity = this;
		ArzNamaActivity.TestServiceArzNama = this;

		// Above Gingerbread, ConnectToInternetSDK4 relaxes the StrictMode thread policy for the
		// calling thread.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			ConnectToInternetSDK4();
		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, height / 3);
		graphLayout = (RelativeLayout) findViewById(R.id.graphLayout);
		graphLayout.setLayoutParams(lp);
		// Starting colour, the same one LoadDataArzNama and the KH branch of toggleDataSet use.
		colorcode = "0000ff";
		drawView = new DrawView();
		label = (TextView) findViewById(R.id.title0);
		label.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		myCombo = (NoTitleSpinner) findViewById(R.id.Combo01);

		webView = (WebView) findViewById(R.id.browser);
		animTranslateUp = AnimationUtils.loadAnimation(this,
				R.anim.wv_splash_up);

		animTranslateDown = AnimationUtils.loadAnimation(this,
				R.anim.wv_splash_down);

		sekkehBtn = (Button) findViewById(R.id.sekkehButton);
		currencyBtn = (Button) findViewById(R.id.currencyButton);
		webviewBtn = (Button) findViewById(R.id.webviewb);

		sekkehBtn.setTypeface(TypeFaces
				.getTypeFace(this, "fonts/arialbd.ttf"));
		sekkehBtn.setTextSize(20);
		currencyBtn.setTextSize(20);

		// FarsiConverter reverses the string and remaps each character; any character missing from
		// its table becomes a space.
		sekkehBtn.setText(FarsiConverter("\ufec3\ufefc"));

		currencyBtn
				.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		currencyBtn
				.setText(ArzNamaActivity
						.FarsiConverter("\ufe8d\ufead\ufeaf \ufee3\ufeae\ufe9f\ufeca"));

		ExitBtn = (Button) findViewById(R.id.ExitButton);
		ExitBtn.setBackgroundResource(R.drawable.e_firstpage1);

		switchButton = (Button) findViewById(R.id.KHFR);
		switchButton.setTypeface(TypeFaces
				.getTypeFace(this, "fonts/arialbd.ttf"));
		switchButton.setTextSize(15);

		switchButton.setText(ArzNamaActivity
				.FarsiConverter("\ufee7\ufeae\ufea5 \ufea7\ufeae\ufef3\ufeaa"));
		switchButton.setBackgroundResource(R.drawable.khfr1);

		ArzNamaActivity.lable = ArzNamaActivity
				.FarsiConverter("\ufee7\ufeae\ufea5 \ufed3\ufeae\ufeed\ufeb5");

		Info = (Button) findViewById(R.id.Information);

		Info.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		Info.setTextSize(20);
		Info.setBackgroundResource(R.drawable.information1);

		LandGraph = (Button) findViewById(R.id.LGButton);

		LandGraph.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		LandGraph.setTextSize(20);
		LandGraph
				.setText(ArzNamaActivity
						.FarsiConverter("\ufee7\ufee4\ufeee\ufea9\ufe8d\ufead \ufe8d\ufed3\ufed8\ufef0"));

		LandGraph.setBackgroundResource(R.layout.corner_button32);

		// Each button swaps a pressed background on ACTION_DOWN and runs its action on ACTION_UP.
		// Returning true consumes every event, so no separate click listener fires.
		LandGraph.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					LandGraph.setBackgroundResource(R.layout.corner_button31);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnOnClickListener(v);
					LandGraph.setBackgroundResource(R.layout.corner_button32);
				}
				return true;

			}
		});

		// The exit button closes the activity once the finger lifts. onDestroy then cancels any
		// running tasks.
		ExitBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					ExitBtn.setBackgroundResource(R.drawable.e_firstpage2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnOnClickListener(v);
					ExitBtn.setBackgroundResource(R.drawable.e_firstpage1);
					finish();
				}

				return true;
			}
		});

		switchButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					switchButton.setBackgroundResource(R.drawable.khfr2);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnOnClickListener(v);
					switchButton.setBackgroundResource(R.drawable.khfr1);
				}

				return true;
			}
		});

		Info.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					Info.setBackgroundResource(R.drawable.information2);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnOnClickListener(v);

					Info.setBackgroundResource(R.drawable.information1);
				}

				return true;
			}
		});

		// Unlike the buttons above, this one and the currency button run their action on
		// ACTION_DOWN and only restore the background on ACTION_UP.
		sekkehBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnOnClickListener(v);
					sekkehBtn.setBackgroundResource(R.layout.corner_button31);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					sekkehBtn.setBackgroundResource(R.layout.corner_button32);
				}

				return true;
			}
		});

		currencyBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnOnClickListener(v);
					currencyBtn.setBackgroundResource(R.layout.corner_button31);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					currencyBtn.setBackgroundResource(R.layout.corner_button32);
				}

				return true;
			}
		});

		// The banner close button acts on ACTION_DOWN and has no pressed background.
		webviewBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					btnOnClickListener(v);

				}
				return true;
			}
		});

		// The listener is attached before the adapter, so the spinner's first selection also
		// reaches MyOnItemSelectedListener and starts the first load.
		doCombo2();

		// Clears the shared point arrays so nothing from an earlier instance is drawn before the
		// first load.
		for (int k = 0; k < DrawView.drawPoints.length; k++) {
			DrawView.drawPoints[k][0] = 0;
			DrawView.drawPoints[k][1] = 0;
		}

		for (int j = 0; j < ArzNamaActivity.drawData.length; j++) {
			ArzNamaActivity.drawData[j] = "-1";
		}

		// Both banner views stay hidden until Banner() has loaded a page.
		webviewBtn.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);

	}

	/**
	 * Routes the touch listeners' actions by view id. The buttons call it from onTouch instead of
	 * through click listeners.
	 */
	public void btnOnClickListener(View v) {

		switch (v.getId()) {

		case R.id.webviewb:
			// Slides the banner down. The listener is set right after the animation starts, on the
			// shared animTranslateDown object, and replaces any earlier listener.
			webView.startAnimation(animTranslateDown);
			animTranslateDown.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

					webviewBtn.setVisibility(View.GONE);

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {

					webView.clearHistory();
					webView.clearCache(true);
					webView.removeView(webView);
					webView.clearView();
					webView.freeMemory();
					// From here on, onResume, onPause and onStart leave the banner alone.
					CloseWebView = true;
					webView.setVisibility(View.GONE);

				}

			});

			break;

		case R.id.KHFR:
			toggleDataSet();

			break;
		// The three screen buttons wait 300 ms on the UI thread before starting their screen, so
		// the pressed background set on ACTION_DOWN is drawn first. Each one clears
		// TestServiceArzNama and uses a request code that onActivityResult handles.
		case R.id.sekkehButton: {

			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					ArzNamaActivity.TestServiceArzNama = null;

					Intent sekkehIntent = new Intent(ArzNamaActivity.this,
							Sekkeh.class);
					startActivityForResult(sekkehIntent, 560);
				}
			}, 300);

			break;
		}
		case R.id.currencyButton: {

			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					ArzNamaActivity.TestServiceArzNama = null;

					Intent ArzIntent = new Intent(ArzNamaActivity.this,
							Arz.class);
					startActivityForResult(ArzIntent, 570);
				}
			}, 300);

			break;
		}
		case R.id.LGButton: {

			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					ArzNamaActivity.TestServiceArzNama = null;

					Intent LandGraph = new Intent(ArzNamaActivity.this,
							com.pelnetor.ArzNama.LandGraph.class);
					startActivityForResult(LandGraph, 550);

				}
			}, 300);

			break;
		}
		case R.id.Information:

			// Builds the text for InfoDialog from a converted title, a web address line and a
			// phone number shaped by FreversAlert.
			ArzNamaActivity.messageText = FarsiConverter("\ufe91\ufeb4\ufe98\ufeea \ufee7\ufeae\ufee1\ufe8d\ufed3\ufeb0\ufe8d\ufead\ufeef \ufe8d\ufead\ufeaf\ufee7\ufee4\ufe8e")
					+ "\n" + "www.vendor.example" + "\n" + "("
					+ ArzNamaActivity.FreversAlert("021") + ") "
					+ ArzNamaActivity.FreversAlert("55501234");
			Intent myIntent = new Intent(this, InfoDialog.class);
			startActivity(myIntent);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Every banner action in this class is gated on this same schedule value. A banner
		// closed by its button or a load error stays closed.
		if (TestService.BUpDateSchedule != 43207000 && !CloseWebView) {

			Banner();

		}
	}

	@Override
	public void onResume() {
		// Marks the activity as in the foreground again. onPause clears this.
		ArzNamaActivity.TestServiceArzNama = this;

		super.onResume();

		final Animation animTranslate = AnimationUtils.loadAnimation(this,
				R.anim.wv_splash_up);

		// Until a graph exists, a pending refresh is dropped, because the spinner's own selection
		// performs the first load.
		if (isFirstGraph)
			ArzNamaActivity.UpTodate = true;

		bannernotPuase = false;
		if (!UpTodate) {

			BroadcastReceiverArzNama();
		}
		// Once CloseWebView is set (by the close button or a load error), onResume and onPause
		// stop showing and hiding the banner. Before Banner() has run once, BannerFirstLoad keeps
		// them out as well, and so does a Banner() that failed.
		if (!CloseWebView)

			if (!BannerFirstLoad && TestService.BUpDateSchedule != 43207000) {
				// After 600 ms, shows the banner again and slides it up. The close button only
				// appears once the slide has ended.
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						if (!BannerFirstLoad)
							webView.setVisibility(View.VISIBLE);
						webView.startAnimation(animTranslate);
						animTranslate.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation arg0) {

							}

							@Override
							public void onAnimationRepeat(Animation arg0) {

							}

							@Override
							public void onAnimationEnd(Animation arg0) {

								webviewBtn.setVisibility(View.VISIBLE);
							}

						});
					}
				}, 600);
			}

	}

	@Override
	public void onPause() {
		// Also clears any refresh pending at pause time; a flag raised while paused is still false
		// when onResume checks it.
		ArzNamaActivity.TestServiceArzNama = null;
		super.onPause();
		ArzNamaActivity.UpTodate = true;
		bannernotPuase = true;

		if (!CloseWebView)
			if (!BannerFirstLoad && TestService.BUpDateSchedule != 43207000) {
				webView.setVisibility(View.GONE);
				webviewBtn.setVisibility(View.GONE);
			}

	}

	@Override
	public void onDestroy() {
		// Clears both static references so no one holds this instance after it is destroyed.
		ArzNamaActivity.ArzNamaactivity = null;
		ArzNamaActivity.TestServiceArzNama = null;

		// A cancelled AsyncTask does not run onPostExecute, so no dialog or alert is started on a
		// destroyed activity, and the progress dialog is dismissed here.
		if (task2 != null)
			task2.cancel(true);
		if (task1 != null)
			task1.cancel(true);
		if (dialog != null)
			dialog.dismiss();

		super.onDestroy();
		// Only a request to the runtime; collection may not happen.
		System.gc();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)

	{
		super.onActivityResult(requestCode, resultCode, data);

		// Coming back from the currency, coin or graph screens starts a pending refresh if one was
		// flagged meanwhile.
		if (requestCode == 570) {
			if (!UpTodate) {

				BroadcastReceiverArzNama();

			}
		}
		if (requestCode == 560) {
			if (!UpTodate) {

				BroadcastReceiverArzNama();

			}

		}

		if (requestCode == 550) {
			if (!UpTodate) {

				BroadcastReceiverArzNama();

			}

			// toggleDataSet rebuilds drawData from the stored bodies and redraws; note that it
			// also flips Iskhfr. The saved cc/ff selection is then put back on the graph, if one
			// has been drawn.
			toggleDataSet();
			if (graphView != null) {
				((LineGraphView) graphView).setcircle(cc,
						DateFrevers(drawData[ff].toString()));
				((LineGraphView) graphView).redrawAll();
			}
		}
		// 850 is the request code of the no-connection alert; leaving it always ends this screen
		// after cancelling both tasks.
		if (requestCode == 850) {
			if (task2 != null)
				task2.cancel(true);
			if (task1 != null)
				task1.cancel(true);
			finish();
		}

		// 700 is the request code of the Alert shown for a lock or fetch message. When MyDlg6.MS1
		// is false, the screen finishes. Otherwise the check is retried if a network is up, or the
		// no-connection alert is shown, which itself finishes the screen (850).
		if ((requestCode == 700) && (MyDlg6.MS1 == false)) {
			if (task2 != null)
				task2.cancel(true);
			if (task1 != null)
				task1.cancel(true);

			finish();
		} else if (requestCode == 700) {

			// Both checks must pass: InternetConnection's check and isOnline, which accepts any
			// network that is connected or connecting.
			boolean isConnected = InternetConnection
					.checkNetworkConnection(this);
			if (isConnected && isOnline()) {
				task1 = new CheckLockArzNama();
				task1.execute();

			} else {
				MyDlg6.messageText1 = FarsiConverter("\ufedf\ufec4\ufed4\ufe8e \ufe8d\ufef3\ufee8\ufe98\ufeae\ufee7\ufe96 \ufeb3\ufef4\ufeb4\ufe98\ufee2 \ufea7\ufeee\ufea9 \ufead\ufe8d \ufed3\ufecc\ufe8e\ufedd")
						+ "\n"
						+ FarsiConverter("\ufedb\ufee8\ufef4\ufeaa.");
				Intent myIntent1 = new Intent(this, AlertP.class);
				startActivityForResult(myIntent1, 850);
			}

		}

	}

	/**
	 * Fills the spinner with the converted currency names. x2 always equals y, so
	 * combo21FArrayIndex ends up as 0..12.
	 */
	private void doCombo2() {

		myCombo.setOnItemSelectedListener(new MyOnItemSelectedListener());
		int x2 = 0;

		String arryTem2[] = new String[this.currencyNames.length];
		for (int y = 0; y < this.currencyNames.length; y++) {

			arryTem2[x2] = FarsiConverter(currencyNames[y]);

			combo21FArrayIndex[x2] = x2;

			x2++;
		}

		MyCustomAdapter2 adapter2 = new MyCustomAdapter2(this,
				R.layout.combo_row3, arryTem2, combo21FArrayIndex);

		myCombo.setAdapter(adapter2);

	}

	/**
	 * Builds spinner rows with a currency icon and a name. Each call inflates a new row and does
	 * not reuse convertView.
	 */
	public class MyCustomAdapter2 extends ArrayAdapter<String> {
		Context mContext;

		String[] myObjects;
		int[] myArrayIndex;

		public MyCustomAdapter2(Context context, int textViewResourceId,
				String[] objects, int[] arrayIndex) {
			super(context, textViewResourceId, objects);
			myObjects = objects;
			myArrayIndex = arrayIndex;
			mContext = context;

		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			// Icons for the open list, by position. There must be exactly as many as there are
			// currency names, or a position has no icon and the lookup throws.
			int[] yearSymbol = { R.drawable.usdb, R.drawable.eurb,
					R.drawable.gbpb, R.drawable.jpyb, R.drawable.aedb,
					R.drawable.mtryb, R.drawable.cnyb, R.drawable.cadb,
					R.drawable.audb, R.drawable.inrb, R.drawable.sarb,
					R.drawable.iqdb, R.drawable.rymb };

			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

			View row3 = inflater.inflate(R.layout.combo_row2, parent, false);
			label20 = (TextView) row3.findViewById(R.id.yearnumber);
			label20.setTypeface(TypeFaces.getTypeFace(ArzNamaActivity.this,
					"fonts/arialbd.ttf"));

			// The currently selected row gets the highlight background and a light text colour;
			// the others get the plain background and an amber text colour.
			GraphIndex = myCombo.getSelectedItemPosition();

			if (GraphIndex == position) {
				row3.setBackgroundResource(R.layout.row_back1);
				label20.setTextColor(Color.parseColor("#e5e5e5"));

			} else {
				row3.setBackgroundResource(R.layout.row_back);

				label20.setTextColor(Color.parseColor("#ffc600"));

			}

			label20.setShadowLayer(2, 1, 1, Color.BLACK);

			ImageView myIcon = (ImageView) row3.findViewById(R.id.icon2);
			myIcon.setImageResource(yearSymbol[position]);

			label20.setText(myObjects[position]);

			return row3;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return getCustomView(position, convertView, parent);
		}

		/**
		 * Builds the closed spinner's face. Only the selected position gets a transparent
		 * background and light text; other rows keep the layout's defaults.
		 */
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			int[] yearSymbol = { R.drawable.usd, R.drawable.eur, R.drawable.gbp,
					R.drawable.jpy, R.drawable.aed, R.drawable.mtry,
					R.drawable.cny, R.drawable.cad, R.drawable.aud,
					R.drawable.inr, R.drawable.sar, R.drawable.iqd,
					R.drawable.rym };

			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

			View row2 = inflater.inflate(R.layout.combo_row3, parent, false);
			label21 = (TextView) row2.findViewById(R.id.yearnumber);
			label21.setTypeface(TypeFaces.getTypeFace(ArzNamaActivity.this,
					"fonts/arialbd.ttf"));

			GraphIndex = myCombo.getSelectedItemPosition();

			if (GraphIndex == position) {
				row2.setBackgroundColor(Color.TRANSPARENT);
				label21.setTextColor(Color.parseColor("#e5e5e5"));

			}
			label21.setShadowLayer(2, 1, 1, Color.BLACK);
			ImageView myIcon = (ImageView) row2.findViewById(R.id.icon2);
			myIcon.setImageResource(yearSymbol[position]);

			label21.setText(myObjects[position]);

			return row2;
		}
	}

	/**
	 * Each new selection starts a fresh lock check and load. task1 is overwritten, so onDestroy
	 * can cancel only the newest task.
	 */
	public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			task1 = new CheckLockArzNama();
			task1.execute();

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	/**
	 * Loads the banner page into the WebView, which is kept hidden until the page finishes, then
	 * slid up. Any exception is swallowed and sets BannerFirstLoad again, so that onResume does
	 * not show a banner that was never loaded.
	 */
	private void Banner() {

		try {
			// Cleared first so that onResume and onPause start managing the banner. If anything
			// below throws, the catch sets it back.
			BannerFirstLoad = false;
			webView.clearHistory();
			webView.clearCache(true);
			webView.clearView();
			webView.removeView(webView);
			webView.freeMemory();

			WebSettings webSettings = webView.getSettings();

			// Turns off saved passwords, form data, caches, databases, geolocation, plugins and
			// DOM storage for the banner page, and leaves JavaScript on.
			webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);
			webSettings.setJavaScriptEnabled(true);

			webView.setBackgroundColor(Color.TRANSPARENT);
			webSettings.setUseWideViewPort(true);
			webSettings.setSupportZoom(false);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webView.getSettings().setDatabaseEnabled(false);
			webView.getSettings().setGeolocationEnabled(false);

			webView.getSettings().setPluginsEnabled(false);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setAppCacheEnabled(false);
			webSettings.setDomStorageEnabled(false);

			// Kept invisible while loading; onPageFinished slides it in.
			webView.setVisibility(View.INVISIBLE);
			webviewBtn.setVisibility(View.GONE);

			// Each progress update hides the page and the close button again until the page
			// finishes.
			webView.setWebChromeClient(new WebChromeClient() {

				@Override
				public void onProgressChanged(WebView view, int progress) {

					view.setVisibility(View.INVISIBLE);
					webviewBtn.setVisibility(View.GONE);

				}
			});

			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Banner links open in the external browser
					if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {

						view.getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

					}
					// Returning true stops the WebView from loading any link itself, including
					// links that are not http or https.
					return true;
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {

					// A load error closes the banner for good and empties the page, so later
					// lifecycle calls never show it.
					CloseWebView = true;
					webviewBtn.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
					webView.stopLoading();
					webView.loadData("", "text/html", "utf-8");

				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {

					webView.setVisibility(View.INVISIBLE);
					webviewBtn.setVisibility(View.GONE);

					webView.getSettings().setLoadsImagesAutomatically(true);
					webView.getSettings().setBuiltInZoomControls(true);
				}

				// The page becomes visible when the slide-up animation starts, and the close
				// button appears when it ends.
				@Override
				public void onPageFinished(WebView view, String arg1) {

					webView.setVisibility(View.INVISIBLE);
					webviewBtn.setVisibility(View.GONE);

					webView.startAnimation(animTranslateUp);
					animTranslateUp.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {

							webView.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {

						}

						@Override
						public void onAnimationEnd(Animation arg0) {

							webviewBtn.setVisibility(View.VISIBLE);

						}

					});

				}

			});

			// Consuming ACTION_MOVE stops the page from scrolling, while down and up events still
			// reach the WebView so taps on links work.
			webView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return (event.getAction() == MotionEvent.ACTION_MOVE);

				}
			});

			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setScrollbarFadingEnabled(true);
			webView.setHorizontalScrollBarEnabled(false);

			webView.loadUrl("http://www.vendor.example/banner.aspx");
		} catch (Exception e) {
			BannerFirstLoad = true;
		} catch (Throwable t) {
			BannerFirstLoad = true;
		}

	}

	////////////////////////////////////////////////////////
	//////////////// GETTING THE DATA FROM WEB /////////////
	////////////////////////////////////////////////////////

	private void getFiKH() {

		// Resets the KH body and both shared arrays before the request, so a failed fetch leaves
		// no old points behind.
		ArzNamaActivity.myresponseBodyKH = null;

		for (int k = 0; k < DrawView.drawPoints.length; k++) {
			DrawView.drawPoints[k][0] = 0;
			DrawView.drawPoints[k][1] = 0;
		}

		for (int j = 0; j < ArzNamaActivity.drawData.length; j++) {
			ArzNamaActivity.drawData[j] = "-1";
		}

		try {

			// The currency code goes both in the query string and in the client parameters.
			String url = "http://www.vendor.example/php_folder/getArzDbG.php?date="
					+ Arzphpindex + "";

			HttpPost httppost = new HttpPost(url);

			HttpParams p = new BasicHttpParams();

			p.setParameter("date", Arzphpindex);

			HttpClient httpclient = new DefaultHttpClient(p);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			// BasicResponseHandler returns the body for a 2xx status and throws
			// HttpResponseException, a ClientProtocolException, for any other status. That lands
			// in the matching catch below.
			String responseBody = httpclient.execute(httppost, responseHandler);

			// The body is expected to wrap its payload in one leading and three trailing
			// characters. A body shorter than 4 characters makes substring throw. The Throwable
			// handler then flags erroeCatched and sets the message.
			if (responseBody.substring(1, responseBody.length() - 3)
					.compareTo("NoSuchRec") != 0) {

				// Removes two characters from each end and splits on commas; a body of 20
				// characters keeps characters 2 through 17.
				responseBody = responseBody.substring(2,
						responseBody.length() - 2);
				String[] resultArray = responseBody.split(",");

				myresponseBodyKH = responseBody;

				// A second field of "0" once its quotes are removed sets the KH zero flag and the
				// AlertP text. The data is still parsed and drawn.
				if ((resultArray[1]).replace("\"", "").compareTo("0") == 0) {

					MyDlg6.messageText1 = FarsiConverter("\ufe8d\ufef3\ufee6 \ufe91\ufea8\ufeb6  \ufed3\ufecc\ufefc \ufea9\ufead \ufea9\ufeb3\ufe98\ufeae\ufeb1 \ufee7\ufee4\ufef4\ufe92\ufe8e\ufeb7\ufeaa.");
					erroeCatchedKH = true;

				}

				int i;
				// Shifts fields left by one, dropping each field's first and last character and
				// every backslash. For fields x, "12" and "3\/4", this gives 12 and 3/4 in slots 0
				// and 1, and slot 2 keeps the raw last field.
				for (i = 1; i < resultArray.length; i++) {

					resultArray[i - 1] = resultArray[i].substring(1,
							resultArray[i].length() - 1);

					resultArray[i - 1] = resultArray[i - 1].replace("\\", "");

				}

				for (i = 1; i < resultArray.length; i++) {

					if (resultArray[i - 1] == null) {

						erroeCatched = true;

						break;
					}

				}

				// Copies the cleaned fields, one fewer than were split. drawData has 400 slots, so
				// more than 401 fields throws ArrayIndexOutOfBoundsException, which the Throwable
				// catch turns into erroeCatched.
				for (int j = 0; j < ArzNamaActivity.drawData.length; j++) {
					ArzNamaActivity.drawData[j] = "-1";
				}

				for (int j = 0; j < resultArray.length - 1; j++) {
					ArzNamaActivity.drawData[j] = resultArray[j];
				}

				// Returns before the catch blocks, so a parsed body leaves erroeCatched and
				// messageText untouched.
				return;
			} else if (responseBody.substring(1, responseBody.length() - 3)
					.compareTo("NoSuchRec") == 0) {

				// A "NoSuchRec" body sets only the message, without erroeCatched. LoadDataArzNama
				// then shows the Alert.
				MyDlg6.messageText = CheckCheck.MyMessage;

			}

		} catch (MalformedURLException e) {
			// Each failure type is handled the same way: set the error flag and take the message
			// from CheckCheck.MyMessage. LoadDataArzNama.onPostExecute turns this into an Alert.
			ArzNamaActivity.erroeCatched = true;
			MyDlg6.messageText = CheckCheck.MyMessage;

		} catch (SocketTimeoutException e) {

			ArzNamaActivity.erroeCatched = true;
			MyDlg6.messageText = CheckCheck.MyMessage;

		} catch (ClientProtocolException e) {

			ArzNamaActivity.erroeCatched = true;
			MyDlg6.messageText = CheckCheck.MyMessage;

		} catch (IOException e) {

			ArzNamaActivity.erroeCatched = true;
			MyDlg6.messageText = CheckCheck.MyMessage;

		} catch (Throwable t) {
			ArzNamaActivity.erroeCatched = true;
			MyDlg6.messageText = CheckCheck.MyMessage;

		}

	}

	private void getFiFR() {

		// Works like getFiKH, with two differences: the currency code in the query gets a P in
		// front, and drawData is only cleared here, not filled. Only the body is stored, for
		// toggleDataSet.
		ArzNamaActivity.myresponseBodyFR = null;

		for (int k = 0; k < DrawView.drawPoints.length; k++) {
			DrawView.drawPoints[k][0] = 0;
			DrawView.drawPoints[k][1] = 0;
		}

		for (int j = 0; j < ArzNamaActivity.drawData.length; j++) {
			ArzNamaActivity.drawData[j] = "-1";
		}

		try {

			String url = "http://www.vendor.example/php_folder/getArzDbG.php?date=P"
					+ Arzphpindex + "";

			HttpPost httppost = new HttpPost(url);

			HttpParams p = new BasicHttpParams();

			p.setParameter("date", Arzphpindex);

			HttpClient httpclient = new DefaultHttpClient(p);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();

			String responseBody = httpclient.execute(httppost, responseHandler);

			if (responseBody.substring(1, responseBody.length() - 3)
					.compareTo("NoSuchRec") != 0) {

				responseBody = responseBody.substring(2,
						responseBody.length() - 2);
				String[] resultArray = responseBody.split(",");

				myresponseBodyFR = responseBody;

				// A second field of "0" sets the FR zero flag. toggleDataSet shows AlertP for it
				// when it switches to FR.
				if ((resultArray[1]).replace("\"", "").compareTo("0") == 0) {

					MyDlg6.messageText1 = FarsiConverter("\ufe8d\ufef3\ufee6 \ufe91\ufea8\ufeb6  \ufed3\ufecc\ufefc \ufea9\ufead \ufea9\ufeb3\ufe98\ufeae\ufeb1 \ufee7\ufee4\ufef4\ufe92\ufe8e\ufeb7\ufeaa.");
					erroeCatchedFR = true;

				}

				int i;
				for (i = 1; i < resultArray.length; i++) {

					if (resultArray[i - 1] == null) {

						erroeCatched = true;

						break;
					}

				}

				return;
			} else if (responseBody.substring(1, responseBody.length() - 3)
					.compareTo("NoSuchRec") == 0) {

				MyDlg6.messageText = CheckCheck.MyMessage;

			}

		} catch (MalformedURLException e) {
			ArzNamaActivity.erroeCatched = true;
			MyDlg6.messageText = CheckCheck.MyMessage;

		} catch (SocketTimeoutException e) {

			ArzNamaActivity.erroeCatched = true;
			MyDlg6.messageText = CheckCheck.MyMessage;

		} catch (ClientProtocolException e) {

			ArzNamaActivity.erroeCatched = true;
			MyDlg6.messageText = CheckCheck.MyMessage;

		} catch (IOException e) {

			ArzNamaActivity.erroeCatched = true;
			MyDlg6.messageText = CheckCheck.MyMessage;

		} catch (Throwable t) {
			ArzNamaActivity.erroeCatched = true;
			MyDlg6.messageText = CheckCheck.MyMessage;

		}

	}

	/**
	 * Switches between the FR and KH sets. For the chosen set, it rebuilds drawData from the
	 * stored body, sets the colour, label and button text, and redraws. Each call flips Iskhfr,
	 * except one made before the other set has been loaded, which does nothing.
	 */
	private void toggleDataSet() {

		// Nothing to switch to until the other set has been loaded
		if ((Iskhfr ? myresponseBodyKH : myresponseBodyFR) == null)
			return;

		// Switch to the FR data set unless it is already shown
		if (!Iskhfr) {
			// The FR set uses a different background colour from KH, and the button then offers
			// the KH set.
			colorcode = "5b55ff";

			lable = FarsiConverter("\ufee7\ufeae\ufea5 \ufea7\ufeae\ufef3\ufeaa");
			myresponseBodyL = myresponseBodyFR;

			DrawView.pathIndx = 0;

			// The stored body has already had its outer characters removed, so the split and left
			// shift here give the same fields that getFiKH copies.
			String[] resultArray = myresponseBodyFR.split(",");

			int i;

			for (i = 1; i < resultArray.length; i++) {

				resultArray[i - 1] = resultArray[i].substring(1,
						resultArray[i].length() - 1);

				resultArray[i - 1] = resultArray[i - 1].replace("\\", "");

			}

			for (int j = 0; j < ArzNamaActivity.drawData.length; j++) {
				ArzNamaActivity.drawData[j] = "-1";
			}

			for (int j = 0; j < resultArray.length - 1; j++) {
				ArzNamaActivity.drawData[j] = resultArray[j];
			}

			// Repeats the zero-value alert for the set being switched to, if its fetch flagged
			// one.
			if (MyDlg6.messageText1 != null) {
				if (erroeCatchedFR) {
					Intent alertIntent = new Intent(this, AlertP.class);
					startActivity(alertIntent);
				}
			}

			// Draws only when neither fetch failed. Even without a redraw, the button text and
			// Iskhfr still change.
			if (!erroeCatched)
				if (myresponseBodyFR != null)
					drawTheGraph();

			switchButton.setText(ArzNamaActivity
					.FarsiConverter("\ufee7\ufeae\ufea5 \ufed3\ufeae\ufeed\ufeb5"));
			Iskhfr = true;
		} else {

			// Switches back to the KH set with the same parse and copy as above.
			colorcode = "0000ff";

			lable = FarsiConverter("\ufee7\ufeae\ufea5 \ufed3\ufeae\ufeed\ufeb5");
			myresponseBodyL = myresponseBodyKH;

			DrawView.pathIndx = 0;

			String[] resultArray = myresponseBodyKH.split(",");

			int i;

			for (i = 1; i < resultArray.length; i++) {

				resultArray[i - 1] = resultArray[i].substring(1,
						resultArray[i].length() - 1);

				resultArray[i - 1] = resultArray[i - 1].replace("\\", "");

			}

			for (int j = 0; j < ArzNamaActivity.drawData.length; j++) {
				ArzNamaActivity.drawData[j] = "-1";
			}

			for (int j = 0; j < resultArray.length - 1; j++) {
				ArzNamaActivity.drawData[j] = resultArray[j];
			}

			if (MyDlg6.messageText1 != null) {
				if (erroeCatchedKH) {
					Intent alertIntent = new Intent(this, AlertP.class);
					startActivity(alertIntent);
				}
			}

			if (!erroeCatched)
				if (myresponseBodyKH != null)
					drawTheGraph();

			switchButton.setText(ArzNamaActivity
					.FarsiConverter("\ufee7\ufeae\ufea5 \ufea7\ufeae\ufef3\ufeaa"));
			Iskhfr = false;

		}
	}

	//////////////////////////////////////////////
	//////////////////DRAW GRAPH//////////////////
	//////////////////////////////////////////////

	private void drawTheGraph() {

		try {

			// drawView.DrawParams runs first; everything below reads DrawView.pathIndx as the
			// point count and drawPoints as its (x, y) pairs.
			drawView.DrawParams();

			// The graph view is created and added to the layout only once. Later calls clear its
			// series and restyle it.
			if (isFirstGraph == true) {
				graphView = new LineGraphView(getApplicationContext(), "");

				graphLayout.addView(graphView);
				isFirstGraph = false;
			}

			graphView.removeAllSeries();

			// The title reads the last point's date at slot pathIndx*2-2 and the first date at
			// slot 0; with 30 points that is slot 58. A pathIndx of 0 gives slot -2, which throws
			// into the catch below.
			graphView
					.setTitle(DateFrevers(drawData[((DrawView.pathIndx * 2) - 2)])
							+ " "
							+ ArzNamaActivity.FarsiConverter("\ufe97\ufe8e")
							+ " "
							+ DateFrevers(drawData[0])
							+ " "
							+ ArzNamaActivity.FarsiConverter("\ufe8d\ufeaf")
							+ " "
							+ ArzNamaActivity.FarsiConverter(currencyNames[myCombo
									.getSelectedItemPosition()]) + " " + lable);

			// With no earlier selection, the last point is highlighted. A selection made by touch
			// is kept across redraws until LoadDataArzNama resets both values to -5.
			if (cc == -5 && ff == -5) {

				cc = DrawView.pathIndx - 1;
				ff = (DrawView.pathIndx * 2) - 2;
			}
			((LineGraphView) graphView).setcircle(cc,
					DateFrevers(drawData[ff].toString()));

			graphView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					final int action = event.getAction();
					switch (action & MotionEvent.ACTION_MASK) {

					// Maps the x position to a point: fraction = (x - label width) / (width -
					// label width), times (pathIndx - 1), rounded with .5 going down. With 30
					// points, width 500 and label width 50, x = 275 gives 14.5, so point 14; x =
					// 280 gives about 14.82, so point 15.
					case MotionEvent.ACTION_DOWN: {

						double ee = graphView.getGraphViewStyle()
								.getVerticalLabelsWidth();

						touchFraction = (event.getX() - ee)
								/ (graphView.getWidth() - ee);

						if ((DrawView.pathIndx - 1) * touchFraction <= Math
								.floor((DrawView.pathIndx - 1) * touchFraction)
								+ 0.5) {

							touchIndex = (int) Math
									.floor((DrawView.pathIndx - 1)
											* touchFraction);
						} else {

							touchIndex = (int) Math
									.ceil((DrawView.pathIndx - 1)
											* touchFraction);
						}

						ArzNamaActivity.cc = touchIndex;

						// The date slot is twice the point index. Both values are then clamped, cc
						// to 0..pathIndx-1 and ff to 0..2*pathIndx-2, so touches over the labels
						// or past the right edge pick the first or last point.
						ArzNamaActivity.ff = (touchIndex + 1) * 2 - 2;

						if (ArzNamaActivity.cc < 0)
							ArzNamaActivity.cc = 0;

						if (ArzNamaActivity.ff < 0)
							ArzNamaActivity.ff = 0;

						if (ArzNamaActivity.cc > DrawView.pathIndx - 1)
							ArzNamaActivity.cc = DrawView.pathIndx - 1;

						if (ArzNamaActivity.ff > ((DrawView.pathIndx - 1 + 1) * 2)
								- 2)
							ArzNamaActivity.ff = ((DrawView.pathIndx - 1 + 1) * 2) - 2;

						((LineGraphView) graphView).setcircle(
								ArzNamaActivity.cc, DateFrevers(
										ArzNamaActivity.drawData[ArzNamaActivity.ff]
												.toString()));
						((LineGraphView) graphView).redrawAll();

						break;
					}
					// Dragging uses the same mapping and clamping, so the highlight follows the
					// finger.
					case MotionEvent.ACTION_MOVE: {

						double ee = graphView.getGraphViewStyle()
								.getVerticalLabelsWidth();

						touchFraction = (event.getX() - ee)
								/ (graphView.getWidth() - ee);

						if ((DrawView.pathIndx - 1) * touchFraction <= Math
								.floor((DrawView.pathIndx - 1) * touchFraction)
								+ 0.5) {

							touchIndex = (int) Math
									.floor((DrawView.pathIndx - 1)
											* touchFraction);
						} else {

							touchIndex = (int) Math
									.ceil((DrawView.pathIndx - 1)
											* touchFraction);
						}

						ArzNamaActivity.cc = touchIndex;

						ArzNamaActivity.ff = (touchIndex + 1) * 2 - 2;

						if (ArzNamaActivity.cc < 0)
							ArzNamaActivity.cc = 0;

						if (ArzNamaActivity.ff < 0)
							ArzNamaActivity.ff = 0;

						if (ArzNamaActivity.cc > DrawView.pathIndx - 1)
							ArzNamaActivity.cc = DrawView.pathIndx - 1;

						if (ArzNamaActivity.ff > ((DrawView.pathIndx - 1 + 1) * 2)
								- 2)
							ArzNamaActivity.ff = ((DrawView.pathIndx - 1 + 1) * 2) - 2;

						((LineGraphView) graphView).setcircle(
								ArzNamaActivity.cc, DateFrevers(
										ArzNamaActivity.drawData[ArzNamaActivity.ff]
												.toString()));

						((LineGraphView) graphView).redrawAll();

						break;
					}
					}
					// Consuming every touch keeps the graph from passing gestures to its parent.
					return true;
				}
			});
			((LineGraphView) graphView).setDrawBackground(true);

			((LineGraphView) graphView)
					.setBackgroundColor(Color.parseColor("#88" + colorcode));

			((LineGraphView) graphView).setLabelsBGColor(Color
					.parseColor("#88000000"));
			((LineGraphView) graphView).setLabelsStrokeColor(Color
					.parseColor("#e5e5e5"));

			((LineGraphView) graphView).setDataPointsRadius(getResources()
					.getDimension(R.dimen.big2));

			// Holds up to 30 y values. More than 30 points makes YData[i] throw, which ends
			// drawing in the catch below.
			int[] YData = new int[30];

			double firstData, lastData;

			int f = 0;

			while (f < YData.length) {
				YData[f] = 0;
				f++;

			}

			// x values of the first and last points, which the label formatter compares against.
			firstData = DrawView.drawPoints[0][0];
			lastData = DrawView.drawPoints[DrawView.pathIndx - 1][0];
			GraphView.GraphViewData[] values = new GraphView.GraphViewData[DrawView.pathIndx];

			for (int i = 0; i < DrawView.pathIndx; i++) {
				GraphView.GraphViewData v = new GraphView.GraphViewData(DrawView.drawPoints[i][0],
						DrawView.drawPoints[i][1]);
				values[i] = v;

				YData[i] = DrawView.drawPoints[i][1];

			}

			GraphViewSeries series = new GraphViewSeries(values);

			// The summary label shows the latest y value in amber, formatted by Frevers, followed
			// by the set name and the last date.
			label.setText(Html.fromHtml(FarsiConverter("\ufead\ufef3\ufe8e\ufedd") + " "
					+ "<FONT COLOR='#ffc600'>"
					+ ArzNamaActivity.Frevers(String
							.valueOf(DrawView.drawPoints[DrawView.pathIndx - 1][1]))
					+ "</FONT>" + " :"
					+ ArzNamaActivity.lable
					+ "<br />"
					+ DateFrevers(drawData[((DrawView.pathIndx * 2) - 2)])
					+ FarsiConverter("\ufe97\ufe8e\ufead\ufef3\ufea6: ")));

			graphView.getGraphViewStyle().setGridColor(Color.GRAY);
			graphView.getGraphViewStyle().setHorizontalLabelsColor(
					Color.BLACK);
			graphView.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);

			graphView.getGraphViewStyle().setTextSize(
					getResources().getDimension(R.dimen.big));
			graphView.getGraphViewStyle().setNumHorizontalLabels(2);
			graphView.getGraphViewStyle().setNumVerticalLabels(5);

			graphView.getGraphViewStyle().setVerticalLabelsWidth(
					(int) getResources().getDimension(R.dimen.big1));

			graphView.getGraphViewStyle().setVerticalLabelsAlign(Paint.Align.CENTER);

			series.getStyle().color = Color.BLACK;

			series.getStyle().thickness = (int) getResources().getDimension(
					R.dimen.big3);

			graphView.setPadding(
					0,
					0,
					(int) getResources().getDimension(R.dimen.big2), 0);

			// Removing the series before adding it keeps a single copy on the graph.
			graphView.removeSeries(series);

			graphView.addSeries(series);

			// Blanks the x labels at the first and last points, and every x label on Gingerbread
			// MR1 or lower. Other labels return null, which leaves the library's default text.
			graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
				@Override
				public String formatLabel(double value, boolean isValueX) {
					if (isValueX) {
						String s = null;
						if (value == firstData) {
							s = "";
						}
						if (value == lastData) {
							s = "";
						}

						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
							s = "";

						return s;
					}
					return null;
				}
			});

		} catch (Exception e) {

			// Any drawing failure sets only the message text; no alert is started from here.
			MyDlg6.messageText = CheckCheck.MyMessage;
		} catch (Throwable e) {

			MyDlg6.messageText = CheckCheck.MyMessage;
		}

	}

	//////////////////////////////////////////////
	//////////////// Farsi Converter /////////////
	//////////////////////////////////////////////

	public static String FarsiConverter(String inString) {
		// Reverses the string and maps each character through getNewChar. For "ab" the result is
		// getNewChar('b') then getNewChar('a'); both are missing from the table, so the result is
		// two spaces.
		char mChar;
		char invertArray[] = new char[inString.length()];

		for (int i = inString.length() - 1; i >= 0; i--) {
			mChar = inString.charAt(i);

			invertArray[(inString.length() - 1) - i] = getNewChar(mChar);

		}

		String outString = new String(invertArray);

		return outString;
	}

	/**
	 * Maps one character through the fixed table. Any character without a case, including plain
	 * ASCII letters and space, comes back as a space, and '(' and ')' share one result.
	 */
	public static char getNewChar(char mChar) {
		char Dum = ' ';

		switch (mChar) {
		case '!':
			Dum = '!';
			break;
		case '(':
		case ')':
			Dum = '\u0468';
			break;
		case ',':
			Dum = ',';
			break;
		case '-':
			Dum = '-';
			break;
		case '.':
			Dum = '.';
			break;
		case '/':
			Dum = '/';
			break;
		case '0':
			Dum = '\u250c';
			break;
		case '1':
			Dum = '\u2510';
			break;
		case '2':
			Dum = '\u2514';
			break;
		case '3':
			Dum = '\u2518';
			break;
		case '4':
			Dum = '\u251c';
			break;
		case '5':
			Dum = '\u2524';
			break;
		case '6':
			Dum = '\u252c';
			break;
		case '7':
			Dum = '\u2534';
			break;
		case '8':
			Dum = '\u253c';
			break;
		case '9':
			Dum = '\u2550';
			break;
		case ':':
			Dum = ':';
			break;
		case '\ufb56':
			Dum = '\u0464';
			break;
		case '\ufb57':
			Dum = '\u0465';
			break;
		case '\ufb58':
			Dum = '\u03f0';
			break;
		case '\ufb59':
			Dum = '\u03f1';
			break;
		case '\ufb7a':
			Dum = '\u03f2';
			break;
		case '\ufb7b':
			Dum = '\u03f3';
			break;
		case '\ufb7c':
			Dum = '\u03f4';
			break;
		case '\ufb7d':
			Dum = '\u03f5';
			break;
		case '\ufb8a':
			Dum = '\u03f6';
			break;
		case '\ufb8b':
			Dum = '\u0400';
			break;
		case '\ufb92':
			Dum = '\u040d';
			break;
		case '\ufb93':
			Dum = '\u0450';
			break;
		case '\ufb94':
			Dum = '\u045d';
			break;
		case '\ufb95':
			Dum = '\u03e1';
			break;
		case '\ufdf2':
			Dum = '\u0472';
			break;
		case '\ufe80':
			Dum = '\u0474';
			break;
		case '\ufe81':
			Dum = '\u0473';
			break;
		case '\ufe8b':
			Dum = '\u0475';
			break;
		case '\ufe8c':
			Dum = '\u0476';
			break;
		case '\ufe8d':
			Dum = '\u0477';
			break;
		case '\ufe8e':
			Dum = '\u0478';
			break;
		case '\ufe8f':
			Dum = '\u0479';
			break;
		case '\ufe90':
			Dum = '\u047a';
			break;
		case '\ufe91':
			Dum = '\u047b';
			break;
		case '\ufe92':
			Dum = '\u047c';
			break;
		case '\ufe95':
			Dum = '\u047d';
			break;
		case '\ufe96':
			Dum = '\u047e';
			break;
		case '\ufe97':
			Dum = '\u047f';
			break;
		case '\ufe98':
			Dum = '\u0480';
			break;
		case '\ufe99':
			Dum = '\u0481';
			break;
		case '\ufe9a':
			Dum = '\u0482';
			break;
		case '\ufe9b':
			Dum = '\u0483';
			break;
		case '\ufe9c':
			Dum = '\u0484';
			break;
		case '\ufe9d':
			Dum = '\u046c';
			break;
		case '\ufe9e':
			Dum = '\u046d';
			break;
		case '\ufe9f':
			Dum = '\u0488';
			break;
		case '\ufea0':
			Dum = '\u0489';
			break;
		case '\ufea1':
			Dum = '\u048a';
			break;
		case '\ufea2':
			Dum = '\u048b';
			break;
		case '\ufea3':
			Dum = '\u048c';
			break;
		case '\ufea4':
			Dum = '\u048d';
			break;
		case '\ufea5':
			Dum = '\u048e';
			break;
		case '\ufea6':
			Dum = '\u048f';
			break;
		case '\ufea7':
			Dum = '\u0494';
			break;
		case '\ufea8':
			Dum = '\u0495';
			break;
		case '\ufea9':
			Dum = '\u0498';
			break;
		case '\ufeaa':
			Dum = '\u0499';
			break;
		case '\ufeab':
			Dum = '\u049e';
			break;
		case '\ufeac':
			Dum = '\u049f';
			break;
		case '\ufead':
			Dum = '\u04a0';
			break;
		case '\ufeae':
			Dum = '\u04a1';
			break;
		case '\ufeaf':
			Dum = '\u04a4';
			break;
		case '\ufeb0':
			Dum = '\u04a5';
			break;
		case '\ufeb1':
			Dum = '\u04a6';
			break;
		case '\ufeb2':
			Dum = '\u04a7';
			break;
		case '\ufeb3':
			Dum = '\u04a8';
			break;
		case '\ufeb4':
			Dum = '\u04a9';
			break;
		case '\ufeb5':
			Dum = '\u04aa';
			break;
		case '\ufeb6':
			Dum = '\u04ab';
			break;
		case '\ufeb7':
			Dum = '\u04ac';
			break;
		case '\ufeb8':
			Dum = '\u04ad';
			break;
		case '\ufeb9':
			Dum = '\u04b4';
			break;
		case '\ufeba':
			Dum = '\u04b5';
			break;
		case '\ufebb':
			Dum = '\u04b6';
			break;
		case '\ufebc':
			Dum = '\u04b7';
			break;
		case '\ufebd':
			Dum = '\u04bc';
			break;
		case '\ufebe':
			Dum = '\u04bd';
			break;
		case '\ufebf':
			Dum = '\u04be';
			break;
		case '\ufec0':
			Dum = '\u04bf';
			break;
		case '\ufec1':
			Dum = '\u04c0';
			break;
		case '\ufec2':
			Dum = '\u04c1';
			break;
		case '\ufec3':
			Dum = '\u04c2';
			break;
		case '\ufec4':
			Dum = '\u04c3';
			break;
		case '\ufec5':
			Dum = '\u04c4';
			break;
		case '\ufec6':
			Dum = '\u04c5';
			break;
		case '\ufec7':
			Dum = '\u04c6';
			break;
		case '\ufec8':
			Dum = '\u04c7';
			break;
		case '\ufec9':
			Dum = '\u04c8';
			break;
		case '\ufeca':
			Dum = '\u04c9';
			break;
		case '\ufecb':
			Dum = '\u04ca';
			break;
		case '\ufecc':
			Dum = '\u04cb';
			break;
		case '\ufecd':
			Dum = '\u04cc';
			break;
		case '\ufece':
			Dum = '\u04cd';
			break;
		case '\ufecf':
			Dum = '\u04ce';
			break;
		case '\ufed0':
			Dum = '\u04d0';
			break;
		case '\ufed1':
			Dum = '\u04d1';
			break;
		case '\ufed2':
			Dum = '\u04d2';
			break;
		case '\ufed3':
			Dum = '\u04d3';
			break;
		case '\ufed4':
			Dum = '\u04d4';
			break;
		case '\ufed5':
			Dum = '\u04d5';
			break;
		case '\ufed6':
			Dum = '\u04d6';
			break;
		case '\ufed7':
			Dum = '\u04d7';
			break;
		case '\ufed8':
			Dum = '\u04da';
			break;
		case '\ufed9':
			Dum = '\u04db';
			break;
		case '\ufeda':
			Dum = '\u04dc';
			break;
		case '\ufedb':
			Dum = '\u04dd';
			break;
		case '\ufedc':
			Dum = '\u04de';
			break;
		case '\ufedd':
			Dum = '\u04df';
			break;
		case '\ufede':
			Dum = '\u04e0';
			break;
		case '\ufedf':
			Dum = '\u04e1';
			break;
		case '\ufee0':
			Dum = '\u04e2';
			break;
		case '\ufee1':
			Dum = '\u04e3';
			break;
		case '\ufee2':
			Dum = '\u04e4';
			break;
		case '\ufee3':
			Dum = '\u04e5';
			break;
		case '\ufee4':
			Dum = '\u04e6';
			break;
		case '\ufee5':
			Dum = '\u04e7';
			break;
		case '\ufee6':
			Dum = '\u04ea';
			break;
		case '\ufee7':
			Dum = '\u04eb';
			break;
		case '\ufee8':
			Dum = '\u04ec';
			break;
		case '\ufee9':
			Dum = '\u04ed';
			break;
		case '\ufeea':
			Dum = '\u04ee';
			break;
		case '\ufeeb':
			Dum = '\u04ef';
			break;
		case '\ufeec':
			Dum = '\u04f0';
			break;
		case '\ufeed':
			Dum = '\u04f1';
			break;
		case '\ufeee':
			Dum = '\u04f2';
			break;
		case '\ufeef':
			Dum = '\u04f3';
			break;
		case '\ufef0':
			Dum = '\u04f4';
			break;
		case '\ufef3':
			Dum = '\u04f5';
			break;
		case '\ufef4':
			Dum = '\u04f8';
			break;
		case '\ufefb':
			Dum = '\u0462';
			break;
		case '\ufefc':
			Dum = '\u0463';
			break;
		default:
			break;
		}

		return Dum;
	}

	public static String FreversAlert(String rev) {

		// Runs the text through FarsiSaz with mode 0x23, reverses the result, and drops the first
		// character of the reversed string, which is the last character FarsiSaz returned. If
		// FarsiSaz returns "abc", the reversed string is "cba" and the method returns "ba". An
		// empty FarsiSaz result makes subSequence throw.
		FarsiSaz fs = new FarsiSaz();

		String revDum = fs.FarsiString(rev, 0x23);

		int ii = revDum.length() - 1;
		String reverse = "";

		while (ii >= 0) {
			reverse = reverse + revDum.charAt(ii);

			ii--;

		}

		reverse = (String) reverse.subSequence(1, reverse.length());

		return reverse;
	}

	/**
	 * Same steps as FreversAlert; used for the dates read from drawData.
	 */
	public static String DateFrevers(String rev) {

		FarsiSaz fs = new FarsiSaz();

		String revDum = fs.FarsiString(rev, 0x23);

		int ii = revDum.length() - 1;
		String reverse = "";

		while (ii >= 0) {
			reverse = reverse + revDum.charAt(ii);

			ii--;

		}

		reverse = (String) reverse.subSequence(1, reverse.length());

		return reverse;
	}

	public static String Frevers(String rev) {

		FarsiSaz fs = new FarsiSaz();

		boolean ex = false;
		boolean ex1 = false;

		// Removes commas and turns dots into slashes. ex records that a dot or slash was present,
		// which turns off grouping, and ex1 records a minus sign, which is removed here and put
		// back in front at the end.
		String Dum2 = rev.replace(",", "");
		Dum2 = Dum2.replace(".", "/");
		String Dum3 = Dum2.replace("/", "");

		if (Dum2.compareTo(Dum3) != 0)
			ex = true;

		String Dum4 = Dum2.replace("-", "");

		if (Dum2.compareTo(Dum4) != 0)
			ex1 = true;

		String revDum = fs.FarsiString(Dum4, 0x23);

		// Starts at the second-to-last character, so the last character FarsiSaz returned is
		// skipped.
		int ii = revDum.length() - 2;
		int jj = 0;

		String reverse = "";

		// Reverse the digits and insert a thousands separator every three digits
		while ((ii >= 0) && (jj <= revDum.length() - 2)) {

			reverse = reverse + revDum.charAt(ii);

			// Puts a comma after the output characters where (length - jj - 2) is a multiple of 3,
			// except after the final one, and only when FarsiSaz returned more than 4 characters.
			// For a 6-character FarsiSaz result "abcdeX", the output is "ed,cba".
			if (((revDum.length() - jj - 2) % 3) == 0) {

				if ((jj < revDum.length() - 2) && (revDum.length() > 4) && !ex)
					reverse = reverse + ",";

			}

			ii--;
			jj++;

		}

		if (ex1) {
			reverse = "-" + reverse;
		}

		return reverse;
	}

	/**
	 * Needs at least one element; an empty array throws on array[0].
	 */
	public static int getMaxValue(int[] array) {
		int maxValue = array[0];
		for (int i = 1; i < array.length; i++) {
			if (array[i] > maxValue) {
				maxValue = array[i];
			}
		}
		return maxValue;
	}

	/**
	 * Same rule as getMaxValue: an empty array throws on array[0].
	 */
	public static int getMinValue(int[] array) {
		int minValue = array[0];
		for (int i = 1; i < array.length; i++) {
			if (array[i] < minValue) {
				minValue = array[i];
			}
		}
		return minValue;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void ConnectToInternetSDK4() {
		try {

			// permitAll removes the thread-policy checks for the calling thread, including the one
			// on network access. Any failure here is ignored.
			StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder().permitAll();
			StrictMode.setThreadPolicy(builder.build());

		} catch (Exception e) {

		} catch (Throwable t) {

		}
	}

	private boolean isOnline() {
		// Returns true if any network reports CONNECTED or CONNECTING, and false when the service
		// or its list is null.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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

	/**
	 * Loads both data sets for the selected currency. It is started only by CheckLockArzNama,
	 * whose progress dialog it dismisses when done.
	 */
	private class LoadDataArzNama extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Resets the screen to the KH view before fetching: set flag, colour, button text,
			// label, no selected point and no points.
			ArzNamaActivity.Iskhfr = false;

			Arzphpindex = currencyCodes[myCombo.getSelectedItemPosition()];

			ArzNamaActivity.colorcode = "0000ff";
			switchButton.setText(ArzNamaActivity
					.FarsiConverter("\ufee7\ufeae\ufea5 \ufea7\ufeae\ufef3\ufeaa"));
			ArzNamaActivity.lable = ArzNamaActivity
					.FarsiConverter("\ufee7\ufeae\ufea5 \ufed3\ufeae\ufeed\ufeb5");
			ArzNamaActivity.cc = -5;
			ArzNamaActivity.ff = -5;

			DrawView.pathIndx = 0;

		}

		@Override
		protected Void doInBackground(Void... data) {

			// FR is fetched first because getFiKH runs last and leaves drawData filled with the KH
			// fields that onPostExecute draws.
			getFiFR();

			getFiKH();

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Closes the progress dialog opened by CheckLockArzNama.onPreExecute.
			dialog.dismiss();

			// A fetch message shows the Alert with request code 700; onActivityResult then decides
			// whether to retry or finish.
			if (MyDlg6.messageText != null
					&& ArzNamaActivity.CheckDialogArzNama) {
				Alert.no = "\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6";
				Alert.yes = "\ufea7\ufeae\ufeed\ufe9d";

				Intent alertIntent = new Intent(ArzNamaActivity.this,
						Alert.class);
				startActivityForResult(alertIntent, 700);

				ArzNamaActivity.CheckDialogArzNama = false;

			} else if (!ArzNamaActivity.erroeCatched
					&& ArzNamaActivity.myresponseBodyKH != null
					&& ArzNamaActivity.CheckDialogArzNama
					&& ArzNamaActivity.drawData[58] != "-1") {

				// Draw branch: no fetch error, a KH body, a check still pending, and drawData[58],
				// the date slot of a 30th point, passing the != "-1" test.
				ArzNamaActivity.CheckDialogArzNama = false;

				myresponseBodyL = myresponseBodyKH;

				drawTheGraph();

				if (MyDlg6.messageText != null) {
					Alert.no = "\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6";
					Alert.yes = "\ufea7\ufeae\ufeed\ufe9d";

					Intent alertIntent = new Intent(ArzNamaActivity.this,
							Alert.class);
					startActivityForResult(alertIntent, 700);

				}

			} else {

				if (MyDlg6.messageText != null) {
					Alert.no = "\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6";
					Alert.yes = "\ufea7\ufeae\ufeed\ufe9d";

					Intent alertIntent = new Intent(ArzNamaActivity.this,
							Alert.class);
					startActivityForResult(alertIntent, 700);

				}

			}

			// A KH zero-value flag also shows AlertP, in addition to any Alert above.
			if (MyDlg6.messageText1 != null) {
				if (erroeCatchedKH) {
					Intent alertIntent = new Intent(ArzNamaActivity.this,
							AlertP.class);
					startActivity(alertIntent);
				}
			}

		}

	}

	/**
	 * Runs the lock check before each load. It resets the error state and opens the progress
	 * dialog; LoadDataArzNama dismisses it unless a lock alert does so first.
	 */
	private class CheckLockArzNama extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Clears the error flags and messages left by the previous load, so only new failures
			// trigger alerts.
			ArzNamaActivity.erroeCatched = false;
			ArzNamaActivity.erroeCatchedFR = false;
			ArzNamaActivity.erroeCatchedKH = false;

			MyDlg6.messageText = null;

			MyDlg6.messageText1 = null;

			ArzNamaActivity.CheckDialogArzNama = true;

			dialog = MyProgressDialog.show(ArzNamaActivity.this, null, null,
					true, true, null);

			// A refresh that is still pending gets a different progress layout from a normal load.
			if (!ArzNamaActivity.UpTodate) {
				dialog.setContentView(R.layout.progressbar_activity_priceupdate);

			} else
				dialog.setContentView(R.layout.progressbar_activity);
		}

		@Override
		protected Void doInBackground(Void... data) {

			CheckCheck.DBLock();
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A lock shows the Alert with request code 700 instead of loading; otherwise the load
			// task starts, and its own onPostExecute closes the dialog.
			if (CheckCheck.MyLock) {
				dialog.dismiss();
				Alert.no = "\ufea9\ufeed\ufe91\ufe8e\ufead\ufee9 \ufeb3\ufecc\ufef0 \ufedb\ufee6";
				Alert.yes = "\ufea7\ufeae\ufeed\ufe9d";

				Intent alertIntent = new Intent(ArzNamaActivity.this,
						Alert.class);
				startActivityForResult(alertIntent, 700);
			} else {

				task2 = new LoadDataArzNama();
				task2.execute();

			}

		}

	}

	/**
	 * Starts a new lock check and load, and marks the pending refresh as handled.
	 */
	public void BroadcastReceiverArzNama() {

		task1 = new CheckLockArzNama();
		task1.execute();

		UpTodate = true;

	}

	/**
	 * Reloads the banner when a refresh is pending and the screen is not paused, under the same
	 * schedule test as onStart. If the banner is still open, its views are hidden first. UpTodate
	 * is then set to true, so the same pending refresh does not also trigger a data reload.
	 */
	public void BroadcastReceiverBanner() {

		if (TestService.BUpDateSchedule != 43207000)
			if (!bannernotPuase)
				if (!UpTodate) {

					if (!CloseWebView) {
						webviewBtn.setVisibility(View.GONE);
						webView.setVisibility(View.GONE);
					}
					Banner();

					UpTodate = true;
				}
	}

}
