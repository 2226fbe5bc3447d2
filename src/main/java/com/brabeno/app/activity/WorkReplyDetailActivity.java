/*
 * Shows one reply, passed as the serializable "item" extra: its text, relative time, sender name
 * and portrait, a horizontal strip of media, and an optional voice clip. On the first resume after
 * onCreate it sets up the title and recycler view, and setData then fills the views from the item.
 * The reply button opens the reply screen with the item's module, group and sender ids. When the
 * activity was started with a non-empty "fromHomework" extra, that flag is passed on and the reply
 * screen is started plainly; otherwise it is started for a result with request code 100.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkReplyDetailAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.ReplyItem;
import com.brabeno.app.util.MusicPlayer;
import com.brabeno.app.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class WorkReplyDetailActivity extends NormalActivity implements View.OnClickListener{
	/**
	 * Set in onCreate and cleared on the first onResume, so the views are built and filled once
	 * per instance.
	 */
	private boolean isOnCreate = false;
	private ReplyItem item;
	private RecyclerView mRecyclerView;
	private WorkReplyDetailAdapter mAdapter;
	private String fromHomework;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.work_reply_detail_layout);
		fromHomework = getIntent().getStringExtra("fromHomework");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			initTitle();
			initViews();
			// When no item was passed, setData is skipped and the views keep their layout
			// defaults.
			item = (ReplyItem) getIntent().getSerializableExtra("item");
			if (item != null) {
				setData();
			}
		}
	}
	
	
	private void initTitle() {
		ImageButton back = (ImageButton) findViewById(R.id.class_chat_back_btn);
		TextView titleText =(TextView)findViewById(R.id.titleTxt);
		back.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("回复详情");
		titleText.setTextColor(getResources().getColor(R.color.white));
		titleText.setTextSize(18);
		back.setOnClickListener(this);
	}
	
	
	
	private void initViews() {
		mRecyclerView=(RecyclerView) findViewById(R.id.recycler_view);
		// A horizontal linear layout so the media thumbnails scroll sideways in a single row.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
		findViewById(R.id.tv_reply).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_text:
			this.finish();
			break;
		case R.id.class_chat_back_btn:
			this.finish();
			break;
		case R.id.tv_reply:
			Intent intent=new Intent();
			intent.setClass(WorkReplyDetailActivity.this,WorkPlanReplyActivity.class);
			intent.putExtra("id", item.getModuleId());
			intent.putExtra("groupId", item.getGroupId());
			intent.putExtra("sentUserId", item.getSentUserId());
			if(fromHomework!=null && !"".equals(fromHomework)){
				intent.putExtra("fromHomework", "fromHomework");
				startActivity(intent);
			}else{
				startActivityForResult(intent,100);
			}
			break;
		default:
			break;
		}
	}

	private void setData() {
		//回复内容
		((TextView) findViewById(R.id.tv_content)).setText(item.getText() == null ? "":item.getText());
		//回复时间
		((TextView) findViewById(R.id.tv_time)).setText(item.getCreateTime()==null?"":item.getCreateTime());
		((TextView) findViewById(R.id.tv_time)).setText(TimeUtils.getBeforeTimeFromNow(item.getCreateTime())==null?"":TimeUtils.getBeforeTimeFromNow(item.getCreateTime()));
		//回复人
		((TextView) findViewById(R.id.tv_name)).setText(item.getSentUser().getNickName()!=null?item.getSentUser().getNickName():"");
		
		// Only the first video is used: it becomes one container whose small image holds the
		// thumbnail URL and whose large image holds the video URL, both tagged with the video's
		// type, and it goes ahead of the images. Example: one video and two images give three
		// entries, with the video first.
		List<ImageContainer> data=new ArrayList<ImageContainer>(); 
		if(item.getVideo()!=null && item.getVideo().size()>0){
			ImageDetail small=new ImageDetail();
			small.setUrl(item.getVideo().get(0).getSmall().getUrl());
			small.setType(item.getVideo().get(0).getVideo().getType());
			ImageDetail large=new  ImageDetail();
			large.setUrl(item.getVideo().get(0).getVideo().getUrl());
			large.setType(item.getVideo().get(0).getVideo().getType());
			ImageContainer ic=new ImageContainer();
			ic.setSmall(small);
			ic.setLarge(large);
			data.add(ic);
		}
		if (item.getImage()!=null) {
			List<ImageContainer> i=item.getImage();
			for (int j = 0; j < i.size(); j++) {
				data.add(i.get(j));
			}
		}
		// With no media the strip is removed from the layout, so it takes no space.
		if(data.size()>0){
			mAdapter=new WorkReplyDetailAdapter(this, data);
			mRecyclerView.setAdapter(mAdapter);
			mRecyclerView.setVisibility(View.VISIBLE);
		}else{
			mRecyclerView.setVisibility(View.GONE);
		}
		final View voice = findViewById(R.id.iv_voice);
        // The voice icon shows only when the voice list is non-null and non-empty; each tap
        // creates a new MusicPlayer and plays the first voice URL.
        if(item.getVoice()!=null){
    		if(item.getVoice().size()>0){
    			voice.setVisibility(View.VISIBLE);
    		}else{
    			voice.setVisibility(View.GONE);
    		}
        }else{
        	voice.setVisibility(View.GONE);
        }
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	String url = item.getVoice().get(0).getUrl();
            	MusicPlayer play = new MusicPlayer();
    			play.startPlay(url);
            }
        });
        
        // The sender's small portrait is loaded asynchronously through ImageLoader with the app's
        // portrait display options.
        CircleImageView photo = (CircleImageView) findViewById(R.id.iv_photo);
        ImageLoader.getInstance()
		.displayImage(item.getSentUser().getSmallPortrait(),photo,
				App.getPortraitImageLoaderDisplayOpition());
	}

}
