/*
 * Shows a title-less screen whose heading and body text come from ArzNamaActivity, both drawn in a
 * bundled bold font, with a fade-in played through a ViewFlipper. The OK button works through a
 * touch listener. Pressing it swaps the button image and starts a shrink animation on the flipper.
 * Releasing restores the image and finishes the activity after a 300 ms delay.
 */
package com.pelnetor.ArzNama;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class InfoDialog extends Activity{
	
	private ViewFlipper mViewFlipper;
	public ImageView mImage;
	public Button btnm1;
	public TextView messageTextBox,Title;
	@Override
	public void onCreate(Bundle savedInstanceState) {    
		// Must come before setContentView, since window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);    
		setContentView(R.layout.info_dialog); 
        mViewFlipper = (ViewFlipper)this.findViewById(R.id.flipper1);
        Animation mFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.splash);
        mViewFlipper.setInAnimation(mFadeInAnimation);
		    // Moving to the next child is what plays the fade-in set just above.
		    mViewFlipper.showNext();

		mImage = (ImageView)findViewById(R.id.test_image);
		btnm1 = (Button) findViewById(R.id.button_ok);
		btnm1.setBackgroundResource(R.drawable.ok1);
		messageTextBox = (TextView) findViewById(R.id.messTxt);
		messageTextBox.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		messageTextBox.setText(ArzNamaActivity.messageText);
		Title = (TextView) findViewById(R.id.title);
		Title.setTypeface(TypeFaces.getTypeFace(this, "fonts/arialbd.ttf"));
		Title.setText(ArzNamaActivity.FreversAlert("1/0/8"));
		// Loaded once here and reused for every press of the button.
		final Animation animTranslate1 = AnimationUtils.loadAnimation(this, R.anim.shrink_to_middle);
		btnm1.setOnTouchListener(new View.OnTouchListener(){
	         @Override
	         public boolean onTouch(View v, MotionEvent event) {
	             if(event.getAction() == MotionEvent.ACTION_DOWN){
	            	 btnm1.setBackgroundResource(R.drawable.ok2);
	                 mViewFlipper.startAnimation(animTranslate1);
	         	    
	             }
	             else if(event.getAction() == MotionEvent.ACTION_UP){
		     		btnm1.setBackgroundResource(R.drawable.ok1);
	       	    	 Handler handler = new Handler();
	     	    	 // close once the shrink animation has had time to play
	     	    	 handler.postDelayed(new Runnable() {
	     	    	   @Override
	     	    	   public void run() {
	    		     		finish();
	     	    	   }

	      	    	 }, 300);
	             }
	        	 myClickHandler(v);
	             // Returning true consumes each touch event, so no separate click listener on the
	             // button would fire.
	             return true;
	         }
	   	});
	}
	public void myClickHandler(View target){}

}
