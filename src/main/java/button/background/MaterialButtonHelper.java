/*
 * Builds a button's background from two shape drawables and a ripple, and keeps them in step when
 * the shape, insets or stroke change. updateBackground creates the layers and stores the root in
 * layerDrawable; the getters then find the shapes and the mask there by fixed layer index, so they
 * return null until updateBackground has run. updateShapeAppearance, updateInsets and updateColors
 * either rebuild through updateBackground or edit the existing layers, taking their input from the
 * fields set on this helper.
 */
package button.background;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import app.ripple.CompatRippleDrawable;
import app.ripple.RippleHelper;
import app.shape.path.ShapeAppearanceHolder;
import app.shape.path.ShapeCornerState;
import app.shape.path.ShapeParams;

import com.google.android.material.button.MaterialButton;
import com.galbevia.lannodor_.R;

import graphics.DrawableTint;

import util.ByteUtils;

import view.ViewSupport;

/**
 * Builds and updates the background drawables of a {@link MaterialButton}.
 */
public final class MaterialButtonHelper {

    /**
     * Set once to true and final, so updateBackground and getMaterialDrawable always take the
     * RippleDrawable path.
     */
    public static final boolean useRippleBackground;
    /**
     * True on API 22 and below; together with isAppearanceSet being false it makes
     * updateShapeAppearance rebuild the whole background instead of editing layers.
     */
    public static final boolean isPreLollipop;

