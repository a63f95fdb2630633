/*
 * Static screen defaults: 800 by 480 with halves, a centre computed once at class load, a
 * statusMask that HeroSprite divides by for trial length, and five menu label strings.
 */
package game.config;

public final class ScreenConfig {
    public static byte screenMode = 0;
    public static int statusMask = 63;
    public static int baseHalfWidth = 400;
    public static int baseHalfHeight = 240;
    public static int screenWidth = 800;
    public static int screenHeight = 480;
    public static int centerX = (screenWidth >> 1);
    public static int centerY = (screenHeight >> 1);
    public static final String[] labels = {"\u521d\u5165\u6c5f\u6e56", "\u518d\u5f81\u6c99\u573a", "\u5173\u4e8e", "\u5e2e\u52a9", "\u5378\u7532\u5f52\u7530"};
}
