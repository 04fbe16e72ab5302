package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate SDK's EMGroupManager. The app uses no groups.
 */
public class EMGroupManager {
    EMGroupManager() {
    }

    /** There are no groups to load. */
    public void loadAllGroups() {
    }
}
