/*
 * Runs a live wallpaper that draws the chosen background bitmap under a stroke animation that
 * morphs the outline of the first name into the second. Each engine loads the background from the
 * stored style. On a surface size change, and each time it becomes visible, it turns both names
 * into text paths, samples them and hands them to a MorphDrawable. drawTask draws one frame and
 * reposts itself on drawHandler until hidden; flashTask on animHandler restarts the morph with a
 * random colour after each run. animator, paint, the path lists and canPostFlashTask are service
 * fields, so every engine shares them.
 */
package com.km.bfftest.namelwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.km.bfftest.R;
import com.km.bfftest.config.AppConstants;
import com.km.bfftest.config.PreferenceStore;
import com.km.bfftest.config.StyleResources;
import com.km.bfftest.namelwp.animation.MorphDrawable;
import com.km.bfftest.namelwp.animation.PathPoint;
import com.km.bfftest.namelwp.animation.PathUtils;

import java.util.List;
import java.util.Random;

public class MyWallpaperService extends WallpaperService {

    private Typeface typeface;
    /**
     * Holds the two names; buildPaths overwrites both entries, so these initial words are used
     * only until the first build.
     */
    String[] textLabels = {
            "Hello", "Cool",
    };

    /**
     * Created by buildPaths and replaced on every rebuild; drawFrame and flashTask use whichever
     * instance is current.
     */
    private MorphDrawable animator;
    private List<List<PathPoint>> startPaths;
    private List<List<PathPoint>> endPaths;
    private boolean canPostFlashTask = true;
    private int morphDuration = AppConstants.ANIMATION_DURATION;

    private float textSize = 50;
    /**
     * Sample count passed to PathUtils.samplePath for both names, so both point lists are built
     * with the same setting.
     */
    private int pathSamples = 280;

    private Random random = new Random();
    /**
     * Single stroke paint configured by buildPaths, recoloured by flashTask and handed to every
     * MorphDrawable.
     */
    private Paint paint = new Paint();

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    private class WallpaperEngine
            extends Engine
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Covers the whole surface; the background bitmap is stretched to fill it.
         */
        private RectF bounds;
        int surfaceHeight;
        private boolean visible = true;
        private int surfaceWidth;
        private Bitmap background;

        // update scheduler
        private final Runnable drawTask = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        /**
         * Restarts the morph with a random opaque stroke colour; nextInt(256) gives 0..255. It
         * reposts itself every morphDuration + 200 ms, 2600 ms by default, and stops once the
         * animator is no longer running.
         */
        private final Runnable flashTask= new Runnable() {
            @Override
            public void run() {

                if(animator.isRunning()) {

                    // change stroke color
                    paint.setARGB(
                            255, random.nextInt(256), random.nextInt(256), random.nextInt(256));

                    animator.stop();
                    animator.start();


                    animHandler.postDelayed(flashTask, morphDuration + 200);
                }
            }
        };

        /**
         * Built without a Looper argument, so both handlers post to the thread that created the
         * engine.
         */
        Handler drawHandler = new Handler();
        Handler animHandler = new Handler();

        /**
         * Registers for preference changes; onSurfaceDestroyed unregisters the listener.
         */
        public WallpaperEngine(){
            super();

            SharedPreferences prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            prefs.registerOnSharedPreferenceChangeListener(this);

            loadBackground();
        }
        private void loadBackground(){

            if(background != null && !background.isRecycled()) {
                background.recycle();
            }
            // Recycling the previous bitmap first frees its pixels before the new decode. A stored
            // style outside 0..3 throws ArrayIndexOutOfBoundsException here.
            background = BitmapFactory.decodeResource(getResources(), StyleResources.STYLE_BACKGROUNDS[PreferenceStore.loadStyle(MyWallpaperService.this)]);
        }
        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Reloads the background and rebuilds the animator, picking up any changed name or
                // style before the first frame is posted.
                refresh();
                drawHandler.post(drawTask);

                // resume animation
                animator.setDuration(morphDuration);
                animator.start();

