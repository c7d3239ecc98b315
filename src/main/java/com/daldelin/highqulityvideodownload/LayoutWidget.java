/*
 * Plain holder for one widget's layout state: a behaviour for each of the two dimensions, five
 * anchors that each carry a margin and a solver variable, plus position, size, minimum size,
 * baseline distance and visibility.
 */
package com.daldelin.highqulityvideodownload;

import androidx.constraintlayout.solver.SolverVariable;

/** A widget's layout state, with the fields that the constraint solver's widget keeps package-private. */
public class LayoutWidget {
    public enum DimensionBehavior {
        FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT
    }

    public static class Anchor {
        public int margin;
        /**
         * Null until something assigns it; nothing in this class creates one.
         */
        public SolverVariable solverVariable;
    }

    /**
     * Both dimensions start as FIXED.
     */
    public final DimensionBehavior[] dimensionBehaviors = {DimensionBehavior.FIXED, DimensionBehavior.FIXED};
    public final Anchor left = new Anchor();
    public final Anchor top = new Anchor();
    public final Anchor right = new Anchor();
    public final Anchor bottom = new Anchor();
    public final Anchor baseline = new Anchor();
    public int horizontalResolution;
    public int verticalResolution;
    public int x;
    public int y;
    public int width;
    public int height;
    public int minWidth;
    public int minHeight;
    public int baselineDistance;
    public int visibility;

    /**
     * These getters return the raw fields; no minimum size is applied.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
