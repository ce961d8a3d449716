/*
 * Builds a themed dialog from an inflated layout that holds a title, an HTML-rendered message and
 * a single button. Builder collects the texts and the button listener. create() inflates the
 * layout, fills it and wires up the button, but it does not show the dialog; the caller must call
 * show().
 */
package com.miladex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrelia.muye.R;

/**
 * A title, a message (which may hold HTML such as a font colour) and one confirm button.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * The listener gets the dialog and BUTTON_POSITIVE; it dismisses the dialog itself.
		 */
		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			// The theme supplies the window look. The layout is inflated without a parent because
			// setContentView attaches it to the dialog.
			final CustomDialog dialog = new CustomDialog(context, R.style.MyDialogTheme);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_normal_layout, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(Html.fromHtml(message));
			// Html.fromHtml renders tags, so a message such as "<font color='red'>3</font> left"
			// appears with coloured text.
			Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
			positiveButton.setText(positiveButtonText);
			// setPositiveButton must be called before create(), because the click handler calls
			// the stored listener directly.
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
