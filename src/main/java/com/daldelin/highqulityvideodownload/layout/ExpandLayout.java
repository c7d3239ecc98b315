/*
 * A FrameLayout that switches between its full measured size and a collapsed size taken from XML
 * attributes, optionally with animation. expand and collapse either flip the expanded flag and
 * relayout at once, or start the shared ExpandAnimator. Its start hook sets the starting size,
 * each update interpolates animatedWidth and animatedHeight and requests layout, and onMeasure
 * reports those values while animating is true. The expanded flag changes only when the animation
 * ends, so during the run it still names the state being left, which sets the direction. The flag
 * survives recreation through SavedState.
 */
package com.daldelin.highqulityvideodownload.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.daldelin.highqulityvideodownload.ResourceAttrs;

public class ExpandLayout extends FrameLayout {
    /**
     * One reusable animator; collapse and expand both start it, and the direction comes from
     * expanded, not from which method started it.
     */
    public ExpandAnimator animator;
    public boolean animating;
    public int animatedHeight;
    public int animatedWidth;
    public int attrHeight;
    public int attrWidth;
    /**
     * Latest size the FrameLayout measured for its children, refreshed on every onMeasure; -1
     * until the first measure pass.
     */
    public int fullHeight;
    public int fullWidth;
    public ExpandListener listener;
    public boolean expanded;
    /**
     * When false for an axis, that axis stays at the full measured size in every state and is
     * never animated.
     */
    public boolean useAttrHeight;
    public boolean useAttrWidth;
    public class ExpandAnimator extends ValueAnimator {
        public ExpandAnimator() {
            // Runs a plain 0 to 1 fraction; the update listener maps it onto the start and end
            // sizes.
            setFloatValues(0, 1);
            addUpdateListener(new AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedFraction = (float)animation.getAnimatedValue();
                    if (useAttrWidth) {
                        if (expanded) {
                            // Collapsing shrinks from full to the collapsed size: with fullWidth
                            // 400, attrWidth 0 and fraction 0.25 this gives 400 - 100 = 300,
                            // while expanding gives 100.
                            animatedWidth = fullWidth - Math.round((fullWidth - attrWidth) * animatedFraction);
                        }
                        else {
                            animatedWidth = attrWidth + Math.round((fullWidth - attrWidth) * animatedFraction);
                        }
                    }
                    // Same interpolation for height: with fullHeight 300, attrHeight 100 and
                    // fraction 0.5 the result is 200 in either direction.
                    if (useAttrHeight) {
                        animatedHeight = expanded ? fullHeight - Math.round((fullHeight - attrHeight) * animatedFraction)
                                : attrHeight + Math.round((fullHeight - attrHeight) * animatedFraction);
                    }
                    // Each frame only requests layout; the size is applied in onMeasure, which
                    // reads animatedWidth and animatedHeight.
                    requestLayout();
                }
            });
            addListener(new AnimatorListener() {
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation) {
                    animating = false;
                    // The flag is toggled only here, after the last frame, so the update
                    // listener's direction test stays stable for the whole run.
                    boolean nowExpanded = !expanded;
                    expanded = nowExpanded;
                    // The listener is optional; the state toggle above happens either way.
                    if (listener == null) {
                        return;
                    }
                    if (nowExpanded) {
                        listener.onExpanded();
                    }
                    else {
                        listener.onCollapsed();
                    }
                }
                @Override public void onAnimationRepeat(Animator animation) {}
                @Override public void onAnimationStart(Animator animation) {
                    animating = true;
                    // Seeds the sizes before the first update, so a layout pass at that point
                    // shows the starting size: collapsed values when opening, full values when
                    // closing.
                    animatedWidth = useAttrWidth && !expanded ? attrWidth : fullWidth;
                    animatedHeight = useAttrHeight && !expanded ? attrHeight : fullHeight;
                }
            });
        }
    }
    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = new ExpandAnimator();
        fullHeight = -1;
        fullWidth = -1;
        attrHeight = 0;
        attrWidth = 0;
        if (attrs != null) {
            // Attribute indices follow the ResourceAttrs.expandLayout array: 0 is the duration in
            // milliseconds, 1 and 2 the height and width flags, 3 and 4 the collapsed height and
            // width in pixels; each defaults to 0 or false.
            TypedArray array = context.obtainStyledAttributes(attrs, ResourceAttrs.expandLayout);
            animator.setDuration(array.getInteger(0, 0));
            useAttrHeight = array.getBoolean(1, false);
            useAttrWidth = array.getBoolean(2, false);
            attrWidth = array.getDimensionPixelSize(4, 0);
            attrHeight = array.getDimensionPixelSize(3, 0);
            array.recycle();
        }
    }
    public void collapse(boolean withAnimation) {
        // Ignored while already collapsed or mid-animation, so repeated calls cannot restart or
        // reverse the animator halfway.
        if (this.expanded && !this.animating) {
            if (withAnimation) {
                this.animator.start();
                return;
            }
            // Without animation the flag flips at once and onMeasure applies the collapsed size on
            // the next pass.
            this.expanded = false;
            requestLayout();
        }
    }
    public void expand(boolean withAnimation) {
        if (!this.expanded && !this.animating) {
            if (withAnimation) {
                this.animator.start();
                return;
            }
            this.expanded = true;
            requestLayout();
        }
    }
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass measures the children first; its result is kept as the full size
        // before being overridden below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.fullWidth = super.getMeasuredWidth();
        this.fullHeight = super.getMeasuredHeight();
        if (this.animating) {
            super.setMeasuredDimension(this.animatedWidth, this.animatedHeight);
        }
        else if (this.expanded) {
            super.setMeasuredDimension(this.fullWidth, this.fullHeight);
        }
        else {
            // Collapsed: each axis uses its attribute size only if its flag is set, so
            // useAttrHeight true with attrHeight 0 hides the content vertically but keeps the full
            // width.
            super.setMeasuredDimension(this.useAttrWidth ? this.attrWidth : this.fullWidth,
                    this.useAttrHeight ? this.attrHeight : this.fullHeight);
        }
    }
    @Override public void onRestoreInstanceState(Parcelable state) {
        // Expects the object built by onSaveInstanceState below; only expanded is restored, not an
        // animation in progress.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.expanded = savedState.expanded;
    }
    @Override public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.expanded = this.expanded;
        return savedState;
    }
    public void setExpandLayoutListener(ExpandListener listener) {
        this.listener = listener;
    }
    public static class SavedState extends View.BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public boolean expanded;
        SavedState(Parcel source) {
            super(source);
            // Stored as an int, 1 for expanded and 0 otherwise, matching writeToParcel; it is read
            // after the superclass fields, in the same order they were written.
            this.expanded = source.readInt() != 0;
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(expanded ? 1 : 0);
        }
    }

    /**
     * Called after an animated change finishes; the instant paths in expand and collapse do not
     * call it.
     */
    public interface ExpandListener {
        void onCollapsed();

        void onExpanded();
    }
}
