/*
 * A Spinner that, after opening its popup, looks up the framework's private AlertDialog field by
 * reflection and sets that dialog's window to fullscreen.
 */
package com.pelnetor.ArzNama;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.Spinner;

import java.lang.reflect.Field;

public class NoTitleSpinner extends Spinner {

	public NoTitleSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoTitleSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoTitleSpinner(Context context) {
		super(context);
	}

	@Override
	public boolean performClick() {
		// super.performClick runs first, so the popup dialog exists before its window flags are
		// changed.
		boolean status = super.performClick();

		// find Spinner's private popup dialog by reflection and make it fullscreen
		Field popupField = null;
		Field[] fields;
		try {
			fields = Spinner.class.getDeclaredFields();

			// Takes the first declared field whose type is exactly AlertDialog.
			for (Field field : fields) {
				if (field.getType().getName()
						.equals(AlertDialog.class.getName())) {
					popupField = field;
					break;
				}
			}
			// When no such field exists, the popup keeps its normal window.
			if (popupField == null) {
				return status;
			}
			popupField.setAccessible(true);
			AlertDialog dialog = (AlertDialog) popupField.get(this);

			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {
		}
		return status;
	}
}
