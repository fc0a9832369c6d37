/*
 * Callback reporting that an item moved, given two integer positions.
 */
package com.vellavel.datecar.adapter;

public interface PositionSwapListener {

    void onItemMoved(int i, int j);
}
