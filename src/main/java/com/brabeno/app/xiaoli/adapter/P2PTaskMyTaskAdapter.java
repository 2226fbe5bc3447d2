/*
 * Lists the user's P2P tasks, and each row shows the issuer's avatar and name, date, description,
 * payment, viewer count and a status icon, plus up to three image thumbnails. setList replaces the
 * backing list and addList appends to it; both then call notifyDataSetInvalidated. Rows are
 * recycled through the HolderView tag, so getView resets the visibility of every view it may
 * change. Tapping a thumbnail opens ImagePageActivity with the task's full image list and the
 * index of the tapped thumbnail.
 */
package com.brabeno.app.xiaoli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.xiaoli.activity.ImagePageActivity;
import com.brabeno.app.xiaoli.entity.P2PTask;

import java.util.ArrayList;

public class P2PTaskMyTaskAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list starts empty and never becomes null, because both setList and addList ignore a null
	 * argument.
	 */
	private ArrayList<P2PTask> p2pTaskList = new ArrayList<P2PTask>();
	
	private DisplayImageOptions options;	

	public P2PTaskMyTaskAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);		
	}


	/**
	 * The caller's list object itself is stored, so later changes the caller makes to it show up
	 * in this adapter.
	 */
	public void setList(ArrayList<P2PTask> p2pTaskList) {
		if (p2pTaskList != null)
			this.p2pTaskList = p2pTaskList;
		// The adapter is notified even when the argument was null and nothing changed.
		notifyDataSetInvalidated();
	}
	
	public void addList(ArrayList<P2PTask> p2pTaskList) {
		if (p2pTaskList != null)
			this.p2pTaskList.addAll(p2pTaskList);
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {

		return p2pTaskList.size();
	}

	@Override
	public Object getItem(int position) {
		return p2pTaskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = inflater.inflate(R.layout.p2ptask_mytask_item, null);
			holderView.userhead_iv = (ImageView) convertView
					.findViewById(R.id.userhead_iv);
			holderView.username_tv = (TextView) convertView
					.findViewById(R.id.username_tv);
			holderView.date_tv = (TextView) convertView
					.findViewById(R.id.date_tv);
			holderView.description_tv = (TextView) convertView 
					.findViewById(R.id.description_tv);
			holderView.payment_tv = (TextView) convertView
					.findViewById(R.id.payment_tv);
			holderView.num_tv = (TextView) convertView
					.findViewById(R.id.num_tv);
			holderView.add_image_li = (LinearLayout) convertView
					.findViewById(R.id.add_image_li);
			holderView.status_iv  = (ImageView) convertView
					.findViewById(R.id.status_iv);
			holderView.content_image1 = (ImageView) convertView
					.findViewById(R.id.content_image1);
			holderView.content_image2 = (ImageView) convertView
					.findViewById(R.id.content_image2);
			holderView.content_image3 = (ImageView) convertView
					.findViewById(R.id.content_image3);
			holderView.head_v = convertView
					.findViewById(R.id.head_v);
			
			
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		
		// Only the first row shows the head view; the else branch is needed because a recycled
		// first row would otherwise keep it visible.
		if(position == 0){
			holderView.head_v.setVisibility(View.VISIBLE);
		}else{
			holderView.head_v.setVisibility(View.GONE);
		}
		
		// All three thumbnails are hidden first, so a task with no images shows none, even in a
		// recycled row.
		holderView.content_image1.setVisibility(View.GONE);
		holderView.content_image2.setVisibility(View.GONE);
		holderView.content_image3.setVisibility(View.GONE);

		// Each listener captures this row's position and reads the image list at tap time, passing
		// the thumbnail's own index (0, 1 or 2).
		holderView.content_image1
		.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showImages(p2pTaskList.get(position).getImage_url(),
						0);
			}
		});
		holderView.content_image2
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImages(p2pTaskList.get(position).getImage_url(), 1);
			}
		});
		holderView.content_image3
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImages(p2pTaskList.get(position).getImage_url(),
						2);
			}
		});
		
		ImageLoader.getInstance().displayImage(p2pTaskList.get(position).getIssuer_pic(),      
				holderView.userhead_iv, App.getImageLoaderDisplayOpition());
		holderView.username_tv.setText(p2pTaskList.get(position).getIssuer_name());
		holderView.date_tv.setText(DateUtils.phpToString(p2pTaskList.get(position).getCreationtime(), "yyyy.MM.dd"));
		holderView.description_tv.setText(p2pTaskList.get(position).getDescription());
		holderView.payment_tv.setText(p2pTaskList.get(position).getPayment());
		holderView.num_tv.setText(p2pTaskList.get(position).getViewer_num());
		
		// Status "0", "1" and "3" each have their own icon; any other value, such as "2", falls
		// through to the overdue icon.
		if(p2pTaskList.get(position).getStatus().equals("0")){
			holderView.status_iv.setImageResource(R.drawable.publish);
		}else if(p2pTaskList.get(position).getStatus().equals("1")){
			holderView.status_iv.setImageResource(R.drawable.execut);
		}else if(p2pTaskList.get(position).getStatus().equals("3")){
			holderView.status_iv.setImageResource(R.drawable.finish);
		}else {
			holderView.status_iv.setImageResource(R.drawable.overdue2);
		}
		
		
		// Each step shows its own thumbnail and marks later slots INVISIBLE, so they keep their
		// space. For two URLs, step 0 shows image1 and makes 2 and 3 invisible, then step 1 shows
		// image2 and leaves 3 invisible. URLs past the third reach the default branch and are
		// ignored.
		for( int i=0;i<p2pTaskList.get(position).getImage_url().size();i++){
			switch (i) {
			case 0:
				holderView.content_image1.setVisibility(View.VISIBLE);
				holderView.content_image2.setVisibility(View.INVISIBLE);
				holderView.content_image3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(p2pTaskList.get(position).getImage_url().get(i),
						holderView.content_image1);				
				break;
			case 1:
				holderView.content_image2.setVisibility(View.VISIBLE);
				holderView.content_image3.setVisibility(View.INVISIBLE);
				ImageLoader.getInstance().displayImage(p2pTaskList.get(position).getImage_url().get(i),
						holderView.content_image2);
				break;
			case 2:
				holderView.content_image3.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(p2pTaskList.get(position).getImage_url().get(i),
						holderView.content_image3);				
				break;

			default:
				break;
			}
		}
		
		return convertView;
	}
	
	/**
	 * Preview pics
	 * 
	 * @param imgUrls
	 * @param curImgPosi
	 */
	private void showImages(ArrayList<String> imgUrls, int curImgPosi) {
		// The whole URL list goes in the "pics" extra and the starting position in "index".
		Intent intent = new Intent(context, ImagePageActivity.class);
		intent.putExtra("pics", imgUrls);
		intent.putExtra("index", curImgPosi);
		context.startActivity(intent);
	}
	

	/**
	 * Holds the row's views so that a recycled row can skip the findViewById lookups.
	 */
	public class HolderView {
		
		public ImageView userhead_iv;
		public TextView username_tv;
		public TextView date_tv;
		public TextView description_tv;
		public TextView payment_tv;
		public TextView num_tv;
		public ImageView status_iv;
		public LinearLayout add_image_li;
		public ImageView content_image1;
		public ImageView content_image2;
		public ImageView content_image3;
		public View head_v;

	}

}
