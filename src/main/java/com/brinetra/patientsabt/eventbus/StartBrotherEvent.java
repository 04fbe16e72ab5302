/*
 * Carries, in a public field, the SupportFragment instance to start, already built by the sender.
 */
package com.brinetra.patientsabt.eventbus;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 这是定义用于启动兄弟Fragment的事件的代码
 */
public class StartBrotherEvent {
    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