    static {
        useRippleBackground = true;
        isPreLollipop = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    public final MaterialButton button;

    public ShapeParams shapeAppearance;

    /**
     * The four insets go into the InsetDrawable around the shapes; top and bottom also shift the
     * padding in updateInsets.
     */
    public int insetTop;

    public int insetBottom;

    public int insetLeft;

    public int insetRight;

    public int cornerRadius;

    /**
     * Copied to both the bound and the unbound shape as their stroke width.
     */
    public int strokeWidth;

    public PorterDuff.Mode backgroundTintMode;

    public ColorStateList backgroundTint;

    public ColorStateList strokeColor;

    public ColorStateList rippleColor;

    /**
     * Mask for the ripple, a ShapeCornerState on the ripple path; replaced on each
     * updateBackground.
     */
    public Drawable rippleMask;

    /**
     * Root of the background layers; on the ripple path it is the RippleDrawable itself, with the
     * inset content at index 0 and the mask at index 1.
     */
    public LayerDrawable layerDrawable;

    /**
     * Applied to the bound shape at the end of each rebuild.
     */
    public int elevation;

    public boolean checkable;

    /**
     * When true, the unbound shape's stroke uses the theme's colorSurface; otherwise it is
     * transparent.
     */
    public boolean useSurfaceColor = false;

    /**
     * When true, updateInsets only moves the padding and updateShapeAppearance edits the layers in
     * place instead of rebuilding.
     */
    public boolean isAppearanceSet = false;

    public boolean isBackgroundOverwritten = false;

    public boolean isShapeEnabled = true;

    public MaterialButtonHelper(MaterialButton button, ShapeParams shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    public final ShapeAppearanceHolder getRippleMask() {
        // Needs more than one layer; on the ripple path the mask is at index 1, while the
        // three-layer list puts it at index 2.
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            // Because the layerDrawable may also contain an inset layer for the background, the ripple
            // mask is only guaranteed to be at (n = number of layers - 1) position.
            if (layerDrawable.getNumberOfLayers() > 2) {
                return (ShapeAppearanceHolder) layerDrawable.getDrawable(2);
            }

            return (ShapeAppearanceHolder) layerDrawable.getDrawable(
                    1
            );
        }
        return null;
    }

    public final ShapeCornerState getMaterialDrawable(boolean forceCorners) {
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            // With the ripple background, the shape layers sit inside the ripple's inset content.
            if (useRippleBackground) {
                LayerDrawable contentLayers =
                        (LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable();
                // Index 1 is the tinted bound shape and index 0 the unbound shape beneath it,
                // matching the order built in updateBackground.
                return (ShapeCornerState) contentLayers
                        .getDrawable(!forceCorners ? 1 : 0);
            }

            return (ShapeCornerState) layerDrawable.getDrawable(
                    !forceCorners ? 1 : 0);
        }
        return null;
    }

    public final void updateShapeAppearance(ShapeParams shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        if (isPreLollipop && !isAppearanceSet) {
            // Rebuild the background and keep the current padding.
            int paddingStart = ViewSupport.PaddingSupport.getPaddingStart(button);
            int paddingTop = button.getPaddingTop();
            int paddingEnd = ViewSupport.PaddingSupport.getPaddingEnd(button);
            int paddingBottom = button.getPaddingBottom();
            updateBackground();
            ViewSupport.PaddingSupport.setPaddingRelative(button, paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            // Each layer is looked up again before use, so a missing layer is skipped instead of
            // failing.
            if (getMaterialDrawable(false) != null) {
                getMaterialDrawable(false).setShapeAppearanceModel(shapeAppearance);
            }
            if (getMaterialDrawable(true) != null) {
                getMaterialDrawable(true).setShapeAppearanceModel(shapeAppearance);
            }
            if (getRippleMask() != null) {
                getRippleMask().setShapeAppearanceModel(shapeAppearance);
            }
        }
    }

    public final void updateInsets(int top, int bottom) {
        // Padding is read before updateBackground, since setting a new background can reset it.
        int paddingStart = ViewSupport.PaddingSupport.getPaddingStart(button);
        int paddingTop = button.getPaddingTop();
        int paddingEnd = ViewSupport.PaddingSupport.getPaddingEnd(button);
        int paddingBottom = button.getPaddingBottom();

        // Old insets are kept so padding moves by the difference; padding top 10, old inset 4 and
        // new inset 6 give 10 + 6 - 4 = 12.
        int oldTop = insetTop;
        int oldBottom = insetBottom;
        insetBottom = bottom;
        insetTop = top;

        if (!isAppearanceSet) {
            updateBackground();
        }
        ViewSupport.PaddingSupport.setPaddingRelative(button, paddingStart, (paddingTop + top - oldTop), paddingEnd,
                (paddingBottom + bottom - oldBottom));
    }

    public final void updateBackground() {
        ShapeCornerState materialShapeDrawable = new ShapeCornerState(shapeAppearance);
        materialShapeDrawable.initializeWithContext(button.getContext());
        DrawableTint.Impl.setTintList(materialShapeDrawable, backgroundTint);
        if (backgroundTintMode != null) {
            DrawableTint.Impl.setTintMode(materialShapeDrawable, backgroundTintMode);
        }
        // Stroke width is written straight into the state, so invalidateSelf is needed for a
        // redraw.
        materialShapeDrawable.drawableState.strokeWidth = strokeWidth;
        materialShapeDrawable.invalidateSelf();
        ShapeCornerState.DrawableState boundState = materialShapeDrawable.drawableState;
        // onStateChange runs only when the stroke color object differs, re-resolving colors for
        // the current drawable state.
        if (boundState.strokeColor != strokeColor) {
            boundState.strokeColor = strokeColor;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }

        ShapeCornerState unboundShapeDrawable = new ShapeCornerState(shapeAppearance);
        // The unbound shape has a transparent fill and draws only its stroke, in surface color or
        // transparent.
        unboundShapeDrawable.setTint(Color.TRANSPARENT);
        int unboundShapeColor =
                useSurfaceColor ? ByteUtils.resolveColor(button, R.attr.colorSurface) : Color.TRANSPARENT;
        unboundShapeDrawable.drawableState.strokeWidth = strokeWidth;
        unboundShapeDrawable.invalidateSelf();
        ColorStateList unboundStrokeColor = ColorStateList.valueOf(unboundShapeColor);
        ShapeCornerState.DrawableState unboundState = unboundShapeDrawable.drawableState;
        if (unboundState.strokeColor != unboundStrokeColor) {
            unboundState.strokeColor = unboundStrokeColor;
            unboundShapeDrawable.onStateChange(unboundShapeDrawable.getState());
        }

        Drawable internalBackground;
        if (useRippleBackground) {
            rippleMask = new ShapeCornerState(shapeAppearance);
            // A tint of -1 is opaque white (0xFFFFFFFF), giving the mask a fully opaque shape.
            DrawableTint.Impl.setTint(rippleMask, -1);
            ColorStateList sanitizedRippleColor = RippleHelper.sanitizeRippleColor(rippleColor);

            // The ripple draws over the inset shape layers, masked by rippleMask.
            RippleDrawable rippleDrawable =
                    new RippleDrawable(
                            sanitizedRippleColor,
                            new InsetDrawable(
                                    new LayerDrawable(new Drawable[] {unboundShapeDrawable, materialShapeDrawable}),
                                    insetLeft, insetTop, insetRight, insetBottom),
                            rippleMask);
            internalBackground = rippleDrawable;
            // The ripple becomes layerDrawable, so later lookups go through its inset content at
            // index 0.
            layerDrawable = rippleDrawable;
        } else {
            rippleMask =
                    new CompatRippleDrawable(new CompatRippleDrawable.RippleState(new ShapeCornerState(shapeAppearance)));
            DrawableTint.Impl.setTintList(rippleMask, RippleHelper.sanitizeRippleColor(rippleColor));
            layerDrawable =
                    new LayerDrawable(
                            new Drawable[] {unboundShapeDrawable, materialShapeDrawable, rippleMask});
            internalBackground = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight,
                    insetBottom
            );
        }

        button.setInternalBackground(internalBackground);

        // Runs after layerDrawable is replaced, so it finds the new bound shape and copies the
        // button's current drawable state into it.
        ShapeCornerState buttonMaterialShapeDrawable = getMaterialDrawable(false);
        if (buttonMaterialShapeDrawable != null) {
            buttonMaterialShapeDrawable.setElevation(elevation);
            buttonMaterialShapeDrawable.setState(button.getDrawableState());
        }
    }

    /**
     * Reapplies the stroke width and stroke colors to the existing shape drawables.
     */
    public final void updateColors() {
        ShapeCornerState boundShapeDrawable = getMaterialDrawable(false);
        ShapeCornerState unboundShapeDrawable = getMaterialDrawable(true);

        // The unbound shape is updated only when the bound shape exists.
        if (boundShapeDrawable != null) {
            boundShapeDrawable.drawableState.strokeWidth = strokeWidth;
            boundShapeDrawable.invalidateSelf();
            ShapeCornerState.DrawableState boundState = boundShapeDrawable.drawableState;
            if (boundState.strokeColor != strokeColor) {
                boundState.strokeColor = strokeColor;
                boundShapeDrawable.onStateChange(boundShapeDrawable.getState());
            }

            if (unboundShapeDrawable != null) {
                int unboundShapeColor =
                        useSurfaceColor ? ByteUtils.resolveColor(button, R.attr.colorSurface) : Color.TRANSPARENT;
                unboundShapeDrawable.drawableState.strokeWidth = strokeWidth;
                unboundShapeDrawable.invalidateSelf();
                ColorStateList unboundStrokeColor = ColorStateList.valueOf(unboundShapeColor);
                ShapeCornerState.DrawableState unboundState = unboundShapeDrawable.drawableState;
                if (unboundState.strokeColor != unboundStrokeColor) {
                    unboundState.strokeColor = unboundStrokeColor;
                    unboundShapeDrawable.onStateChange(unboundShapeDrawable.getState());
                }
            }
        }
    }

}
