package com.hyphenate.easeui.model;

/**
 * Stand-in for EaseUI's IUserWapper: what the chat UI shows of a user.
 */
public interface IUserWapper {
    String getUserName();

    String getUserAvatar();
}
