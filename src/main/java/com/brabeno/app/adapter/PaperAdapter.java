/*
 * Binds messages (Note) into list rows, using either a sent or a received layout chosen once by
 * TYPE. Selection state for the optional checkboxes is kept in isSelected, keyed by list position.
 * The constructors fill it with false for every position, row checkboxes write into it, and
 * selectAll, unSelectAll and getSelectedResult change or read it. getSelectedResult turns the
 * chosen positions into a comma-separated list of note ids.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.Note;
import com.brabeno.app.util.ToolHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;

public class PaperAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<Note> actList;
	private Bitmap bmpaper_system;
	/**
	 * Fixed for the adapter's life; ViewHolder hides the unused widgets only when a row is
	 * created, so changing it later would leave existing rows in the wrong layout.
	 */
	private TYPE type;
	private Context context;
	private SimpleDateFormat formatter;
	private boolean showCheck = false;
	/**
	 * Maps position to checked flag; every position of actList needs an entry, because getView and
	 * getSelectedResult unbox the value and a missing one throws.
	 */
	private LinkedHashMap<Integer, Boolean> isSelected;
	/**
	 * Shows the paper_system drawable while loading, for an empty URI and on failure, so a null
	 * URI with these options displays that image.
	 */
	private final DisplayImageOptions options;
	public  enum TYPE {
		RECEIVE, SEND
	}

	public LinkedHashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
	}

	public PaperAdapter(Context context, List<Note> list, TYPE type) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = list;
		this.type = type;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.paper_system)
				.showImageForEmptyUri(R.drawable.paper_system)
				.showImageOnFail(R.drawable.paper_system)
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(200)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.extraForDownloader(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		showCheck = false;
		
		isSelected = new LinkedHashMap<Integer, Boolean>();
		initData();
	}

	public PaperAdapter(Context context, List<Note> list, TYPE type,
			boolean showCheck) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = list;
		this.type = type;
		formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.paper_system)
				.showImageForEmptyUri(R.drawable.paper_system)
				.showImageOnFail(R.drawable.paper_system)
				.resetViewBeforeLoading(false)
				.delayBeforeLoading(200)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.extraForDownloader(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		this .showCheck = showCheck;
		
		isSelected = new LinkedHashMap<Integer, Boolean>();
		initData();
	}

	/**
	 * Resets every position to unchecked; it must run again after the list size changes so each
	 * index has an entry.
	 */
	public void initData() {
		for (int i = 0; i < actList.size(); i++) {
			this.getIsSelected().put(i, false);
			
		}
	}

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public Note getItem(int index) {
		return actList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	class ViewHolder {
		CircleImageView iv_icon; // 头像
		TextView tv_item_bg; // 背景
		TextView tv_name; // 姓名
		TextView tv_read; // 阅读与否
		TextView tv_content; // 消息内容的前部分
		TextView tv_time; // 时间
		ImageView iv_reply; // 回复状态
		ImageView iv_flower; // 业务消息标识
		CheckBox cb; // 可选消息

		public ViewHolder(View view) {
			iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);
			tv_item_bg = (TextView) view.findViewById(R.id.tv_item_bg);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_read = (TextView) view.findViewById(R.id.tv_read);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			iv_reply = (ImageView) view.findViewById(R.id.iv_reply);
			iv_flower = (ImageView) view.findViewById(R.id.iv_flower);
			cb = (CheckBox) view.findViewById(R.id.item_cb);
			// Sent rows show read status but no reply or flower icons; received rows hide the read
			// status instead.
			if (type == TYPE.SEND) {
				iv_flower.setVisibility(View.GONE);
				iv_reply.setVisibility(View.GONE);
			} else {
				tv_read.setVisibility(View.GONE);
			}
			view.setTag(this);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only new rows build a holder, and its constructor stores itself in the tag that is read
		// on the next line.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.paper_listview_item,
					parent, false);
			holder = new ViewHolder(convertView);
		}
		holder = (ViewHolder) convertView.getTag();
		Note item = getItem(position);
		if (item != null) {
			if (showCheck) {
				holder.cb.setVisibility(View.VISIBLE);
			} else {
				holder.cb.setVisibility(View.GONE);
			}
			if (type == TYPE.SEND) {
				holder.tv_name
						.setText(item.getReceivedUser() == null ? ""
								: (item.getReceivedUser().getNickName() == null ? item
										.getReceivedUser().getPhone()
										: item.getReceivedUser().getNickName()));
				holder.tv_content.setText(item.getNote() != null ? item
						.getNote() : "");
				holder.tv_time.setText(ToolHelper.formatTime(item.getCreateTime()));
				// Read status 0 means unread and is shown in blue; any other value counts as read
				// and is shown in grey.
				if (item.getReadStatus() == 0) {
					holder.tv_read.setText("未读");
					holder.tv_read.setTextColor(Color.parseColor("#5599e5"));
				} else {
					holder.tv_read.setText("已读");
					holder.tv_read.setTextColor(Color.parseColor("#999999"));
				}
				if (item.getReceivedUser() != null
						&& !TextUtils.isEmpty(item.getReceivedUser()
								.getSmallPortrait())) {
					ImageLoader.getInstance().displayImage(
							item.getReceivedUser().getSmallPortrait(),
							holder.iv_icon,
							App.getPortraitImageLoaderDisplayOpition());
				}else {
					// A null URI makes the loader show the options' empty-URI image, replacing any
					// portrait left in a recycled row.
					ImageLoader.getInstance().displayImage(
							null,
							holder.iv_icon,
							App.getPortraitImageLoaderDisplayOpition());
				}
			} else {
				holder.tv_content.setText(item.getNote()==null?"":item.getNote());
				holder.tv_time.setText(ToolHelper.formatTime(item.getCreateTime()));
				// Unread shows the info_order icon; read and replied (hadReply 1) shows the reply
				// icon; read without a reply sets a transparent drawable, clearing the icon.
				if (item.getReadStatus() == 0) {
					holder.iv_reply.setImageResource(R.drawable.info_order);
				} else {
					if (item.getHadReply() == 1) {
						holder.iv_reply.setImageResource(R.drawable.paper_reply);
					} else {
						holder.iv_reply.setImageDrawable(new ColorDrawable(0));
					}
				}
				//标识系统消息
				if(item.getIsAdminSent()==1){
					// Admin-sent notes get the paper_system image through options, no flower, the
					// name 系统消息 and the plain background.
					ImageLoader.getInstance().displayImage(
							null,
							holder.iv_icon,
							options);
					holder.iv_flower.setVisibility(View.GONE);
					holder.tv_name.setText("系统消息");
					holder.tv_item_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
				}else{
					// Module code 10 is also titled 系统消息 but gets the pink background and the
					// flower icon, and keeps the sender's portrait.
					if (item.getModuleCode() == 10) {
						holder.tv_item_bg.setBackgroundColor(Color.parseColor("#feeffa"));
						holder.iv_flower.setVisibility(View.VISIBLE);
						holder.tv_name.setText("系统消息");
						if (item.getSentUser() != null
								&& !TextUtils.isEmpty(item.getSentUser().getSmallPortrait())) {
							ImageLoader.getInstance().displayImage(
									item.getSentUser().getSmallPortrait(),
									holder.iv_icon,
									App.getPortraitImageLoaderDisplayOpition());
						} else {
							ImageLoader.getInstance().displayImage(
									null,
									holder.iv_icon,
									App.getPortraitImageLoaderDisplayOpition());
						}
					} else {
						// Other notes show the sender's nickname, or the phone number when the
						// nickname is null, on the plain background.
						holder.tv_name
								.setText(item.getSentUser() == null ? "" : (item
										.getSentUser().getNickName() == null ? item
										.getSentUser().getPhone() : item
										.getSentUser().getNickName()));
						if (item.getSentUser() != null
								&& !TextUtils.isEmpty(item.getSentUser().getSmallPortrait())) {
							ImageLoader.getInstance().displayImage(
									item.getSentUser().getSmallPortrait(),
									holder.iv_icon,
									App.getPortraitImageLoaderDisplayOpition());
						} else {
							ImageLoader.getInstance().displayImage(
									null,
									holder.iv_icon,
									App.getPortraitImageLoaderDisplayOpition());
						}
						holder.tv_item_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
						holder.iv_flower.setVisibility(View.GONE);
					}
				}
			}
			if (showCheck) {
				// The listener is replaced before setChecked, so restoring the state fires only
				// this position's listener, not one left from the row's previous position.
				holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							getIsSelected().put(position, true);
						} else {
							getIsSelected().put(position, false);
						}
					}
				});
				// Restores the stored state, so a recycled checkbox shows this position's value
				// instead of the previous one's.
				holder.cb.setChecked(getIsSelected().get(position));
			}
		}
		return convertView;
	}

	public String getSelectedResult() {
		String str = "";
		// E.g. with positions 0 and 2 selected and holding ids 3 and 7, the loop builds "3,7," and
		// the trailing comma is then cut, giving "3,7"; with nothing selected the result is an
		// empty string.
		for (int i = 0; i < actList.size(); i++) {
			if (getIsSelected().get(i)) {
				str += actList.get(i).getId() + ",";
			}
		}
		if (!"".equals(str)) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	public void selectAll() {
		for (int i = 0; i < actList.size(); i++) {
			this.getIsSelected().put(i, true);
			
		}
		// Refreshes so that visible checkboxes pick up the new state through setChecked in
		// getView.
		notifyDataSetChanged();
	}

	public void unSelectAll() {
		for (int i = 0; i < actList.size(); i++) {
			this.getIsSelected().put(i, false);
			
		}
		// Refreshes visible checkboxes the same way as selectAll.
		notifyDataSetChanged();
	}
}
