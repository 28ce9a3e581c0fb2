/*
 * Shows a landscape line graph of one of two price series that ArzNamaActivity has already
 * fetched. It parses a comma-separated response string from ArzNamaActivity into the shared
 * drawDataL slots. drawTheGraph then reads the point data that DrawViewL.DrawParams() leaves in
 * DrawViewL.drawPoints and DrawViewL.pathIndx, and feeds it to a GraphView LineGraphView. A toggle
 * button reloads drawDataL from the other series and redraws. It also flips the Iskhfr flags that
 * it shares with ArzNamaActivity. A draggable circle marker is kept in ArzNamaActivity.cc and
 * ArzNamaActivity.ff, so its position outlives this screen.
 */
package com.pelnetor.ArzNama;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;

public class LandGraph extends Activity {
	/**
	 * Static handles to the live instance, set in onCreate and set back to null in onDestroy so
	 * that other classes never reach a destroyed activity through them.
	 */
	public static Activity LandGraphactivity;
	private String lablel;
	private double touchRatio;
	private int touchIndex;
	private String colorcodel;
	private DrawViewL drawViewL;
	private GraphView graphView;
	public Button KHSWFRL, ExitBtn;
	private RelativeLayout graphLayout;
	/**
	 * False means the next toggle press loads myresponseBodyFR, and true means it loads
	 * myresponseBodyKH; each press flips it.
	 */
	public static boolean IskhfrL;
	/**
	 * Cleaned response values, one per slot; "-1" marks a slot that the current response did not
	 * fill.
	 */
	public static String[] drawDataL = new String[400];
	private boolean isFirstGraphL = true;
	public static String LastDate = "";
	public static Activity TestServiceLandGraph;

