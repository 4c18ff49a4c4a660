package com.jalsanex.door.lock.multi.screens.lock.keyguard;

/**
 * The screen size in pixels, shared by the screens that size their views as percentages of it.
 * Both start at 0; the settings and theme screens store the size.
 */
public class LockConstants {

    public static int screenHeight;

    public static int screenWidth;
}
