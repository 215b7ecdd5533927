/*
 * Inflates the rating dialog's layout and finds its avatar, name and two rating buttons by id in a
 * private constructor, so inflate is the only way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.galbevia.lannodor_.R;

/**
 * Binds dialog_call_invite, the rating dialog InviteAudioCallActivity.endCall shows.
 */
public final class UserDialogBinding {
  @NonNull
  public final View root;

  @NonNull
  public final CircularImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView plusButton;

  @NonNull
  public final ImageView minusButton;

  private UserDialogBinding(@NonNull View root) {
    this.root = root;
    this.avatarImage = root.findViewById(R.id.iv_profile);
    this.nameText = root.findViewById(R.id.tv_username);
    this.plusButton = root.findViewById(R.id.btn_rating_up);
    this.minusButton = root.findViewById(R.id.btn_rating_down);
  }

  @NonNull
  public static UserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the layout's own root,
    // unattached, for the caller to place in its dialog.
    return new UserDialogBinding(inflater.inflate(R.layout.dialog_call_invite, null, false));
  }
}
