/*
 * Binds the outgoing-call dialog. inflate builds the layout without a parent and checks seven
 * children in a fixed order. It gives six of them, with the LinearLayout root, to the constructor.
 * Callers then read the call and cancel buttons, the profile image, the progress bar and two text
 * views from the final fields. A missing child ends the lookups at once and raises a
 * NullPointerException naming that child's resource ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;

public final class DialogOutgoingCallBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCall;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final CircularImageView ivUserProfile;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTittle;

  @NonNull
  public final TextView tvUserName;

  /**
   * The constructor stores each argument unchanged in the field of the same name; it does no
   * lookups or checks of its own.
   */
  public DialogOutgoingCallBinding(@NonNull LinearLayout rootView, @NonNull Button btnCall,
      @NonNull Button btnCancel, @NonNull CircularImageView ivUserProfile,
      @NonNull ProgressBar progressBar, @NonNull TextView tvTittle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnCancel = btnCancel;
    this.ivUserProfile = ivUserProfile;
    this.progressBar = progressBar;
    this.tvTittle = tvTittle;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutgoingCallBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_outgoing_call, null, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The resource ID is btn_Call, with a capital C, while the field is btnCall.
      id = R.id.btn_Call;
      Button btnCall = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_user_profile;
      CircularImageView ivUserProfile = (CircularImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfile == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_tittle;
      TextView tvTittle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      // tv_tittle2 is required, so inflate fails if it is absent, but it is not stored.
      id = R.id.tv_tittle2;
      TextView tvTittle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTittle2 == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the layout's top element is not a LinearLayout;
      // it runs only after every lookup has succeeded.
      return new DialogOutgoingCallBinding((LinearLayout) rootView, btnCall, btnCancel,
          ivUserProfile, progressBar, tvTittle, tvUserName);
    }
    // The reported ID is the last value of id before the break; for example, it ends in
    // ":id/progress_bar" when the buttons and profile image were found but the progress bar was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
