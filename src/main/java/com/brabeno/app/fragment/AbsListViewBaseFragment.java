/*
 * Base fragment that reattaches an image-loader pause listener to the grid each time it resumes,
 * so image loading pauses during flings but by default keeps going during ordinary scrolling. It
 * also offers a helper that opens the image pager activity. Subclasses must assign customGridview
 * before onResume runs, because applyScrollListener calls it directly.
 */
package com.brabeno.app.fragment;

import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.view.WarpGridView;

import java.io.Serializable;
import java.util.List;

public abstract class AbsListViewBaseFragment extends BaseFragment {
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;
	protected WarpGridView customGridview;

	@Override
	public void onResume() {
		super.onResume();
		applyScrollListener();
	}

	/**
	 * Passes the whole list as a Serializable extra, plus the tapped position so the pager opens
	 * on that image; the list's runtime type must therefore be serializable.
	 */
	protected void startImagePagerActivity(int position, List<ImageContainer> imageurlList) {
		Intent intent = new Intent(getActivity(), DynamicListImageActivity.class);
		intent.putExtra("ImageConstants", 2);
		intent.putExtra("positionInner", position);
		intent.putExtra("images", (Serializable) imageurlList);
		startActivity(intent);
	}

	private void applyScrollListener() {
		customGridview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll,
				pauseOnFling));

	}
}
