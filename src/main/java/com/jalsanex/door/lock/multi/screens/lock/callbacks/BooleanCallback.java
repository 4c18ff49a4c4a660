/*
 * Callback that receives a single boolean value.
 */
package com.jalsanex.door.lock.multi.screens.lock.callbacks;

public interface BooleanCallback {

    void accept(boolean val);

}
