/*
 * Resolves theme attributes into colors and color state lists and derives a disabled color from
 * them. resolveColor and resolveColorStateList both write the attribute into the static
 * one-element scratchStateSet before asking the theme for it, so they share that array across
 * calls. getDisabledColor builds on both and also reuses a per-thread TypedValue.
 */
package com.daldelin.highqulityvideodownload;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

public class ThemeUtils {
    public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
    /**
     * A negative attribute id means the state must be absent, so this set matches a view that is
     * not enabled.
     */
    public static final int[] DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    public static final int[] scratchStateSet = new int[1];
    /**
     * Each thread gets one TypedValue, created lazily in getDisabledColor and reused on later
     * calls.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static void checkViewAttributes(View view, Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            if (!obtainStyledAttributes.hasValue(117)) {
                view.getClass().toString();
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            obtainStyledAttributes.recycle();
        }
    }

    public static int getDisabledColor(Context context, int attr) {
        ColorStateList colorStateList = resolveColorStateList(context, attr);
        if (colorStateList == null || !colorStateList.isStateful()) {
            ThreadLocal<TypedValue> threadLocal = typedValueCache;
            TypedValue typedValue = threadLocal.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                threadLocal.set(typedValue);
            }
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, typedValue, true);
            float disabledAlpha = typedValue.getFloat();
            int color = resolveColor(context, attr);
            // Scales the color's own alpha by the theme's disabledAlpha: alpha 255 with
            // disabledAlpha 0.5 gives round(127.5) = 128.
            return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * disabledAlpha));
        }
        // A stateful list supplies its disabled-state color, falling back to its default color
        // when no state matches.
        return colorStateList.getColorForState(DISABLED_STATE_SET, colorStateList.getDefaultColor());
    }

    public static int resolveColor(Context context, int attr) {
        int[] iArr = scratchStateSet;
        iArr[0] = attr;
        // With a null AttributeSet, the value comes only from the context's theme.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes((AttributeSet) null, iArr);
        try {
            // Yields 0, fully transparent black, when the attribute has no color.
            return obtainStyledAttributes.getColor(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        int[] iArr = scratchStateSet;
        iArr[0] = attr;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes((AttributeSet) null, iArr);
        try {
            ColorStateList colorStateList;
            if (obtainStyledAttributes.hasValue(0)) {
                // A resource reference is loaded through AppCompatResources first; a zero id or a
                // null result falls through to the direct read below.
                int resourceId = obtainStyledAttributes.getResourceId(0, 0);
                if (resourceId != 0) {
                    colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                    if (colorStateList != null) {
                        return colorStateList;
                    }
                }
            }
            colorStateList = obtainStyledAttributes.getColorStateList(0);
            return colorStateList;
        } finally {
            obtainStyledAttributes.recycle();
        }
    }
}
