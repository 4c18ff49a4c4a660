package com.jalsanex.door.lock.multi.screens.lock.keyguard;

/**
 * Shared static flags. Both start at 0, and nothing here sets them.
 */
public class LockConstants {

    public static int screenOnFlag;

    public static int screenOffFlag;
}
