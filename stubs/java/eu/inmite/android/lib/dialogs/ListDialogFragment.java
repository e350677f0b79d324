// Stand-in for the dialog library's list dialog.
package eu.inmite.android.lib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/** A title over a list of items; a tap reports the item and its position. */
public class ListDialogFragment extends DialogFragment {

	String title;
	String[] items;
	IListDialogListener listener;

	/**
	 * Ignores the context. Builder values live in plain fields, not in the fragment's arguments,
	 * so a recreated dialog loses its title, items and listener.
	 */
	public static ListDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new ListDialogBuilder(fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle(title).setItems(items, (d, which) -> {
			if (listener != null) {
				listener.onListItemSelected(items[which], which);
			}
		}).create();
	}

	public static class ListDialogBuilder {
		private final FragmentManager fragmentManager;
		private final ListDialogFragment fragment = new ListDialogFragment();

		ListDialogBuilder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public ListDialogBuilder setTitle(String title) {
			fragment.title = title;
			return this;
		}

		public ListDialogBuilder setItems(String[] items) {
			fragment.items = items;
			return this;
		}

		public ListDialogBuilder setListDialogListener(IListDialogListener listener) {
			fragment.listener = listener;
			return this;
		}

		public DialogFragment show() {
			fragment.show(fragmentManager, null);
			return fragment;
		}
	}
}
