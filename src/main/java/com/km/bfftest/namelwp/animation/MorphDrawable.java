/*
 * Animates a shape made of sampled contours from one contour set to another and draws it either as
 * a path or as text laid along that path. start() may swap the two sets, records a start time and
 * starts a countdown timer. Each tick calls step(), which turns elapsed time into interpolated
 * progress and rebuilds the shared path through morphTo(). invalidateSelf() then leads to draw(),
 * which renders that path. Before any morph has run, draw() builds the path straight from
 * fromPoints.
 */
package com.km.bfftest.namelwp.animation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.km.bfftest.config.AppConstants;

import java.util.List;

public class MorphDrawable extends Drawable implements Animatable {
    Path path;
    /**
     * Each outer list holds contours and each inner list holds one contour's sampled points;
     * start() may swap which list is which.
     */
    List<List<PathPoint>> toPoints, fromPoints;
    private Interpolator interpolator;
    private int duration = 500, width, height;
    private boolean reversed = true;
    private long startTime = 0;
    private boolean running = false;
    private float progress = 0;
    /**
     * Drives the animation: each tick advances the morph and asks for a redraw.
     */
    TickTimer timer;
    private PathMeasure measure;
    private String text;
    Paint paint;

    public MorphDrawable(List<List<PathPoint>> fromPoints, List<List<PathPoint>> toPoints, Paint paint, int width, int height) {
        this.fromPoints = fromPoints;
        this.toPoints = toPoints;
        this.width = width;
        this.height = height;
        if (interpolator == null) interpolator = new LinearInterpolator();
        timer = new TickTimer(System.currentTimeMillis(), AppConstants.ANIMATION_DURATION / 900);
        this.paint = paint;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private void markStart() {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        progress = 0;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        if (path == null) {
            buildPath();
        } else measure = new PathMeasure(path, false);
        if (reversed && path != null) {
            canvas.translate(0, height / 2);
            canvas.drawPath(path, paint);
        } else {
            canvas.translate((width - AppConstants.WIDTH) / 2, (height - AppConstants.HEIGHT) / 2);
            if (measure != null) {
                fitText(paint, measure.getLength(), text);
                canvas.drawTextOnPath(text, path, 0, 0, paint);
            }
        }
        canvas.restore();
    }

    void step() {
        if (running) {
            // Elapsed time is divided by duration and clamped to 1, so the morph stops at the
            // target shape. With duration 500, 250 ms gives 0.5, and 600 ms gives 1.
            float normal = Math.min(1f, (float) (SystemClock.uptimeMillis() - startTime) / duration);
            progress = interpolator.getInterpolation(normal);
            morphTo(progress);
        } else {
            // When not running, the path falls back to the unmorphed from-contours.
            buildPath();
        }
    }

    private void fitText(Paint paint, float measureLength, String text) {
        paint.setTextSize(48);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Text is measured at size 48 and then scaled so its width matches the path length. For
        // example, width 200 and length 400 give size 96.
        paint.setTextSize(48 * measureLength / bounds.width());
    }

    public class TickTimer extends CountDownTimer {

        public TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // step() runs before invalidateSelf() so the redraw sees the new path.
            step();
            invalidateSelf();
        }

        @Override
        public void onFinish() {

        }
    }

    void morphTo(float progress) {
        Path p = new Path();
        // The loop runs over the longer list. A from-contour with no partner gets a null result
        // from interpolatePath and is dropped, so with 3 from and 2 to the third contour vanishes.
        // A to-contour with no partner grows out of its own centroid.
        if (fromPoints.size() >= toPoints.size()) {
            int minCount = toPoints.size();
            for (int i = 0; i < fromPoints.size(); i++) {
                List<PathPoint> fromContour = fromPoints.get(i);
                List<PathPoint> toContour = null;
                if (i < minCount) {
                    toContour = toPoints.get(i);
                }
                Path contour = PathUtils.interpolatePath(fromContour, toContour, progress);
                if (contour != null) {
                    p.addPath(contour);
                }
            }
        } else {
            int minCount = fromPoints.size();
            for (int i = 0; i < toPoints.size(); i++) {
                List<PathPoint> toContour = toPoints.get(i);
                List<PathPoint> fromContour = null;
                if (i < minCount) {
                    fromContour = fromPoints.get(i);
                }
                Path contour = PathUtils.interpolatePath(fromContour, toContour, progress);
                if (contour != null) {
                    p.addPath(contour);
                }
            }
        }
        path = p;
    }

    void buildPath() {
        Path p = new Path();
        for (int i = 0; i < fromPoints.size(); i++) {
            List<PathPoint> contour = fromPoints.get(i);
            // Each contour starts a new subpath at its first point, so every contour must hold at
            // least one point, or get(0) throws.
            p.moveTo(contour.get(0).position.x, contour.get(0).position.y);
            for (int j = 1; j < contour.size(); j++) {
                p.lineTo(contour.get(j).position.x, contour.get(j).position.y);
            }
        }
        p.close();
        path = p;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        // The swap happens on every call, before the running check, so each start plays in the
        // opposite direction of the one before.
        if (reversed) {
            List<List<PathPoint>> temp = toPoints;
            toPoints = fromPoints;
            fromPoints = temp;
        }
        if (!isRunning()) {
            running = true;
            markStart();
            timer.start();
        }
    }

    @Override
    public void stop() {
        // Only the timer and the running state are reset; path keeps the last morphed shape until
        // the next step or build.
        if (isRunning()) {
            timer.cancel();
            running = false;
            startTime = 0;
        }
    }
}
