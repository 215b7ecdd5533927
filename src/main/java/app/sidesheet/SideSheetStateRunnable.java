/*
 * Applies a stored state to a side sheet when run. It reads the sheet view from the behavior's o
 * reference and calls t with the state and false, but only if that view still exists.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Runnable to set side sheet state
 *
 */
public final class SideSheetStateRunnable implements Runnable {
  public final SideSheetBehavior sideSheet;
  public final int state;

  public SideSheetStateRunnable(SideSheetBehavior sideSheet, int state) {
    this.sideSheet = sideSheet;
    this.state = state;
  }

  @Override
  public void run() {
    View sheet = (View) sideSheet.o.get();
    if (sheet != null) {
      sideSheet.t(sheet, state, false);
    }
  }
}
