package colorstyle;

import android.graphics.drawable.GradientDrawable;

/**
 * Shape of the swatches in a ColourPickerDialog, as a GradientDrawable shape.
 */
public enum ColorShape {
    SQAURE(GradientDrawable.RECTANGLE);

    public final int drawableShape;

    ColorShape(int drawableShape) {
        this.drawableShape = drawableShape;
    }
}
