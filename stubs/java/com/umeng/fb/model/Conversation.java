// Stand-in for the Umeng feedback SDK's conversation, which no registry serves: it keeps the user's replies
// in the order they were added; nothing is sent.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final List<String> mReplies = new ArrayList<String>();

    public void addUserReply(String content) {
        mReplies.add(content);
    }

    public List<String> getReplies() {
        return new ArrayList<String>(mReplies);
    }
}
