/*
 * Callback that receives a single int value.
 */
package com.jalsanex.door.lock.multi.screens.lock.callbacks;

public interface IntCallback {

    void accept(int val);

}
