package com.jalsanex.door.lock.multi.screens.lock.model;

/**
 * Row data: image and text resource ids plus an enabled flag. Only the flag can change after
 * construction.
 */
public class LockEntry {

    private int imageRes;
    private int textRes;
    private boolean enabled;

    public LockEntry(int imageRes,int textRes, boolean enabled) {

        this.imageRes =imageRes;
        this.textRes = textRes;
        this.enabled = enabled;

    }
    public int getImageRes() {
        return imageRes;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextRes() {
        return textRes;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
