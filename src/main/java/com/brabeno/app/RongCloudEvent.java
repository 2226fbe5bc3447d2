/*
 * Connects the RongCloud IM SDK to the app through one shared instance. The constructor registers
 * that instance as the user, group, location, conversation-list and outgoing-message handler, and
 * setOtherListener later adds the receive and connection listeners and the input extension panels.
 * Incoming messages become broadcasts limited to this app's package. User and group details come
 * from blocking HTTP requests to the app server and are mapped to SDK models. Push messages become
 * a system notification that opens the conversation list. getInstance returns null until init has
 * run.
 */
package com.brabeno.app;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.activity.NewFriendActivity;
import com.brabeno.app.activity.NewGroupRequestActivity;
import com.brabeno.app.chatcontacts.AgreedFriendRequestMessage;
import com.brabeno.app.chatcontacts.ContactsProvider;
import com.brabeno.app.chatcontacts.FileInPutProvider;
import com.brabeno.app.chatcontacts.Friend;
import com.brabeno.app.chatcontacts.RealTimeLocationInputProvider;
import com.brabeno.app.chatcontacts.SOSOLocationActivity;
import com.brabeno.app.model.User;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imkit.widget.provider.VoIPInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RongCloudEvent implements RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener,
		RongIM.UserInfoProvider, RongIM.GroupInfoProvider, RongIMClient.ConnectionStatusListener,
		RongIM.LocationProvider, RongIMClient.OnReceivePushMessageListener, RongIM.ConversationListBehaviorListener,
		RongIM.GroupUserInfoProvider {

	/**
	 * Tag for most of the log output below; the send callbacks log under a different literal tag.
	 */
	private static final String TAG = RongCloudEvent.class.getSimpleName();
	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 初始化 RongCloud.
	 *
	 * @param context
	 */
	public static void init(Context context) {
		// Double-checked locking. The outer check skips the lock once the instance exists, and the
		// inner check under the class lock lets only one of several first callers create it. Later
		// calls are ignored, along with their context, so the first context passed is kept.
		if (mRongCloudInstance == null) {

			synchronized (RongCloudEvent.class) {

				if (mRongCloudInstance == null) {
					mRongCloudInstance = new RongCloudEvent(context);
				}
			}
		}
	}

	/**
	 * RongCloud 实例
	 */
	private static RongCloudEvent mRongCloudInstance;

	/**
	 * 构造方法。
	 *
	 * @param context
	 */
	private RongCloudEvent(Context context) {
		// This context sends every broadcast and toast in the callbacks. It is held for as long as
		// the static instance lives.
		mContext = context;
		// Registration happens during construction, so these providers are active as soon as init
		// returns.
		initDefaultListener();
	}

	/**
	 * 获取RongCloud 实例。
	 *
	 * @return RongCloud。
	 */
	public static RongCloudEvent getInstance() {
		// Returns null until init has been called.
		return mRongCloudInstance;
	}


	/**
	 * RongIM.init(this) 后直接可注册的Listener。
	 */
	private void initDefaultListener() {

		// The boolean passed to the three info providers is the SDK's caching flag. getUserInfo
		// and getGroupInfo each make a network request, so caching limits how often they run.
		RongIM.setUserInfoProvider(this, true);//设置用户信息提供者。
		RongIM.setGroupInfoProvider(this, true);//设置群组信息提供者。
		RongIM.setLocationProvider(this);//设置地理位置提供者
		RongIM.setConversationListBehaviorListener(this);//设置会话列表界面操作的监听器。
		RongIM.getInstance().setSendMessageListener(this);//设置发出消息监听器.
		RongIM.setGroupUserInfoProvider(this, true);//设置群组成员信息提供者。
	}


	/**
	 * Registers the parts that go through getRongIMClient() or replace input panels. This is kept
	 * apart from the constructor, and callers invoke it separately once the IM client is usable.
	 */
	public void setOtherListener() {
		RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);// 设置接收消息的监听器。设置新消息接收监听器。
		RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);//设置连接状态变化的监听器.

		RongIM.setPrimaryInputProvider(new TextInputProvider(RongContext.getInstance()));

		// Five-entry extension panel, including voice calling and files.
		InputProvider.ExtendProvider[] provider = {
				new ImageInputProvider(RongContext.getInstance()),//图片

				new CameraInputProvider(RongContext.getInstance()),//相机

				new RealTimeLocationInputProvider(RongContext.getInstance()),//包含地理位置与实时地理位置共享

                new VoIPInputProvider(RongContext.getInstance()),// 语音对讲

				new FileInPutProvider(RongContext.getInstance()),
		};

		// Four-entry panel: it replaces voice calling and files with the contacts provider.
		InputProvider.ExtendProvider[] groupProvider = {
				new ImageInputProvider(RongContext.getInstance()),//图片

				new CameraInputProvider(RongContext.getInstance()),//相机
				
				new RealTimeLocationInputProvider(RongContext.getInstance()),//包含地理位置与实时地理位置共享

				new ContactsProvider(RongContext.getInstance())
		};


		// Each call replaces the extension panel for one conversation type. All five types listed
		// here get groupProvider.
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, groupProvider);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, groupProvider);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.GROUP, groupProvider);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, groupProvider);
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.CHATROOM, groupProvider);
	}

	/**
	 * Notification.Builder.build() needs API 16, which is why the method is marked for Jelly Bean.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean onReceivePushMessage(PushNotificationMessage message) {
		/**
		 * 推送通知的回调方法
		 * 当接收到推送信息的时候，SDK会回调该接口，其中message带有推送信息的附加信息。
		 * 开发者可以根据该信息自己处理通知的展现相关的内容，并且编写代码跳转到会话页面。
		 * 返回 true，说明开发者处理了这条推送信息，该信息不再显示在系统通知栏
		 * 返回 false，说明SDK需要将这条推送消息显示在系统通知栏
		 */

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		message.getConversationType();

		Uri uri = Uri.parse("rong://" + RongContext.getInstance().getPackageName()).buildUpon()
				.appendPath("conversationlist").build();

		intent.setData(uri);
		Log.d(TAG, "onPushMessageArrive-url:" + uri.toString());

		// Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse the same PendingIntent,
		// updating it in place rather than creating a new one.
		PendingIntent contentIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


		// Notification text is fixed apart from the message's object name. It is posted with id 0,
		// so each new push replaces the previous notification instead of adding another.
		Notification notification = new Notification.Builder(RongContext.getInstance())
				.setLargeIcon(getAppIcon())
				.setSmallIcon(R.drawable.ic_launcher)//通知上方的小图标，与应用图标一样
				.setTicker("自定义 notification")//接收到通知时滚动的消息文字。
				.setContentTitle("自定义 title")//自定义通知栏所显示的标题的文字
				.setContentText("这是 Content:" + message.getObjectName())//自定义通知栏所显示的内容的文字
				.setContentIntent(contentIntent)//利用intent跳转到会话列表界面
				.setAutoCancel(true)//点击通知消息后，通知栏通知消息自动消失
				.setDefaults(Notification.DEFAULT_ALL)//有声音、有震动、led闪烁
				.build();


		((NotificationManager) RongContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
		// Returning true marks the push as handled here, so the SDK posts no notification of its
		// own.
		return true;
	}

	/**
	 * Returns the launcher icon as a Bitmap for the notification's large icon.
	 */
	public Bitmap getAppIcon() {//利用bitmap，把本地的图变成Bitmap对象。

		// A BitmapDrawable icon is used directly. Any other drawable type is drawn onto a new
		// bitmap.
		Drawable icon = RongContext.getInstance().getApplicationInfo()
				.loadIcon(RongContext.getInstance().getPackageManager());
		if (icon instanceof BitmapDrawable) {
			return ((BitmapDrawable) icon).getBitmap();
		}
		// getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a natural size,
		// and createBitmap rejects sizes below 1. Math.max turns a -1 by -1 drawable into a 1x1
		// bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
				Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds are set to the whole canvas so the drawable is scaled to fill the new bitmap.
		icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		icon.draw(canvas);
		return bitmap;
	}

	/* (non-Javadoc)
	 * @see io.rong.imlib.RongIMClient.OnReceiveMessageListener#onReceived(io.rong.imlib.model.Message, int)
	 * 消息接收用一个int变量left代表剩余未接收的信息数量；
	 * 该方法根据消息内容种类再做具体处理逻辑。
	 */
	@Override
	public boolean onReceived(Message message, int left) {

		// Dispatches on the content's runtime type; only the first matching branch runs. Text,
		// image, voice and location messages send the same reminder broadcast with a short "msg"
		// summary and the sender's "targetid". The other types log, broadcast their own action, or
		// refresh cached data.
		MessageContent content = message.getContent();
		String targetId = message.getTargetId();

		if (content instanceof TextMessage) {//文字消息
			TextMessage textMessage = (TextMessage) content;
			textMessage.getExtra();
			Intent intent = new Intent();
			intent.setAction("action_demo_msg_remind");
			intent.putExtra("msg", textMessage.getContent());
			intent.putExtra("targetid", targetId);
			// setPackage restricts delivery to receivers inside this app.
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
			Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());

		} else if (content instanceof ImageMessage) {//图片消息
			ImageMessage imageMessage = (ImageMessage) content;
			Intent intent = new Intent();
			intent.setAction("action_demo_msg_remind");
			// Image, voice and location messages send a fixed placeholder summary instead of their
			// content.
			intent.putExtra("msg", "[图片]");
			intent.putExtra("targetid", targetId);
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
			Log.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
		} else if (content instanceof VoiceMessage) {//语音消息
			VoiceMessage voiceMessage = (VoiceMessage) content;
			Intent intent = new Intent();
			intent.setAction("action_demo_msg_remind");
			intent.putExtra("msg", "[语音]");
			intent.putExtra("targetid", targetId);
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
			Log.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
		} else if (content instanceof LocationMessage) {//位置共享消息
			LocationMessage locationMessage = (LocationMessage) content;
			Intent intent = new Intent();
			intent.setAction("action_demo_msg_remind");
			intent.putExtra("msg", "[位置共享]");
			intent.putExtra("targetid", targetId);
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		} else if (content instanceof RichContentMessage) {//图文消息
			RichContentMessage richContentMessage = (RichContentMessage) content;
			Log.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
		} else if (content instanceof InformationNotificationMessage) {//小灰条消息
			InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) content;
			Log.e(TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
		} else if (content instanceof AgreedFriendRequestMessage) {//同意好友请求消息
			AgreedFriendRequestMessage agreedFriendRequestMessage = (AgreedFriendRequestMessage) content;
			Log.d(TAG, "onReceived-deAgreedFriendRequestMessage:" + agreedFriendRequestMessage.getMessage());
			Intent intent = new Intent();
			intent.setAction("action_demo_agree_request");
			intent.putExtra("AGREE_REQUEST", true);
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		} else if (content instanceof ContactNotificationMessage) {
			ContactNotificationMessage contactContentMessage = (ContactNotificationMessage) content;
			Log.d(TAG, "onReceived-ContactNotificationMessage:getExtra;" + contactContentMessage.getExtra());
			Log.d(TAG, "onReceived-ContactNotificationMessage:+getmessage:" + contactContentMessage.getMessage().toString());
			Intent intent = new Intent();
			intent.setAction("action_demo_receive_message");
			// The whole notification message is attached as a parcelable extra, so receivers can
			// read its operation and extra fields.
			intent.putExtra("rongCloud", contactContentMessage);
			intent.putExtra("has_message", true);
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);

		} else if (content instanceof DiscussionNotificationMessage) {
			DiscussionNotificationMessage discussionNotificationMessage = (DiscussionNotificationMessage) content;
			Log.d(TAG, "onReceived-discussionNotificationMessage:getExtra;" + discussionNotificationMessage.getOperator());
			// A discussion change triggers a fresh fetch of that discussion, so the cached
			// discussion, including its name, is updated.
			setDiscussionName(message.getTargetId());
		} else {
			Log.d(TAG, "onReceived-其他消息，自己来判断处理");
		}
		return false;
	}

	/**
	 * Fetches the discussion asynchronously and pushes the result into the RongIM discussion
	 * cache. It does nothing when RongIM or its client is null, and it ignores errors, so the
	 * cache keeps its old entry.
	 */
	private void setDiscussionName(String targetId) {
		RongIMClientWrapper rongIMCLient = null;
		if (RongIM.getInstance() != null) {
			rongIMCLient = RongIM.getInstance().getRongIMClient();
			if (rongIMCLient != null) {
				rongIMCLient.getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
					@Override
					public void onSuccess(Discussion discussion) {
						RongIM.getInstance().refreshDiscussionCache(discussion);
						Log.i(TAG, "------discussion.getName---" + discussion.getName());
					}
					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {
					}
				});
			}
		}

	}


	/* (non-Javadoc)
	 * 设置发送消息监听器的接口。当消息界面对消息处理完成并准备发送时，回调该接口。
	 */
	@Override
	public Message onSend(Message message) {
		// Only logs text messages. It returns the same message object, so outgoing messages are
		// sent unchanged.
		MessageContent msgContent = message.getContent();
		if (msgContent instanceof TextMessage) {
			TextMessage textMessage = (TextMessage) msgContent;
			Log.e("qinxiao", "--onSend:" + textMessage.getContent() + ", extra=" + message.getExtra());
		}
		return message;
	}

	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode errCode) {
		Log.e("qinxiao", "onSent:" + message.getObjectName() + ", extra=" + message.getExtra());
		// A failed send shows a toast only when it was rejected by a blacklist. The
		// not-in-chatroom, not-in-discussion and not-in-group codes fall into an empty branch, and
		// any other code is also silent.
		if (message.getSentStatus() == Message.SentStatus.FAILED) {
			if (errCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM
					|| errCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION
					|| errCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
			} else if (errCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
				ToastUtil.showS(mContext, "你在对方的黑名单中");
			}
		}

		MessageContent messageContent = message.getContent();
		if (messageContent instanceof TextMessage) {//文字消息
			TextMessage textMessage = (TextMessage) messageContent;
			Log.e(TAG, "onSent-TextMessage:" + textMessage.getContent());

		} else if (messageContent instanceof ImageMessage) {//图片消息
			ImageMessage imageMessage = (ImageMessage) messageContent;
			Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
		} else if (messageContent instanceof VoiceMessage) {//语音消息
			VoiceMessage voiceMessage = (VoiceMessage) messageContent;
			Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
		} else if (messageContent instanceof RichContentMessage) {//图文消息
			RichContentMessage richContentMessage = (RichContentMessage) messageContent;
			Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
		} else {
			Log.d(TAG, "onSent-其他消息，自己来判断处理");
		}
		return false;
	}


	/* (non-Javadoc)
	 * @see io.rong.imlib.model.UserInfo  融云Android SDK封装了一个UserInfo的类，里面包含 id，name，portraitUri 3个属性信息，provider会为每个用户提供相应的 UserInfo 实例。
	 * 当 SDK 需要触发用户信息提供者时会自动调用此方法
	 * @return 用户信息。
	 */
	@Override
	public UserInfo getUserInfo(String userId) {
		UserInfo userInfo = null;
		// These two fixed ids are answered locally with a fixed name and picture, without a
		// network request.
		if (userId.equals("10000")) {
			Uri mUri = Uri.parse("http://pic39.nipic.com/20140308/6608733_201355110000_2.jpg");
			userInfo = new UserInfo(userId, "好友请求消息", mUri);
		} else if (userId.equals("9999")) {
			Uri mUri = Uri.parse("http://pic39.nipic.com/20140308/6608733_201355110000_2.jpg");
			userInfo = new UserInfo(userId, "申请加群消息", mUri);
		} else {
			// Every other id goes through a blocking HTTP request on the SDK's calling thread. The
			// result is null when the friend isn't found, its user is null, or the request fails.
			Friend friend = getFriendById(userId);
			if (friend != null) {
				User user = friend.getFriend();
				if (user != null) {
					String id = user.getId();
					String name = user.getNickName();
					String smImg = user.getSmallPortrait();
					// A missing nickname becomes an empty string, and a missing portrait gives a
					// null URI rather than an error.
					if (name == null) {
						name = "";
					}
					Uri uri = null;
					if (smImg != null) {
						uri = Uri.parse(smImg);
					}
					userInfo = new UserInfo(id, name, uri);
				}
			}
		}
		return userInfo;
	}

	/**
	 * Looks up a friend by id using the logged-in token and user id from AppConstants.TOKENINFO,
	 * which must be set before this runs. A result is returned only when the response has code 200
	 * and a "body" field, whose string is mapped to Friend. HTTP, IO and JSON exceptions are
	 * printed and give null.
	 */
	private Friend getFriendById(String friendId) {
		Friend friend = null;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("friendId", friendId);
		try {
			ResponseStream stream = HttpTools.getHttpUtils().sendSync(HttpRequest.HttpMethod.GET, Config.GET_FRIEND_DETAIL_BY_FID, params);
			if (stream != null) {
				String result = stream.readString();
				JSONObject object = new JSONObject(result);
				// getInt throws JSONException when "code" is absent or not numeric, and that
				// exception is caught below.
				if (object.getInt("code") == 200) {
					if (object.has("body")) {
						String body = object.getString("body");
						friend = JSONBuilder.getBuilder().jsonToObject(body, Friend.class);
					}
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return friend;
	}

	/**
	 * 获取群组信息的方法
	 */
	@Override
	public Group getGroupInfo(String groupId) {
		// A group whose lookup fails goes to the else branch. This includes network or parsing
		// failures, because getGroupByGroupId returns null for those too.
		com.brabeno.app.model.Group group = getGroupByGroupId(groupId);
		Group groupInfo = null;
		if (group != null) {
			String id = group.getId();
			String name = group.getName();
			String smImg = null;
			// Uses the first image's small version. A group with no images, or with no name,
			// yields null even though the group was found.
			if (group.getImage() != null && group.getImage().length > 0) {
				smImg = group.getImage()[0].getSmall().getUrl();
			}
			if (name != null && smImg != null) {
				groupInfo = new Group(id, name, Uri.parse(smImg));
			}
		} else {
			// The local group conversation is removed and the group is left. Both callbacks are
			// empty, so any error from quitGroup is ignored.
			RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupId);
			RongIM.getInstance().getRongIMClient().quitGroup(groupId, new RongIMClient.OperationCallback() {
				@Override
				public void onSuccess() {
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
				}
			});
		}
		return groupInfo;

	}

	/**
	 * Same request-and-parse pattern as getFriendById, but it sends only the groupId query
	 * parameter, with no token or user id. Code 200 with a "body" field is mapped to the app's
	 * Group model; anything else gives null.
	 */
	public com.brabeno.app.model.Group getGroupByGroupId(String groupId) {
		com.brabeno.app.model.Group group = null;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("groupId", groupId);
		try {
			ResponseStream stream = HttpTools.getHttpUtils().sendSync(HttpRequest.HttpMethod.GET, Config.GET_GROUP_INFO_BY_GROUP_ID, params);
			if (stream != null) {
				String result = stream.readString();
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getInt("code") == 200) {
					if (jsonObject.has("body")) {
						String body = jsonObject.getString("body");
						group = JSONBuilder.getBuilder().jsonToObject(body, com.brabeno.app.model.Group.class);
					}
				}
			}
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return group;
	}

	/**
	 * 连接状态监听器，以获得连接相关状态
	 */
	@Override
	public void onChanged(ConnectionStatus connectionStatus) {
		Log.d("NetWorkChanged", "" + connectionStatus);
		// Only being signed out by another device is acted on. It sends a package-limited
		// broadcast with a title and message for display; every other status is only logged.
		if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
			Intent intent = new Intent("action_reveived_push_message");
			intent.putExtra("push_title", "下线提醒");
			intent.putExtra("push_msg", "您的账号在另一台设备上登录,如非本人操作请及时修改密码!");
			intent.setPackage(mContext.getPackageName());
			mContext.sendBroadcast(intent);
		}
	}


	/**
	 * 地理位置提供者的回调方法，第三方开发者可以自己来实现地图。
	 */
	@Override
	public void onStartLocation(Context context, LocationCallback locationCallback) {
		// The callback is stored in DemoContext so the location activity can return the chosen
		// location later. FLAG_ACTIVITY_NEW_TASK allows starting the activity from a context that
		// may not be an activity.
		DemoContext.getInstance().setLastLocationCallback(locationCallback);
		context.startActivity(new Intent(context, SOSOLocationActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}


	/* (non-Javadoc)
	 * @see io.rong.imkit.RongIM.ConversationListBehaviorListener会话列表界面操作的监听器
	 * 点击事件
	 */
	@Override
	public boolean onConversationClick(Context context, View view, UIConversation conversation) {
		// Only contact notifications with a recognized operation are handled here. Text messages,
		// other types and unknown operations return false and get the SDK's default behavior.
		MessageContent messageContent = conversation.getMessageContent();
		Log.e(TAG, "--------onConversationClick-------");
		if (messageContent instanceof TextMessage) {
			//文字消息
			TextMessage textMessage = (TextMessage) messageContent;
			textMessage.getExtra();//【TextMessage】属性说明：getExtra() 表示用户的附加消息。
		} else if (messageContent instanceof ContactNotificationMessage) {
			//对方发来好友消息邀请提醒通知消息
			Log.e(TAG, "---onConversationClick--ContactNotificationMessage-");
			ContactNotificationMessage contactMsg = (ContactNotificationMessage) messageContent;
			String operation = contactMsg.getOperation();
			// Operations are matched as exact, case-sensitive strings.
			if (operation.equals("GroupRequest")) {//申请加群
				context.startActivity(new Intent(context, NewGroupRequestActivity.class)
						.putExtra("groupId", contactMsg.getTargetUserId()));
				return true;
			} else if (operation.equals("GroupReject")) {//拒绝加群
				context.startActivity(new Intent(context, NewGroupRequestActivity.class)
						.putExtra("groupId", contactMsg.getTargetUserId())
						.putExtra("reject", true));
				return true;
			} else if (operation.equals("AcceptResponse")) {//被邀请方同意后执行的方法
				// An accepted invitation opens a private chat with the target user, with an empty
				// title.
				RongIM.getInstance().startPrivateChat(context, contactMsg.getTargetUserId(), "");
				return true;
			} else if (operation.equals("FriendRequest")||operation.equals("Request")||operation.equals("RejectResponse")) {//发起方操作
				// Friend requests, plain requests and rejection responses all open the new-friend
				// screen.
				context.startActivity(new Intent(context, NewFriendActivity.class));
				return true;
			}
		}
		return false;/// true 走自己跳转，false 走默认跳转。
	}

	@Override
	public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
		// Long clicks always fall through to the SDK's default handling.
		return false;/// true 走自己跳转，false 走默认跳转。
	}

	@Override
	public GroupUserInfo getGroupUserInfo(String s) {
		// Always returns null, so the SDK receives no per-group member details from this provider.
		return null;
	}
}
