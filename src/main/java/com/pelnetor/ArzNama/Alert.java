/*
 * Shows a titleless two-button prompt with the text of MyDlg6.messageText and captions from the
 * static yes and no strings. The first ACTION_DOWN on either button makes myClickHandler store the
 * answer in the static flag MyDlg6.MS1 and close the activity after 300 ms. The listeners also
 * swap the button backgrounds for pressed and released states. Because MS1 starts as false in
 * onCreate, backing out without a press leaves it false.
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

public class Alert extends Activity {

	public Button btnm3, btnm4;
	public TextView messageTextBox3;
	public static String yes = "";
	/**
	 * Read only once in onCreate, so both strings must hold their text before the activity starts.
	 */
	public static String no = "";

	public void onCreate(Bundle icicle) {

		// This must precede setContentView, because a window feature cannot be requested once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(icicle);
		setContentView(R.layout.alert);

		btnm3 = (Button) findViewById(R.id.button3);
		btnm4 = (Button) findViewById(R.id.button4);
		MyDlg6.MS1= false; // by default
		btnm3.setBackgroundResource(R.drawable.keyup);
		btnm4.setBackgroundResource(R.drawable.keyup);

		btnm3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		btnm4.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		
		btnm3.setText(ArzNamaActivity.FarsiConverter(no));
		btnm4.setText(ArzNamaActivity.FarsiConverter(yes));

		// Button3's caption is drawn at 13 sp, smaller than button4's 20 sp.
		btnm3.setTextSize(13);
		btnm4.setTextSize(20);

		messageTextBox3 = (TextView) findViewById(R.id.messTxt9);
		messageTextBox3.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		messageTextBox3.setText(MyDlg6.messageText);

		btnm3.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The choice is taken on ACTION_DOWN, not on release. Returning true keeps the
				// whole gesture on this listener.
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
	 * Button3, captioned with no, sets MS1 to true, and button4, captioned with yes, sets it to
	 * false. Other ids do nothing. Each branch waits 300 ms before finish so the pressed image
	 * stays on screen for a moment.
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
