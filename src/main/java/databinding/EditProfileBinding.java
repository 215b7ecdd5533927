/*
 * Holds the edit-profile screen's views in final fields that the constructor sets once. Nothing is
 * looked up here, so the caller finds every view and passes it in order. Fifteen fields come from
 * fourteen arguments because one view is stored twice.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Views of fragment_edit_profile, found by EditProfileFragment and passed in. optionSpinner is
 * spGender; confirmLayout is lv_gender_display again, the layout ConfirmDialogClickListener hides
 * once a save is confirmed.
 */
public final class EditProfileBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView btnImageUpload;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CircularImageView civProfile;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivVerification;

  /**
   * Also reached as confirmLayout, so a visibility change through either field acts on this one
   * view.
   */
  @NonNull
  public final LinearLayout lvGenderDisplay;

  @NonNull
  public final LinearLayout lvUsernameDisplay;

  @NonNull
  public final Spinner optionSpinner;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final TextView tvUserEmail;

  @NonNull
  public final TextView tvUserGender;

  @NonNull
  public final TextView tvUserName;

  /**
   * Arguments are stored by position only. The three EditText parameters, the two LinearLayout
   * parameters and the last three TextView parameters share types, so swapping two of them still
   * compiles but binds the wrong view.
   */
  public EditProfileBinding(@NonNull ConstraintLayout root, @NonNull TextView btnImageUpload,
      @NonNull Button btnSave, @NonNull CircularImageView civProfile,
      @NonNull EditText etDescription, @NonNull EditText etName, @NonNull EditText etUserName,
      @NonNull ImageView ivVerification, @NonNull LinearLayout lvGenderDisplay,
      @NonNull LinearLayout lvUsernameDisplay, @NonNull Spinner optionSpinner,
      @NonNull TextView tvUserEmail, @NonNull TextView tvUserGender,
      @NonNull TextView tvUserName) {
    this.root = root;
    this.btnImageUpload = btnImageUpload;
    this.btnSave = btnSave;
    this.civProfile = civProfile;
    this.etDescription = etDescription;
    this.etName = etName;
    this.etUserName = etUserName;
    this.ivVerification = ivVerification;
    this.lvGenderDisplay = lvGenderDisplay;
    this.lvUsernameDisplay = lvUsernameDisplay;
    this.optionSpinner = optionSpinner;
    // There is no parameter for this field: it receives the gender display layout passed for
    // lvGenderDisplay.
    this.confirmLayout = lvGenderDisplay;
    this.tvUserEmail = tvUserEmail;
    this.tvUserGender = tvUserGender;
    this.tvUserName = tvUserName;
  }
}
