// Stand-in for the dialog library's button listener.
package eu.inmite.android.lib.dialogs;

public interface ISimpleDialogListener {

	void onPositiveButtonClicked(int requestCode);

	void onNeutralButtonClicked(int requestCode);

	void onNegativeButtonClicked(int requestCode);
}
