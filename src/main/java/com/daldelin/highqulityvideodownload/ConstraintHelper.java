/*
 * Pins a widget's edges directly in a LinearSystem when the widget matches its parent along an
 * axis and the parent does not wrap its content. For each such axis, it creates solver variables
 * for both edges and fixes them with equalities. It marks that axis resolved and writes the
 * widget's position and size. A bit-mask test helper is also provided.
 */
package com.daldelin.highqulityvideodownload;

import android.view.View;

import androidx.constraintlayout.solver.LinearSystem;

/**
 * Helper functions for measure decisions.
 */
public class ConstraintHelper {
    public static boolean[] measuredFlags = new boolean[3];

    public static void applyWidgetConstraints(WidgetContainer parent, LinearSystem measurer, LayoutWidget widget) {
        // Both axes start unresolved at -1 and are set to 2 only by the branch that pins that
        // axis.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;

        // Index 0 is the horizontal axis and index 1 the vertical one, both here and in
        // widget.dimensionBehaviors.
        LayoutWidget.DimensionBehavior horizontalBehavior = parent.dimensionBehaviors[0];
        LayoutWidget.DimensionBehavior verticalBehavior = parent.dimensionBehaviors[1];
        // For each direction, if the widget has a match_parent behavior and the parent
        // does not wrap its content, the corresponding constraints are applied directly.
        boolean canMeasureHorizontally = horizontalBehavior != LayoutWidget.DimensionBehavior.WRAP_CONTENT
                && widget.dimensionBehaviors[0] == LayoutWidget.DimensionBehavior.MATCH_PARENT;
        if (canMeasureHorizontally) {
            int beginMargin = widget.left.margin;
            // This is the right edge's absolute position, not a margin. For example, with parent
            // width 100, left margin 10 and right margin 20, the edges are pinned at 10 and 80,
            // giving width 70.
            int endMargin = parent.getWidth() - widget.right.margin;
            widget.left.solverVariable = measurer.createObjectVariable(widget.left);
            widget.right.solverVariable = measurer.createObjectVariable(widget.right);

            measurer.addEquality(widget.left.solverVariable, beginMargin);
            measurer.addEquality(widget.right.solverVariable, endMargin);
            widget.horizontalResolution = 2;

            // update dimension
            widget.x = beginMargin;
            widget.width = endMargin - beginMargin;
            // Only the stored width is raised to the minimum. The equalities already added keep
            // the margin-derived edges.
            if (widget.width < widget.minWidth) {
              widget.width = widget.minWidth;
            }
        }
        boolean canMeasureVertically = verticalBehavior != LayoutWidget.DimensionBehavior.WRAP_CONTENT
                && widget.dimensionBehaviors[1] == LayoutWidget.DimensionBehavior.MATCH_PARENT;
        if (canMeasureVertically) {
            int topMargin = widget.top.margin;
            // Same as horizontally: parent height 200 with top margin 5 and bottom margin 15 gives
            // top 5, bottom 185 and height 180.
            int bottomMargin = parent.getHeight() - widget.bottom.margin;
            widget.top.solverVariable = measurer.createObjectVariable(widget.top);
            widget.bottom.solverVariable = measurer.createObjectVariable(widget.bottom);
            measurer.addEquality(widget.top.solverVariable, topMargin);
            measurer.addEquality(widget.bottom.solverVariable, bottomMargin);
            // A baseline variable is created only when there is a positive baseline distance or
            // the widget is GONE. It is pinned at the top edge plus that distance.
            if (widget.baselineDistance > 0 || widget.visibility == View.GONE) {
                widget.baseline.solverVariable = measurer
                        .createObjectVariable(widget.baseline);
                measurer.addEquality(widget.baseline.solverVariable,
                        topMargin + widget.baselineDistance);
            }
            widget.verticalResolution = 2;

            // update dimension
            widget.y = topMargin;
            widget.height = bottomMargin - topMargin;
            if (widget.height < widget.minHeight) {
              widget.height = widget.minHeight;
            }
        }
    }

    /**
     * True only when every bit of type is set in value. For example, value 6 with type 4 gives
     * true, and type 0 always gives true.
     */
    public static final boolean hasFlag(int value, int type) {
        return (value & type) == type;
    }
}
