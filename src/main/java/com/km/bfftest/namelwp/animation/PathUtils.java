package com.km.bfftest.namelwp.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that turn text into paths, sample contours into points, and blend contour pairs.
 */
public class PathUtils {

    public static Path textToPath(String str, float fontSize, Typeface typeface) {
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTypeface(typeface);
        paint.setTextSize(fontSize);
        // The layout is built at fontSize; the +1 keeps the truncated width from wrapping the line.
        DynamicLayout l = new DynamicLayout(str, paint, (int) DynamicLayout.getDesiredWidth(str, paint) + 1, Layout.Alignment.ALIGN_NORMAL, 0, 0, true);
        int offset = l.getHeight();
        Path t = new Path();
        // The baseline sits at half the layout height.
        paint.getTextPath(str, 0, str.length(), 0, offset / 2, t);
        return t;
    }

    public static PointF centroid(List<PathPoint> points) {
        PointF centroid = new PointF(0, 0);
        int size = points.size();
        for (int i = 0; i < size; i++) {
            centroid.x += points.get(i).position.x;
            centroid.y += points.get(i).position.y;
        }
        // An empty list yields null; otherwise the mean, e.g. (0,0) and (4,2) give (2,1).
        if (size > 0) {
            centroid.x /= size;
            centroid.y /= size;
        } else {
            centroid = null;
        }
        return centroid;
    }

    /**
     * Sample equidistant points along each contour of a path, and for each point also
     * record the tangent. The contours will begin with the topmost-leftmost point
     * of the contour.
     *
     * @param path  the path to sample.
     * @param count the number of samples on the first contour; its spacing is used for every contour.
     * @return a list of contours (each a list of PathPoints)
     */
    public static List<List<PathPoint>> samplePath(Path path, int count) {
        List<List<PathPoint>> result = new ArrayList<>();
        PathMeasure measure = new PathMeasure(path, false);
        // The measure starts on the first contour, so step comes from its length alone; later
        // contours get points in proportion to their length, e.g. step 2 gives a 40-long contour
        // 20 points.
        float step = measure.getLength() / count;
        float[] pos = new float[2];
        float[] tan = new float[2];
        do {
            List<PathPoint> contour = new ArrayList<>();
            // The end distance is excluded, so a closed contour does not repeat its start.
            // Distances where getPosTan fails are skipped.
            for (float d = 0; d < measure.getLength(); d += step) {
                if (measure.getPosTan(d, pos, tan)) {
                    PathPoint p = new PathPoint();
                    p.position.x = pos[0];
                    p.position.y = pos[1];
                    p.tangent.x = tan[0];
                    p.tangent.y = tan[1];
                    contour.add(p);
                }
            }
            // A contour with no length, such as that of a path of blank text, gives no points and is left out.
            if (contour.isEmpty()) continue;

            // Now, find the position of the topmost leftmost point.
            PointF topLeftMost = contour.get(0).position;
            int topLeftMostPosition = 0;

            for (int i = 0; i < contour.size(); i++) {
                // Smallest y wins; on equal y, the smaller x.
                if (contour.get(i).position.y < topLeftMost.y) {
                    topLeftMost = contour.get(i).position;
                    topLeftMostPosition = i;
                } else if (contour.get(i).position.y == topLeftMost.y &&
                        contour.get(i).position.x < topLeftMost.x) {
                    topLeftMost = contour.get(i).position;
                    topLeftMostPosition = i;
                }
            }

            // reorder the contour list to start at the topmost leftmost point
            List<PathPoint> reordered = new ArrayList<>();
            // Rotation keeps the order: starting at 3 of 5 gives 3, 4, 0, 1, 2.
            for (int i = topLeftMostPosition; i < contour.size(); i++) {
                reordered.add(contour.get(i));
            }
            for (int i = 0; i < topLeftMostPosition; i++) {
                reordered.add(contour.get(i));
            }
            result.add(reordered);
        } while (measure.nextContour());
        return result;
    }

    public static Path interpolatePath(List<PathPoint> fromContour, List<PathPoint> toContour, float k) {
        Path path = new Path();
        // With no source, points grow out of the target's centroid: at k = 0 all sit on it, at k =
        // 1 on the target.
        if (fromContour == null) {
            PointF center = centroid(toContour);
            path.moveTo(center.x * (1 - k) + toContour.get(0).position.x * k,
                    center.y * (1 - k) + toContour.get(0).position.y * k);

            for (int i = 1; i < toContour.size(); i++) {
                path.lineTo(center.x * (1 - k) + toContour.get(i).position.x * k,
                        center.y * (1 - k) + toContour.get(i).position.y * k);
            }
            path.close();
        } else if (toContour == null) {
            // A missing target yields null, which morphTo leaves out.
            path = null;
        } else {
            path.moveTo(fromContour.get(0).position.x * (1 - k) + toContour.get(0).position.x * k,
                    fromContour.get(0).position.y * (1 - k) + toContour.get(0).position.y * k);

            // Output has one point per target point; source indexes scale by the size ratio, e.g.
            // 10 to 5 maps i = 2 to 4.
            double riseOver = (double) fromContour.size() / toContour.size();
            int maxi = fromContour.size() - 1;

            for (int i = 1; i < toContour.size(); i++) {
                // The clamp keeps double rounding from reaching past the last source point.
                int fromIndex = Math.min((int) Math.floor(i * riseOver), maxi);
                path.lineTo(fromContour.get(fromIndex).position.x * (1 - k) + toContour.get(i).position.x * k,
                        fromContour.get(fromIndex).position.y * (1 - k) + toContour.get(i).position.y * k);
            }

            path.close();
        }

        return path;
    }
}
