/*
 * Holds views for two different room layouts in one set of fields. The first constructor takes
 * buttons, an image and text views, several of which may be null. The second fills every field
 * from a layout of chips, linear layouts, a list, a progress bar and a switch. Because the field
 * names describe the first layout only, a field's runtime type depends on which constructor built
 * the object.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

public final class RoomInfoBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field holds a Button from the first constructor and a Chip from the second; Chip is a
   * Button subclass, so both fit the field's type.
   */
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final View imageView;

  @NonNull
  public final TextView titleText;

  @Nullable
  public final LinearLayout detailsLayout;

  @Nullable
  public final ConstraintLayout contentLayout;

  @Nullable
  public final TextView firstText;

  @Nullable
  public final TextView secondText;

  @Nullable
  public final TextView thirdText;

  /**
   * divider and separator hold TextViews from the first constructor, but a ProgressBar and a
   * RecyclerView from the second; check the type before casting.
   */
  @Nullable
  public final View divider;

  @Nullable
  public final View separator;

  @Nullable
  public final TextView statusText;

  /**
   * Null is allowed for every argument here except rootView, primaryButton and titleText.
   */
  public RoomInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
      @Nullable Button secondaryButton, @Nullable ImageView imageView, @NonNull TextView titleText,
      @Nullable LinearLayout detailsLayout, @Nullable ConstraintLayout contentLayout,
      @Nullable TextView firstText, @Nullable TextView secondText, @Nullable TextView thirdText,
      @Nullable TextView divider, @Nullable TextView separator, @Nullable TextView statusText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.imageView = imageView;
    this.titleText = titleText;
    this.detailsLayout = detailsLayout;
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.divider = divider;
    this.separator = separator;
    this.statusText = statusText;
  }

  // Shares these fields with another layout built from chips, a list and a switch.
  public RoomInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Chip firstChip,
      @NonNull LinearLayout firstLayout, @NonNull Chip secondChip,
      @NonNull LinearLayout secondLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwitchCompat switchCompat, @NonNull TextView titleText, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.primaryButton = firstChip;
    this.detailsLayout = firstLayout;
    this.secondaryButton = secondChip;
    this.imageView = secondLayout;
    this.contentLayout = contentLayout;
    this.divider = progressBar;
    this.separator = recyclerView;
    // SwitchCompat is a TextView subclass, so it fits statusText, which holds plain text when the
    // first constructor is used.
    this.statusText = switchCompat;
    this.titleText = titleText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
