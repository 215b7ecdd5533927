package app.ui.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import res.Styleables;

import com.galbevia.lannodor_.R;

import theme.attrs.AttributeUtils;
import theme.overlay.ThemeOverlayHelper;

/**
 * An {@link AppCompatTextView} that applies the line height given by its style or by its text
 * appearance.
 */
public final class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(final Context context, final AttributeSet attrs) {
        // The context is wrapped with the theme overlay before super runs, so getContext() below
        // returns the wrapped context and all attributes resolve against it.
        super(
                ThemeOverlayHelper.wrapWithThemeOverlay(context, attrs, android.R.attr.textViewStyle,
                        0), attrs, android.R.attr.textViewStyle);
        final Context themedContext = this.getContext();
        if (AttributeUtils
                .resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            final Resources.Theme theme = themedContext.getTheme();

            final TypedArray typedArray = theme
                    .obtainStyledAttributes(attrs, Styleables.textView,
                            android.R.attr.textViewStyle, 0);
            // Index 1 is tried before index 2, and the first one that yields a size wins.
            int resolvedLineHeight = resolveLineHeight(themedContext, typedArray, 1, 2);
            typedArray.recycle();

            // -1 means neither index was set. Only then is the text appearance style at index 0
            // used as a fallback.
            if (resolvedLineHeight == -1) {
                // The array is obtained again because the first one was already recycled.
                final TypedArray typedArray2 = theme
                        .obtainStyledAttributes(attrs, Styleables.textView,
                                android.R.attr.textViewStyle, 0);
                int textAppearanceStyle = typedArray2.getResourceId(0, -1);
                typedArray2.recycle();
                if (textAppearanceStyle != -1) {
                    applyLineHeightStyle(textAppearanceStyle, theme);
                }
            }
        }
    }

    @Override
    public void setTextAppearance(final Context context, final int resId) {
        super.setTextAppearance(context, resId);
        // The base appearance is applied first and the line height after it. The flag attribute
        // defaults to true when the theme does not set it.
        if (AttributeUtils
                .resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeightStyle(resId, context.getTheme());
        }
    }

    public void applyLineHeightStyle(
            final int textAppearanceStyle, final Resources.Theme theme) {
        final TypedArray typedArray = theme.obtainStyledAttributes(textAppearanceStyle,
                Styleables.textAppearance);
        final int lineHeightXl = resolveLineHeight(
                getContext(),
                typedArray,
                1,
                2);
        typedArray.recycle();
        // A negative result means no line height was found, so the current one is left unchanged.
        if (lineHeightXl >= 0) {
            setLineHeight(lineHeightXl);
        }
    }

    /**
     * Returns the first line height in pixels found at the given indices of the array, or -1 if
     * none of them is set.
     *
     * @param themedContext       Context whose theme resolves attribute references.
     * @param typedArray          The array to read from.
     * @param attributeIndices    The indices to try, in order.
     * @return The line height in pixels, or -1.
     */
    public static int resolveLineHeight(
            final Context themedContext, final TypedArray typedArray,
            final int... attributeIndices) {
        int lineHeight = -1;
        // The loop stops at the first non-negative result. For example, if index 1 gives 24 px,
        // index 2 is never read.
        for (int i = 0; i < attributeIndices.length && lineHeight < 0; i++) {
            final int attributeIndex = attributeIndices[i];
            TypedValue lineHeightValue = new TypedValue();
            if (typedArray.getValue(attributeIndex, lineHeightValue)
                    && lineHeightValue.type == TypedValue.TYPE_ATTRIBUTE) {
                // The value refers to a theme attribute, so resolve it against the theme.
                TypedArray lineHeightTypedArray = themedContext.getTheme()
                        .obtainStyledAttributes(new int[]{lineHeightValue.data});
                // If the theme attribute does not resolve to a dimension, this is -1 and the next
                // index is tried.
                lineHeight = lineHeightTypedArray.getDimensionPixelSize(0, -1);
                lineHeightTypedArray.recycle();
            } else {
                // Read the dimension directly.
                lineHeight = typedArray.getDimensionPixelSize(attributeIndex, -1);
            }
        }
        return lineHeight;
    }
}