                // The service-level flag makes sure only one flashTask chain is pending. It is
                // cleared once the chain is posted and set again when hidden. The first restart
                // comes after morphDuration + 100 ms, 2500 ms by default.
                if(canPostFlashTask) {
                    animHandler.postDelayed(flashTask, morphDuration + 100);
                    canPostFlashTask = false;
                }


            } else {
                // Removing both pending tasks stops drawing while hidden; resetting the flag lets
                // the next show post a fresh flashTask chain.
                animHandler.removeCallbacks(flashTask);
                drawHandler.removeCallbacks(drawTask);
                canPostFlashTask = true;
            }
        }

        private void refresh() {
            loadBackground();
            buildPaths();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            this.visible = false;
            // Stops the frame loop and releases the background; drawFrame checks for null and
            // recycled, so any late frame simply skips the bitmap.
            drawHandler.removeCallbacks(drawTask);

            SharedPreferences prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);

            prefs.unregisterOnSharedPreferenceChangeListener(this);
            if(background != null && !background.isRecycled()) {
                background.recycle();
                background = null;
                System.gc();
            }
            System.gc();
        }

        @Override
        public void onSurfaceChanged(
                SurfaceHolder holder, int format, int width, int height) {
            // The size must be stored before buildPaths, which uses it for the text size, the
            // bounds and the MorphDrawable.
            surfaceWidth = width;
            surfaceHeight = height;

            loadBackground();


            buildPaths();

            super.onSurfaceChanged(holder, format, width, height);
        }

        /**
         * Sets up the shared paint, fits the text size to the longer name, samples both names and
         * replaces the shared animator. The new drawable is not started here; onVisibilityChanged
         * starts it.
         */
        private void buildPaths() {
            paint.setColor(0xFFAC2A9D);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(10);
            typeface = Typeface.createFromAsset(getAssets(), "fonts/Jellee-Roman.otf");

            paint.setTypeface(typeface);
            paint.setDither(true);
            paint.setPathEffect(new CornerPathEffect(10));
            bounds = new RectF(0, 0, surfaceWidth, surfaceHeight);

            // Replaces typeface after the paint has taken the first font; the text paths below are
            // shaped with this second font.
            typeface = Typeface.createFromAsset(getAssets(), "fonts/KaushanScript-Regular.otf");


            textLabels[0] = PreferenceStore.loadName1(MyWallpaperService.this);
            textLabels[1] = PreferenceStore.loadName2(MyWallpaperService.this);

            // Both names use the size fitted to the longer one, minus 15. For example, at width
            // 1080, if the name measures 160 px wide at size 48, the size is 48 * 1080 / 160 =
            // 324, and 309 after the subtraction. Names of equal length use the second name.
            if(textLabels[0].length() > textLabels[1].length()){
                textSize = measureTextSize(surfaceWidth, textLabels[0]);
                textSize = textSize - 15;

            } else {
                textSize = measureTextSize(surfaceWidth, textLabels[1]);
                textSize = textSize - 15;
            }


            // sample both names into point lists

            Path path1 = PathUtils.textToPath(textLabels[0], textSize, typeface);
            startPaths = PathUtils.samplePath(path1, pathSamples);

            paint.setStyle(Paint.Style.STROKE);

            Path path2 = PathUtils.textToPath(textLabels[1], textSize, typeface);

            endPaths = PathUtils.samplePath(path2, pathSamples);

            // Gets the surface size and the shared paint, so the later colour changes in flashTask
            // reach this drawable.
            animator = new MorphDrawable(
                    startPaths, endPaths, paint, surfaceWidth, surfaceHeight);


        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            buildPaths();

        }

        /**
         * Measures the text at size 48 and scales linearly so its width matches the given width:
         * at width 1080 and a measured width of 240, the result is 48 * 1080 / 240 = 216. Text
         * that measures zero wide gives an infinite size from the float division.
         */
        private float measureTextSize(float width, String text) {
            Paint p = new Paint();
            float testTextSize = 48f;
            p.setTextSize(testTextSize);
            Rect bounds = new Rect();

            p.getTextBounds(text, 0, text.length(), bounds);
            return testTextSize * width / bounds.width();

        }

        /**
         * The canvas is unlocked in the finally block, so the surface is released even if drawing
         * throws. The method reposts at once, even when no canvas was available, so frames repeat
         * until drawTask is removed.
         */
        private void drawFrame() {

            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;

            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    if(background != null && !background.isRecycled()) {
                        if(bounds != null) {
                            canvas.drawBitmap(background, null, bounds, null);
                        }
                    }
                    // draw text layers
                    animator.draw(canvas);
                }
            } finally {
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }

            // schedule the next frame
            drawHandler.post(drawTask);
        }


    }

}
