/*
 * Keeps only the ConstraintLayout root passed to its constructor, which callers read through the
 * rootView field.
 */
package app.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SimpleLayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  // The button argument is not kept.
  public SimpleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button button) {
    this.rootView = rootView;
  }
}
