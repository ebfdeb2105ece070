/*
 * Lists seven style names and four background drawables; the wallpaper indexes STYLE_BACKGROUNDS
 * by the stored style.
 */
package com.km.bfftest.config;

import com.km.bfftest.R;

public class StyleResources {
    public static final String[] STYLE_NAMES = {
            "circle", "square", "heart", "traingle", "hexagon", "semi", "diamond",
    };

    /**
     * Indexed by the stored style, so only 0..3 are valid.
     */
    public static final int[] STYLE_BACKGROUNDS = {
            R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
    };
}
