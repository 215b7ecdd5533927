/*
 * Inflates dialog_call_invite with no parent and fills four fields by calling findViewById on the
 * inflated root inside the private constructor. The lookups are not checked, so each field holds
 * whatever findViewById returns for its ID. inflate is the only way to build an instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;

/**
 * Binds dialog_call_invite, the rating dialog shown after an invite call that counted talk time.
 */
public final class DialogCallInviteBinding {
  @NonNull
  public final View root;

  @NonNull
  public final CircularImageView profileImage;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final ImageView ratingUpButton;

  @NonNull
  public final ImageView ratingDownButton;

  /**
   * Looks up iv_profile, tv_username, btn_rating_up and btn_rating_down from root, which is
   * searched along with its descendants.
   */
  private DialogCallInviteBinding(@NonNull View root) {
    this.root = root;
    this.profileImage = root.findViewById(R.id.iv_profile);
    this.usernameText = root.findViewById(R.id.tv_username);
    this.ratingUpButton = root.findViewById(R.id.btn_rating_up);
    this.ratingDownButton = root.findViewById(R.id.btn_rating_down);
  }

  @NonNull
  public static DialogCallInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return new DialogCallInviteBinding(inflater.inflate(R.layout.dialog_call_invite, null, false));
  }
}
