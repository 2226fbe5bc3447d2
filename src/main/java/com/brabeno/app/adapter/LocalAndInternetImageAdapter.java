/*
 * Backs two upload grids, one for photos and one for videos, whose items live in static lists
 * shared by every instance and by any caller of getPhotos or getVideos. getMediaApaterByType must
 * run first for a type: it creates or reuses that type's adapter, sets the type's limit and fills
 * its list. updateAdapter and the delete buttons then notify that same adapter. Each grid shows
 * its items followed by one add tile until the list reaches its limit, and each item loads either
 * from a URL or from a local file.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.SchoolIntroduceImage;
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//自定义适配器
public class LocalAndInternetImageAdapter extends BaseAdapter
{

	public static final int MEDIA_TYPE_PHOTO = 0;

	public static final int MEDIA_TYPE_VIDEO = 1;

	/**
	 * Per-grid limits; getMediaApaterByType overwrites them, so the latest call for a type sets
	 * that type's limit for every instance.
	 */
	private static int MAX_PHOTO = 4;
	private static int MAX_VIDEO = 1;

	private static int mediaType;

	private static Context mContext;

	/**
	 * 显示的图集
	 */
	public static List<SchoolIntroduceImage> photos = new ArrayList<>();

	/**
	 * 这是已添加的视频摘要
	 */
	public static List<SchoolIntroduceImage> videos = new ArrayList<>();

	private LayoutInflater inflater; // 视图容器

	private int adapterType;

	private static LocalAndInternetImageAdapter photoGridAdapter = null;

	private static LocalAndInternetImageAdapter videoGridAdapter = null;

	/**
	 * Returns one shared adapter per media type and replaces that type's static list with the
	 * contents of data. Each instance keeps the type it was created for, and that type
	 * decides what its getCount, getItem and getView show.
	 */
	public static synchronized LocalAndInternetImageAdapter getMediaApaterByType(int type, int maxSize, List<SchoolIntroduceImage> data, Context context)
	{
		mediaType = type;
		mContext = context;
		switch (type)
		{
		case MEDIA_TYPE_PHOTO:
		{
			// A cached adapter is reused only for the same context instance; any other context
			// gets a new adapter, so its inflater belongs to the current screen.
			if (photoGridAdapter == null || photoGridAdapter.inflater.getContext() != context)
			{
				photoGridAdapter = new LocalAndInternetImageAdapter(mContext);
				photoGridAdapter.adapterType = MEDIA_TYPE_PHOTO;
			}
			MAX_PHOTO = maxSize;
			photos.clear();
			photos.addAll(data);
			break;
		}
		case MEDIA_TYPE_VIDEO:
		{
			if (videoGridAdapter == null || videoGridAdapter.inflater.getContext() != context)
			{
				videoGridAdapter = new LocalAndInternetImageAdapter(mContext);
				videoGridAdapter.adapterType = MEDIA_TYPE_VIDEO;
			}
			MAX_VIDEO = maxSize;
			videos.clear();
			videos.addAll(data);
			break;
		}
		default:
			ToastUtil.showS(mContext, "mediaType错误");
			break;
		}
		// The returned adapter follows the requested type: any type other than MEDIA_TYPE_PHOTO,
		// including an unknown one after the toast, returns the video adapter.
		if (mediaType == MEDIA_TYPE_PHOTO)
		{
			return photoGridAdapter;
		} else
		{
			return videoGridAdapter;
		}
	}

	/**
	 * Returns the live static list itself, so the caller's changes appear in the grid after the
	 * next notifyDataSetChanged.
	 */
	public static List<SchoolIntroduceImage> getPhotos()
	{
		return photos;
	}

	public static List<SchoolIntroduceImage> getVideos()
	{
		return videos;
	}

	/**
	 * Replaces the chosen list and refreshes the matching static adapter, which must already exist
	 * from getMediaApaterByType; other type values change nothing.
	 */
	public void updateAdapter(int type, List<SchoolIntroduceImage> data)
	{
		switch (type)
		{
		case MEDIA_TYPE_PHOTO:
			photos.clear();
			photos.addAll(data);
			photoGridAdapter.notifyDataSetChanged();
			break;
		case MEDIA_TYPE_VIDEO:
			videos.clear();
			videos.addAll(data);
			videoGridAdapter.notifyDataSetChanged();
			break;
		}
	}

	private void cleanPhotos()
	{
		if (photos != null)
		{
			photos.clear();
		}
	}

	private void cleanVideos()
	{
		if (videos != null)
		{
			videos.clear();
		}
	}

	/**
	 * Empties both lists without notifying either adapter, so a grid keeps its old cells until it
	 * is refreshed.
	 */
	public void cleanMediaItems()
	{
		cleanPhotos();
		cleanVideos();
	}

	private LocalAndInternetImageAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The extra slot is the add tile: with a limit of 4, three photos give 4 cells (the fourth is
	 * the tile), and four photos give 4 cells with no tile.
	 */
	@Override
	public int getCount()
	{
		int count = 0;
		switch (adapterType)
		{
		case MEDIA_TYPE_PHOTO:
			if (photos.size() == MAX_PHOTO)
			{
				count = photos.size();
			} else
			{
				count = photos.size() + 1;
			}
			break;
		case MEDIA_TYPE_VIDEO:
			if (videos.size() == MAX_VIDEO)
			{
				count = videos.size();
			} else
			{
				count = videos.size() + 1;
			}
			break;
		}
		return count;
	}

	/**
	 * Only positions below the list size have an item; the trailing add tile at index size has
	 * none.
	 */
	@Override
	public Object getItem(int i)
	{
		SchoolIntroduceImage item = null;
		if (adapterType == MEDIA_TYPE_PHOTO)
		{
			item = photos.get(i);
		} else
		{
			item = videos.get(i);
		}
		return item;
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Inflates a new row on every call without reusing convertView, so each row gets its own
		// holder and listeners tied to its position.
		convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
		final ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
		holder.videoPlayBtn = (ImageButton) convertView.findViewById(R.id.video_paly_btn);
		holder.deleteVideoBtn = (ImageButton) convertView.findViewById(R.id.video_item_delete_btn);
		holder.deletePhotoBtn = (ImageButton) convertView.findViewById(R.id.photo_item_delete_btn);
		// Both delete listeners are attached to every row, and the visibility settings below
		// decide which button shows. Each removes the entry at this row's position and refreshes
		// that type's shared adapter.
		holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				photos.remove(position);
				photoGridAdapter.notifyDataSetChanged();
			}
		});
		holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				videos.remove(position);
				videoGridAdapter.notifyDataSetChanged();
			}
		});

		switch (adapterType)
		{
		case MEDIA_TYPE_PHOTO:
			// A position equal to the list size is the add tile, so it shows the add icon and
			// hides the delete button.
			if (position == photos.size())
			{
				holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
				holder.deletePhotoBtn.setVisibility(View.GONE);
				if (position == MAX_PHOTO && position != 0)
				{
					holder.image.setVisibility(View.GONE);
				}
			} else
			{
				ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
				if (photos.get(position).getLargeImageId() != null && !"".equals(photos.get(position).getLargeImageId()))
				{
					ImageLoader.getInstance().displayImage(photos.get(position).getImage().getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
				} else
				{
					ImageLoader.getInstance().displayImage("file://" + photos.get(position).getImage().getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
				}
				holder.deletePhotoBtn.setVisibility(View.VISIBLE);
			}
			break;
		case MEDIA_TYPE_VIDEO:
			if (position == videos.size())
			{
				holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
				holder.deleteVideoBtn.setVisibility(View.GONE);
				holder.videoPlayBtn.setVisibility(View.GONE);
				if (position == MAX_VIDEO)
				{
					holder.image.setVisibility(View.GONE);
				}
			} else
			{
				// Videos follow the same loading rule, and a video entry also shows its play and
				// delete buttons.
				ImageViewAware imageViewAware = new ImageViewAware(holder.image, false);
				if (videos.get(position).getLargeImageId() != null && !"".equals(videos.get(position).getLargeImageId()))
				{
					ImageLoader.getInstance().displayImage(videos.get(position).getImage().getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
				} else
				{
					ImageLoader.getInstance().displayImage("file://" + videos.get(position).getImage().getSmall().getUrl(), imageViewAware, App.getImageLoaderDisplayOpition());
				}
				holder.deleteVideoBtn.setVisibility(View.VISIBLE);
				holder.videoPlayBtn.setVisibility(View.VISIBLE);
			}
			break;
		}

		return convertView;
	}

	/**
	 * Holds one row's views; it is not stored as a tag because rows are never reused.
	 */
	private class ViewHolder
	{
		private ImageView image;
		private ImageButton videoPlayBtn;
		private ImageButton deletePhotoBtn;
		private ImageButton deleteVideoBtn;
	}
}
