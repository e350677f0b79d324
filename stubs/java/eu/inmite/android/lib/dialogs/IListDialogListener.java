// Stand-in for the dialog library's list listener.
package eu.inmite.android.lib.dialogs;

public interface IListDialogListener {

	void onListItemSelected(String value, int number);
}
