/*
 * Full-screen image pager. It reads a list of CollegeScenery items and a starting index from the
 * host activity's intent extras, and shows each item's large image with a scrollable description.
 * The inner ImageAdapter inflates one page per position and loads its image asynchronously, with a
 * spinner visible during the load. Tapping the photo, or the view once its image has loaded,
 * finishes the host activity. The adapter keeps no saved state between instances.
 */
package com.brabeno.app.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CollegeScenery;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DynamicImagePagerAndTxtFragment extends Fragment {

	public final static int INDEX = 4;

	private static final String TAG = "DynamicImagePagerFragment";

	private List<CollegeScenery> arrayList;

	private int positionInner;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fr_image_pager, container, false);
		ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
		Bundle bundle = getActivity().getIntent().getExtras();
		// The images extra must hold a Serializable list of CollegeScenery, since the adapter
		// sizes itself from it; positionInner is 0 when the key is absent.
		arrayList = (List<CollegeScenery>) bundle.getSerializable("images");
		positionInner = bundle.getInt("positionInner");
		pager.setAdapter(new ImageAdapter(arrayList));
		// Called after setAdapter so the requested index is checked against the adapter's count.
		pager.setCurrentItem(positionInner);
		return rootView;
	}



	private class ImageAdapter extends PagerAdapter {

		/**
		 * Holds the same list reference that onCreateView read from the intent.
		 */
		private List<CollegeScenery> arrayList;


		private LayoutInflater inflater;

		ImageAdapter(List<CollegeScenery> arrayList) {
			this.arrayList = arrayList;
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object here is the page view returned by instantiateItem, so removing it from
			// the container releases that page.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflated with attachToRoot false because the page is added to the container
			// explicitly below.
			View imageLayout = inflater.inflate(R.layout.item_pager_image_and_desc, view, false);
			PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);

			// A tap anywhere on the photo closes the host activity.
			imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float v, float v2) {
					getActivity().finish();
				}
			});

			TextView tvDesc = (TextView) imageLayout.findViewById(R.id.tvDesc);
			// ScrollingMovementMethod lets long descriptions scroll inside the TextView instead of
			// being cut off.
			tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());

			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

			tvDesc.setText(arrayList.get(position).getDesc());

			// Loads getImage().getLarge().getUrl(); each link in that chain must be non-null for
			// every item in the list.
			ImageLoader.getInstance().displayImage(arrayList.get(position).getImage().getLarge().getUrl(), imageView, App.getImageLoaderDisplayOpition(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							String message = "网络异常";
							// Every listed failure type maps to the same network-error text, and
							// the toast is shown whatever the reason.
							switch (failReason.getType()) {
								case IO_ERROR:
									message = "网络异常";
									break;
								case DECODING_ERROR:
									message = "网络异常";
									break;
								case NETWORK_DENIED:
									message = "网络异常";
									break;
								case OUT_OF_MEMORY:
									message = "网络异常";
									break;
								case UNKNOWN:
									message = "网络异常";
									break;
								default:
									message = null;
									break;
							}
							Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);

							// Once the image has loaded, a click on the loaded view also finishes
							// the host activity.
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									getActivity().finish();
								}
							});
						}
					});

			// The page view is both added to the container and returned as its key object, which
			// isViewFromObject relies on.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Matches a page to its key because instantiateItem returns the page view itself.
			return view.equals(object);
		}

		/**
		 * No state is restored and saveState returns null, so pages are rebuilt from the intent
		 * list each time.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
}
