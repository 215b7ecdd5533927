/*
 * Passes a null result to the stored chooser listener when the dialog is cancelled, so the caller
 * still gets a callback without a choice.
 */
package app.listeners;

import android.content.DialogInterface;

import chooser.ImageChooser;

import listener.ResultListener;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

  public final ResultListener listener;

  public DialogCancelListener(ImageChooser.ChooserListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    listener.onResult(null);
  }
}
