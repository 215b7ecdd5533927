/*
 * Holds the views of one room member row as public final fields, all passed in by the caller. The
 * crown, co-host, microphone and settings views are kept separately, so row code can show or hide
 * each one without looking it up again. The constructor stores what it is given and does not check
 * that root and rootLayout are really the same object; that relies on the caller.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Views of item_list_rooms_call, one room member row. root and rootLayout are the same view.
 */
public final class ItemListRoomsCallBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout btnSettings;

  @NonNull
  public final CircularImageView cvUserImage;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final LinearLayout lvCoHost;

  @NonNull
  public final LinearLayout lvMicrophone;

  @NonNull
  public final ImageView microphone;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvUserName;

  /**
   * Nine views are taken in the same order as the fields; swapping two arguments of the same type,
   * such as two LinearLayouts, would compile and silently bind the wrong view.
   */
  public ItemListRoomsCallBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout btnSettings,
      @NonNull CircularImageView cvUserImage, @NonNull ImageView ivCrown,
      @NonNull LinearLayout lvCoHost, @NonNull LinearLayout lvMicrophone,
      @NonNull ImageView microphone, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvUserName) {
    this.root = root;
    this.btnSettings = btnSettings;
    this.cvUserImage = cvUserImage;
    this.ivCrown = ivCrown;
    this.lvCoHost = lvCoHost;
    this.lvMicrophone = lvMicrophone;
    this.microphone = microphone;
    this.rootLayout = rootLayout;
    this.tvUserName = tvUserName;
  }
}
