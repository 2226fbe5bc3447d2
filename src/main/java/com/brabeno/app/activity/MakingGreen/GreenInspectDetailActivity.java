/*
 * Shows one green-zone inspection record passed in as the serializable "item" extra. onCreate
 * checks that the extra is present before binding any views; without it the screen shows a toast
 * and closes. initViews fills the zone, time, score, level and remark texts, then merges the
 * record's images and videos into one list of thumbnail/full-size pairs. That list backs a grid,
 * and tapping a grid cell opens DynamicListImageActivity on the whole list at the tapped position.
 * When there are no images or videos, the album section is hidden.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.MakingGreen.model.GreenInspect;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.view.WarpGridView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 绿化巡检记录详情
 */
public class GreenInspectDetailActivity extends NormalActivity {
    @Bind(io.rong.imkit.R.id.leftButton)
    ImageButton leftButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.tv_zone_name)
    TextView tvZoneName;
    @Bind(R.id.tv_inspect_time)
    TextView tvInspectTime;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.zone_photo_gridview)
    WarpGridView zonePhotoGridview;
    @Bind(R.id.photo_layout)
    RelativeLayout photoLayout;
    @Bind(R.id.album_layout)
    LinearLayout albumLayout;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * The record being shown. It is set once in onCreate, and initViews runs only when it is
     * non-null, so every read in initViews can assume a value.
     */
    private GreenInspect item;

    /**
     * 巡检图片
     */
    private List<ImageContainer> inspectImageList = new ArrayList<>();

    /**
     * Created only when at least one image or video exists, so it stays null when the album
     * section is hidden.
     */
    private GridAdapter albumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_inspect_detail);
        // Must be read before initViews, because every view assignment there dereferences item.
        item = (GreenInspect) getIntent().getSerializableExtra("item");
        if (item != null){
            initViews();
        }else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding happens here instead of in onCreate, so when the extra is missing the screen
        // finishes without ever touching its views.
        ButterKnife.bind(this);
        tvZoneName.setText(item.getZoneName());
        tvInspectTime.setText(item.getCreateTime());
        // Rounds the score half-up to one decimal place before display. For example, 87.25 becomes
        // "87.3" and 90 becomes "90.0", because doubleValue always keeps the decimal point.
        tvScore.setText("" + (new BigDecimal(item.getScore()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));

        // A null or empty level, and likewise a null or empty remark below, is shown as an empty
        // string.
        if (!TextUtils.isEmpty(item.getLever())){
            tvLevel.setText(item.getLever());
        }else {
            tvLevel.setText("");
        }
        if (!TextUtils.isEmpty(item.getRemark())){
            tvRemark.setText(item.getRemark());
        }else {
            tvRemark.setText("");
        }

        //巡检图片
        if (item.getImage() != null && item.getImage().size() > 0){
            // Images are added first and videos are appended after them, so grid positions follow
            // that order and the viewer receives the same order.
            inspectImageList.addAll(item.getImage());
        }
        //巡检视频
        if (item.getVideo() != null && item.getVideo().size() > 0){
            // Each video entry becomes a container whose small image is the thumbnail URL and
            // whose large image is the video URL. Both take the type of the entry's video part,
            // and a null small or video part on any entry would throw here.
            for (int i = 0; i < item.getVideo().size(); i++) {
                ImageDetail small = new ImageDetail();
                small.setUrl(item.getVideo().get(i).getSmall().getUrl());
                small.setType(item.getVideo().get(i).getVideo().getType());

                ImageDetail large = new ImageDetail();
                large.setUrl(item.getVideo().get(i).getVideo().getUrl());
                large.setType(item.getVideo().get(i).getVideo().getType());

                ImageContainer ic = new ImageContainer();
                ic.setSmall(small);
                ic.setLarge(large);

                inspectImageList.add(ic);
            }
        }
        //图片
        if (inspectImageList != null && inspectImageList.size() > 0){
            // The adapter and the click handler share inspectImageList, so a tapped position
            // indexes the same list that is passed to the viewer.
            albumAdapter = new GridAdapter(context,inspectImageList);
            zonePhotoGridview.setAdapter(albumAdapter);
            zonePhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(context, DynamicListImageActivity.class);
                    i.putExtra("ImageConstants", 2);
                    i.putExtra("positionInner", position);
                    // The whole merged list is passed together with the tapped position. The
                    // viewer can then page through every image and video, starting at the one
                    // tapped.
                    i.putExtra("images", (Serializable) inspectImageList);
                    startActivity(i);
                }
            });
        }else {
            // Reached when the record has neither images nor videos, so no empty grid is left on
            // screen.
            albumLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Bound to the back button through the ButterKnife click binding. The id check below decides
     * whether the screen closes.
     */
    @OnClick(io.rong.imkit.R.id.leftButton)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.leftButton){
            finish();
        }
    }
}
