/*
 * A plain dialog holding a single progress indicator, built and shown in one call to show. The
 * theme comes from attr when the dialog is constructed, so changing attr affects only dialogs made
 * afterwards.
 */
package com.pelnetor.ArzNama;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;

/**
 * A dialog that shows a turning progress indicator until it is dismissed. Its theme is attr, which
 * CheckCheck switches to NewDialogI.
 */
public class MyProgressDialog extends Dialog {
	/**
	 * Static and public, so one change applies to every dialog built from then on.
	 */
	public static int attr = R.style.NewDialog;

	public MyProgressDialog(Context context) {
		super(context, attr);
	}

	public static MyProgressDialog show(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable, OnCancelListener cancelListener) {
		MyProgressDialog dialog = new MyProgressDialog(context);
		dialog.setTitle(title);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		ProgressBar bar = new ProgressBar(context);
		bar.setIndeterminate(indeterminate);
		// Wrap-content size, so the dialog is only as large as the spinner.
		dialog.addContentView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		dialog.show();
		// Returned so the caller can dismiss it.
		return dialog;
	}
}
