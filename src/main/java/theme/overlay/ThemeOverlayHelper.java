package theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.galbevia.lannodor_.R;

import themed.ThemedContextWrapper;

/**
 * Wraps the incoming context in a {@link ThemedContextWrapper} if a theme overlay is set in its
 * style attributes.
 *
 */
public final class ThemeOverlayHelper {

  public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
  public static final int[] overlayAttrs = new int[]{R.attr.materialThemeOverlay};

  /**
   * Returns a {@link ThemedContextWrapper} with the overlay applied, or the given context if no new
   * overlay applies.
   */
  public static Context wrapWithThemeOverlay(
      Context baseContext, AttributeSet set, int defStyleAttr, int defStyleRes) {
    TypedArray a = baseContext.obtainStyledAttributes(set, overlayAttrs, defStyleAttr, defStyleRes);

    // 0 means no overlay is set.
    int themeOverlayResourceId = a.getResourceId(0 /* index */, 0 /* defValue */);
    // The array must not be read after it is recycled.
    a.recycle();

    // Skipping a context that already carries the same overlay stops nested views from wrapping it
    // again and again.
    boolean shouldOverlay =
        themeOverlayResourceId != 0
            && !(baseContext instanceof ThemedContextWrapper
            && ((ThemedContextWrapper) baseContext).themeResId == themeOverlayResourceId);
    if (!shouldOverlay) {
      // No overlay is set, or the context already uses it: keep the same context.
      return baseContext;
    }

    ThemedContextWrapper contextThemeWrapper =
        new ThemedContextWrapper(baseContext, themeOverlayResourceId);
    // Index 0 is android:theme and index 1 is the app theme attribute, matching the order of
    // themeAttrs.
    TypedArray baseTypedArray = baseContext.obtainStyledAttributes(set, themeAttrs);
    int baseThemeResourceId = baseTypedArray.getResourceId(0 /* index */, 0 /* defValue */);
    int materialBaseThemeResourceId = baseTypedArray.getResourceId(1 /* index */, 0 /* defValue */);
    baseTypedArray.recycle();

    if (baseThemeResourceId == 0) {
      // Fall back to the app theme attribute when android:theme is not set.
      baseThemeResourceId = materialBaseThemeResourceId;
    }
    if (baseThemeResourceId != 0) {
      // With force set to true, the view's own theme overrides values the overlay already set.
      contextThemeWrapper.getTheme().applyStyle(baseThemeResourceId, true);
    }
    return contextThemeWrapper;
  }
}
