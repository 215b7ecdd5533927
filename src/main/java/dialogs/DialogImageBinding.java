/*
 * inflate builds the binding from dialog_image, checking each required child by id and failing
 * with the missing view's resource name. The constructor itself only stores what it is given.
 */
package dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbevia.lannodor_.R;
import com.jsibbold.zoomage.ZoomageView;

/**
 * Binds the full-screen image dialog (dialog_image): the zoomable picture, its date or caption
 * line and the close button.
 */
public final class DialogImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ZoomageView zoomImage;

  public DialogImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView dateText, @NonNull ZoomageView zoomImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dateText = dateText;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_image, null, false);
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found. The
    // three checks run in order and stop at the first miss.
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.zoom_image;
      ZoomageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      // The cast requires dialog_image's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogImageBinding((ConstraintLayout) rootView, closeButton, dateText, zoomImage);
    }
    // getResourceName gives the full package:type/entry name, so a missing iv_close ends the
    // message with id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
