/*
 * Backs a photo grid with a list of media items and, once a tips layout is attached, a matching
 * column of description fields. getCount adds one trailing add-picture cell while the list is
 * below the cap, and getView inflates a fresh cell on every call, loading each image through
 * ImageLoader. autoAddTips rebuilds one labelled, multi-line EditText per item and gives each
 * field the item's index as its view id. getPhotos reads those ids back to copy the typed text
 * into each item's description. The delete button first gathers the typed text with getPhotos,
 * then removes the item and rebuilds the fields so the descriptions stay aligned with the shifted
 * indices.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.model.CustomMediaItem;
import com.brabeno.app.util.LogForYJP;

import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapterCanSetTips extends BaseAdapter{
	private LayoutInflater inflater;

    public static final int MEDIA_TYPE_PHOTO = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;
    private static MediaGridAdapterCanSetTips photoGridAdapter;
    /**
     * Static, so it is shared by every instance; its default of 0 equals MEDIA_TYPE_PHOTO, the
     * only type getView renders.
     */
    private static int mediaType;
    /**
     * Static, but each constructor call overwrites it, so the most recently built adapter sets the
     * cap for all instances.
     */
    private static int MAX_PHOTO = 4;
    private List<CustomMediaItem> photos = new ArrayList<CustomMediaItem>();
    private LinearLayout tipsLayout = null;
    private LinearLayout tipsBlock = null;
    /**
     * Fraction of the screen width given to the label column of each tips row; with dm.widthPixels
     * 1080 the label gets (int)(1080 * 0.15) = 162 px.
     */
    private float tipsTitleWidthPercentage = 0.15F;
    /**
     * Static and replaced by every constructor; autoAddTips creates all of its row views with it.
     */
    private static Context mContext;
    private DisplayMetrics dm;

    /**
     * The list is kept by reference, so the delete button and getPhotos change the caller's list
     * in place.
     */
    public MediaGridAdapterCanSetTips(Context context, List<CustomMediaItem> photos, int MAX_PHOTO) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.photos = photos;
        this.MAX_PHOTO = MAX_PHOTO;
    }

    @Override
    public int getCount() {
        // Adds one cell for the add button while below the cap; with MAX_PHOTO 4, two photos give
        // 3 cells and four photos give 4.
        return photos.size() < MAX_PHOTO ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        // Only item positions are valid here; the add cell's position equals photos.size() and has
        // no item.
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = null;

        // A new view is inflated on every call and convertView is not reused, so each cell's
        // listeners capture the position that cell was built for.
        view = inflater.inflate(R.layout.item_published_grida, parent, false);
        viewHolder = new ViewHolder();
        viewHolder.image = (ImageView) view.findViewById(R.id.item_grida_image);
        viewHolder.videoPlayBtn = (ImageButton) view.findViewById(R.id.video_paly_btn);
        viewHolder.deleteVideoBtn = (ImageButton) view.findViewById(R.id.video_item_delete_btn);
        viewHolder.deletePhotoBtn = (ImageButton) view.findViewById(R.id.photo_item_delete_btn);
        viewHolder.deletePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text typed into the description fields onto the items before one is
                // removed; autoAddTips rebuilds the fields from item descriptions, so unsaved text
                // would otherwise be lost.
                getPhotos();
                photos.remove(position);
                if(tipsLayout != null){
                    autoAddTips();
                }
                notifyDataSetChanged();
            }
        });

        viewHolder.deleteVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        switch (mediaType) {
            case MEDIA_TYPE_PHOTO:
                // A position equal to the list size is the trailing add cell, which shows the
                // add-picture drawable and hides the delete button.
                if (position == photos.size()) {
                    viewHolder.image.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                    viewHolder.deletePhotoBtn.setVisibility(View.GONE);
                } else {
                    ImageViewAware imageViewAware = new ImageViewAware(viewHolder.image, false);
                    LogForYJP.i("ImageLoader", "getView: " + photos.get(position).getMediaItem().getUriOrigin().toString());
                    // Loads the item's original URI string through the shared ImageLoader with the
                    // app-wide display options.
                    ImageLoader.getInstance().displayImage(photos.get(position).getMediaItem().getUriOrigin().toString(),imageViewAware, App.getImageLoaderDisplayOpition());
                    viewHolder.deletePhotoBtn.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }


        return view;
    }

    /**
     * dm must be supplied before autoAddTips runs, because the label width is taken from
     * dm.widthPixels; the fields are built later by setPhotos or the delete button, not here.
     */
    public void setTipsLayout(LinearLayout tipsBlock, LinearLayout tipsLayout, DisplayMetrics dm){
        this.tipsBlock = tipsBlock;
        this.tipsLayout = tipsLayout;
        this.dm = dm;
        notifyDataSetChanged();
    }

    public List<CustomMediaItem> getPhotos() {
        // 装填描述信息
        if(tipsLayout != null && photos != null && photos.size()>0) {
            for (int i = 0; i < photos.size(); i++) {
                // Finds the field by the id autoAddTips gave it, which is the item index; an item
                // with no matching field keeps its current description.
                EditText editText = (EditText) tipsLayout.findViewById(i);
                CustomMediaItem customMediaItem = photos.get(i);
                if(editText != null){
                    customMediaItem.setDesc(editText.getText().toString().trim());
                    photos.remove(i);
                    photos.add(i, customMediaItem);
                }
            }
        }

        return photos;
    }

    public void setPhotos(List<CustomMediaItem> photos) {
        this.photos = photos;
        notifyDataSetChanged();
        if(tipsLayout != null){
            autoAddTips();
        }
    }

    /**
     * 为每张图片自动添加说明输入框
     */
    public void autoAddTips(){
        // tipsLayout and tipsBlock are dereferenced in both branches, so setTipsLayout must run
        // first; rows are filled from item descriptions, so text still in the fields must be saved
        // with getPhotos before a rebuild.
        if(photos != null && photos.size() > 0) {
            int index = photos.size();
            tipsLayout.removeAllViews();
            tipsBlock.setVisibility(View.VISIBLE);
            for(int i = 0; i < index; i++) {
                //创建线性布局lLayout_left
                LinearLayout lLayout_left = new LinearLayout(mContext);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lLayout_left.setLayoutParams(params);
                lLayout_left.setPadding(15, 0, 5, 0);
                lLayout_left.setGravity(Gravity.CENTER_VERTICAL);

                //创建左侧线性布局leftLayout
                LinearLayout leftLayout = new LinearLayout(mContext);
                // The label column gets a fixed pixel width so that every row's field starts at
                // the same x position.
                LayoutParams layoutParams = new LayoutParams(
                        (int)(dm.widthPixels * tipsTitleWidthPercentage), LayoutParams.WRAP_CONTENT);
                leftLayout.setLayoutParams(layoutParams);
                leftLayout.setOrientation( LinearLayout.HORIZONTAL);
                leftLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                //创建左侧标题
                TextView title = new TextView(mContext);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                title.setTextColor(Color.BLACK);
                title.setText("图片" + (i+1) + ": ");
                leftLayout.addView(title);

                lLayout_left.addView(leftLayout);

                //创建说明EditText
                final EditText editText = new EditText(mContext);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params3.setMargins(0, 0, 20, 0);
                editText.setLayoutParams(params3);
                // The id equals the item index, which is how getPhotos maps field i back to
                // photos.get(i); ids 0 to n-1 are unique only within tipsLayout.
                editText.setId(i);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                editText.setSingleLine(false);
                // Caps each description at 5000 characters.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});

                // Prefills the field with the stored description so a rebuild keeps the text that
                // getPhotos saved.
                if(photos != null && (photos.size() > i) && photos.get(i) != null && (!TextUtils.isEmpty(photos.get(i).getDesc()))){
                    editText.setText(photos.get(i).getDesc());
                }
                LogForYJP.i("autoAddTips", "i: " + i);
                LogForYJP.i("autoAddTips", "autoAddTips: " + editText.getText().toString());

                editText.setHint("添加图片说明");
                editText.setTextColor(Color.BLACK);
                lLayout_left.addView(editText);

                //创建分割线
                View view = new View(mContext);
                LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                view.setBackgroundColor(Color.parseColor("#eeeeee"));
                view.setLayoutParams(lineLayoutParams);
                // Every item adds two children, its row and a 1 px divider.
                tipsLayout.addView(lLayout_left);
                tipsLayout.addView(view);
            }
        }else{
            // An empty list clears any old rows and hides the whole tips block.
            tipsLayout.removeAllViews();
            tipsBlock.setVisibility(View.GONE);
        }
    }

    private class ViewHolder {
        private ImageView image;
        private ImageButton videoPlayBtn;
        private ImageButton deleteVideoBtn;
        private ImageButton deletePhotoBtn;
    }
}
