// Stand-in for the Umeng feedback SDK, which no registry serves: the feedback service is not rebuilt; the
// app's default conversation keeps the replies added to it while the app runs.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

import java.util.Map;
import java.util.WeakHashMap;

public class FeedbackAgent {
    // One default conversation per application.
    private static final Map<Context, Conversation> sConversations = new WeakHashMap<Context, Conversation>();

    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public Conversation getDefaultConversation() {
        Conversation conversation = sConversations.get(mContext);
        if (conversation == null) {
            conversation = new Conversation();
            sConversations.put(mContext, conversation);
        }
        return conversation;
    }
}
