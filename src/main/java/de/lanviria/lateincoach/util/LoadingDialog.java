/*
 * Builds and immediately shows a dialog styled with NewDialog whose content is a large spinner,
 * returning it so the caller can dismiss it later. The short overload is not cancelable and has no
 * cancel listener. The long overload lets the caller set both.
 */
package de.lanviria.lateincoach.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import de.lanviria.lateincoach.R;

public class LoadingDialog extends Dialog {
	
	public LoadingDialog(Context context) {
		super(context, R.style.NewDialog);
	}
	
	public static LoadingDialog showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
		return showProgress(context, title, message, indeterminate, false, null);
	}

	public static LoadingDialog showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    	LoadingDialog dialog = new LoadingDialog(context);
    	dialog.setTitle(title);
    	dialog.setCancelable(cancelable);
    	dialog.setOnCancelListener(cancelListener);
    	// The large inverse spinner is added at its natural wrap-content size rather than
    	// stretched to the dialog.
    	ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLargeInverse);
    	dialog.addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    	// The dialog is already visible when returned, so the caller only has to dismiss it.
    	dialog.show();
    	return dialog;
	}
	
}
