// Stand-in for the RongCloud IM SDK (no IM service here): the low-level client. No message is
// stored or received; sends and requests that need the IM server answer asynchronously on the
// main thread with ErrorCode.RC_NET_UNAVAILABLE, as when the server can't be reached.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

public class RongIMClient {

    private static final RongIMClient sInstance = new RongIMClient();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final ResultCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /** Nothing was ever received, so nothing is unread. */
    public int getUnreadCount(Conversation.ConversationType type, String targetId) {
        return 0;
    }

    /** The message can't go out: it is marked failed and the callback gets the error. */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final SendMessageCallback callback) {
        message.setSentStatus(Message.SentStatus.FAILED);
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(message.getMessageId(), ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    public enum ErrorCode {
        /** The IM server can't be reached. */
        RC_NET_UNAVAILABLE
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }
}
