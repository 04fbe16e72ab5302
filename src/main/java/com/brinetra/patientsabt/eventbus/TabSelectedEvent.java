/*
 * Carries the position of a selected tab in a public int field.
 */
package com.brinetra.patientsabt.eventbus;

public class TabSelectedEvent {
    public TabSelectedEvent(int position) {
        this.position = position;
    }

    public int position;
}
