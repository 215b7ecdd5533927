/*
 * Builds and updates the drawables behind a MaterialCardView: a shape background, a foreground, a
 * ripple and a checked icon layered together. The constructor reads the card's style, applies one
 * corner size to all four corners, and fixes the check animation's easing and durations. Inset and
 * padding math share getMaxCornerInset and shouldAddCornerPadding, so every placement leaves the
 * same room for shadows and corners. The checked icon is faded by setCheckedState through
 * AnimationUpdateListener kind 0, with its position kept in checkProgress.
 */
package ui.card;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import ba.q_2;

import com.google.android.material.card.MaterialCardView;
import com.galbevia.lannodor_.R;

import java.util.WeakHashMap;

import k0.c0_2;
import k0.k0_2;

import app.shape.path.d;
import app.shape.path.f_2;
import app.shape.path.h_2;
import app.shape.path.i_2;

public final class CardViewHelper {
    /**
     * On SDK 28 and below this is an empty ColorDrawable, otherwise null; setCheckedIcon falls
     * back to it when no icon is given.
     */
    public static final ColorDrawable compatShadowColor = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
    /**
     * cos 45 degrees, about 0.7071, used to turn a corner size or radius into an inset.
     */
    public static final double shadowCosine = Math.cos(Math.toRadians(45.0));
    public final MaterialCardView cardView;
    public final f_2 shapeDrawable;
    public final f_2 backgroundDrawable;
    public Drawable foregroundDrawable;
    public Drawable checkedIconDrawable;
    public ColorStateList rippleColor;
    public ColorStateList checkedIconTint;
    public ColorStateList strokeColor;
    public RippleDrawable rippleDrawable;
    public LayerDrawable checkedLayer;
    public final Rect contentRect;
    public boolean foregroundEnabled;
    public boolean checkedState;
    public i_2 shapeAppearance;
    public f_2 shapeDrawableRipple;
    public int gravity;
    public int insetMargin;
    public int contentPaddingTop;
    public int contentPaddingLeft;
    /**
     * Current check fade, from 0 (hidden) to 1 (shown); written by the animator and by
     * setCheckedState.
     */
    public float checkProgress;
    public ValueAnimator checkAnimator;
    public final TimeInterpolator checkInterpolator;
    /**
     * checkDurationIn is used when checking and checkDurationOut when unchecking.
     */
    public final int checkDurationIn;
    public final int checkDurationOut;


    public CardViewHelper(final MaterialCardView cardView, final AttributeSet set) {
        contentRect = new Rect();
        foregroundEnabled = false;
        checkProgress = 0.0f;
        this.cardView = cardView;
        shapeDrawable = new f_2(cardView.getContext(), set, R.attr.materialCardViewStyle, R.style.Widget_MaterialComponents_CardView);
        shapeDrawable.j(cardView.getContext());
        shapeDrawable.o(-12303292);
        final i_2 shapeAppearanceModel = shapeDrawable.q.a;
        final i_2.a_2 builder = new i_2.a_2(shapeAppearanceModel);
        final TypedArray styledAttributes = cardView.getContext().obtainStyledAttributes(set, q_2.I, R.attr.materialCardViewStyle, R.style.CardView);
        // Style index 3, when present, sets the same corner size on all four corners of the
        // builder.
        if (styledAttributes.hasValue(3)) {
            final float dimension = styledAttributes.getDimension(3, 0.0f);
            final u6.a_2 corner_size = new u6.a_2(dimension);
            builder.e = corner_size;
            final u6.a_2 corner_size2 = new u6.a_2(dimension);
            builder.f = corner_size2;
            final u6.a_2 corner_size3 = new u6.a_2(dimension);
            builder.g = corner_size3;
            final u6.a_2 corner_size4 = new u6.a_2(dimension);
            builder.h = corner_size4;
        }
        // backgroundDrawable must exist before setShapeAppearance, which gives it the same shape.
        // The ripple shape is still null at this point and is skipped.
        backgroundDrawable = new f_2();
        this.setShapeAppearance(new i_2(builder));
        checkInterpolator = n6.a_2.d(cardView.getContext(), R.attr.motionEasingLinearInterpolator, u5.a_2.a);
        checkDurationIn = n6.a_2.c(cardView.getContext(), R.attr.motionDurationShort2, 300);
        checkDurationOut = n6.a_2.c(cardView.getContext(), R.attr.motionDurationShort1, 300);
        styledAttributes.recycle();
    }

