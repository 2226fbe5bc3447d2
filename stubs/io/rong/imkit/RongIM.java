// Stand-in for the RongCloud IM SDK (no IM service here): keeps the providers, listeners, input
// extensions and cached group/discussion information that the code hands over; chats are asked
// for through the kit's rong:// view intent, started only when an activity of the app takes it.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class RongIM {

    private static final String TAG = "RongIM";

    private static final RongIM sInstance = new RongIM();

    /**
     * These providers, listeners and cache flags are only stored: nothing in this stub ever calls
     * a provider. The RongCloud kit, by contrast, asks its providers for user, group and location
     * details when its screens need them.
     */
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sUserInfoCached;
    private static GroupInfoProvider sGroupInfoProvider;
    private static boolean sGroupInfoCached;
    private static GroupUserInfoProvider sGroupUserInfoProvider;
    private static boolean sGroupUserInfoCached;
    private static LocationProvider sLocationProvider;
    private static ConversationListBehaviorListener sConversationListBehaviorListener;
    private static InputProvider.MainInputProvider sPrimaryInputProvider;

    private final RongIMClientWrapper mClient = new RongIMClientWrapper();
    private OnSendMessageListener mSendMessageListener;
    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> mExtensionProviders =
            new EnumMap<>(Conversation.ConversationType.class);
    private final Map<String, Group> mGroupCache = new HashMap<>();
    private final Map<String, Discussion> mDiscussionCache = new HashMap<>();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sUserInfoCached = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        sGroupInfoProvider = provider;
        sGroupInfoCached = isCacheGroupInfo;
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        sGroupUserInfoProvider = provider;
        sGroupUserInfoCached = isCacheGroupUserInfo;
    }

    public static void setLocationProvider(LocationProvider provider) {
        sLocationProvider = provider;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        sConversationListBehaviorListener = listener;
    }

    public static void setPrimaryInputProvider(InputProvider.MainInputProvider provider) {
        sPrimaryInputProvider = provider;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        mSendMessageListener = listener;
    }

    public RongIMClientWrapper getRongIMClient() {
        return mClient;
    }

    /** Replaces the input extensions offered in conversations of the given type. */
    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        mExtensionProviders.put(type, providers);
    }

    /**
     * Only fills a map that nothing here reads. The RongCloud kit uses this call to refresh the
     * group name and picture it shows; here nothing shown changes.
     */
    public void refreshGroupInfoCache(Group group) {
        if (group != null) {
            mGroupCache.put(group.getId(), group);
        }
    }

    public void refreshDiscussionCache(Discussion discussion) {
        if (discussion != null) {
            mDiscussionCache.put(discussion.getId(), discussion);
        }
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    private void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.w(TAG, "no conversation screen for " + uri);
            return;
        }
        context.startActivity(intent);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        /** Hands the picked place (or the failure) back to the conversation. */
        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION,
        NOT_IN_GROUP,
        NOT_IN_CHATROOM,
        REJECTED_BY_BLACKLIST
    }
}
