/*
 * The builder's public fields are filled in first, then show constructs the dialog and displays it
 * at once. The constructor creates the AlertDialog before adding any swatch, so every swatch's
 * click handler can reach it to dismiss it; the grid is handed to the dialog as its view and
 * filled afterwards.
 */
package colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import colorstyle.ColorShape;
import colorstyle.ColourScale;

/**
 * A dialog with one swatch per colour of the chosen scale; tapping a swatch hands its colour to
 * the listener and closes the dialog.
 */
public final class ColourPickerDialog {
    public final AlertDialog dialog;

    ColourPickerDialog(ColourPickerBuilder builder) {
        Activity activity = builder.activity;
        // The swatch edge is 48 dp in pixels; at density 2.0 that is 96 px, giving 24 px of grid
        // padding and 12 px of margin on each side of a swatch.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        GridLayout grid = new GridLayout(activity);
        // With the 19 colours of _300 this makes four rows, the last holding four swatches.
        grid.setColumnCount(5);
        grid.setPadding(size / 4, size / 4, size / 4, size / 4);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setView(grid)
                .setNegativeButton("Cancel", null)
                .create();
        for (int color : builder.scale.colors) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(builder.shape.drawableShape);
            swatch.setColor(color);
            View view = new View(activity);
            view.setBackground(swatch);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            view.setLayoutParams(params);
            view.setOnClickListener(v -> {
                // Masking drops the alpha byte and %06X keeps leading zeros, so 0xFFE57373 becomes
                // "#E57373".
                builder.listener.onColorSelected(color, String.format("#%06X", 0xFFFFFF & color));
                dialog.dismiss();
            });
            grid.addView(view);
        }
    }

    /**
     * scale and shape must be set before show, because the constructor reads them for every
     * swatch; listener is read only when a swatch is tapped.
     */
    public static final class ColourPickerBuilder {
        public final Activity activity;
        public String title;
        public ColorShape shape;
        public ColourScale scale;
        public ColorPickedListener listener;

        public ColourPickerBuilder(Activity activity) {
            this.activity = activity;
        }

        public void show() {
            new ColourPickerDialog(this).dialog.show();
        }
    }
}
