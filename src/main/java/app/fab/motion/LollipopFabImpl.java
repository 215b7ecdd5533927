/*
 * Adjusts q's elevation and translation Z from its state, with two paths chosen by API level. On
 * API 21, i reads the enabled, pressed, focused and hovered flags and sets elevation and
 * translation Z directly. On other levels, j builds a StateListAnimator whose per-state animator
 * sets come from createAnimator. j installs that animator only while q still carries the one this
 * class last stored in stateAnimator. f computes padding in one of three ways, using the z flag, b
 * and q's size dimension, and usesFallbackPadding combines the same inputs.
 */
package app.fab.motion;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d;

import java.util.ArrayList;
import java.util.List;

public final class LollipopFabImpl extends d {

    // The state list animator this class last installed on the view.
    public StateListAnimator stateAnimator;

    public LollipopFabImpl(
            FloatingActionButton view,
            FloatingActionButton.b_2 shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    @Override
    public float e() {
        return q.getElevation();
    }

    @Override
    public void f(@NonNull Rect padding) {
        // When the z flag on the delegate's outer object is set, the superclass padding is used
        // and neither branch below runs.
        if (((FloatingActionButton.b_2) r).this$0.z) {
            super.f(padding);
        }

        // Pad by half of the negated size when b is set and the size is negative
        else if (!usesFallbackPadding()) {
            // For example, a size dimension of -40 gives (0 - -40) / 2 = 20 on every side. Integer
            // division truncates, so -41 also gives 20.
            int viewBounds = (0 - q.getSizeDimension()) / 2;

            padding.set(viewBounds, viewBounds, viewBounds, viewBounds);
        } else {
            // Reached when b is false or the size dimension is zero or more.
            padding.set(0, 0, 0, 0);
        }
    }

    @Override
    public void g() {
        // No op
    }

    @Override
    public void h() {
        n();
        throw null;
    }

    @Override
    public void i(@NonNull int[] stateSet) {
        // Only API 21 changes values here; on other levels the animator built in j reacts to state
        // instead.
        if (Build.VERSION.SDK_INT == 21) {
            // Set elevation and translation Z directly from the current view state.
            if (q.isEnabled()) {
                q.setElevation(d_3);
                // Pressed is checked before focused or hovered, so a pressed view always gets f
                // even while it is focused.
                if (q.isPressed()) {
                    q.setTranslationZ(f);
                } else if (q.isFocused() || q.isHovered()) {
                    q.setTranslationZ(e);
                } else {
                    q.setTranslationZ(0);
                }
            } else {
                // A disabled view has both values zeroed, whatever its other states are.
                q.setElevation(0f);
                q.setTranslationZ(0f);
            }
        }
    }

    @Override
    public void j(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        if (Build.VERSION.SDK_INT == 21) {
            q.refreshDrawableState();
        } else {
            // The animator is rebuilt only while the view still holds the one stored in
            // stateAnimator, so an animator set on q from elsewhere is left in place.
            if (q.getStateListAnimator() == stateAnimator) {
                StateListAnimator animator = new StateListAnimator();
                // State C uses pressedTranslationZ, while D, E and F all use
                // hoveredFocusedTranslationZ. Each call to createAnimator returns a new set,
                // because one set is added to one state only.
                AnimatorSet set = createAnimator(elevation, pressedTranslationZ);
                animator.addState(d.C, set);
                set = createAnimator(elevation, hoveredFocusedTranslationZ);
                animator.addState(d.D, set);
                set = createAnimator(elevation, hoveredFocusedTranslationZ);
                animator.addState(d.E, set);
                set = createAnimator(elevation, hoveredFocusedTranslationZ);
                animator.addState(d.F, set);

                // For state G, the steps run one after another: elevation jumps at once, then
                // translation Z eases to 0 over 100 ms.
                set = new AnimatorSet();

                List<Animator> animatorList = new ArrayList<>();

                Animator animator1 = ObjectAnimator.ofFloat(q, "elevation", elevation);
                animator1.setDuration(0);
                animatorList.add(animator1);

                // On API 22 to 24 only, a 100 ms step first holds translation Z at its value when
                // j runs, so the full sequence lasts 200 ms there.
                if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                    Animator animator2 = ObjectAnimator.ofFloat(q,
                            View.TRANSLATION_Z, q.getTranslationZ());
                    animator2.setDuration(100);
                    animatorList.add(animator2);
                }

                Animator animator3 = ObjectAnimator.ofFloat(q,
                        View.TRANSLATION_Z, 0);
                animator3.setDuration(100);
                animatorList.add(animator3);

                set.playSequentially(animatorList.toArray(new Animator[0]));

                set.setInterpolator(d.x);
                animator.addState(d.G, set);

                // State H drops both elevation and translation Z to 0.
                set = createAnimator(0, 0);
                animator.addState(d.H, set);

                // Storing the animator lets the identity check above recognise it on the next call
                // to j.
                stateAnimator = animator;
                q.setStateListAnimator(animator);
            }
        }
        if (usesFallbackPadding()) {
            n();
            throw null;
        }
    }

    @Override
    public void l() {
        // No op
    }

    @Override
    public void m() {
        // No op
    }

    /**
     * Elevation is set with a 0 ms duration, so it changes instantly, while translation Z animates
     * over 100 ms. Both start together and share the interpolator d.x.
     */
    public AnimatorSet createAnimator(float shadowSize, float translationZ) {
        AnimatorSet set = new AnimatorSet();

        Animator elevation = ObjectAnimator.ofFloat(q, "elevation", shadowSize)
                .setDuration(0);
        Animator translationZAnimator = ObjectAnimator.ofFloat(q,
                View.TRANSLATION_Z, translationZ).setDuration(100);

        set.play(elevation).with(translationZAnimator);
        set.setInterpolator(d.x);

        return set;
    }

    /**
     * True when the z flag is set, or when b is false, or when the size is zero or more. For
     * example, with z clear, b true and a size of -40, it returns false and f uses the halved-size
     * inset.
     */
    public boolean usesFallbackPadding() {
        return ((FloatingActionButton.b_2) r).this$0.z || !(b
                && q.getSizeDimension() < 0);
    }
}
