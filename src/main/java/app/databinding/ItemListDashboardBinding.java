/*
 * Holds one dashboard tile's root ConstraintLayout and its four required children (an image and
 * three text views) in final fields. The static inflate method inflates the tile layout, then
 * finds the children by id in a fixed order: image, title, description, sub-description. It
 * returns a binding only when all four exist; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galbevia.lannodor_.R;

/**
 * Views of item_list_dashboard, one dashboard tile: image, title, description and sub-description.
 */
public final class ItemListDashboardBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubDescription;

  public ItemListDashboardBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivImage,
      @NonNull TextView tvTitle, @NonNull TextView tvDescription,
      @NonNull TextView tvSubDescription) {
    this.root = root;
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvSubDescription = tvSubDescription;
  }

  @NonNull
  public static ItemListDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // With attachToRoot false, the parent only supplies layout parameters, which suits a tile
    // handed to a list that attaches it later.
    View rootView = inflater.inflate(R.layout.item_list_dashboard, parent, false);
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break from any check leaves the block with id set to the child that was not found,
    // skipping the return. For example, if tv_title is missing, id is R.id.tv_title when the error
    // code runs.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_sub_description;
      TextView tvSubDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDescription == null) {
        break missingId;
      }

      // The cast assumes the tile layout's root is a ConstraintLayout; another root type throws
      // ClassCastException instead of the missing-view message.
      return new ItemListDashboardBinding((ConstraintLayout) rootView, ivImage, tvTitle,
          tvDescription, tvSubDescription);
    }
    // The full "package:type/entry" name is put in the message so the absent view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
