/*
 * Requests a new side sheet state and rejects the two in-motion states. When a sheet view is
 * present it runs a SideSheetStateRunnable at once or posts it to the view; otherwise it passes
 * the state to the behavior's s method. It returns true for every accepted state.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import k0.c0_2;

import l0.k_2;

/**
 * Accessibility command that moves the side sheet to the given state.
 */
public final class SideSheetStateSetter implements k_2 {
  public final SideSheetBehavior sideSheet;
  public final int state;

  public SideSheetStateSetter(SideSheetBehavior sideSheet, int state) {
    this.sideSheet = sideSheet;
    this.state = state;
  }

  @Override
  public boolean a(View child) {
    // States 1 and 2 throw IllegalArgumentException; for example, state 2 produces the message
    // STATE_SETTLING should not be set externally.
    if (state == 1 || state == 2) {
      throw new IllegalArgumentException(
          "STATE_" + (state == 1 ? "DRAGGING" : "SETTLING") + " should not be set externally.");
    }
    if (sideSheet.o != null && sideSheet.o.get() != null) {
      View sheet = (View) sideSheet.o.get();
      Runnable runnable = new SideSheetStateRunnable(sideSheet, state);
      ViewParent parent = sheet.getParent();
      // Defer while the parent has a layout pending
      if (parent != null && parent.isLayoutRequested() && c0_2.g_2.b(sheet)) {
        // Posting applies the state after the pending layout pass rather than in the middle of it.
        sheet.post(runnable);
      } else {
        runnable.run();
      }
    } else {
      sideSheet.s(state);
    }
    return true;
  }
}
