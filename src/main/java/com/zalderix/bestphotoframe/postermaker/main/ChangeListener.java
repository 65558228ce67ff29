/*
 * One-method callback interface; implementers react in onChanged when told that something changed.
 */
package com.zalderix.bestphotoframe.postermaker.main;

public interface ChangeListener {
    void onChanged();
}
