// Stand-in for JPush 3.x (cn.jiguang.sdk:jpush, not served by any registry):
// cn.jpush.android.api.JPushMessage, the result of a tag or alias operation.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {

    private String alias;
    private Set<String> tags;
    private String checkTag;
    private boolean tagCheckStateResult;
    private int errorCode;
    private int sequence;

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }
}
