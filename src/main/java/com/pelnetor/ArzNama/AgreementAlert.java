/*
 * Shows a titleless two-button prompt whose message comes from MyDlg6.messageText2 and whose
 * button captions come from the static yes and no strings. Each button is handled on finger-down.
 * myClickHandler records the choice in the static flag MyDlg6.MS1 and closes the activity 300 ms
 * later. The touch listeners swap the button backgrounds to show the press. MS1 is reset to false
 * in onCreate, so leaving without pressing either button reads as false.
 */
package com.pelnetor.ArzNama;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AgreementAlert extends Activity {

	public Button btnm3, btnm4;
	public TextView messageTextBox3;
	/**
	 * The captions are read once in onCreate, so they must be set before the activity is launched;
	 * later changes do not reach the buttons.
	 */
	public static String yes = "";
	public static String no = "";

	public void onCreate(Bundle icicle) {

		// A window feature must be requested before any content is set, so this call comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(icicle);
		setContentView(R.layout.agreement_alert);

		btnm3 = (Button) findViewById(R.id.button3);
		btnm4 = (Button) findViewById(R.id.button4);
		MyDlg6.MS1= false; // by default
		btnm3.setBackgroundResource(R.drawable.keyup);
		btnm4.setBackgroundResource(R.drawable.keyup);

		btnm3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		btnm4.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		
		btnm3.setText(ArzNamaActivity.FarsiConverter(no));
		btnm4.setText(ArzNamaActivity.FarsiConverter(yes));

		btnm3.setTextSize(20);
		btnm4.setTextSize(20);
		
		messageTextBox3 = (TextView) findViewById(R.id.messTxt9);
		messageTextBox3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		
		messageTextBox3.setText(MyDlg6.messageText2);

		btnm3.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Acting on ACTION_DOWN makes the choice at once. Returning true consumes every
				// event of the gesture on this listener.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					myClickHandler(v);
					btnm3.setBackgroundResource(R.drawable.kedown);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnm3.setBackgroundResource(R.drawable.keyup);
				}
				return true;
			}
		});
		btnm4.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					myClickHandler(v);
					btnm4.setBackgroundResource(R.layout.corner_button31);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnm4.setBackgroundResource(R.layout.corner_button32);
				}
				return true;
			}
		});
	}

	/**
	 * Button3, captioned with no, sets MS1 to true; button4, captioned with yes, sets it to false.
	 * Any other view is ignored. The 300 ms delay before finish leaves the pressed background
	 * visible briefly.
	 */
	public void myClickHandler(View v) {
		switch (v.getId()) {
		case R.id.button3: {
			MyDlg6.MS1= true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 300);
			break;
		}
		case R.id.button4: {
			MyDlg6.MS1= false;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 300);
			break;
		}
		}
	}
}
