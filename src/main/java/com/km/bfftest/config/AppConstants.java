/*
 * Holds mutable static settings: the morph duration in milliseconds, a width and height, and three
 * mode numbers.
 */
package com.km.bfftest.config;

public class AppConstants {
    public static int ANIMATION_DURATION = 2400;
    public static int WIDTH = 200;
    public static int HEIGHT = 200;
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;

}
