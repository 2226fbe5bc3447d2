/*
 * Shows one received work arrangement and the replies to it. onCreate reads the intent extras and
 * wires pull-to-refresh. The first onResume asks the server for the arrangement by id; a
 * successful answer replaces item, rebuilds the header, media and comment views in initViews, and
 * then setData loads the first page of replies. Replies collect in the shared data list, which
 * showCommentLayout turns into rows; more pages, deletions and the return from the reply screen
 * all change that list and redraw it. The same item also drives audio playback, favoriting and
 * marking the arrangement as read.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.adapter.WorkReplyDetailMatchAdapter;
import com.brabeno.app.model.Favorite;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.model.WorkArrange;
import com.brabeno.app.model.WorkPlanReceive;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.PlayerTool;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.tungdx.mediapicker.activities.PhotoActivity;

/**
 * Handles clicks on the back controls, the favorite button, the audio button and the reply text
 * through one switch. Of the list-view callbacks, onRefresh does nothing and onLoadMore is reached
 * from the "more" button under the replies.
 */
public class WorkReceiveDetailActivity extends NormalActivity implements View.OnClickListener, XSwipeMenuListView.IXListViewListener {

    /**
     * Id of the arrangement sent to the detail request; onResume swaps in the id of the passed
     * item's arrangement when there is one.
     */
    private String id;
    /**
     * The record on screen: first the intent extra, then the first element of each successful
     * detail response.
     */
    private WorkPlanReceive item;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from onCreate until the first onResume, so the detail request runs once per creation
     * and not on every return to the screen.
     */
    private boolean isOnCreate;
    private RecyclerView mRecyclerView;
    private WorkReplyDetailMatchAdapter mAdapter;
    private LinearLayout ll_audio;
    private ImageButton playAudioButton;
    private TextView durationTv;
    private TextView tv_reply;
    private ScrollView scrollView;
    private LinearLayout comment_layout;
    /**
     * Loaded replies in display order, appended page by page; a reply's index here is the tag on
     * its row and the position used when deleting it.
     */
    private List<ReplyItem> data = new ArrayList();
    /**
     * Address of the arrangement's first voice clip, or empty when it has none; compared with the
     * player's current address to choose between pause, resume and a new start.
     */
    private String voiceUrl = "";
    private String groupId ;
    /**
     * Defaults to 0 when the extra is missing; sent with the reply-list request and passed on to
     * the reply screen.
     */
    private int groupType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.work_receive_detail_layout);
        // May be null when the caller sent only ids; onResume handles both cases.
        item = (WorkPlanReceive)getIntent().getSerializableExtra("item");
        id = getIntent().getStringExtra("id");
        groupId = getIntent().getStringExtra("groupId");
        groupType = getIntent().getIntExtra("groupType", 0);


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.myhomework_swipe);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);
        // A pull drops the loaded replies and reloads the whole detail; setData clears the list
        // again before it asks for the first page.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                data.clear();//清空数据
                getReceiveDetailById(id,groupId);
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Returning from the reply screen does not pass through here again; onActivityResult
        // refreshes the replies in that case.
        if(isOnCreate){
            isOnCreate = false;
            // Both branches send the same request. The intent's item is not drawn directly; views
            // are built only from the server's copy.
            if(item==null){
                getReceiveDetailById(id,groupId);
            }else{
                // When an item came in the intent, the id of its work arrangement replaces any
                // "id" extra. The "id" extra is used only when no item, or an item without a work
                // arrangement, was passed.
                id = item.getWorkArrange() != null ? item.getWorkArrange().getId() : id;
                getReceiveDetailById(id,groupId);
            }
        }

    }

    /**
     * Binds the header and media from item and then redraws the comment rows from data. It runs
     * after every successful detail fetch, so it sets the same views again and creates a new media
     * adapter each time.
     */
    private void initViews()
    {
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(WorkReceiveDetailActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        ll_audio = (LinearLayout) findViewById(R.id.ll_audio);
        playAudioButton = (ImageButton) findViewById(R.id.play_audio_button);
        durationTv = (TextView) findViewById(R.id.duration_tv);
        TextView tv_sender = (TextView) findViewById(R.id.tv_sender);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_send_content = (TextView) findViewById(R.id.tv_send_content);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        tv_reply.setOnClickListener(this);

        // With no item, the header keeps the layout's text and only the comment area is rebuilt.
        if(item != null)
        {
            WorkArrange workArrange = item.getWorkArrange();
            if(workArrange != null)
            {
                // A null title, content or time leaves the text view as it was; only a missing
                // arrangement blanks all three.
                if(workArrange.getTitle() != null)
                {
                    tv_title.setText(workArrange.getTitle());
                }
                if(workArrange.getContent() != null)
                {
                    tv_send_content.setText(workArrange.getContent());
                    // Links found in the content become tappable through LinkMovementMethod.
                    tv_send_content.setAutoLinkMask(Linkify.ALL);
                    tv_send_content.setMovementMethod(LinkMovementMethod.getInstance());
                }
                if(workArrange.getCreateTime() != null)
                {
                    tv_time.setText(workArrange.getCreateTime());
                }
            }
            else
            {
                tv_title.setText("");
                tv_send_content.setText("");
                tv_time.setText("");
            }
            if(workArrange != null && workArrange.getNickName() != null)
            {
                tv_sender.setText(item.getWorkArrange().getNickName());
            }
            else
            {
                tv_sender.setText("");
            }
            // Only the first voice clip is used. Its duration is shown with an apostrophe, for
            // example 12 seconds gives "12'", and the same label is kept as the view's tag.
            if(workArrange != null && workArrange.getVoice() != null && workArrange.getVoice().length>0){
                ll_audio.setVisibility(View.VISIBLE);
                playAudioButton.setOnClickListener(this);
                voiceUrl = workArrange.getVoice()[0].getUrl();
                int seconds = workArrange.getVoice()[0].getSeconds();
                // A negative length leaves the duration text as it was.
                if(seconds>=0){
                    durationTv.setText(seconds+"'");
                    durationTv.setTag(seconds+"'");
                }
            }else{
                // Clearing the address keeps a reload without audio from playing the previous
                // clip.
                voiceUrl = "";
                ll_audio.setVisibility(View.GONE);
            }
            // Media order is the first video, if any, then every image. The video becomes one
            // container with the thumbnail as small and the file as large, and both carry the
            // video's type.
            List<ImageContainer> images = new ArrayList<>();
            if(workArrange != null && workArrange.getVideo()!=null && workArrange.getVideo().length>0){
                ImageDetail imageSmall = new ImageDetail();
                imageSmall.setUrl(workArrange.getVideo()[0].getSmall().getUrl());
                imageSmall.setType(workArrange.getVideo()[0].getVideo().getType());

                ImageDetail imageLarge = new ImageDetail();
                imageLarge.setUrl(workArrange.getVideo()[0].getVideo().getUrl());
                imageLarge.setType(workArrange.getVideo()[0].getVideo().getType());

                ImageContainer imageContainer = new ImageContainer();
                imageContainer.setSmall(imageSmall);
                imageContainer.setLarge(imageLarge);
                images.add(imageContainer);
            }
            if(workArrange != null && workArrange.getImage()!=null){
                ImageContainer[] image = workArrange.getImage();
                for(int i = 0; i<image.length; i++){
                    images.add(image[i]);
                }
            }
            // The media strip is hidden when there is neither a video nor an image.
            if(images.size()>0){
                mAdapter = new WorkReplyDetailMatchAdapter(this,images);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setVisibility(View.VISIBLE);
            }else{
                mRecyclerView.setVisibility(View.GONE);
            }

        }
        // comment_layout is set only here, so redrawing rows depends on initViews having run;
        // replies are requested only from setData, which always follows it.
        comment_layout = (LinearLayout) findViewById(R.id.comment_layout);
        showCommentLayout();
    }

	/**
	 * Rebuilds every row from data on each call, so row tags always match the current indices. For
	 * example, after index 1 of three replies is deleted, the former index 2 is redrawn with tag
	 * 1. This method only ever makes the "more" button visible.
	 */
	private void showCommentLayout()
	    {
	      comment_layout.removeAllViews();
	      if ((this.data != null) && (this.data.size() > 0))
	      {
	        for (int i = 0; i < this.data.size(); i++)
	        {
	            ReplyItem item = this.data.get(i);
	          comment_layout.addView(addCommentItem(item, i));
	        }
            TextView btn = (TextView)findViewById(R.id.btn_more_samecollege);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoadMore();
                }
            });

	      }
	    }

    /**
     * Inflates one reply row and stores its list index as the tag, which the delete confirmation
     * reads back.
     */
    private View addCommentItem(final ReplyItem item, int position) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.work_reply_list_item, null);
        itemView.setTag(Integer.valueOf(position));
        TextView act_alarm_litem_title = (TextView)itemView.findViewById(R.id.act_alarm_litem_title);
        TextView act_alarm_litem_timeAndWhere = (TextView)itemView.findViewById(R.id.act_alarm_litem_timeAndWhere);
        CircleImageView iv_photo = (CircleImageView) itemView.findViewById(R.id.iv_photo);
        ImageView act_alarm_litem_rimg = (ImageView) itemView.findViewById(R.id.act_alarm_litem_rimg);
        TextView act_alarm_litem_describe = (TextView)itemView.findViewById(R.id.act_alarm_litem_describe);
        WarpGridView act_alarm_litem_gridImg = (WarpGridView) itemView.findViewById(R.id.act_alarm_litem_gridImg);

        // The voice icon appears only when the reply has at least one clip; a tap plays the first
        // clip through a new MusicPlayer.
        if(item.getVoice()!=null && item.getVoice().size()>0){
            act_alarm_litem_rimg.setVisibility(View.VISIBLE);
        }else{
            act_alarm_litem_rimg.setVisibility(View.GONE);
        }

        act_alarm_litem_rimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String voiceUrl = item.getVoice().get(0).getUrl();
                MusicPlayer musicPlayer = new MusicPlayer();
                musicPlayer.startPlay(voiceUrl);
            }
        });

        act_alarm_litem_title.setText(item.getNickName());
        // 加载用户图片
        ImageLoader.getInstance().displayImage(item.getSmallPortrait(),iv_photo, App.getPortraitImageLoaderDisplayOpition());

        // The creation time is shown relative to now.
        act_alarm_litem_timeAndWhere.setText(TimeUtils.getBeforeTimeFromNow(item.getCreateTime()));
        act_alarm_litem_describe.setText(item.getText());
        act_alarm_litem_describe.setAutoLinkMask(Linkify.ALL);
        act_alarm_litem_describe.setMovementMethod(LinkMovementMethod.getInstance());

        // Merged the same way as the header media, video first and then images. The list is final
        // because the grid's click listener reads it later.
        final List<ImageContainer> images = new ArrayList<>();
        if(item.getVideo()!=null && item.getVideo().size()>0){

            ImageDetail imageSmall = new ImageDetail();
            imageSmall.setUrl(item.getVideo().get(0).getSmall().getUrl());
            imageSmall.setType(item.getVideo().get(0).getVideo().getType());

            ImageDetail imageLarge = new ImageDetail();
            imageLarge.setUrl(item.getVideo().get(0).getVideo().getUrl());
            imageLarge.setType(item.getVideo().get(0).getVideo().getType());

            ImageContainer imageContainer = new ImageContainer();
            imageContainer.setSmall(imageSmall);
            imageContainer.setLarge(imageLarge);
            images.add(imageContainer);
        }
        if(item.getImage()!=null){
            List<ImageContainer> image = item.getImage();
            for(int i = 0; i<image.size(); i++){
                images.add(image.get(i));
            }
        }
        if(images.size()>0){
            act_alarm_litem_gridImg.setVisibility(View.VISIBLE);
            GridAdapter adapter = new GridAdapter(context,images);
            act_alarm_litem_gridImg.setAdapter(adapter);
            act_alarm_litem_gridImg.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id)
                {
                    // Type 1 on the small entry means video and opens the player with the large
                    // URL; any other type opens PhotoActivity with the large URL as a Uri. Since
                    // both entries of a video get the video's type, checking small is enough.
                    if(images.get(position).getSmall().getType()==1){
                        Intent intent = new Intent(context, PlayVideoActivty.class);
                        intent.putExtra("videoUrl",images.get(position).getLarge().getUrl());
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent(context, PhotoActivity.class);
                        Uri uri = Uri.parse(images.get(position).getLarge().getUrl());
                        intent.putExtra("photo", uri);
                        context.startActivity(intent);
                    }
                }
            });
        }else{
            act_alarm_litem_gridImg.setVisibility(View.GONE);
        }

        // Deletion is offered only for replies whose sender id equals the logged-in user's id. The
        // long press is consumed either way, because the listener returns true.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(item.getSentUserId().equals(AppConstants.USERINFO.getId())){
                    CustomDialog(context, "提示", "确认删除该回复？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The position is read from the row tag when the dialog is confirmed
                            // and passed to the delete request.
                            deleteCommentById(item.getId(),item.getGroupId(),Integer.parseInt(itemView.getTag().toString()));
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                return true;
            }
        });
        // The description text gets the same delete-on-long-press handling as the whole row.
        act_alarm_litem_describe.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(item.getSentUserId().equals(AppConstants.USERINFO.getId())){
                    CustomDialog(context, "提示", "确认删除该回复？", 0);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            deleteCommentById(item.getId(),item.getGroupId(),Integer.parseInt(itemView.getTag().toString()));
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                return true;
            }
        });
        return itemView;
    }

    /**
     * Sends a DELETE with user, token, group and reply id as query parameters. Both ids must be
     * non-empty or nothing is sent. On code 200 the entry at position is removed locally and the
     * rows are redrawn, without fetching the list again.
     */
    private void deleteCommentById(String id, String groupId, final int position){
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(groupId)) {
            showProcess();
            String url = Config.DELETE_REPLY;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            params.addQueryStringParameter("groupId", groupId);
            params.addQueryStringParameter("id", id);
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.DELETE, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("dogetMySendNotes**************************" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // A response without a code shows nothing and only stops the progress
                        // indicator; any code other than 200 shows the code and message.
                        if (jsonObject.has("code")) {
                            if (jsonObject.optInt("code") == 200) {
                                data.remove(position);
                                showCommentLayout();
                            } else {
                                showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                            }
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        showCustomToast("删除失败，请稍后重试.");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    showCustomToast("删除失败，请稍后重试.");
                    stopProcess();
                }
            });
        } else {
            showCustomToast("id不能为空");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.title_left_text:
                finish();
                break;
            case R.id.right_button:
                //收藏
                addCollection();
                break;
            // Same address and playing means pause. Same address and paused means resume with the
            // duration view as the progress text. Anything else starts a new playback, after a
            // confirmation when not on Wi-Fi. voiceUrl is copied to a final local so the dialog
            // callback can use it.
            case R.id.play_audio_button:
                final String voiceUrl1 = voiceUrl;
                if(PlayerTool.getInatance().isPlaying()
                        && PlayerTool.getInatance().getAddress().equals(voiceUrl1))
                {
                    PlayerTool.getInatance().pause();
                }
                else if(PlayerTool.getInatance().isPause()
                        && PlayerTool.getInatance().getAddress().equals(voiceUrl1))
                {
                    PlayerTool.getInatance().setProgressText(durationTv);
                    PlayerTool.getInatance().continuePlay();
                }
                else
                {
                    if (!isWifi())
                    {
                        AlertView alerView = new AlertView("提示", "当前为移动网络，确认播放？", "取消",
                                new String[] { "确定" }, null, context,
                                AlertView.Style.Alert, new OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(Object o, int position)
                            {
                                // Only index 0 starts playback; the cancel choice does not.
                                if(position ==0)
                                {
                                    PlayerTool.getInatance().setProgressText(durationTv);
                                    PlayerTool.getInatance().Play(voiceUrl1);
                                }
                            }
                        });
                        alerView.show();
                    }
                    else
                    {
                        PlayerTool.getInatance().setProgressText(durationTv);
                        PlayerTool.getInatance().Play(voiceUrl1);
                    }
                }
                break;
            // Opens the reply screen with request code 100; onActivityResult reloads replies when
            // it comes back with 1001. The arrangement's id and group are added only when the
            // arrangement exists, while the sender id is always read from item.
            case R.id.tv_reply:
                if (item != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, WorkPlanReplyActivity.class);
                    if(item.getWorkArrange()!=null){
                        intent.putExtra("id", item.getWorkArrange().getId());
                        intent.putExtra("groupId", item.getWorkArrange().getGroupId());
                    }
                    intent.putExtra("groupType", groupType);
                    intent.putExtra("sentUserId", item.getSentUser().getUser().getId());
                    startActivityForResult(intent, 100);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the replies first, so the request for the first page goes out with an empty data list
     * and therefore without noticeUserId. An arrangement whose read flag is 0 is also marked as
     * read.
     */
    private void setData(){
            this.data.clear();
            getReplyAll("");
            if(item!=null && item.getWorkArrange()!=null && item.getIsRead() == 0){
                updateToRead(item.getWorkArrange().getId());
            }
    }

    /**
     * GET with token, user, id and, if present, groupId. On code 200 with a non-empty body the
     * first element becomes item, and the views and replies are rebuilt.
     */
    private void getReceiveDetailById(String id, String groupId)
    {
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        if(groupId != null)
        {
            params.addQueryStringParameter("groupId", groupId);
        }
        params.addQueryStringParameter("id", id);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_FIND_PLAN_LIST_BY_ID, params, new RequestCallBack<String>()
        {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                // The progress and refresh indicators stop before parsing, so they stop even when
                // parsing fails.
                stopProcess();
                swipeRefreshLayout.setRefreshing(false);
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            List<WorkPlanReceive> items = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), WorkPlanReceive.class);
                            if (items != null && items.size() > 0) {
                                item = items.get(0);
                                initViews();
                                setData();
                            } else {
                                showCustomToast("获取安排失败");
                            }
                        } else {
                            showCustomToast("获取安排失败:no value for body");
                        }
                    } else {
                        showCustomToast("获取安排失败:" + jsonObject.getInt("code") + "==" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    showCustomToast("获取安排失败:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                swipeRefreshLayout.setRefreshing(false);
                stopProcess();
                showCustomToast("获取安排失败:" + s);
            }
        });
    }

    /**
     * Fetches one page of replies for the arrangement under the fixed module code 16. It needs
     * item, its arrangement id and its group id; otherwise a toast is shown and nothing is sent.
     */
    private void getReplyAll(final String lastId){

        if(item!= null && item.getWorkArrange() != null && item.getWorkArrange().getId() != null && item.getGroupId() != null) {
            showProcess();
            RequestParams params = HttpTools.getRequestParams();
            String url = Config.GET_REPLY_LIST_BY_ID;
            params.addQueryStringParameter("groupType", groupType+"");
            params.addQueryStringParameter("groupId", item.getGroupId());
            params.addQueryStringParameter("moduleCode", "16");
            params.addQueryStringParameter("moduleId", item.getWorkArrange().getId());
            params.addQueryStringParameter("sentUserId", item.getSentUser().getUserId());
            params.addQueryStringParameter("receivedUserId", AppConstants.TOKENINFO.getUserId());
            // With replies loaded, the last reply's id is sent as noticeUserId. A non-empty lastId
            // is also sent, so a load-more after ten replies ending in id "r10" sends "r10" in
            // both parameters.
            if(data.size()>0){
                params.addQueryStringParameter("noticeUserId", data.get(data.size() - 1).getId());
            }
            if(!TextUtils.isEmpty(lastId)){
                params.addQueryStringParameter("lastId", lastId);
            }
            Log.i("xpf", "获取工作安排回复列表**************************" + " groupId:   " + item.getGroupId());
            Log.i("xpf", "获取工作安排回复列表**************************" + " moduleId:   " + "16");
            Log.i("xpf", "获取工作安排回复列表**************************" + " sentUserId:   " + item.getSentUser().getUserId());
            Log.i("xpf", "获取工作安排回复列表**************************" + " receivedUserId:   " + AppConstants.TOKENINFO.getUserId());
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("获取工作安排回复列表all**************************" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                            if (jsonObject.has("body")) {
                                JSONArray body = jsonObject.getJSONArray("body");
                                List<ReplyItem> body1 = (List<ReplyItem>) (Object) JSONBuilder.getBuilder().jsonToObjects(body.toString(), ReplyItem.class);
                                // New replies are appended and all rows redrawn. An empty page
                                // shows "no more replies" only for load-more requests; an empty
                                // first page stays silent.
                                if (body1 != null && body1.size() > 0) {
                                    data.addAll(body1);
                                    showCommentLayout();
                                } else if (!TextUtils.isEmpty(lastId)) {
                                    showCustomToast("没有更多回复哦");
                                }
                            }
                        } else if (jsonObject.has("code") && jsonObject.has("message")) {
                            showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                        } else {
                            showCustomToast("获取失败，稍后请重试");
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });

        }else{
            showCustomToast("id不能为空");
        }
    }

    //添加收藏
    private void addCollection(){
        // POSTs a JSON Favorite with the current user, the arrangement id and module code 16, and
        // the token as a query parameter. If encoding the body fails, the request is still sent
        // without a body.
        if(item!= null && item.getWorkArrange() != null && item.getWorkArrange().getId() != null) {
            showProcess();
            String url = Config.POST_ADD_FAVORITE;
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
            Favorite favorite = new Favorite();
            favorite.setUserId(AppConstants.TOKENINFO.getUserId());
            favorite.setModuleId(item.getWorkArrange().getId());
            favorite.setModuleCode(16);
            params.setHeader("Content-Type", "application/json");
            try {
                params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(favorite),"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    try {
                        String result = responseInfo.result.toString();
                        Logs.log("dogetMySendNotes**************************" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                            showCustomToast("已收藏.");
                        } else {
                            showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
                        }
                        stopProcess();
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }
            });

        }else{
            showCustomToast("id不能为空");
        }
    }

    /**
     * PUTs to the read endpoint with the work id appended to its path, plus user, token, group and
     * report id as query parameters.
     */
    private void updateToRead(String workId)
    {

        HttpUtils http = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();

        String url = Config.PUT_MY_RECEIVED_PLAN+workId;
        // An empty id shows a toast and returns before any request is made.
        if (TextUtils.isEmpty(workId)) {
            showCustomToast("id不能为空");
            return;
        }
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("groupId", item.getGroupId());
        params.addQueryStringParameter("reportId",workId) ;
        Log.i("xpf", "doAddNotice**************************" + " userID: " + AppConstants.TOKENINFO.getUserId());
        Log.i("xpf", "doAddNotice**************************" + " groupId: id  " + workId);

        http.send(HttpRequest.HttpMethod.PUT, url, params, new RequestCallBack<String>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("xpf", "标为已读doAddNotice**************************" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Some error responses nest code and message under exceptionInfo; when that
                    // key is present, the inner object is read instead.
                    if (jsonObject.has("exceptionInfo")) {
                        jsonObject = jsonObject.getJSONObject("exceptionInfo");
                    }
                    if (jsonObject == null || !jsonObject.has("code")) {
                        showCustomToast("读取失败，稍后请重试");
                    } else if (jsonObject.getInt("code") == 200) {
                        // Result 206 tells the calling screen the arrangement has just been marked
                        // read; item's own read flag is not changed here.
                        if(item.getIsRead() == (0))
                        {
                            setResult(206);
                        }
                    } else if (jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Logs.log("read" + s);
                stopProcess();
            }
        });
    }

    /**
     * The reply screen reports a new reply with 1001; only the replies are reloaded, not the
     * arrangement detail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 1001) {
            setData();
        }
    }

    /**
     * Pull-to-refresh is handled by the SwipeRefreshLayout listener set in onCreate, not by this
     * callback.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Uses the id of the last loaded reply as the cursor for the next page. With no replies it
     * passes "", so getReplyAll behaves like a first-page request but does not clear the list.
     */
    @Override
    public void onLoadMore() {
        String lastId = "";
        if (data != null && data.size() > 0) {
            lastId = data.get(data.size() - 1).getId();
        }
        getReplyAll(lastId);
    }

}
