/* Plain stand-in for the JPush push SDK: result of setting the alias (0 = success). */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
