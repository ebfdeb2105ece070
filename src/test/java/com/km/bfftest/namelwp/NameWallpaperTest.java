/*
 * Tests the name live wallpaper under Robolectric: the screen that opens the settings and the
 * system picker, the settings form that writes the names and style through PreferenceStore, and
 * the service's engine drawing frames. Preferences start empty in each test, so the defaults
 * HELLO, WORLD and style 0 show unless a test saves others. The drawing test uses native graphics
 * and ShadowEngine. ShadowEngine hands the engine a proxy SurfaceHolder whose canvases all draw
 * into one bitmap, and the test judges which name is drawn by the width of the changed pixels.
 */
package com.km.bfftest.namelwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.km.bfftest.R;
import com.km.bfftest.config.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NameWallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Tells checked from unchecked by the resource id the radio button's icon was inflated from.
     */
    private static int buttonDrawable(Activity activity, int id) {
        return shadowOf(((RadioButton) activity.findViewById(id)).getButtonDrawable()).getCreatedFromResId();
    }

    @Test
    public void wallpaperScreenOpensSettingsAndThePickerWithThisService() {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertEquals(app.getString(R.string.bbf_live_wallpaper), ((TextView) activity.findViewById(R.id.wallpaper_heading)).getText().toString());
        assertEquals(app.getString(R.string.keep_your_bff_always_in_your_hand), ((TextView) activity.findViewById(R.id.wallpaper_subject)).getText().toString());

        // Up navigation is enabled here; clicking the home item at the end finishes the screen.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        activity.findViewById(R.id.wallpapersettings).performClick();
        assertEquals(InputActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.enableWallpaper).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        // The picker names this app's MyWallpaperService as the wallpaper to preview.
        assertEquals(new ComponentName(app, MyWallpaperService.class), picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperPickerFallsBackToTheChooserThenToAToast() {
        // With checkActivities on, starting an intent nothing resolves throws. With no handler for
        // either the change intent or the chooser, the click shows msg_selecttext and starts
        // nothing.
        shadowOf(app).checkActivities(true);
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        activity.findViewById(R.id.enableWallpaper).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.msg_selecttext), ShadowToast.getTextOfLatestToast());

        // Only the chooser action gets a resolver, so the change intent still fails and the second
        // click falls back to the chooser.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
        activity.findViewById(R.id.enableWallpaper).performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsShowTheStoredValuesAndSaveTheMarkedStyle() {
        InputActivity input = Robolectric.buildActivity(InputActivity.class).setup().get();
        EditText nameOne = input.findViewById(R.id.inputTextNameOne);
        EditText nameTwo = input.findViewById(R.id.inputTextNameTwo);
        assertEquals("HELLO", nameOne.getText().toString());
        assertEquals("WORLD", nameTwo.getText().toString());
        // With nothing stored, the first style is marked.
        assertEquals(R.drawable.ic_radio_button_checked_48px, buttonDrawable(input, R.id.radio_button_style1));

        // Tapping the third style's image moves the mark from radio one to radio three.
        input.findViewById(R.id.imageview_style3).performClick();
        assertEquals(R.drawable.ic_radio_button_unchecked_48px, buttonDrawable(input, R.id.radio_button_style1));
        assertEquals(R.drawable.ic_radio_button_checked_48px, buttonDrawable(input, R.id.radio_button_style3));
        nameOne.setText("Ann");
        nameTwo.setText("Bob");
        input.findViewById(R.id.btn_save).performClick();
        assertTrue(input.isFinishing());
        assertEquals("Ann", PreferenceStore.loadName1(app));
        assertEquals("Bob", PreferenceStore.loadName2(app));
        // Styles are stored zero-based: the third style is saved as 2.
        assertEquals(2, PreferenceStore.loadStyle(app));

        // Opened again, a save that picks no other style keeps the stored one.
        input = Robolectric.buildActivity(InputActivity.class).setup().get();
        nameOne = input.findViewById(R.id.inputTextNameOne);
        assertEquals("Ann", nameOne.getText().toString());
        // The reopened form reads the stored style back, so saving without another pick rewrites
        // 2.
        assertEquals(R.drawable.ic_radio_button_checked_48px, buttonDrawable(input, R.id.radio_button_style3));
        nameOne.setText("Cy");
        input.findViewById(R.id.btn_save).performClick();
        assertEquals("Cy", PreferenceStore.loadName1(app));
        assertEquals(2, PreferenceStore.loadStyle(app));
    }

    @Test
    public void settingsWithABlankNameSaveNothing() {
        InputActivity input = Robolectric.buildActivity(InputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.inputTextNameOne)).setText("Ann");
        ((EditText) input.findViewById(R.id.inputTextNameTwo)).setText("  ");
        // Picking style four here must not be stored either, since the save is refused.
        input.findViewById(R.id.radio_button_style4).performClick();
        input.findViewById(R.id.btn_save).performClick();
        assertEquals(app.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        assertEquals("HELLO", PreferenceStore.loadName1(app));
        // Neither the names nor the style were written; the stored values remain the defaults
        // HELLO and 0.
        assertEquals(0, PreferenceStore.loadStyle(app));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShadowEngine.class)
    public void wallpaperDrawsTheStyleAndMorphsTheNamesWhileVisible() throws Exception {
        // Style 2 draws bg3. The names differ greatly in width ("I" narrow, "MMMMMM" wide), so the
        // measured width shows which name is on screen.
        PreferenceStore.saveStyle(app, 2);
        PreferenceStore.saveName1(app, "I");
        PreferenceStore.saveName2(app, "MMMMMM");
        Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        int[] frames = {0};
        // The proxy answers only lockCanvas, returning a new Canvas over the same bitmap and
        // counting frames; every other holder call returns null.
        ShadowEngine.holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (holder, method, args) -> {
                    if (!method.getName().equals("lockCanvas")) {
                        return null;
                    }
                    frames[0]++;
                    return new Canvas(frame);
                });
        // The top-left pixel of bg3 is both the expected corner colour and the background that
        // textWidth compares against.
        int background = BitmapFactory.decodeResource(app.getResources(), R.drawable.bg3).getPixel(0, 0);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        // As the system finds a live wallpaper: by its intent filter, its permission and its meta-data.
        ResolveInfo entry = app.getPackageManager().queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
        assertEquals(Manifest.permission.BIND_WALLPAPER, entry.serviceInfo.permission);
        WallpaperInfo info = new WallpaperInfo(app, entry);
        // The service class comes from the name WallpaperInfo parsed, so a wrong manifest entry
        // fails here.
        WallpaperService service = Robolectric.setupService(Class.forName(info.getServiceName()).asSubclass(WallpaperService.class));
        WallpaperService.Engine engine = service.onCreateEngine();
        // The 400 by 300 size matches the bitmap the canvases draw into.
        engine.onSurfaceChanged(ShadowEngine.holder, PixelFormat.RGBA_8888, 400, 300);
        engine.onVisibilityChanged(true);
        // Runs the first frame posted when the engine became visible.
        looper.runOneTask();
        assertEquals(background, frame.getPixel(0, 0));
        // The first start swaps the two names, so the morph begins at the second.
        assertTrue(textWidth(frame, background) > 200);
        // Once the morph has run its course, the first name stands.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2450));
        // After the clock jump, two queued frames run so that the last frame drawn is past the
        // morph's end.
        looper.runOneTask();
        looper.runOneTask();
        assertTrue(textWidth(frame, background) < 100);

        // Names saved while visible take effect on later frames without restarting the engine.
        PreferenceStore.saveName1(app, "MMMMMM");
        PreferenceStore.saveName2(app, "I");
        looper.runOneTask();
        assertTrue(textWidth(frame, background) > 200);
        // A name with no glyphs, such as a no-break space, leaves nothing to sample; the other still draws.
        PreferenceStore.saveName2(app, "\u00A0");
        looper.runOneTask();
        assertTrue(textWidth(frame, background) > 200);

        // While hidden, queued tasks draw no frame. Once shown again, exactly one frame follows
        // the next task.
        engine.onVisibilityChanged(false);
        int shown = frames[0];
        for (int i = 0; i < 5; i++) {
            looper.runOneTask();
        }
        assertEquals(shown, frames[0]);
        engine.onVisibilityChanged(true);
        looper.runOneTask();
        assertEquals(shown + 1, frames[0]);
    }

    /** How wide the drawn text is: the span of the pixels that differ from the background. */
    private static int textWidth(Bitmap frame, int background) {
        // left starts past the right edge and right at -1. A frame with no text therefore gives a
        // negative result: for width 400, -1 - 400 = -401, which fails both width checks.
        int left = frame.getWidth(), right = -1;
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                if (frame.getPixel(x, y) != background) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // The span runs from the first to the last differing column; columns 120 to 330 give 210.
        return right - left;
    }

    /** The system's surface is not there under Robolectric: the engine draws through this holder instead. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine {
        /**
         * Static so the test can set the proxy before the shadowed engine asks for it; it is
         * shared by every engine in the test.
         */
        static SurfaceHolder holder;

        @Implementation
        protected SurfaceHolder getSurfaceHolder() {
            return holder;
        }
    }
}
