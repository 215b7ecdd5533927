/*
 * Ripple color utilities: picking and strengthening a state color, substituting a transparent list
 * for a missing one, and testing whether a state set is both enabled and active. A nested factory
 * builds a ripple drawable masked by an inset oval, with its color taken from the theme's
 * colorControlHighlight.
 */
package app.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import com.galbevia.lannodor_.R;

import q6.b_2;

public final class RippleHelper {
    public static final String TAG = RippleHelper.class.getSimpleName();
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_SELECTED_PRESSED = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    /**
     * validateRippleColor uses this set to read the pressed color of an enabled view.
     */
    public static final int[] STATE_ENABLED_PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    public static int getColorWithBoostedAlpha(ColorStateList colorStateList, int[] stateSet) {
        // A null list keeps color 0, whose alpha is 0 and stays 0 after boosting.
        int color = 0;
        if (colorStateList != null) {
            color = colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor());
        }
        // Doubles the alpha of the state color, capped at fully opaque
        int alpha = Math.min(2 * Color.alpha(color), 255);
        // For a state color with alpha 64 the result uses alpha 128, while alpha 200 would give
        // 400 and is capped at 255.
        return d0.a_2.e(color, alpha);
    }

    public static ColorStateList validateRippleColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            // The warning is logged only on API 22 through 27, and only when the default color is
            // fully transparent while the enabled-pressed color is not; the list is returned
            // unchanged either way.
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0 && Color.alpha(colorStateList.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
            return colorStateList;
        }
        // A null list becomes a single fully transparent color, so callers never receive null.
        return ColorStateList.valueOf(0);
    }

    public static boolean hasEnabledActiveState(int[] stateSet) {
        boolean enabled = false;
        boolean activeState = false;

        // Order is irrelevant: {enabled, pressed} and {pressed, enabled} both give true, while
        // {pressed} alone or an empty set gives false.
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
                continue;
            }
            if (state == android.R.attr.state_focused ||
                    state == android.R.attr.state_pressed ||
                    state == android.R.attr.state_hovered) {
                activeState = true;
            }
        }

        return enabled && activeState;
    }

    public static final class RippleFactory {
        public static Drawable createRippleDrawable(Context context, int rippleRadius) {
            return buildRippleDrawable(context, rippleRadius);
        }

        private static Drawable buildRippleDrawable(Context context, int radius) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.WHITE);
            gradientDrawable.setShape(GradientDrawable.OVAL);

            // The oval is shrunk by radius pixels on every side; as the mask, its opaque white
            // only bounds where the ripple draws.
            InsetDrawable insetDrawable = new InsetDrawable(gradientDrawable, radius, radius, radius, radius);

            ColorStateList defaultRippleColor = ColorStateList.valueOf(android.graphics.Color.TRANSPARENT);
            TypedValue colorControlHighlight = b_2.a(context, R.attr.colorControlHighlight);
            ColorStateList rippleColor = null;

            // A resource id takes precedence over literal data; an unresolved attribute or a null
            // result leaves the transparent default below.
            if (colorControlHighlight != null) {
                if (colorControlHighlight.resourceId != 0) {
                    rippleColor = b0.a_2.c(context, colorControlHighlight.resourceId);
                } else {
                    rippleColor = ColorStateList.valueOf(colorControlHighlight.data);
                }
            }

            if (rippleColor == null) {
                rippleColor = defaultRippleColor;
            }

            // With no content layer, only the ripple inside the inset oval mask is drawn.
            return new RippleDrawable(rippleColor, null, insetDrawable);
        }
    }
}