	public static MyProgressDialog dialog;
	/**
	 * Graph names, chosen by ArzNamaActivity.GraphIndex when the title is built.
	 */
	private String[] graphTitles = {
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
			"\ufead\ufef3\ufee8\ufb95\ufef4\ufe96 \ufee3\ufe8e\ufedf\ufeb0\ufeef" };
	public static int fileLength = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this call
		// comes before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.land_main);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		LandGraphactivity = this;
		TestServiceLandGraph = this;
		this.colorcodel = ArzNamaActivity.colorcode;
		this.drawViewL = new DrawViewL();
		this.lablel = ArzNamaActivity.lable;
		this.graphLayout = (RelativeLayout) findViewById(R.id.lgraphLayout);
		KHSWFRL = (Button) findViewById(R.id.KHFRL);
		KHSWFRL.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		KHSWFRL.setTextSize(13);
		KHSWFRL.setBackgroundResource(R.drawable.khfrl1);
		ExitBtn = (Button) findViewById(R.id.Lgraphexit);
		ExitBtn.setBackgroundResource(R.drawable.eb1);
		// Exit acts on press, while the toggle below acts on release; both listeners return true
		// so that they alone swap the pressed and normal backgrounds.
		ExitBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					myClickHandler(v);
					ExitBtn.setBackgroundResource(R.drawable.eb2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ExitBtn.setBackgroundResource(R.drawable.eb1);
				}
				return true;
			}
		});
		KHSWFRL.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					KHSWFRL.setBackgroundResource(R.drawable.khfrl2);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					myClickHandler(v);
					KHSWFRL.setBackgroundResource(R.drawable.khfrl1);
				}
				return true;
			}
		});

		// The shared flag is inverted here, so ArzNamaActivity sees the opposite value after this
		// screen opens; IskhfrL keeps the value this screen uses.
		if (ArzNamaActivity.Iskhfr == false) {
			KHSWFRL.setText(ArzNamaActivity.FarsiConverter("\ufee7\ufeae\ufea5 \ufea7\ufeae\ufef3\ufeaa"));
			IskhfrL = false;
			ArzNamaActivity.Iskhfr = true;
		} else {
			KHSWFRL.setText(ArzNamaActivity.FarsiConverter("\ufee7\ufeae\ufea5 \ufed3\ufeae\ufeed\ufeb5"));
			IskhfrL = true;
			ArzNamaActivity.Iskhfr = false;
			// An alert is shown only when a message is already set, as BroadcastReceiverLandGraph
			// does, and the FR request reported an error.
			if ((MyDlg6.messageText1) != null && ArzNamaActivity.erroeCatchedFR)
			{
				Intent alertIntent = new Intent(LandGraph.this, AlertP.class);
				startActivity(alertIntent);
			}
		}

		String[] resultArray ;
		DrawViewL.pathIndx = 0;

		{
			// strip the surrounding quotes and backslashes of each value
			resultArray = ArzNamaActivity.myresponseBodyL.split(",");
			// Each element is shifted one place left with its first and last characters cut off
			// and its backslashes removed, which drops the first element. For example, h,"12","34"
			// becomes [12, 34, "34"], where the last slot is still raw.
			for (int i = 1; i < resultArray.length; i++) {
				resultArray[i - 1] = resultArray[i].substring(1,
						resultArray[i].length() - 1);
				resultArray[i - 1] = resultArray[i - 1]
						.replace("\\", "");
			}
		}
		// This is the third-from-last slot, which is the second-to-last cleaned value; in the
		// example above it is "12".
		LastDate = resultArray[resultArray.length - 3];
		// initialize drawDataL array
		for (int i = 0; i < drawDataL.length; i++) {
			drawDataL[i] = "-1";
		}

		// The loop stops one short of the end so that the raw last element is not copied.
		for (int i = 0; i < resultArray.length - 1; i++) {
			drawDataL[i] = resultArray[i];
		}

		// Drawing happens only when no error flag is set, a body exists and slot 58 of
		// ArzNamaActivity.drawData is not the "-1" marker.
		if (!ArzNamaActivity.erroeCatched  && ArzNamaActivity.myresponseBodyL != null
				&& ArzNamaActivity.drawData[58] != "-1") {
			drawTheGraph();
		}
		 ArzNamaActivity.UpTodate = true;
	}

	public void myClickHandler(View view) {
		switch (view.getId()) {
		case R.id.Lgraphexit:
			// The 300 ms delay lets the pressed exit background show before the activity finishes.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					LandGraph.this.finish();

				}
			}, 300);
			break;
		case R.id.KHFRL:
			String[] resultArray;
			// Both branches repeat onCreate's parsing, but they use the FR or KH body and their
			// own background colour, and they reset pathIndx so that DrawParams starts from zero.
			if (!IskhfrL) {
				colorcodel = "5b55ff";
				lablel =ArzNamaActivity.FarsiConverter("\ufee7\ufeae\ufea5 \ufea7\ufeae\ufef3\ufeaa");
				DrawViewL.pathIndx = 0;
				{
					resultArray = ArzNamaActivity.myresponseBodyFR
							.split(",");  
					for (int i = 1; i < resultArray.length; i++) {
						resultArray[i - 1] = resultArray[i].substring(1,
								resultArray[i].length() - 1);
						resultArray[i - 1] = resultArray[i - 1].replace("\\",
								"");
					}
				}
				for (int i = 0; i < drawDataL.length; i++) {
					drawDataL[i] = "-1";
				}

				for (int i = 0; i < resultArray.length - 1; i++) {
					drawDataL[i] = resultArray[i];
				}
				if ((MyDlg6.messageText1) != null && ArzNamaActivity.erroeCatchedFR)
				{
					Intent alertIntent = new Intent(LandGraph.this, AlertP.class);
					startActivity(alertIntent);
				}
				if (!ArzNamaActivity.erroeCatched && ArzNamaActivity.myresponseBodyFR != null
						&& drawDataL[58] != "-1") {
					drawTheGraph();
				}
				// The button text always names the series the next press will load: this branch
				// draws one label and shows the other.
				KHSWFRL.setText(ArzNamaActivity.FarsiConverter("\ufee7\ufeae\ufea5 \ufed3\ufeae\ufeed\ufeb5"));
				IskhfrL = true;
				ArzNamaActivity.Iskhfr = false;
			} else {
				colorcodel = "0000ff";
				lablel =ArzNamaActivity.FarsiConverter("\ufee7\ufeae\ufea5 \ufed3\ufeae\ufeed\ufeb5");

				DrawViewL.pathIndx = 0;
				{
					resultArray = ArzNamaActivity.myresponseBodyKH
							.split(",");
					for (int i = 1; i < resultArray.length; i++) {
						resultArray[i - 1] = resultArray[i].substring(1,
								resultArray[i].length() - 1);
						resultArray[i - 1] = resultArray[i - 1].replace("\\",
								"");
					}
				}

				for (int i = 0; i < drawDataL.length; i++) {
					drawDataL[i] = "-1";
				}

				for (int i = 0; i < resultArray.length - 1; i++) {
					drawDataL[i] = resultArray[i];
				}
				if ((MyDlg6.messageText1) != null && ArzNamaActivity.erroeCatchedKH)
				{
					Intent alertIntent = new Intent(LandGraph.this, AlertP.class);
					startActivity(alertIntent);
				}
				if (!ArzNamaActivity.erroeCatched && ArzNamaActivity.myresponseBodyKH != null
						&& drawDataL[58] != "-1") {
					drawTheGraph();
				}
				KHSWFRL.setText(ArzNamaActivity.FarsiConverter("\ufee7\ufeae\ufea5 \ufea7\ufeae\ufef3\ufeaa"));
				IskhfrL = false;
				ArzNamaActivity.Iskhfr = true;
			}

			break;
		}
	}

	@Override
	public void onDestroy() {
		// The static handles are cleared before super.onDestroy so that nothing keeps the finished
		// activity reachable; System.gc() is only a hint to the runtime.
		TestServiceLandGraph = null;
		LandGraphactivity = null;
		super.onDestroy();
		System.gc();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 850 is the one BroadcastReceiverLandGraph uses, so returning from that
		// alert with any result code closes this screen.
		if (requestCode == 850) {
			LandGraph.this.finish();

		}
	}

	private void drawTheGraph() {
		// compute the points to draw
		try {
			// Everything below reads DrawViewL.pathIndx and DrawViewL.drawPoints as they stand
			// after this call; the graph view itself is created and added to the layout only on
			// the first successful draw.
			drawViewL.DrawParams();
			// set view for first time
			if (isFirstGraphL == true) {
				// create graph instance with initial axis data
				graphView = new LineGraphView(this, "");
				// add the graph view to its layout
				graphLayout.addView(graphView);
			}
			// clear all series from last graph
			graphView.removeAllSeries();

			// set graph name
			graphView.setTitle(ArzNamaActivity.DateFrevers(drawDataL[(DrawViewL.pathIndx * 2) - 2])
					+ " "  + ArzNamaActivity.FarsiConverter("\ufe97\ufe8e" ) + " "
					+ ArzNamaActivity.DateFrevers(drawDataL[0]) + " "
					+ ArzNamaActivity.FarsiConverter("\ufe8d\ufeaf" ) + " "
					+ ArzNamaActivity.FarsiConverter(graphTitles[ArzNamaActivity.GraphIndex]) + " "
					+ lablel);
			// by default the circle marker sits on the last point
			if (ArzNamaActivity.cc == -5 && ArzNamaActivity.ff == -5) {
				// cc == ff == -5 means no marker position is set yet, so the marker defaults to
				// the last point. Point k's date sits at drawDataL[2k], so with pathIndx 30 the
				// marker goes to point 29 with date drawDataL[58], the same slot the title uses
				// for its end date.
				ArzNamaActivity.cc = DrawViewL.pathIndx - 1;
				ArzNamaActivity.ff = DrawViewL.pathIndx * 2 - 2;
			}
			((LineGraphView) graphView).setcircle(ArzNamaActivity.cc,ArzNamaActivity.DateFrevers(drawDataL[ArzNamaActivity.ff].toString()));

			// move the circle marker to the point nearest to the touch
			graphView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					final int action = event.getAction();
					switch (action & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						double ee = graphView.getGraphViewStyle().getVerticalLabelsWidth();
						// This gives the touch position as a fraction of the plot width after the
						// vertical label column; a touch inside that column gives a negative
						// value.
						touchRatio = (event.getX() - ee)
								/ (graphView.getWidth() - ee);
						// The result is rounded to the nearest point, with exact halves going
						// down. With pathIndx 30, width 1000, labels 100 and x 550, the ratio is
						// 0.5, so 29 × 0.5 = 14.5 and the index is 14.
						if ((DrawViewL.pathIndx - 1) * touchRatio <= Math
								.floor((DrawViewL.pathIndx - 1) * touchRatio) + .5)
							touchIndex = (int) Math
									.floor((DrawViewL.pathIndx - 1) * touchRatio);
						else
							touchIndex = (int) Math
									.ceil((DrawViewL.pathIndx - 1) * touchRatio);
						ArzNamaActivity.cc = touchIndex;
						// ff is the date slot of the chosen point, which is 2 × touchIndex.
						ArzNamaActivity.ff = (touchIndex + 1) * 2 - 2;
						
						// The clamps keep cc within 0 to pathIndx−1 and ff within 0 to
						// 2·pathIndx−2, so a touch past either edge pins the marker to the first
						// or last point.
						if (ArzNamaActivity.cc < 0) {
							ArzNamaActivity.cc = 0;
						}
						if (ArzNamaActivity.ff < 0) {
							ArzNamaActivity.ff = 0;
						}
						if (ArzNamaActivity.cc > DrawViewL.pathIndx - 1) {
							ArzNamaActivity.cc = DrawViewL.pathIndx - 1;
						}
						if (ArzNamaActivity.ff > (DrawViewL.pathIndx - 1 + 1) * 2 - 2) {
							ArzNamaActivity.ff = (DrawViewL.pathIndx - 1 + 1) * 2 - 2;
						}

						((LineGraphView) graphView).setcircle(ArzNamaActivity.cc,ArzNamaActivity.DateFrevers(drawDataL[ArzNamaActivity.ff]
									.toString()));

						((LineGraphView) graphView).redrawAll();

						break;
					}
					return true;
				}
			});
			((LineGraphView) graphView).setDrawBackground(true);
			((LineGraphView) graphView).setBackgroundColor(Color
					.parseColor("#88" + colorcodel));
			((LineGraphView) graphView).setLabelsBGColor(Color
					.parseColor("#88000000"));
			((LineGraphView) graphView).setLabelsStrokeColor(Color
					.parseColor("#e5e5e5"));
			((LineGraphView) graphView).setDataPointsRadius(getResources()
					.getDimension(R.dimen.big2));

			// start with empty data
			int[] YData = new int[30];
			for (int i = 0; i < YData.length; i++) {
				YData[i] = 0;

			}
			// points label calculation
			final double firstData = DrawViewL.drawPoints[0][0];
			// These are the x values of the first and last points, captured as finals so that the
			// label formatter below can compare against them.
			final double lastData = DrawViewL.drawPoints[DrawViewL.pathIndx - 1][0];

			// The series holds exactly pathIndx points, taken as (x, y) pairs from drawPoints.
			GraphView.GraphViewData[] values = new GraphView.GraphViewData[DrawViewL.pathIndx];
			for (int i = 0; i < DrawViewL.pathIndx; i++) {
				GraphView.GraphViewData v = new GraphView.GraphViewData(
						DrawViewL.drawPoints[i][0], DrawViewL.drawPoints[i][1]);
				values[i] = v;
				YData[i] = DrawViewL.drawPoints[i][1];

			}

			final GraphViewSeries series = new GraphViewSeries(values);

			graphView.getGraphViewStyle().setGridColor(Color.GRAY);// gridline
																	// color
			graphView.getGraphViewStyle().setHorizontalLabelsColor(Color.BLACK);
			graphView.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);
			graphView.getGraphViewStyle().setTextSize(
					getResources().getDimension(R.dimen.big));
			// tick numbers for xAxis
			graphView.getGraphViewStyle().setNumHorizontalLabels(2);
			// tick numbers for yAxis
			graphView.getGraphViewStyle().setNumVerticalLabels(5);
			graphView.getGraphViewStyle().setVerticalLabelsWidth(
					(int) (getResources().getDimension(R.dimen.big1)));
			graphView.getGraphViewStyle().setVerticalLabelsAlign(
					Paint.Align.CENTER);

			series.getStyle().color = Color.BLACK;
			// width of curve line
			series.getStyle().thickness = (int)getResources().getDimension(R.dimen.big3);
 
			// The top padding subtracts the legend border and text size from the big4 dimension.
			// Above SDK 10 the bottom padding is also the negative legend border.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				graphView.setPadding(
						0,
						(int) (getResources().getDimension(
								R.dimen.big4) -
								( graphView.getGraphViewStyle().getLegendBorder() + graphView.getGraphViewStyle().getTextSize())),

												0,

						-graphView.getGraphViewStyle().getLegendBorder());
			} else
				graphView.setPadding(
						0,
						(int) (getResources().getDimension(
								R.dimen.big4) -
								( graphView.getGraphViewStyle().getLegendBorder() + graphView.getGraphViewStyle().getTextSize())),
						0, 0);

			// This is cleared only once a graph has been set up, so later calls reuse the same
			// view instead of adding another.
			isFirstGraphL = false;
			graphView.removeSeries(series);
			graphView.addSeries(series);
			graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
				// first and last labels of horizontal axis are hidden
				// (all of them on SDK 10 and below)
				@Override
				public String formatLabel(double value, boolean isValueX) {
					// Returning null leaves a label to the graph's own formatting, so only x
					// labels are ever replaced, and always with blanks.
					if (isValueX) {
						String temp = null;
						if (value == firstData)
							temp = "";
						else if (value == lastData)
							temp = "";
						else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
							temp = "";
						return temp;
					}
					return null;
				}
			});

		} catch (Exception e) {
		} catch (Throwable e) {
		}

	}

	public void BroadcastReceiverLandGraph() {
		// Setting this message makes the alert checks in onCreate and myClickHandler fire whenever
		// their error flag is set.
		MyDlg6.messageText1 = ArzNamaActivity.FarsiConverter("\ufee7\ufeae\ufee1 \ufe8d\ufed3\ufeb0\ufe8d\ufead \ufea9\ufead \ufea3\ufe8e\ufedd \ufe91\ufeea \ufead\ufeed\ufeaf \ufead\ufeb3\ufe8e\ufee7\ufef0")+"\n"+ArzNamaActivity.FarsiConverter("\ufed7\ufef4\ufee4\ufe98\ufeec\ufe8e \ufe8d\ufeb3\ufe96.");
		Intent myIntent = new Intent(LandGraph.this, AlertP.class);
		// Request code 850 makes onActivityResult finish this screen when the alert returns.
		startActivityForResult(myIntent, 850);
	}

}
