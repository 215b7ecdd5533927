/*
 * Wraps the create-room dialog layout. inflate builds the view tree without a parent and verifies,
 * in a fixed order, that each listed child is present. It then passes only the views the dialog
 * code needs to the constructor. Callers read the title, description and password fields, the
 * start-time and colour controls, the end-time and security chip groups and the language spinner
 * straight from the final fields. The first absent child stops the lookups and becomes an
 * exception naming its resource ID, so a returned binding never carries a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.galbevia.lannodor_.R;

// The `DialogCreateRoomBinding` class serves as a binding for a dialog layout that prompts users to
// create a new room. It provides direct access to UI components such as buttons, text fields, and
// chip groups for room settings.
public final class DialogCreateRoomBinding {
  /**
   * rootView and rootLayout refer to the same ConstraintLayout object, because inflate passes the
   * one root view in both places.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final TextView btnRoomColour;

  @NonNull
  public final TextView btnStartTime;

  @NonNull
  public final ChipGroup cgEndTime;

  @NonNull
  public final ChipGroup cgSecurity;

  /**
   * Of the five chips looked up, only chip_global and chip_one_hour get fields; code that needs
   * the others has to find them in the view tree.
   */
  @NonNull
  public final Chip chipGlobal;

  @NonNull
  public final Chip chipOneHour;

  @NonNull
  public final EditText etRoomDescription;

  @NonNull
  public final EditText etRoomPassword;

  @NonNull
  public final EditText etRoomTittle;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * This field is filled from the view with ID sp_language, so the field name and the resource
   * name differ.
   */
  @NonNull
  public final Spinner spinnerLanguage;

  /**
   * In the inflate call the root view comes first and appears again as rootLayout. Because
   * neighbouring arguments share types (two Buttons, two ChipGroups, three EditTexts), swapping
   * two of them still compiles but wires the wrong views.
   */
  public DialogCreateRoomBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnDone, @NonNull TextView btnRoomColour, @NonNull TextView btnStartTime,
      @NonNull ChipGroup cgEndTime, @NonNull ChipGroup cgSecurity, @NonNull Chip chipGlobal,
      @NonNull Chip chipOneHour, @NonNull EditText etRoomDescription,
      @NonNull EditText etRoomPassword, @NonNull EditText etRoomTittle,
      @NonNull ConstraintLayout rootLayout, @NonNull Spinner spinnerLanguage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnRoomColour = btnRoomColour;
    this.btnStartTime = btnStartTime;
    this.cgEndTime = cgEndTime;
    this.cgSecurity = cgSecurity;
    this.chipGlobal = chipGlobal;
    this.chipOneHour = chipOneHour;
    this.etRoomDescription = etRoomDescription;
    this.etRoomPassword = etRoomPassword;
    this.etRoomTittle = etRoomTittle;
    this.rootLayout = rootLayout;
    this.spinnerLanguage = spinnerLanguage;
  }

  @NonNull
  public static DialogCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build the root's layout parameters
    // against, and attachToRoot false leaves attaching the view to the dialog code.
    View rootView = inflater.inflate(R.layout.dialog_create_new_room, null, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_room_colour;
      TextView btnRoomColour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRoomColour == null) {
        break missingId;
      }

      id = R.id.btn_start_time;
      TextView btnStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnStartTime == null) {
        break missingId;
      }

      id = R.id.cg_end_time;
      ChipGroup cgEndTime = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (cgEndTime == null) {
        break missingId;
      }

      id = R.id.cg_security;
      ChipGroup cgSecurity = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (cgSecurity == null) {
        break missingId;
      }

      id = R.id.chip_global;
      Chip chipGlobal = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipGlobal == null) {
        break missingId;
      }

      id = R.id.chip_one_hour;
      Chip chipOneHour = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipOneHour == null) {
        break missingId;
      }

      // chip_password, chip_three_hour and chip_two_hour are required even though no field keeps
      // them; removing one from the layout makes inflate throw.
      id = R.id.chip_password;
      Chip chipPassword = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipPassword == null) {
        break missingId;
      }

      id = R.id.chip_three_hour;
      Chip chipThreeHour = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipThreeHour == null) {
        break missingId;
      }

      id = R.id.chip_two_hour;
      Chip chipTwoHour = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipTwoHour == null) {
        break missingId;
      }

      id = R.id.et_room_description;
      EditText etRoomDescription = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etRoomDescription == null) {
        break missingId;
      }

      id = R.id.et_room_password;
      EditText etRoomPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etRoomPassword == null) {
        break missingId;
      }

      id = R.id.et_room_tittle;
      EditText etRoomTittle = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etRoomTittle == null) {
        break missingId;
      }

      // The five lbl_discription labels, lbl_security, lbl_tittle and, further down, tv_header
      // follow the same rule: each must exist, but none is stored.
      id = R.id.lbl_discription;
      TextView lblDiscription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblDiscription == null) {
        break missingId;
      }

      id = R.id.lbl_discription2;
      TextView lblDiscription2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblDiscription2 == null) {
        break missingId;
      }

      id = R.id.lbl_discription3;
      TextView lblDiscription3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblDiscription3 == null) {
        break missingId;
      }

      id = R.id.lbl_discription4;
      TextView lblDiscription4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblDiscription4 == null) {
        break missingId;
      }

      id = R.id.lbl_discription5;
      TextView lblDiscription5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblDiscription5 == null) {
        break missingId;
      }

      id = R.id.lbl_security;
      TextView lblSecurity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblSecurity == null) {
        break missingId;
      }

      id = R.id.lbl_tittle;
      TextView lblTittle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblTittle == null) {
        break missingId;
      }

      // This cast runs before the sp_language and tv_header lookups, so a root of another type
      // fails here with a ClassCastException rather than with the missing-ID message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sp_language;
      Spinner spLanguage = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spLanguage == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new DialogCreateRoomBinding((ConstraintLayout) rootView, btnCancel, btnDone, btnRoomColour, btnStartTime, cgEndTime, cgSecurity, chipGlobal, chipOneHour, etRoomDescription, etRoomPassword, etRoomTittle, rootLayout, spLanguage);
    }
    // This line is reached only through a break. For example, if btn_start_time is missing, id was
    // last set to R.id.btn_start_time and the message ends in ":id/btn_start_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
