/*
 * Runs the first-launch guide: four full-screen pictures in a ViewPager, with a row of four dots
 * marking the current page. Swiping calls GuidePageChangeListener, which moves the selected dot
 * and, on the last page, swaps the dots for an exit button. The exit button records in the
 * "appinfo" preferences that the guide was seen, starts APPStartActivity and finishes. ScrollTask
 * and handler together can move the pager forward one page at a time in a loop.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.brabeno.app.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 引导页面
 */
public class IndexActivity extends NormalActivity {

	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private ArrayList<ImageView> imageViews;
	/**
	 * The dots are indexed by page position, so this array must have the same length as the four
	 * dots added in onCreate.
	 */
	private int[] indexPicResIds = new int[] { R.drawable.index1,
			R.drawable.index2, R.drawable.index3, R.drawable.index4 };
	private List<View> dots;
	private LinearLayout pointslay;
	private LinearLayout exitLay;
	private ImageView imageView;
	private int currentItem = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.index_layout);
		
		imageViews = new ArrayList<ImageView>();
		ImageView imageView;
		// 初始化引导页
		for (int i = 0; i < indexPicResIds.length; i++) {
			imageView = new ImageView(this);
			imageView.setBackgroundResource(indexPicResIds[i]);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageViews.add(imageView);
		}

		dots = new ArrayList<View>();
		dots.add(findViewById(R.id.point0));
		dots.add(findViewById(R.id.point1));
		dots.add(findViewById(R.id.point2));
		dots.add(findViewById(R.id.point3));

		viewPager = (ViewPager) findViewById(R.id.index_vp);
		MyAdapter myAdapter = new MyAdapter();
		viewPager.setAdapter(myAdapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

		pointslay = (LinearLayout) findViewById(R.id.points_lay);
		exitLay = (LinearLayout) findViewById(R.id.exit_btn);
		exitLay.setOnClickListener(new View.OnClickListener() {// 退出

					@Override
					public void onClick(View v) {
						setGuided();// 设置第一次启动引导
						Intent intent = new Intent(IndexActivity.this,
								APPStartActivity.class);
						startActivity(intent);
						IndexActivity.this.finish();
					}
				});

	}

	class GuidePageChangeListener implements OnPageChangeListener {
		private int oldPosition = 0;

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * oldPosition remembers the previously selected page so that only its dot is reset. It
		 * starts at 0, matching the first page shown.
		 */
		public void onPageSelected(int position) {
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.point_normal);
			dots.get(position).setBackgroundResource(R.drawable.point_selected);
			oldPosition = position;

			// With four pictures, the last page is position 3. Leaving it restores the dots and
			// hides the exit button.
			if (position == indexPicResIds.length - 1) {// 最后一页
				pointslay.setVisibility(View.GONE);
				exitLay.setVisibility(View.VISIBLE);
			} else {
				pointslay.setVisibility(View.VISIBLE);
				exitLay.setVisibility(View.GONE);
			}

		}

	}

	private class MyAdapter extends PagerAdapter {

		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is an ImageView object itself, so the key returned by instantiateItem is
			// compared with the view directly.
			return view == (object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {

			// Each page is a prebuilt ImageView that is added to the pager here and removed again
			// in destroyItem. The same views are reused as the user swipes back and forth.
			View view = imageViews.get(position); 
			((ViewPager) container).addView(view);
			return imageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter saves no state.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {
		}
	}

	/**
	 * 设置第一次启动跳过引导页面
	 */
	private void setGuided() {
		SharedPreferences preferences = getSharedPreferences("appinfo", 0);
		SharedPreferences.Editor editor = preferences.edit();
		// The flag is stored as the string "false", not as a boolean. commit writes it
		// synchronously before the next screen starts.
		editor.putString("isFirst", "false");
		editor.commit();
	}

	
	private class ScrollTask  implements Runnable{

		public void run() {
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				// Wraps around: from the last page, currentItem 3 becomes (3+1)%4 = 0. The page
				// change itself is posted to handler, which is created with the activity on the
				// main thread, so setCurrentItem runs there rather than on the thread running this
				// task.
				currentItem = (currentItem + 1)%imageViews.size();
				handler.obtainMessage().sendToTarget();         
			}
		}
		
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		};
	};
	
}
