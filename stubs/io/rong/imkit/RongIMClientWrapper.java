// Stand-in for the RongCloud IM SDK (no IM service here): the kit's client. It keeps the
// listeners it is given; requests that need the IM server answer asynchronously on the main
// thread with RongIMClient.ErrorCode.RC_NET_UNAVAILABLE, as when the server can't be reached.
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

public class RongIMClientWrapper {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private RongIMClient.OnReceiveMessageListener mReceiveMessageListener;
    private RongIMClient.ConnectionStatusListener mConnectionStatusListener;

    RongIMClientWrapper() {
    }

    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        mReceiveMessageListener = listener;
    }

    public void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        mConnectionStatusListener = listener;
    }

    public void getDiscussion(String discussionId, final RongIMClient.ResultCallback<Discussion> callback) {
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /** No conversation is stored here, so there is none to remove. */
    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    public void quitGroup(String groupId, final RongIMClient.OperationCallback callback) {
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /** Never connected: nothing to close. */
    public void logout() {
    }
}
