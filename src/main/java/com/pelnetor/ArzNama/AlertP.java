/*
 * Shows a titleless one-button message dialog with the text of MyDlg6.messageText1, held in a
 * ViewFlipper that enters with the splash animation. Pressing the OK button swaps its image and
 * plays a shrink animation on the flipper. Releasing it restores the image and closes the activity
 * after 300 ms.
 */
package com.pelnetor.ArzNama;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class AlertP extends Activity {
	public TextView messageTextBox;
	public Button btnm1;
	private ViewFlipper mViewFlipper;

	public void onCreate(Bundle icicle) {

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(icicle);
		setContentView(R.layout.alert_p);
		mViewFlipper = (ViewFlipper) this.findViewById(R.id.flipper1);
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.splash));
		// showNext advances the flipper, so the in-animation set on the line above plays as the
		// dialog opens.
		mViewFlipper.showNext();

		btnm1 = (Button) findViewById(R.id.button_ok);
		btnm1.setBackgroundResource(R.drawable.ok1);
		btnm1.setTextSize(20);
		messageTextBox = (TextView) findViewById(R.id.messTxt);
		messageTextBox.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));

		messageTextBox.setText(MyDlg6.messageText1);

		// The animation is loaded once here and replayed on every press instead of being reloaded
		// per touch.
		final Animation animTranslate1 = AnimationUtils.loadAnimation(this, R.anim.shrink_to_middle);

		btnm1.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP closes the activity. A gesture that ends in ACTION_CANCEL plays
				// the shrink animation but leaves the dialog open.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnm1.setBackgroundResource(R.drawable.ok2);
					mViewFlipper.startAnimation(animTranslate1);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnm1.setBackgroundResource(R.drawable.ok1);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 300);
				}
				myClickHandler(v);
				return true;
			}
		});
	}

	public void myClickHandler(View v) {
	}
}
