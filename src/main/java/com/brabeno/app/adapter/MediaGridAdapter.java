/*
 * Manages the picked photo and video lists of a publish screen, together with the per-photo
 * caption inputs built beside the grid. getMediaApaterByType is the entry point: it caches one
 * adapter per media type and loads that type's static list and maximum. Grid cells are drawn from
 * the static lists. Deleting a photo or calling notifyDataSetChanged saves the typed captions,
 * refreshes the grid and rebuilds one caption row per photo, then refills the saved text. Caption
 * rows exist only after setTipsLayout has supplied their containers; until then only the grid is
 * refreshed.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;

/**
 * Grid of picked photos or videos, with a trailing add cell while below the maximum. There is one
 * instance per type, but the lists, maximums and context are static. Each instance serves the
 * type it was created for.
 */
public class MediaGridAdapter extends BaseAdapter {

    public static final int MEDIA_TYPE_PHOTO = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;

    //视频、图片的最大选择数量
    private static int MAX_PHOTO = 4;
    private static int MAX_VIDEO = 1;

    /**
     * Every instance shares these lists, and getPhotos and getVideos return them directly, so
     * callers edit the same list the grid draws from.
     */
    public static List<MediaItem> photos = new ArrayList<>();
    public static List<MediaItem> videos = new ArrayList<>();

    private static MediaGridAdapter photoGridAdapter = null;
    private static MediaGridAdapter videoGridAdapter = null;
    /**
     * Holds the type of the last lookup and decides which cached adapter that lookup returns.
     */
    private static int mediaType;
    private static Context mContext;
    /**
     * Set to video only when the video adapter is created. It selects which static list and
     * maximum this instance reads.
     */
    private int adapterType = MEDIA_TYPE_PHOTO;

    private LinearLayout tipsLayout = null;
    private LinearLayout tipsBlock = null;
    private DisplayMetrics dm;
    //提示信息(备注)所占据的布局宽度
    private float tipsTitleWidthPercentage = 0.15f;

    /**
     * Holds one caption per photo row, in row order. saveInputs fills it from the inputs.
     */
    private List<String> tips = new ArrayList<>();
    private LayoutInflater inflater;

    private MediaGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list for the type with the elements of data and sets that type's maximum. A new
     * adapter is built when none is cached or when the cached inflater's context is a different
     * object from context. For any other type a toast is shown and no list changes. The video
     * adapter field is returned for every type other than photo.
     */
    public synchronized static MediaGridAdapter getMediaApaterByType(int type, int maxNum, List<MediaItem> data, Context context) {
        mediaType = type;
        mContext = context;
        switch (mediaType) {
            case MEDIA_TYPE_PHOTO:
                if (photoGridAdapter == null || photoGridAdapter.inflater.getContext() != context) {
                    photoGridAdapter = new MediaGridAdapter(mContext);
                }
                MAX_PHOTO = maxNum;
                photos.clear();
                photos.addAll(data);
                break;
            case MEDIA_TYPE_VIDEO:
                if (videoGridAdapter == null || videoGridAdapter.inflater.getContext() != context) {
                    videoGridAdapter = new MediaGridAdapter(mContext);
                    videoGridAdapter.adapterType = MEDIA_TYPE_VIDEO;
                }
                MAX_VIDEO = maxNum;
                videos.clear();
                videos.addAll(data);
                break;
            default:
                ToastUtil.showS(mContext, "mediaType错误");
                break;
        }
        return mediaType == MEDIA_TYPE_PHOTO ? photoGridAdapter : videoGridAdapter;
    }

    public static List<MediaItem> getPhotos() {
        return photos;
    }

    public static List<MediaItem> getVideos() {
        return videos;
    }

