package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for JPush's TagAliasCallback, the type of setAlias's callback (code 0 = success); the
 * app passes none, and the stand-in setAlias tells none.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
