/*
 * Shows the details of a historic repair task. onCreate reads the serialized task and an int
 * "type" from the intent, and the type picks the title that initTitle puts in the header. It then
 * pulls image URLs and a description out of the task's local variables. The images are shown in a
 * horizontal RecyclerView through the inner adapter. Tapping an image opens PhotoActivity with
 * that item's URI, and the back button or back() finishes the screen.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.HistoricTaskVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.PhotoActivity;

public class SchoolRepairCheckInShowActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Only 0 and 1 map to a title; any other value leaves the title empty.
     */
    private int type;
    private String description = "";
    private HistoricTaskVo task;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter imageAdapter;
    /**
     * Must be assigned before initTitle runs, because initTitle copies it into the header text.
     */
    private String title = "";
    private List<MediaItem> photoData;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        context= this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sr_checkin_layout_show);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        task = (HistoricTaskVo)getIntent().getSerializableExtra("task");
        // Defaults to 0 when the extra is absent, so a caller that sends no type gets the type-0
        // title.
        type = getIntent().getIntExtra("type",0);
        if(type == 0)
        {
            title = "返修/签到详情";
        }
        else if(type == 1)
        {
            title = "完工详情";
        }
        // Runs after the type check so the header shows the chosen title.
        initTitle();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The horizontal orientation lays the photos out as a single scrolling strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        photoData = new ArrayList<>();
        // Expected shape: "image" is a list of maps, each holding a "large" map with a "url"
        // string. Entries missing a key or holding null are skipped, but a different value type
        // makes the casts throw ClassCastException. For example, [{large:{url:"u1"}},{small:{}}]
        // yields one MediaItem.
        if(task!=null&&task.getTaskLocalVariables()!=null)
        {
            HashMap<String,Object> localVariables = task.getTaskLocalVariables();
            if (localVariables != null && localVariables.containsKey("image"))
            {
                List imgs = (List)localVariables.get("image");
                if(imgs!= null)
                {
                    for(int j = 0;j<imgs.size();j++)
                    {
                        LinkedHashMap<String, Object> img = (LinkedHashMap<String, Object>) imgs.get(j);
                        if (img != null && img.containsKey("large"))
                        {
                            LinkedHashMap itm = (LinkedHashMap<String, Object>) img.get("large");
                            if (itm != null && itm.containsKey("url"))
                            {
                                // Type 1 is the image case in the adapter, so the item is loaded
                                // through ImageLoader with the delete icon hidden.
                                photoData.add(new MediaItem(1, Uri.parse((String) itm.get("url"))));
                            }
                        }
                    }
                }
            }
            // The description line is set only when the key exists and its value is non-null;
            // otherwise tv_des keeps whatever the layout gives it.
            if(localVariables!=null&&localVariables.containsKey("description")){
                description = (String)localVariables.get("description");
                if(description!=null){
                    setTextMsg(R.id.tv_des,"说明:"+description);
                }
            }
        }
        // The adapter keeps the same list instance, which is already filled here, so no notify
        // call is needed.
        imageAdapter  = new RecyclerViewAdapter(this,photoData);
        mRecyclerView.setAdapter(imageAdapter);
    }
    private void initTitle() {
        ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
        TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
        top_back.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText(title);
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        top_back.setOnClickListener(this);
    }

    @Override
    public void back(View view) {
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back) {
            this.finish();
        }
    }
    /**
     * Binds each MediaItem to an image cell, choosing the icon and overlay visibility by item
     * type.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        private List<MediaItem> photos;
        private Context context;


        public RecyclerViewAdapter(Context context, List<MediaItem> photos) {
            this.photos = photos;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so the item layout's root layout params come from the
            // RecyclerView's defaults rather than the XML.
            View view = View.inflate(viewGroup.getContext(), R.layout.work_reply_imageview_item, null);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            // 1 = image, 2 = video, 3 = add-image placeholder, 4 = add-video placeholder
            if(photos.get(position).getType()==2)
            {
                // The play overlay appears only for type 2 (video) items.
                viewHolder.iv_play.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.iv_play.setVisibility(View.GONE);
            }
            // Types 1 and 2 load the item's URI asynchronously; types 3 and 4 use fixed upload
            // drawables.
            if (photos.get(position).getType() == 1)
            {
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), viewHolder.iv_image, App.getImageLoaderDisplayOpition());
                viewHolder.iv_delete.setVisibility(View.GONE);
            }
            else if (photos.get(position).getType() == 2)
            {
                ImageLoader.getInstance().displayImage(photos.get(position).getUriOrigin().toString(), viewHolder.iv_image, App.getImageLoaderDisplayOpition());
                viewHolder.iv_delete.setVisibility(View.VISIBLE);
            }
            else if (photos.get(position).getType() == 3)
            {
                viewHolder.iv_image.setImageResource(R.drawable.upload_image);
                viewHolder.iv_delete.setVisibility(View.GONE);
            }
            else if (photos.get(position).getType() == 4)
            {
                viewHolder.iv_image.setImageResource(R.drawable.upload_video);
                viewHolder.iv_delete.setVisibility(View.GONE);
            }
            // A new listener is created on every bind and captures this position, so the tap opens
            // PhotoActivity for the item currently bound.
            viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    // The "photo" extra carries the item's original Uri, which is Parcelable.
                    intent.putExtra("photo", photos.get(position).getUriOrigin());
                    startActivity(intent);
                }
            });
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * Caches the three image views so binding does not repeat findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_image,iv_play,iv_delete;

            public ViewHolder(View view) {
                super(view);
                iv_image = (ImageView) view.findViewById(R.id.iv_image);
                iv_play = (ImageView) view.findViewById(R.id.iv_play);
                iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            }
        }
    }
}
