/*
 * Binds the incoming-call dialog. inflate builds it without a parent, requires six children and
 * passes five of them, along with a LinearLayout root, to the first constructor. The fields use
 * broad types such as View and ViewGroup, so a second constructor can put other kinds of views
 * into the same slots. Callers therefore need a cast before using Button-, WebView- or
 * image-specific methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;

public final class DialogIncomingCallBinding {
  @NonNull
  public final ViewGroup rootView;

  /**
   * This field holds a Button when the object comes from inflate, but a LinearLayout when it comes
   * from the second constructor, so check the runtime type before casting.
   */
  @NonNull
  public final View btnAccept;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final View ivUserProfile;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final View tvUserName;

  /**
   * inflate uses this constructor; each argument goes to the field of the same name.
   */
  public DialogIncomingCallBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnCancel, @NonNull CircularImageView ivUserProfile,
      @NonNull TextView tvHeader, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.ivUserProfile = ivUserProfile;
    this.tvHeader = tvHeader;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-based layout parameters, and attaching it is left
    // to the caller.
    View rootView = inflater.inflate(R.layout.dialog_incoming_call, null, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_accept;
      Button btnAccept = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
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

      id = R.id.tv_header;
      TextView tvHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // tv_tittle2 must be present, but the binding keeps no field for it.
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

      return new DialogIncomingCallBinding((LinearLayout) rootView, btnAccept, btnCancel,
          ivUserProfile, tvHeader, tvUserName);
    }
    // The message names the first missing ID in lookup order; for example, it ends in
    // ":id/tv_header" when the accept, cancel and profile views were found but the header was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Shares these fields with another layout that holds a text field and a web view.
  public DialogIncomingCallBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView textView,
      @NonNull EditText editText, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull WebView webView) {
    // Field names follow the call dialog only. Here rootView holds the ConstraintLayout, btnAccept
    // the first LinearLayout, btnCancel the EditText and tvUserName the WebView.
    this.rootView = rootLayout;
    this.tvHeader = textView;
    this.btnCancel = editText;
    this.btnAccept = firstLayout;
    this.ivUserProfile = secondLayout;
    this.tvUserName = webView;
  }
}
