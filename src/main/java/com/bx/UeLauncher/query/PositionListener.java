/*
 * Callback that receives a single integer position from whatever reports it.
 */
package com.bx.UeLauncher.query;

public interface PositionListener {
    public void onPosition(final int position);
}
