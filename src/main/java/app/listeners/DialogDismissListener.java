/*
 * Passes a null result to the stored chooser listener whenever the dialog is dismissed, whether or
 * not a choice was made before.
 */
package app.listeners;

import android.content.DialogInterface;

import chooser.ImageChooser;

import listener.ResultListener;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

  public final ResultListener listener;

  public DialogDismissListener(ImageChooser.ChooserListener listener) {
    this.listener = listener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    listener.onResult(null);
  }
}
