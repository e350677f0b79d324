// Stand-in for the dialog library's message dialog with buttons.
package eu.inmite.android.lib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

/** A title, a message and up to two buttons; an empty button text shows no button. */
public class SimpleDialogFragment extends DialogFragment {

	String title, message, positiveText, negativeText;
	int requestCode;
	ISimpleDialogListener listener;

	/**
	 * Ignores the context. Builder values live in plain fields, not in the fragment's arguments,
	 * so they are lost when the fragment is recreated.
	 */
	public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new SimpleDialogBuilder(fragmentManager);
	}

	/**
	 * No neutral button is ever built, so onNeutralButtonClicked is never called.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity()).setMessage(message);
		if (!TextUtils.isEmpty(title)) {
			b.setTitle(title);
		}
		if (!TextUtils.isEmpty(positiveText)) {
			b.setPositiveButton(positiveText, (d, which) -> {
				if (listener != null) {
					listener.onPositiveButtonClicked(requestCode);
				}
			});
		}
		if (!TextUtils.isEmpty(negativeText)) {
			b.setNegativeButton(negativeText, (d, which) -> {
				if (listener != null) {
					listener.onNegativeButtonClicked(requestCode);
				}
			});
		}
		return b.create();
	}

	public static class SimpleDialogBuilder {
		private final FragmentManager fragmentManager;
		private final SimpleDialogFragment fragment = new SimpleDialogFragment();
		private String tag;

		SimpleDialogBuilder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public SimpleDialogBuilder setTitle(String title) {
			fragment.title = title;
			return this;
		}

		public SimpleDialogBuilder setMessage(String message) {
			fragment.message = message;
			return this;
		}

		public SimpleDialogBuilder setPositiveButtonText(String text) {
			fragment.positiveText = text;
			return this;
		}

		public SimpleDialogBuilder setNegativeButtonText(String text) {
			fragment.negativeText = text;
			return this;
		}

		public SimpleDialogBuilder setRequestCode(int requestCode) {
			fragment.requestCode = requestCode;
			return this;
		}

		public SimpleDialogBuilder setCancelable(boolean cancelable) {
			fragment.setCancelable(cancelable);
			return this;
		}

		public SimpleDialogBuilder setSimpleDialogListener(ISimpleDialogListener listener) {
			fragment.listener = listener;
			return this;
		}

		public SimpleDialogBuilder setTag(String tag) {
			this.tag = tag;
			return this;
		}

		public DialogFragment show() {
			fragment.show(fragmentManager, tag);
			return fragment;
		}
	}
}
