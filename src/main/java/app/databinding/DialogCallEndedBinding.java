/*
 * Inflates dialog_call_ended with no parent and holds its four named children and LinearLayout
 * root. inflate checks each child in order and throws on the first one it cannot find. Otherwise
 * it builds the object through the private constructor, and getRoot gives the root to ViewBinding
 * callers.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbevia.lannodor_.R;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Binds dialog_call_ended: the other user's picture and name, and the Done and Rate buttons.
 */
public final class DialogCallEndedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircularImageView ivUserProfile;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnRate;

  /**
   * Private, so inflate is the only source of instances and every field has already been found.
   */
  private DialogCallEndedBinding(@NonNull LinearLayout rootView,
      @NonNull CircularImageView ivUserProfile, @NonNull TextView tvMessage,
      @NonNull Button btnDone, @NonNull Button btnRate) {
    this.rootView = rootView;
    this.ivUserProfile = ivUserProfile;
    this.tvMessage = tvMessage;
    this.btnDone = btnDone;
    this.btnRate = btnRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCallEndedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root-level layout attributes are not turned into LayoutParams, and the
    // view is returned unattached.
    View rootView = inflater.inflate(R.layout.dialog_call_ended, null, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break leaves id at the failed lookup. For example, if btn_rate is absent, three lookups
    // pass and the message names btn_rate.
    missingId: {
      id = R.id.iv_user_profile;
      CircularImageView ivUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfile == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      // The cast requires the top element to be a LinearLayout.
      return new DialogCallEndedBinding((LinearLayout) rootView, ivUserProfile, tvMessage,
          btnDone, btnRate);
    }
    // The resource name of the failed ID, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
