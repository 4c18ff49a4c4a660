package com.jalsanex.door.lock.multi.screens.lock.model;

/**
 * Grid cell data: image and tick resource ids plus an enabled flag. Only the flag can change after
 * construction.
 */
public class LockEntry {

    private int imageRes;
    private int tickRes;
    private boolean enabled;

    public LockEntry(int imageRes,int tickRes, boolean enabled) {

        this.imageRes =imageRes;
        this.tickRes = tickRes;
        this.enabled = enabled;

    }
    public int getImageRes() {
        return imageRes;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTickRes() {
        return tickRes;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