    /*
    * 给相应的Apater更新数据源并刷新
    * */
    public void updateAdapter(int type, List<MediaItem> mediaItems) {
        // Acts on the cached adapter for the given type, which need not be this instance. Its
        // overridden notifyDataSetChanged also saves and rebuilds the captions.
        switch (type) {
            case MEDIA_TYPE_PHOTO:
                photos.clear();
                photos.addAll(mediaItems);
                photoGridAdapter.notifyDataSetChanged();
                break;
            case MEDIA_TYPE_VIDEO:
                videos.clear();
                videos.addAll(mediaItems);
                videoGridAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /*
    * 清空图片数据
    * */
    private void cleanPhotos() {
        if (null != photos) {
            photos.clear();
        }
        // Captions follow the photo rows, so clearing the photos also clears the saved captions.
        if (null != tips) {
            tips.clear();
        }
    }

    /*
   * 清空视频数据
   * */
    private void cleanVideos() {
        if (null != videos) {
            videos.clear();
        }
    }

    /*
    * 清空图片、视频数据
    * */
    public void cleanMediaItems() {
        cleanPhotos();
        cleanVideos();
    }

    private boolean servesPhotos() {
        return adapterType == MEDIA_TYPE_PHOTO;
    }

    @Override
    public int getCount() {
        if (servesPhotos()) {
            // Example: with MAX_PHOTO 4, two photos give three cells, the last being the add cell.
            // Four photos give four cells and no add cell.
            return photos.size() < MAX_PHOTO ? photos.size() + 1 : photos.size();
        } else {
            return videos.size() < MAX_VIDEO ? videos.size() + 1 : videos.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return servesPhotos() ? photos.get(position) : videos.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, so the click handlers below always capture this
        // call's position.
        View view = inflater.inflate(R.layout.item_published_grida, parent, false);
        final ViewHolder holder = new ViewHolder();

        holder.image = ((ImageView) view.findViewById(R.id.item_grida_image));
        holder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
        holder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
        holder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
        holder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos.remove(position);
                // Typed captions are saved before the tip at this position is removed. Otherwise
                // the rebuild would discard the other captions.
                saveInputs();
                // Removing the caption at the same index keeps the captions aligned with the
                // remaining photos.
                deltip(position);
                rebuild();
            }
        });

        holder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videos.remove(position);
                videoGridAdapter.notifyDataSetChanged();
            }
        });
        if (servesPhotos()) {
            // The cell just after the last photo is the add cell. getCount creates it only while
            // the list is below the maximum.
            if (position == photos.size()) {
                holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                holder.deletePhotoBtn.setVisibility(View.GONE);
            } else {
                // Passing false tells the loader not to size the image from the view's measured
                // size.
                ImageViewAware photoAware = new ImageViewAware(holder.image, false);
                /*文件和网络图片加载*/
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), photoAware, App.getImageLoaderDisplayOpition());

                holder.deletePhotoBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == videos.size()) {
                holder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                holder.deleteVideoBtn.setVisibility(View.GONE);
                holder.videoPlayBtn.setVisibility(View.GONE);
            } else {

                ImageViewAware videoAware = new ImageViewAware(holder.image, false);
                ImageLoader.getInstance().displayImage(videos.get(position).getUriOrigin().toString(),
                        videoAware, App.getImageLoaderDisplayOpition());
                holder.deleteVideoBtn.setVisibility(View.VISIBLE);
                holder.videoPlayBtn.setVisibility(View.VISIBLE);
            }
        }


        return view;
    }


    private class ViewHolder {
        private ImageView image;
        private ImageButton deleteVideoBtn;
        private ImageButton videoPlayBtn;
        private ImageButton deletePhotoBtn;
    }

    /**
     * 设置图片说明的布局
     */
    public void setTipsLayout(LinearLayout tipsBlock, LinearLayout tipsLayout, DisplayMetrics dm) {
        // Must be called before any caption rows can be built, since autoAddTips uses all three
        // values.
        this.tipsBlock = tipsBlock;
        this.tipsLayout = tipsLayout;
        this.dm = dm;
    }

    public List<String> getTips() {
        // Saving first makes the returned list reflect what is typed right now.
        saveInputs();
        return tips;
    }

    /**
     * 动态生成图片提示说明的输入框View
     */
    public void autoAddTips() {
        if (photos != null && photos.size() > 0) {
            final int size = photos.size();
            // Rows are rebuilt from scratch, so typed text is lost unless it is saved before and
            // refilled after, as rebuild does.
            tipsLayout.removeAllViews();
            tipsBlock.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                LinearLayout layout = new LinearLayout(mContext);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(params);
                layout.setPadding(15, 0, 5, 0);
                layout.setGravity(Gravity.CENTER_VERTICAL);

                LinearLayout layout1 = new LinearLayout(mContext);
                params = new LayoutParams(
                        (int) (dm.widthPixels * tipsTitleWidthPercentage),
                        LayoutParams.WRAP_CONTENT);
                layout1.setLayoutParams(params);
                layout1.setOrientation(LinearLayout.HORIZONTAL);
                layout1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                TextView tv = new TextView(mContext);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv.setTextColor(Color.BLACK);
                tv.setText("图片" + (i + 1) + ": ");
                layout1.addView(tv);
                layout.addView(layout1);

                EditText et = new EditText(mContext);
                params = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 20, 0);
                et.setLayoutParams(params);
                // The EditText id equals its row index, and saveInputs and refillContent find each
                // input by that id with findViewById.
                et.setId(i);
                et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                et.setSingleLine(false);
                // Limits each caption to 5000 characters.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});
                et.setText("");
                et.setHint("添加图片说明");
                et.setTextColor(Color.BLACK);
                layout.addView(et);

                // 增加分割线
                View v = new View(mContext);
                LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                v.setBackgroundColor(Color.parseColor("#eeeeee"));
                v.setLayoutParams(p);
                // Each photo adds two children, its row and then a divider, which is why the child
                // count is halved elsewhere.
                tipsLayout.addView(layout);
                tipsLayout.addView(v);

            }
        } else {
            tipsLayout.removeAllViews();
            tipsBlock.setVisibility(View.GONE);
        }

    }

    /**
     * 保存输入的标题内容
     */
    public void saveInputs() {
        if (tipsLayout != null) {
            int childCount = tipsLayout.getChildCount();
            // Example: three photos give six children, so three captions are read, from ids 0, 1
            // and 2.
            childCount /= 2;
            tips.clear();
            for (int i = 0; i < childCount; i++) {
                EditText et = (EditText) tipsLayout.findViewById(i);
                tips.add(et.getText().toString().trim());
            }
            Log.i("info", "tips=" + tips.toString());
        }
    }

    /**
     * 删除备注提示信息列表中某个指定项
     */
    private void deltip(int position) {
        // Skips the removal when no caption has been saved yet, as when no caption layout has been
        // set.
        if (tips.size() > 0) {
            tips.remove(position);
        }
    }

    /**
     * 重画然后把输入过的内容重新填写到每个单独布局中
     */
    private void refillContent() {
        int childCount = tipsLayout.getChildCount();
        childCount /= 2;
        if (tips.size() > 0) {
            // The loop is bounded by both the saved captions and the rows present. For example, 3
            // saved captions and 2 rows refill rows 0 and 1.
            for (int i = 0; i < tips.size() && i < childCount; i++) {
                EditText et = (EditText) tipsLayout.findViewById(i);
                et.setText(tips.get(i));
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Typed captions are saved first, so the rebuild below refills them.
        saveInputs();
        rebuild();
    }

    private void rebuild() {
        // The grid is refreshed first and the caption rows after it. Without tipsLayout, only the
        // grid is refreshed.
        super.notifyDataSetChanged();
        if (tipsLayout != null) {
            autoAddTips();
            // Must follow autoAddTips, because the newly built inputs start out empty.
            refillContent();
        }
    }
}
