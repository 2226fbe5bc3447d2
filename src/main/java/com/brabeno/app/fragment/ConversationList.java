/*
 * Hosts the RongIM conversation list as a child fragment beneath a header of group shortcuts, and
 * keeps the list in step with login and group broadcasts. onCreateView inflates the layout, points
 * the child list at its conversation URI, registers the broadcast receiver, and wires the swipe
 * gesture and the header clicks. refreshConversationList reloads the list and is called on
 * creation, on the swipe gesture and on the login or connection broadcasts. The receiver stays
 * registered from view creation until onDestroy.
 */
package com.brabeno.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CreateGroupActivity;
import com.brabeno.app.activity.TeachGroupActivity;
import com.brabeno.app.activity.TeamGroupActivity;
import com.brabeno.app.model.Group;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 融云主会话列表界面
 */


public class ConversationList extends Fragment implements RongIMClient.OnReceiveMessageListener, View.OnClickListener {

    private RelativeLayout allCircleLayout;
    private TextView haveCount;
    private WarpGridView gridView;
    private LinearLayout groupLayout;
    private RelativeLayout emptyLayout;
    private TextView toCreate,toJoin;

    /**
     * Created with the fragment, so it is non-null when registered in onCreateView and
     * unregistered in onDestroy.
     */
    private UpdateGroupBroadcast receiver = new UpdateGroupBroadcast();

    private SwipeRefreshLayout swipeRefreshLayout;
    private List<Group> myJoinList = new ArrayList<>();

    private boolean isRefresh = false;

    public ConversationList() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.conversion_list_head_layout, container, false);
        // Runs before the header views are looked up. It only touches the child conversation
        // fragment, which it finds by id.
        refreshConversationList();
        registerReceiver();
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshConversationList();
                // The spinner is hidden right after the reload is requested, not when the list
                // finishes loading.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        groupLayout = (LinearLayout) rootView.findViewById(R.id.group_layout);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        toCreate = (TextView) rootView.findViewById(R.id.to_create);
        toJoin = (TextView) rootView.findViewById(R.id.to_join);
        toJoin.setOnClickListener(this);
        toCreate.setOnClickListener(this);

        allCircleLayout = (RelativeLayout) rootView.findViewById(R.id.all_quanzi_layout);
        allCircleLayout.setOnClickListener(this);

        haveCount = (TextView) rootView.findViewById(R.id.college_noread_text);
        gridView = (WarpGridView) rootView.findViewById(R.id.group_grid);
        return rootView;
    }

    /**
     * Listens for group updates, login, logout and the Rong connection-success action.
     * UpdateGroupBroadcast handles each of these.
     */
    private void registerReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(CreateGroupActivity.UPDATE_GROUP);
        mFilter.addAction("login_in_success_action");
        mFilter.addAction("login_out_success_action");
        mFilter.addAction(HttpTools.RONG_CONNECTED_SUCCESS);
        getActivity().registerReceiver(receiver, mFilter);
    }

    private void unRegisterReceiver() {
        if (null != receiver){
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        unRegisterReceiver();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.all_quanzi_layout){
            // Opening the full circle list hides the unread count label.
            haveCount.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), TeamGroupActivity.class));
        }else if(view.getId() == R.id.to_create){
            Intent intent = new Intent(getActivity(),CreateGroupActivity.class);
            // Both the create and the join screens are started with type 0.
            intent.putExtra("type", 0);
            startActivity(intent);
        }else if (view.getId() == R.id.to_join){
            Intent intent = new Intent(getActivity(),TeachGroupActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    class UpdateGroupBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // A group update refreshes RongIM's cached name and avatar for that group, using the
            // small URL of its first image. The group must carry at least one image.
            if (intent.getAction().equals(CreateGroupActivity.UPDATE_GROUP)) {
                Group group = (Group) intent.getSerializableExtra("group");
                if (null != group) {
                    RongIM.getInstance().refreshGroupInfoCache(new io.rong.imlib.model.Group(group.getId(), group.getName(), Uri.parse(group.getImage()[0].getSmall().getUrl())));
                }
            } else if (intent.getAction().equals("login_in_success_action") || intent.getAction().equals(HttpTools.RONG_CONNECTED_SUCCESS)) {
                // A login or a successful Rong connection reloads the conversation list. Logout
                // instead logs out the Rong client.
                refreshConversationList();
            }else if(intent.getAction().equals("login_out_success_action")){
                RongIM.getInstance().getRongIMClient().logout();
            }
        }
    }


    private void refreshConversationList(){
        ConversationListFragment fragment = (ConversationListFragment)getChildFragmentManager()
                .findFragmentById(R.id.conversationlist);
        if (getActivity() != null) {
            fragment.setUri(Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(),
                            "false")//设置群组会话是否聚合显示
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                    .build());
        }
    }

    @Override
    public boolean onReceived(Message message, int i) {
        return false;
    }
}
