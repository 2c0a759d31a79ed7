/*
 * Lets the picker report a choice without knowing how the caller uses it.
 */
package com.obbetix.yogakids.view;

/**
 * Told the index of the item chosen in the rest-time picker.
 */
public interface DurationListener {
    void onDurationSelected(int duration);
}
