/*
 * Lists received diaries, one row per DiaryReceive, showing the sender's portrait and name, the
 * read or grading status, the diary text and the creation time. getView inflates a row only when
 * no recycled view is given. ViewHolder's constructor stores itself as the row tag, and every call
 * reads it back from there before filling fields. The time is characters 11 to 15 of createTime,
 * the HH:mm part of a yyyy-MM-dd HH:mm:ss value, and it is shown only when createTime is longer
 * than 16 characters.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.DiaryReceive;
import com.brabeno.app.model.GroupMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 我的日记列表Adapter
 * 显示已读/未读状态和评分
 *
 */
public class DiaryListAdapter extends BaseAdapter{ 
	private Context context;
    private LayoutInflater inflater = null; 
	/**
	 * Used as given; getCount and getItem read it directly, so it must not be null.
	 */
	private List<DiaryReceive> actList;
    
    public DiaryListAdapter(Context context,List<DiaryReceive> actList){ 
    	this.inflater = LayoutInflater.from(context); 
    	this.context = context;
    	this.actList = actList;
    }      

	@Override
	public int getCount() { 
		return actList.size() ;
	} 

	@Override
	public DiaryReceive getItem(int position) { 
		return actList.get(position);
	} 

	@Override
	public long getItemId(int position) { 
		return position;
	} 

	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{ 
		View v = view; 
		ViewHolder holder;
		
		// Only a fresh row is inflated; the ViewHolder constructor tags it, so the read below
		// works for new and reused rows alike.
		if(v == null){             
			v = inflater.inflate(R.layout.work_diary_listview_item, parent, false); 
            holder = new ViewHolder(v);           
        }    	 
  
		holder = (ViewHolder)v.getTag();
        
    	final DiaryReceive entity = getItem(position);    	
    	// A null entry or diary leaves a reused row showing its previous content.
    	if(entity!=null&&entity.getDiary()!=null){

			/* 头像-显示网络图片  */
			GroupMember groupUser = entity.getDiary().getGroupUser();
			// Without a group user the portrait is not touched; a null portrait URL is still
			// passed to the loader with the same display options.
			if(groupUser!=null){
				String mImageUrl = groupUser.getUser() != null ? groupUser.getUser().getSmallPortrait() : null;

				if(mImageUrl!=null)
					ImageLoader.getInstance().displayImage(mImageUrl, holder.profileImage, App.getPortraitImageLoaderDisplayOpition());
				else
					ImageLoader.getInstance().displayImage(null, holder.profileImage, App.getPortraitImageLoaderDisplayOpition());
				holder.profileImage.setVisibility(View.VISIBLE);
			}

    		/* 发送人名称 */
			if(entity.getDiary()!=null&&entity.getDiary().getGroupUser()!=null
					&&entity.getDiary().getGroupUser().getUser()!=null
					&&entity.getDiary().getGroupUser().getUser().getNickName()!=null)
				holder.tv_name.setText(entity.getDiary().getGroupUser().getAlias()==null?entity.getDiary().getGroupUser().getUser().getNickName():entity.getDiary().getGroupUser().getAlias());
			else
				holder.tv_name.setText("");

			//等级评价
			holder.iv_level.setVisibility(View.GONE);
			// isRead 1 with a grade shows the grade in bold green, and with an empty grade it
			// shows a plain grey read-but-ungraded text. Any other isRead value shows an unread
			// label in red. Bold is set on each branch because rows are reused.
			if(entity.getIsRead() == 1){
				if(!TextUtils.isEmpty(entity.getGrade())){
					holder.tv_read.setText(entity.getGrade());
					holder.tv_read.setTextColor(context.getResources().getColor(R.color.greengrade));
					holder.tv_read.getPaint().setFakeBoldText(true);
				}else{
					holder.tv_read.setText("已读 未评分");//未评价
					holder.tv_read.getPaint().setFakeBoldText(false);
					holder.tv_read.setTextColor(Color.parseColor("#666666"));
				}
			}else{
				holder.tv_read.setText("未读");
				holder.tv_read.getPaint().setFakeBoldText(false);
				holder.tv_read.setTextColor(Color.RED);
			}
			
			
			//日记内容
			if(entity.getDiary()!=null&&entity.getDiary().getWorkPlan()!=null)
				holder.tv_content.setText(entity.getDiary().getWorkPlan());
			else
				holder.tv_content.setText("");
			
			//创建时间，只显示时:分
			if(entity.getCreateTime()!=null&&entity.getCreateTime().length()>16)
				holder.tv_time.setText(entity.getCreateTime().substring(11, 16));
			else
				holder.tv_time.setText("");
    	}
    	
        return v; 
    }


	/**
	 * Looks up the row's child views once and stores itself as the view's tag in its constructor.
	 */
	class ViewHolder {
		 /*日记详情*/
		TextView tv_name;
		public TextView tv_read;
		public TextView tv_content;
		/**
		 * getView sets this view to GONE on every bind.
		 */
		public TextView iv_level;
		public TextView tv_time;
		public CircleImageView profileImage;


		public ViewHolder(View view) {
			this.tv_name = (TextView) view.findViewById(R.id.tv_name);
			this.tv_read = (TextView) view.findViewById(R.id.tv_read);
			this.tv_content = (TextView) view.findViewById(R.id.tv_content);
			this.iv_level = (TextView) view.findViewById(R.id.iv_level);
			this.tv_time = (TextView) view.findViewById(R.id.tv_time);
			this.profileImage = (CircleImageView) view.findViewById(R.id.profile_image);
			view.setTag(this);
		}

	}
}
