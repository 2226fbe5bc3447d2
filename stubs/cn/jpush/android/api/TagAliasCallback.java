// Stand-in for the JPush push service: answer to a tag/alias request (0 = set, else an error
// code).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