    /**
     * Example: a size of 10 gives about 2.93 for an h_2 corner, 5 for a d corner, and 0 for any
     * other treatment.
     */
    public static float getCornerInset(final q_2 cornerTreatment, final float size) {
        if (cornerTreatment instanceof h_2) {
            return (float) ((1.0 - CardViewHelper.shadowCosine) * size);
        }
        if (cornerTreatment instanceof d) {
            return size / 2.0f;
        }
        return 0.0f;
    }

    public final float getMaxCornerInset() {
        // Takes the largest of the four corner insets so padding clears the deepest corner. The
        // first corner gets its size from shapeDrawable.i(); the other three use the shape model's
        // f, g and h sizes measured against shapeDrawable.h().
        return Math.max(Math.max(getCornerInset(shapeAppearance.a, shapeDrawable.i()), getCornerInset(shapeAppearance.b, shapeDrawable.q.a.f.a(shapeDrawable.h()))), Math.max(getCornerInset(shapeAppearance.c, shapeDrawable.q.a.g.a(shapeDrawable.h())), getCornerInset(shapeAppearance.d, shapeDrawable.q.a.h.a(shapeDrawable.h()))));
    }

    public final LayerDrawable getCheckedLayer() {
        // The ripple and the layer are made once and reused. The ripple masks to a shape drawable
        // of the current appearance, which setShapeAppearance keeps updated.
        if (rippleDrawable == null) {
            final int[] state_PRESSED = r6.b_2.a;
            shapeDrawableRipple = new f_2(shapeAppearance);
            rippleDrawable = new RippleDrawable(rippleColor, null, shapeDrawableRipple);
        }
        if (checkedLayer == null) {
            // Layer 2 is the checked icon: its id lets setCheckedIcon swap it, and
            // updateLayerInsets positions it by index.
            checkedLayer = new LayerDrawable(new Drawable[]{rippleDrawable, backgroundDrawable, checkedIconDrawable});
            checkedLayer.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return checkedLayer;
    }

    public final NoPaddingInsetDrawable wrapWithInset(final Drawable drawable) {
        int verticalInset;
        int horizontalInset;
        // With compat padding the inset leaves room for the shadow: 1.5 times the max elevation
        // vertically and 1 times it horizontally, plus the corner inset when
        // shouldAddCornerPadding holds. Max elevation 4 with no corner inset gives 6 vertical and
        // 4 horizontal.
        if (cardView.getUseCompatPadding()) {
            verticalInset = (int) Math.ceil(cardView.getMaxCardElevation() * 1.5f + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0f));
            horizontalInset = (int) Math.ceil(cardView.getMaxCardElevation() + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0f));
        } else {
            verticalInset = (horizontalInset = 0);
        }
        return new NoPaddingInsetDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    // Places the checked icon layer by gravity, mirrored for right-to-left layouts.
    public final void updateLayerInsets(int width, int height) {
        if (checkedLayer != null) {
            int verticalShadow;
            int horizontalShadow;
            if (cardView.getUseCompatPadding()) {
                // These are the wrapWithInset amounts doubled to cover both sides, so elevation 4
                // gives 12 vertical and 8 horizontal.
                verticalShadow = (int) Math.ceil((cardView.getMaxCardElevation() * 1.5f + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0f)) * 2.0f);
                horizontalShadow = (int) Math.ceil((cardView.getMaxCardElevation() + (this.shouldAddCornerPadding() ? this.getMaxCornerInset() : 0.0f)) * 2.0f);
            } else {
                verticalShadow = 0;
                horizontalShadow = 0;
            }
            final int gravity = this.gravity;
            int left;
            // 0x800005 equals 8388613, so this holds only when every one of those bits is set in
            // gravity; likewise 0x50 equals 80 below.
            if ((gravity & 0x800005) == 8388613) {
                // Example with this test true: width 200, contentPaddingLeft 16, contentPaddingTop
                // 24 and no shadow give a left inset of 160 and a right inset of 16, leaving a
                // 24-pixel slot.
                left = width - contentPaddingLeft - contentPaddingTop - horizontalShadow;
            } else {
                left = contentPaddingLeft;
            }
            // Vertical insets follow the same pattern with height and verticalShadow, putting the
            // slot at the bottom when the 0x50 bits are set.
            int bottom = (gravity & 0x50) == 80 ? contentPaddingLeft : height - contentPaddingLeft - contentPaddingTop - verticalShadow;
            int right;
            if ((gravity & 0x800005) == 8388613) {
                right = contentPaddingLeft;
            } else {
                right = width - contentPaddingLeft - contentPaddingTop - horizontalShadow;
            }
            int top = (gravity & 0x50) == 80 ? height - contentPaddingLeft - contentPaddingTop - verticalShadow : contentPaddingLeft;
            WeakHashMap<View, k0_2> viewMap = c0_2.a;
            int end;
            // When this returns 1 the left and right insets are swapped; otherwise they pass
            // through in order.
            if (c0_2.e_2.d(cardView) == 1) {
                end = left;
            } else {
                end = right;
                right = left;
            }
            checkedLayer.setLayerInset(2, right, top, end, bottom);
        }
    }

    public final void setCheckedState(final boolean checkedState, final boolean animate) {
        final Drawable checkedIconDrawable = this.checkedIconDrawable;
        if (checkedIconDrawable != null) {
            if (animate) {
                float target;
                if (checkedState) {
                    target = 1.0f;
                } else {
                    target = 0.0f;
                }
                // The animation covers only the distance still left, and its duration is scaled to
                // match. From progress 0.4, checking with a checkDurationIn of 300 takes 300 × 0.6
                // = 180 ms.
                float remaining;
                if (checkedState) {
                    remaining = 1.0f - checkProgress;
                } else {
                    remaining = checkProgress;
                }
                final ValueAnimator checkAnimator = this.checkAnimator;
                // A running animator is cancelled first so two animators never write alpha and
                // checkProgress at once.
                if (checkAnimator != null) {
                    checkAnimator.cancel();
                    this.checkAnimator = null;
                }
                (this.checkAnimator = ValueAnimator.ofFloat(checkProgress, target)).addUpdateListener(new AnimationUpdateListener(0, this));
                this.checkAnimator.setInterpolator(checkInterpolator);
                int duration;
                if (checkedState) {
                    duration = checkDurationIn;
                } else {
                    duration = checkDurationOut;
                }
                this.checkAnimator.setDuration((long) (duration * remaining));
                this.checkAnimator.start();
            } else {
                checkedIconDrawable.setAlpha(checkedState ? 255 : 0);
                checkProgress = checkedState ? 1.0f : 0.0f;
            }
        }
    }

    public final void setCheckedIcon(final Drawable checkedIconDrawable) {
        if (checkedIconDrawable != null) {
            // mutate() keeps the tint from affecting other users of the same drawable state. The
            // icon then snaps to the card's checked state without animation.
            this.checkedIconDrawable = e0.a_2.g(checkedIconDrawable).mutate();
            e0.a_2.b_2.h(this.checkedIconDrawable, checkedIconTint);
            this.setCheckedState(this.cardView.isChecked(), false);
        } else {
            this.checkedIconDrawable = compatShadowColor;
        }
        final LayerDrawable checkedLayer = this.checkedLayer;
        // The layer exists only after getCheckedLayer runs; before then, the new icon is picked up
        // when the layer is first built.
        if (checkedLayer != null) {
            checkedLayer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIconDrawable);
        }
    }


    public final void setShapeAppearance(final i_2 shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        shapeDrawable.setShapeAppearanceModel(shapeAppearance);
        shapeDrawable.L = !shapeDrawable.k();
        if (backgroundDrawable != null) {
            backgroundDrawable.setShapeAppearanceModel(shapeAppearance);
        }
        if (shapeDrawableRipple != null) {
            shapeDrawableRipple.setShapeAppearanceModel(shapeAppearance);
        }
    }


    public final boolean shouldAddCornerPadding() {
        // True only when the card prevents corner overlap, shapeDrawable.k() holds and compat
        // padding is on.
        return cardView.getPreventCornerOverlap() && shapeDrawable.k() && cardView.getUseCompatPadding();
    }

    public final void updateContentPadding() {
        // The corner inset is added when overlap is prevented and k() is false, or when
        // shouldAddCornerPadding holds. With overlap prevention and compat padding, (1 - cos 45)
        // times the card radius is subtracted, so an inset of 2.93 against radius 10 nets 0. The
        // int cast truncates toward zero, and the result is added to every side of contentRect.
        final int padding = (int) ((((cardView.getPreventCornerOverlap() && !shapeDrawable.k()) || shouldAddCornerPadding()) ? this.getMaxCornerInset() : 0.0f)
                - (cardView.getPreventCornerOverlap() && cardView.getUseCompatPadding() ? ((float) ((1.0 - shadowCosine) * cardView.getCardViewRadius())) : 0.0f));
        final Rect contentRect = this.contentRect;
        cardView.s.set(contentRect.left + padding, contentRect.top + padding, contentRect.right + padding, contentRect.bottom + padding);
        CardView.w.I(cardView.u);
    }

    public final void updateBackground() {
        // The background is replaced only when foregroundEnabled is false, while the foreground is
        // always rewrapped with the same insets.
        if (!foregroundEnabled) {
            cardView.setBackgroundInternal(wrapWithInset(shapeDrawable));
        }
        cardView.setForeground(wrapWithInset(this.foregroundDrawable));
    }
}
