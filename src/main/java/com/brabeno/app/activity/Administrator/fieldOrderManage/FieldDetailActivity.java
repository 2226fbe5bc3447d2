/*
 * Shows one venue passed in through the intent and lets the user call its contact numbers, open
 * its photos and videos, or move to editing it. onCreate reads the Venue, then initViews binds the
 * views, fills the text fields and merges images and videos into one list that backs the grid.
 * Grid clicks open a video player or a photo viewer depending on the item's type, while the phone
 * fields and the edit button go through onViewClicked. Everything after onCreate assumes venueItem
 * is non-null.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PlayVideoActivty;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.activities.GifPhotoActivity;
import vn.tungdx.mediapicker.activities.PhotoActivity;

public class FieldDetailActivity extends NormalActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_venue_name)
    TextView tvVenueName;
    @Bind(R.id.tv_venue_type)
    TextView tvVenueType;
    @Bind(R.id.tv_venue_location)
    TextView tvVenueLocation;
    @Bind(R.id.tv_venue_area)
    TextView tvVenueArea;
    @Bind(R.id.tv_venue_capacity)
    TextView tvVenueCapacity;
    @Bind(R.id.tv_duty_man)
    TextView tvDutyMan;
    @Bind(R.id.tv_duty_man_phone)
    TextView tvDutyManPhone;
    @Bind(R.id.tv_venue_book_tel)
    TextView tvVenueBookTel;
    @Bind(R.id.venue_photo_gridview)
    WarpGridView venuePhotoGridview;
    @Bind(R.id.photo_layout)
    RelativeLayout photoLayout;
    @Bind(R.id.tv_edit_time)
    TextView tvEditTime;
    @Bind(R.id.tv_editor_info)
    TextView tvEditorInfo;
    @Bind(R.id.btn_edit)
    TextView btnEdit;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Set once in onCreate. It is null only when the extra is missing, and in that case the
     * activity finishes without calling initViews.
     */
    private Venue venueItem;
    /**
     * Backing list for the grid: venue images come first, then one entry per video, so a grid
     * position indexes straight into this list.
     */
    private List<ImageContainer> venueImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews calls ButterKnife.bind, or the required
        // lookups find no views.
        setContentView(R.layout.activity_field_detail);
        venueItem = (Venue) getIntent().getSerializableExtra("venueItem");
        if (venueItem != null) {
            initViews();
        } else {
            // On a missing extra the screen shows a toast and closes, and no views are bound on
            // this path.
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding happens only once a venue is known. Every field used below depends on this call.
        ButterKnife.bind(this);
        // A null or empty value shows as an empty string rather than the text "null".
        tvVenueName.setText(!TextUtils.isEmpty(venueItem.getName()) ? venueItem.getName() : "");
        tvVenueType.setText(!TextUtils.isEmpty(venueItem.getPurposeName()) ? venueItem.getPurposeName() : "");
        tvVenueLocation.setText(!TextUtils.isEmpty(venueItem.getLocation()) ? venueItem.getLocation() : "");
        // Range and capacity get their units appended with no empty check, so a range of 120 shows
        // as 120㎡ and a capacity of 50 as 50人.
        tvVenueArea.setText(venueItem.getRange() + "㎡");
        tvVenueCapacity.setText(venueItem.getCapacity() + "人");
        tvDutyMan.setText(!TextUtils.isEmpty(venueItem.getOfficer()) ? venueItem.getOfficer() : "");
        tvDutyManPhone.setText(!TextUtils.isEmpty(venueItem.getOfficerPhone()) ? venueItem.getOfficerPhone() : "");
        tvVenueBookTel.setText(!TextUtils.isEmpty(venueItem.getContactNum()) ? venueItem.getContactNum() : "");
        if (venueItem.getImage() != null && venueItem.getImage().size() > 0) {
            venueImageList.addAll(venueItem.getImage());
        }
        // Each video becomes a container whose small entry holds the thumbnail url and whose large
        // entry holds the video url. Both carry the video's type, which the click handler reads
        // from the small entry.
        if (venueItem.getVideo() != null && venueItem.getVideo().size() > 0) {
            for (int i = 0; i < venueItem.getVideo().size(); i++) {
                ImageDetail smallDetail = new ImageDetail();
                smallDetail.setUrl(venueItem.getVideo().get(i).getSmall().getUrl());
                smallDetail.setType(venueItem.getVideo().get(i).getVideo().getType());
                ImageDetail LargeDetail = new ImageDetail();
                LargeDetail.setUrl(venueItem.getVideo().get(i).getVideo().getUrl());
                LargeDetail.setType(venueItem.getVideo().get(i).getVideo().getType());
                ImageContainer container = new ImageContainer();
                container.setSmall(smallDetail);
                container.setLarge(LargeDetail);
                venueImageList.add(container);
            }
        }
        // The list is set at declaration, so the size check alone decides between showing the grid
        // and hiding the whole photo area.
        if (venueImageList != null && venueImageList.size() > 0) {
            venuePhotoGridview.setVisibility(View.VISIBLE);
            GridAdapter gridAdapter = new GridAdapter(context, venueImageList);
            venuePhotoGridview.setAdapter(gridAdapter);
            venuePhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A type of 1 on the small entry marks a video, and the large url is the
                    // stream to play. Any other type is opened as a photo.
                    if (venueImageList.get(position).getSmall().getType() == 1) {
                        Intent intent = new Intent(context, PlayVideoActivty.class);
                        intent.putExtra("videoUrl", venueImageList.get(position).getLarge().getUrl());
                        startActivity(intent);
                    } else {
                        String photoPath = venueImageList.get(position).getLarge().getUrl();
                        Intent intent = null;
                        // The suffix test uses the large url: "a.gif" opens GifPhotoActivity and
                        // "a.jpg" opens PhotoActivity. Both receive the url as a Uri under
                        // "photo".
                        if (photoPath.endsWith("gif")) {
                            intent = new Intent(context, GifPhotoActivity.class);
                        } else {
                            intent = new Intent(context, PhotoActivity.class);
                        }
                        intent.putExtra("photo", Uri.parse(photoPath));
                        startActivity(intent);
                    }
                }
            });
        } else {
            photoLayout.setVisibility(View.GONE);
        }
        // When a creation time X exists, the field shows X, two spaces, then a fixed label;
        // otherwise it stays empty.
        tvEditTime.setText(!TextUtils.isEmpty(venueItem.getCreateTime()) ? venueItem.getCreateTime() + "  更新信息" : "");
        String creatorPhone = !TextUtils.isEmpty(venueItem.getCreatorPhone()) ? venueItem.getCreatorPhone() : "";
        // Name and phone are joined by two spaces. With no name only the phone shows, and with
        // neither the field is empty.
        tvEditorInfo.setText(!TextUtils.isEmpty(venueItem.getCreatorName()) ? venueItem.getCreatorName() + "  " + creatorPhone : "" + creatorPhone);
    }

    @OnClick({R.id.btn_edit, R.id.tv_duty_man_phone, R.id.tv_venue_book_tel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_duty_man_phone:
                // The number is read back from the text that initViews set, so an empty officer
                // phone leaves this field blank and no call is placed.
                String mobile = tvDutyManPhone.getText().toString();
                if (!TextUtils.isEmpty(mobile)) {
                    dialTelephone(mobile);
                }
                break;
            case R.id.tv_venue_book_tel:
                String venueMobile = tvVenueBookTel.getText().toString();
                if (!TextUtils.isEmpty(venueMobile)) {
                    dialTelephone(venueMobile);
                }
                break;
            case R.id.btn_edit:
                // The edit screen gets the same Venue under "item". Finishing removes this detail
                // screen from the back stack, so returning does not come back to it.
                startActivity(new Intent(context, FieldAddActivity.class).putExtra("item", venueItem));
                finish();
                break;
        }
    }
}
