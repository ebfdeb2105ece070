package com.km.bfftest.namelwp.animation;

import android.graphics.PointF;

/**
 * A point in a path, recording its position and tangent.
 */
public class PathPoint {
    /**
     * Both fields start at (0, 0) and are filled in place by samplePath.
     */
    public PointF position = new PointF();
    public PointF tangent = new PointF();
}
