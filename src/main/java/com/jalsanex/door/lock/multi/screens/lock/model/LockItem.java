package com.jalsanex.door.lock.multi.screens.lock.model;

/**
 * Plain holder with public mutable fields. rowCount and colCount are stored as given, without
 * checks.
 */
public class LockItem {

    public String title;
    public boolean checked;
    public int iconRes;
    public boolean sticky;
    public int rowCount;
    public int colCount;

    public LockItem(String title, boolean checked, int iconRes, boolean sticky, int rowCount, int colCount) {
        this.title = title;
        this.checked = checked;
        this.iconRes = iconRes;
        this.sticky = sticky;
        this.rowCount = rowCount;
        this.colCount = colCount;
    }
}
