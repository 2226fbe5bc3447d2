/*
 * Backs a photo grid for a notice editor and, once a caption container is attached, a matching
 * column of caption inputs. Photos live in one static list shared by every instance.
 * getMediaApaterByType fills that list and returns the cached adapter, and the grid shows each
 * photo followed by a trailing add cell. Each notifyDataSetChanged rebuilds one caption row per
 * photo and refills the inputs from each photo's explain text. Edits must therefore be copied back
 * with saveInputs before the list changes, as the delete button does.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CollegeNoticeImage;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

public class NoticeUpdateImageAdapter extends BaseAdapter {
	public static final int MEDIA_TYPE_PHOTO = 0;
	private static NoticeUpdateImageAdapter photoGridAdapter = null;
	private LayoutInflater inflater; // 视图容器
	/**
	 * Position at which the add cell is hidden, which works as the photo limit; it is set from the
	 * type argument of getMediaApaterByType.
	 */
	private static int MAX_PHOTO = 4;
	/**
	 * Context from the latest getMediaApaterByType call; autoAddTips creates all its caption views
	 * with it.
	 */
	private static Context mContext;
	public static List<CollegeNoticeImage> photos = new ArrayList<CollegeNoticeImage>();
	private static final String TAG = "NoticeUpdateImageAdapter";
	private LinearLayout tipsLayout = null;
	private LinearLayout tipsBlock = null;
	private DisplayMetrics dm;
	private float tipsTitleWidthPercentage = 0.15f;

	private NoticeUpdateImageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Calls with the same context reuse the single instance; a new context gets a new one. It
	 * replaces the context and the photo limit, and copies the given list's items into photos,
	 * discarding what was there.
	 */
	public synchronized static NoticeUpdateImageAdapter getMediaApaterByType(
			int type, List<CollegeNoticeImage> list, Context context) {
		mContext = context;
		// The cached instance is reused only if it inflates with this same context; otherwise a
		// fresh adapter is made, while photos stays the same shared list.
		if (photoGridAdapter == null || photoGridAdapter.inflater.getContext() != context) {
			photoGridAdapter = new NoticeUpdateImageAdapter(mContext);
		}
		MAX_PHOTO = type;
		photos.clear();
		photos.addAll(list);
		photoGridAdapter.notifyDataSetChanged();
		return photoGridAdapter;
	}

	public static List<CollegeNoticeImage> getPhotos() {
 		return photos;
	}

	public void setList(List<CollegeNoticeImage> list) {
		photos.clear();
		photos.addAll(list);
		photoGridAdapter.notifyDataSetChanged();
	}

	private void cleanPhotos() {
		if (photos != null)
			photos.clear();
	}

	public void cleanMediaItems() {
		cleanPhotos();
	}

	@Override
	public int getCount() {
		// One cell more than there are photos, for the trailing add cell; with 4 photos there are
		// 5 cells and the add cell is at position 4.
		return (photos.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		private ImageView image;
		private ImageButton deletePhotoBtn;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so the delete
		// listener below always belongs to this position.
		convertView = inflater.inflate(R.layout.item_published_grida, parent,
				false);
		ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) convertView
				.findViewById(R.id.item_grida_image);
		holder.deletePhotoBtn = (ImageButton) convertView
				.findViewById(R.id.photo_item_delete_btn);
		holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Captions are copied into the photos first because the notify below rebuilds
				// every input from the stored explain text; unsaved edits would otherwise be lost,
				// and since explain travels with each photo, captions stay with their photos after
				// the removal.
				saveInputs();
				photos.remove(position);
				photoGridAdapter.notifyDataSetChanged();
			}
		});
		if (position == photos.size()) {
			holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
			holder.deletePhotoBtn.setVisibility(View.GONE);
			// With MAX_PHOTO 4 and 4 photos, position 4 is the add cell and its image is hidden,
			// so nothing more can be added.
			if (position == MAX_PHOTO) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
			// Loads the small version of the first image attached to this notice image.
			ImageLoader.getInstance().displayImage(
					photos.get(position).getImage().get(0).getSmall().getUrl()
							.toString(), imageViewAware,
					App.getImageLoaderDisplayOpition());
			holder.deletePhotoBtn.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public void setTipsLayout(LinearLayout tipsBlock, LinearLayout layout,
			DisplayMetrics dm) {
		this.tipsBlock = tipsBlock;
		this.tipsLayout = layout;
		this.dm = dm;
		// Notifies the cached instance, whose override builds the caption rows now that tipsLayout
		// is set.
		photoGridAdapter.notifyDataSetChanged();
	}

	public void autoAddTips() {
		// With no photos the container is emptied and the whole caption block is hidden.
		if (photos == null || photos.size() <= 0) {
			tipsLayout.removeAllViews();
			tipsBlock.setVisibility(View.GONE);
			return;
		}
		int number = photos.size();
		// 每次刷新都重新绘制右侧布局
		tipsLayout.removeAllViews();
		tipsBlock.setVisibility(View.VISIBLE);
		for (int i = 0; i < number; i++) {
			LinearLayout tipItem = new LinearLayout(mContext);
			tipItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			tipItem.setPadding(15, 0, 5, 0);
			tipItem.setGravity(Gravity.CENTER_VERTICAL);
			// 标题
			LinearLayout title = new LinearLayout(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					(int) (dm.widthPixels * tipsTitleWidthPercentage), LinearLayout.LayoutParams.WRAP_CONTENT);
			title.setLayoutParams(layoutParams);
			title.setOrientation(LinearLayout.HORIZONTAL);
			title.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			TextView tv_temp = new TextView(mContext);
			tv_temp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			tv_temp.setTextColor(Color.BLACK);
			tv_temp.setText("图片" + (i + 1) + ": ");
			title.addView(tv_temp);
			tipItem.addView(title);
			// 输入内容
			EditText input = new EditText(mContext);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams2.setMargins(0, 0, 20, 0);
			input.setLayoutParams(layoutParams2);
			// Ids 0..n-1 match photo indices; saveInputs and refillContent find each input by this
			// id.
			input.setId(i);
			input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			input.setSingleLine(false);
			input.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(5000), });
			// Inputs start empty; when reached through notifyDataSetChanged, refillContent fills
			// them from explain right afterwards.
			input.setText("");
			input.setHint("添加图片说明");
			input.setTextColor(Color.BLACK);
			tipItem.addView(input);
			// 分割线
			View divider = new View(mContext);
			LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			divider.setBackgroundColor(Color.parseColor("#eeeeee"));
			divider.setLayoutParams(layoutParams3);

			tipsLayout.addView(tipItem);
			// Each photo adds exactly two children, the row and then its divider; saveInputs
			// relies on this when it halves the child count.
			tipsLayout.addView(divider);
		}
	}

	/**
	 * 保存所有输入框里的内容
	 */
	public void saveInputs() {
		if (tipsLayout == null) {
			return;
		}
		int count = tipsLayout.getChildCount();
		count = count / 2; // 因为每对布局都有一个内容输入框和一文字分割线
		EditText input;
		CollegeNoticeImage item;
		for (int i = 0; i < count; i++) {
			// The input with id i is the caption for photos.get(i), so each caption is written
			// back to the photo at the same index.
			input = (EditText) tipsLayout.findViewById(i);
			item = photos.get(i);
			item.setExplain(input.getText().toString().trim());
			photos.set(i, item);
		}
		LogForYJP.i(TAG, "saveInputs: " + photos);
	}

	private void deltip(int delseqno) {
		if (photos == null || photos.size() <= 0)
			return;
		CollegeNoticeImage group;
		for (int j = 0; j < photos.size(); j++) {
			// Clears the explain of the photo at delseqno; an index outside 0..size-1 changes
			// nothing.
			if (delseqno == j) {
				group = photos.get(j);
				group.setExplain(null);
				photos.set(j, group);
			}
		}
	}

	/**
	 * 根据photos，在已有的内容基础上填入内容
	 */
	private void refillContent() {
		if (photos == null || photos.size() <= 0)
			return;
		int count = photos.size();
		EditText et;
		for (int i = 0; i < count; i++) {
			// Expects an input with id i for every photo, which autoAddTips has just created when
			// this runs from notifyDataSetChanged.
			et = (EditText) tipsLayout.findViewById(i);
			et.setText(photos.get(i).getExplain());
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Captions are rebuilt only after setTipsLayout has attached a container; before that only
		// the grid refreshes.
		if (tipsLayout != null) {
			autoAddTips();
			refillContent();
		}
	}
}
