package com.jalsanex.door.lock.multi.screens.lock.model;

/**
 * Plain holder with public mutable fields. rowHeight and lineHeight are stored as given, without
 * checks.
 */
public class LockItem {

    public String title;
    public boolean checked;
    public int iconRes;
    public boolean hasCheckBox;
    public int rowHeight;
    public int lineHeight;

    public LockItem(String title, boolean checked, int iconRes, boolean hasCheckBox, int rowHeight, int lineHeight) {
        this.title = title;
        this.checked = checked;
        this.iconRes = iconRes;
        this.hasCheckBox = hasCheckBox;
        this.rowHeight = rowHeight;
        this.lineHeight = lineHeight;
    }
}
