/*
 * Drives the photo and video grids of a scene-adding screen, plus a list of name and description
 * rows, one per photo. Both adapters are cached in static fields and read the static photos and
 * videos lists, which getMediaApaterByType and updateAdapter refill by copying. Whenever
 * notifyDataSetChanged runs with a tips layout attached, autoAddTips rebuilds the clickable rows
 * and the tips list from the items, and the earlier tip entries are then laid back over the new
 * rows by index. Tapping a row registers this adapter with SetSceneNameContentActivity and starts
 * that activity. getSceneInfo, the SceneSettedListener callback, replaces the tip at an index and
 * refreshes the row text.
 */
package com.brabeno.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.SetSceneNameContentActivity;
import com.brabeno.app.model.SchoolIntroduceImage;
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaGridAdapterOfSchoolSceneAdd extends BaseAdapter implements SceneSettedListener {
	private LayoutInflater inflater;

	public static final int MEDIA_TYPE_PHOTO = 0;
	public static final int MEDIA_TYPE_VIDEO = 1;
	/**
	 * One cached adapter per media type; each is rebuilt when it is requested with a different
	 * Context from the one its inflater holds.
	 */
	private static MediaGridAdapterOfSchoolSceneAdd photoGridAdapter = null;
	private static MediaGridAdapterOfSchoolSceneAdd videoGridAdapter = null;
	private int mediaType;
	/**
	 * Shared by every instance and exposed through the static getters; the delete listeners in
	 * getView edit these lists directly.
	 */
	public static List<SchoolIntroduceImage> photos = new ArrayList<SchoolIntroduceImage>();
	public static List<SchoolIntroduceImage> videos = new ArrayList<SchoolIntroduceImage>();
	/**
	 * Static caps, overwritten by each getMediaApaterByType call for that type.
	 */
	private static int MAX_PHOTO = 4;
	private static int MAX_VIDEO = 1;
	private static Context mContext;
	private LinearLayout tipsLayout = null;
	private LinearLayout tipsBlock = null;
	/**
	 * One name/content map per photo row, indexed like photos; autoAddTips fills it from the items
	 * and saveInputs fills it from the row TextViews.
	 */
	private List<Map<String, String>> tips = new ArrayList<Map<String,String>>();

	private MediaGridAdapterOfSchoolSceneAdd(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Each adapter keeps its own media type and shows only its own list. The items are copied
	 * into the static list. Any other type shows a
	 * toast and returns videoGridAdapter, which is null until a video adapter has been requested.
	 */
	public static synchronized MediaGridAdapterOfSchoolSceneAdd getMediaApaterByType(int mediaType, int maxPhoto, List<SchoolIntroduceImage> photos, Context context){
		mContext = context;
		switch (mediaType){
			case MEDIA_TYPE_PHOTO:
				// Identity comparison: the same Context reuses the cached adapter, and any other
				// Context creates a fresh one.
				if(photoGridAdapter == null || photoGridAdapter.inflater.getContext() != context){
					photoGridAdapter = new MediaGridAdapterOfSchoolSceneAdd(mContext);
					photoGridAdapter.mediaType = MEDIA_TYPE_PHOTO;
				}
				MAX_PHOTO = maxPhoto;
				MediaGridAdapterOfSchoolSceneAdd.photos.clear();
				MediaGridAdapterOfSchoolSceneAdd.photos.addAll(photos);
				break;
			case MEDIA_TYPE_VIDEO:
				if(videoGridAdapter == null || videoGridAdapter.inflater.getContext() != context){
					videoGridAdapter = new MediaGridAdapterOfSchoolSceneAdd(mContext);
					videoGridAdapter.mediaType = MEDIA_TYPE_VIDEO;
				}
				// The video cap comes from the same maxPhoto parameter.
				MAX_VIDEO = maxPhoto;
				videos.clear();
				videos.addAll(photos);
				break;
			default:
				ToastUtil.showS(mContext,"mediaType错误");
		}

		return mediaType == MEDIA_TYPE_PHOTO ? photoGridAdapter : videoGridAdapter;
	}

	public static List<SchoolIntroduceImage> getPhotos() {
		return photos;
	}

	public static List<SchoolIntroduceImage> getVideos() {
		return videos;
	}

	/**
	 * Notifies the static adapter of the requested type rather than this instance, so that adapter
	 * must already exist.
	 */
	public void updateAdapter(int mediaType, List<SchoolIntroduceImage> photos){
		switch (mediaType){
			case MEDIA_TYPE_PHOTO:
				MediaGridAdapterOfSchoolSceneAdd.photos.clear();
				MediaGridAdapterOfSchoolSceneAdd.photos.addAll(photos);
				photoGridAdapter.notifyDataSetChanged();
				break;
			case MEDIA_TYPE_VIDEO:
				videos.clear();
				videos.addAll(photos);
				videoGridAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}

	/**
	 * Only clears the data and notifies nothing, so the grids keep their old cells until the next
	 * notify.
	 */
	private void cleanPhotos(){
		if(photos != null){
			photos.clear();
		}
		if(tips != null){
			tips.clear();
		}
	}

	private void cleanVideos(){
		if(videos != null){
			videos.clear();
		}
	}

	public void cleanMediaItems(){
		cleanPhotos();
		cleanVideos();
	}

	@Override
	public int getCount() {
		switch (mediaType){
			case MEDIA_TYPE_PHOTO:
				// Adds the add cell until the list reaches the cap exactly; with MAX_PHOTO 4,
				// three photos give 4 cells and four photos give 4.
				return photos.size() == MAX_PHOTO ? photos.size() : photos.size() + 1;
			case MEDIA_TYPE_VIDEO:
				return videos.size() == MAX_VIDEO ? videos.size() : videos.size() + 1;
			default:
				return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Any type other than photo reads from videos.
		return mediaType == MEDIA_TYPE_PHOTO?photos.get(position):videos.get(position);
	}

	@Override 
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;

		// A fresh view is inflated on every call and convertView is not reused, so each listener
		// keeps the position of its own cell.
		view = inflater.inflate(R.layout.item_published_grida, parent, false);
		viewHolder = new ViewHolder();
		viewHolder.image = (ImageView) view.findViewById(R.id.item_grida_image);
		viewHolder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
		viewHolder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
		viewHolder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);

		viewHolder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
    		public void onClick(View v) {
				// The item is removed first; saveInputs then reads the rows, which still show the
				// old items, and deltip drops the deleted index from that copy. The notify
				// rebuilds the rows and lays the remaining tips back onto them.
				photos.remove(position);
				saveInputs();
				deltip( position);
        		photoGridAdapter.notifyDataSetChanged();
    		}
    	});

		viewHolder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				videos.remove(position);
        		videoGridAdapter.notifyDataSetChanged();
			}
		});

		switch (mediaType) {
			case MEDIA_TYPE_PHOTO:
				if (position == photos.size()) {
					viewHolder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					viewHolder.deletePhotoBtn.setVisibility(View.GONE);
					// Hides the add image when the add cell's position has reached the cap, unless
					// the cap is 0.
					if (position == MAX_PHOTO && position != 0) {
						viewHolder.image.setVisibility(View.GONE);
					}
				} else {
					ImageViewAware imageViewAware = new ImageViewAware(viewHolder.image, false);
					if(photos.get(position).getLargeImageId()!=null && !"".equals(photos.get(position).getLargeImageId())) {
						ImageLoader.getInstance().displayImage(photos.get(position).getImage().getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
					}else{
						ImageLoader.getInstance().displayImage("file://" + photos.get(position).getImage().getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
					}
					viewHolder.deletePhotoBtn.setVisibility(View.VISIBLE);
				}
				break;

			case MEDIA_TYPE_VIDEO:
				if(position == videos.size()){
					viewHolder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
					viewHolder.deleteVideoBtn.setVisibility(View.GONE);
					viewHolder.videoPlayBtn.setVisibility(View.GONE);
					if(position == MAX_VIDEO){
						viewHolder.image.setVisibility(View.GONE);
					}
				}else{
					ImageViewAware imageViewAware = new ImageViewAware(viewHolder.image, false);
					// Same remote-versus-local choice as for photos.
					if(videos.get(position).getLargeImageId()!=null && !"".equals(videos.get(position).getLargeImageId())) {
						ImageLoader.getInstance().displayImage(videos.get(position).getImage().getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
					}else{
						ImageLoader.getInstance().displayImage("file://" + videos.get(position).getImage().getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
					}
					viewHolder.deleteVideoBtn.setVisibility(View.VISIBLE);
		 			viewHolder.videoPlayBtn.setVisibility(View.VISIBLE);
				}
				break;
		}
		
		
		return view;
	}
	/*
	 * 设置场景点名称和描述
	 */
	@Override
	public void getSceneInfo(int position,Map<String,String> tip) {
		// Replaces the entry at position, or inserts it when the list is shorter; List.add throws
		// if position is beyond the current size.
		if(tips.size()>0&&position<tips.size()){
			tips.remove(position);
		}
		tips.add(position, tip);
		refillContent();
	}
	/**
	 * Attaching the layouts builds nothing; the rows appear on the next notifyDataSetChanged or
	 * autoAddTips call.
	 */
	public void setTipsLayout(LinearLayout tipsBlock, LinearLayout tipsLayout){
		this.tipsBlock = tipsBlock;
		this.tipsLayout = tipsLayout;
	}
	public List<Map<String,String>> getTips() {
		// 装填描述信息
		saveInputs();
		return tips;
	}

	/**
	 * 为每张景点图自动添加名称及描述条目
	 */
	public void autoAddTips(){
		// tipsLayout and tipsBlock are used without null checks, so setTipsLayout must have run
		// first.
		if(photos != null && photos.size() > 0) {
			int index = photos.size();
			tipsLayout.removeAllViews();
			tips.clear();
			tipsBlock.setVisibility(View.VISIBLE);
			for(int i = 0; i < index; i++) {
				String name="";
				String content="";
				if(photos.get(i).getName()==null){
					name = "";
				}else{
					name = photos.get(i).getName();
				}
				if(photos.get(i).getDesc()==null){
					content = "";
				}else{
					content = photos.get(i).getDesc();
				}
				if(name!=null){
					Map<String, String> tip=new HashMap<String, String>();
					tip.put("name", name);
					tip.put("content", content);
					tips.add(tip);
				}
				// Final copy of the index for the click listener below.
				final int position=i;
				//创建相对布局
				RelativeLayout lLayout_left = new RelativeLayout(mContext);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(mContext, 50));
				lLayout_left.setLayoutParams(params);
				lLayout_left.setPadding(15, 0, 5, 0);

				//创建左侧标题
				RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				leftParams.addRule(RelativeLayout.CENTER_VERTICAL);

				TextView title = new TextView(mContext);
				// Each row uses fixed id offsets (title 44444+i, arrow i+2, name 55555+i, content
				// i+11111); the RelativeLayout rules place views by these ids, and saveInputs and
				// refillContent find rows by the name and content ids.
				title.setId(44444+i);
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				title.setTextColor(Color.BLACK);
				title.setText("第"+(i+1)+"张景点图");
				title.setLayoutParams(leftParams);
				lLayout_left.addView(title);

				//创建箭头
				RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
						dip2px(mContext, 35), dip2px(mContext, 35));
				rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rightParams.addRule(RelativeLayout.CENTER_VERTICAL);

				ImageView image_jiantou=new ImageView(mContext);
				image_jiantou.setId(i+2);
				image_jiantou.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.title_back));
				image_jiantou.setLayoutParams(rightParams);
				lLayout_left.addView(image_jiantou);

				//创建名称文本
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params3.addRule(RelativeLayout.LEFT_OF, image_jiantou.getId());
				params3.addRule(RelativeLayout.RIGHT_OF, title.getId());
				params3.setMargins(dip2px(mContext, 5), 0, 0, 0);
				params3.addRule(RelativeLayout.CENTER_VERTICAL);
				final TextView editTextTitle = new TextView(mContext);
				editTextTitle.setId(55555+i);
				editTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				editTextTitle.setTextColor(Color.BLACK);
				editTextTitle.setGravity(Gravity.LEFT);
				if(!"".equals(name)) {
					editTextTitle.setText(name);
				}else{
					editTextTitle.setHint("添加名称及描述");
				}

				editTextTitle.setLayoutParams(params3);
				lLayout_left.addView(editTextTitle);

				//创建描述文本（隐藏）
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params2.addRule(RelativeLayout.LEFT_OF, editTextTitle.getId());
				params2.addRule(RelativeLayout.CENTER_VERTICAL);

				final TextView editTextContent = new TextView(mContext);
				editTextContent.setId(i+11111);
				editTextContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				editTextContent.setTextColor(Color.BLACK);
				if(!"".equals(content)) {
					editTextContent.setText(content);
				}else{
					editTextContent.setHint("");
				}

				editTextContent.setLayoutParams(params2);
				// Kept hidden; it only stores the description so that saveInputs can read it back.
				editTextContent.setVisibility(View.GONE);
				lLayout_left.addView(editTextContent);

				lLayout_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Registers this adapter statically with the activity before starting it,
						// and passes the row's current tip so the editor opens already filled.
						SetSceneNameContentActivity.setListener(MediaGridAdapterOfSchoolSceneAdd.this);
						// The cast requires mContext to be an Activity, otherwise it throws
						// ClassCastException.
						Intent intent = new Intent((Activity)mContext, SetSceneNameContentActivity.class);
						intent.putExtra("position", position);
						intent.putExtra("title", "编辑第"+ (position+1) +"张图片说明");
						if(tips.size()>0&&position<tips.size()){
							intent.putExtra("name", tips.get(position).get("name")==null?"":tips.get(position).get("name"));
							intent.putExtra("content", tips.get(position).get("content")!=null?tips.get(position).get("content"):"");
						}
						mContext.startActivity(intent);
					}
				});

				//创建分割线
				View view = new View(mContext);
				LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
				view.setBackgroundColor(Color.parseColor("#eeeeee"));
				view.setLayoutParams(lineLayoutParams);
				tipsLayout.addView(lLayout_left);
				tipsLayout.addView(view);
			}
		}else{
			tipsLayout.removeAllViews();
			tipsBlock.setVisibility(View.GONE);
		}
	}
	/**
	 * Scales by the display density and rounds to the nearest pixel; 35 dp at density 1.5 gives
	 * (int)(52.5 + 0.5) = 53 px.
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	public  void  saveInputs(){
		if(tipsLayout != null){
			// Each row is followed by a divider, so half the child count is the row count; 6
			// children give 3 rows.
			int childCount=tipsLayout.getChildCount()/2;
			tips.clear();
			for (int i = 0; i < childCount; i++) {
				TextView editTextTitle = (TextView) tipsLayout.findViewById(55555+i);
				TextView editTextContent = (TextView) tipsLayout.findViewById(i+11111);
				String name=editTextTitle.getText().toString().trim();
				String content=editTextContent.getText().toString().trim();
				Map<String, String> tip=new HashMap<String, String>();
				tip.put("name", name==null?"":name);
				tip.put("content", content==null?"":content);
				tips.add(tip);
			}
			Log.i("info", "tips="+tips.toString());
		}
	}
	/**
	 * Removes by index only when tips is non-empty; an index at or beyond the size still throws.
	 */
	private void deltip(int postion){
		if(tips.size()>0){
			tips.remove(postion);
		}
	}
	private void refillContent(){
		int childCount=tipsLayout.getChildCount()/2;
		if(tips.size()>0){
			// Writes each tip into the row with matching ids, so tips must not have more entries
			// than there are rows.
			for (int i = 0; i < tips.size(); i++) {
				TextView editTextTitle = (TextView) tipsLayout.findViewById(55555+i);
				TextView editTextContent = (TextView) tipsLayout.findViewById(i+11111);
				String name=tips.get(i).get("name");
				String content=tips.get(i).get("content");
				editTextTitle.setText(name==null?"":name);
				editTextContent.setText(content==null?"":content);
			}
		}
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(tipsLayout != null){
			// Snapshot taken before autoAddTips overwrites tips from the item fields; entries are
			// laid back at the same indices, so edits survive the rebuild and any extra rows keep
			// the item data.
			List<Map<String, String>> kept = new ArrayList<Map<String, String>>(tips);
			autoAddTips();
			for (int i = 0; i < kept.size() && i < tips.size(); i++) {
				tips.set(i, kept.get(i));
			}
			refillContent();
		}
	}

	private class ViewHolder { 
		private ImageView image; 
		private ImageButton videoPlayBtn;
		private ImageButton deleteVideoBtn;
		private ImageButton deletePhotoBtn;
	} 
 
}
