/*
 * Shows one green zone that arrives as a serializable "item" extra: its name, area, person on
 * duty, remark, outline on a map, list of users and an album of photos and video thumbnails.
 * onCreate reads the extra and, only if it is present, initViews binds the views and fills them
 * from it. showZoneDistrict draws the outline, onViewClicked handles the header buttons and
 * GreenUserAdapter draws one row per user. The lists kept as fields are shared: the user adapter
 * reads greenUsersList directly, and the album list is both shown in the grid and passed whole to
 * the image viewer.
 */
package com.brabeno.app.activity.MakingGreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.MakingGreen.model.GreenUsers;
import com.brabeno.app.activity.MakingGreen.model.GreenZone;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.GridAdapter;
import com.brabeno.app.model.Coordinate;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.activities.PhotoActivity;

public class GreenZoneDetailActivity extends NormalActivity {

    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.btn_qrcode)
    TextView btnQrcode;
    @Bind(R.id.btn_check_record)
    TextView btnCheckRecord;
    @Bind(R.id.btn_sign_record)
    TextView btnSignRecord;
    @Bind(R.id.tv_zone_name)
    TextView tvZoneName;
    @Bind(R.id.mv_mapView)
    MapView mvMapView;
    @Bind(R.id.tv_zone_area)
    TextView tvZoneArea;
    @Bind(R.id.tv_duty_man)
    TextView tvDutyMan;
    @Bind(R.id.ll_duty_man)
    LinearLayout llDutyMan;
    @Bind(R.id.album_layout)
    LinearLayout llAlbum;
    @Bind(R.id.item_subListView)
    WrapScrollViewListView greenUserListView;
    /**
     * Adapter for the user list; it reads greenUsersList directly rather than a copy.
     */
    private GreenUserAdapter adapter;
    @Bind(R.id.zone_photo_gridview)
    WarpGridView zonePhotoGridview;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.childLayout)
    LinearLayout childLayout;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Zone read from the intent; every later method relies on it being non-null, which onCreate
     * guarantees before initViews runs.
     */
    private GreenZone item;
    private MapUtil mapUtil;
    /**
     * Outline points copied from the zone and drawn as a polygon by showZoneDistrict.
     */
    private List<Coordinate> coordinates = new ArrayList<>();
    private List<GreenUsers> greenUsersList = new ArrayList<>();
    private GridAdapter zoneAlbumAdapter;
    /**
     * Album entries: the zone's images first, then one entry per video, in that order.
     */
    private List<ImageContainer> zoneImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_zone_detail);
        // getSerializableExtra returns null when the extra is missing, and the cast fails if the
        // extra holds another type.
        item = (GreenZone) getIntent().getSerializableExtra("item");
        if (item != null) {
            initViews();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        // Binding has to happen before any field below is touched, or those fields are still null.
        ButterKnife.bind(this);
        tvZoneName.setText(item.getName());
        // Appending an empty string turns the area into a String, whatever type it has, before it
        // is shown.
        tvZoneArea.setText(item.getArea() + "");
        List<Coordinate> coords = item.getCoordinates();
        // The map helper is only created when the zone has at least one outline point; otherwise
        // the map is left as it is.
        if (coords != null && coords.size() > 0) {
            coordinates.addAll(coords);
            showZoneDistrict();
        }
        if (!TextUtils.isEmpty(item.getEmployeeName())) {
            tvDutyMan.setText(item.getEmployeeName());
        } else {
            tvDutyMan.setText("");
        }
        if (!TextUtils.isEmpty(item.getUserId())) {
            // The tag carries the user id, or an empty string when there is none, so it is never
            // left unset.
            tvDutyMan.setTag(item.getUserId());
        } else {
            tvDutyMan.setTag("");
        }
        List<GreenUsers> mnMen = item.getGreenUsers();
        // Clearing first makes the list hold only this zone's users before the adapter is built on
        // it.
        greenUsersList.clear();
        if (mnMen != null && mnMen.size() > 0) {
            greenUsersList.addAll(mnMen);

        }
        // The adapter gets the same list object, so its row count follows greenUsersList.
        adapter = new GreenUserAdapter(context, greenUsersList);
        greenUserListView.setAdapter(adapter);
        if (!TextUtils.isEmpty(item.getRemarks())) {
            tvRemark.setText(item.getRemarks());
        } else {
            tvRemark.setText("");
        }
        if (item.getImage() != null && item.getImage().size() > 0) {
            zoneImageList.addAll(item.getImage());
        }
        if (item.getVideo() != null && item.getVideo().size() > 0) {
            // Each video becomes a container whose small entry uses the thumbnail URL and whose
            // large entry uses the video URL, both typed with the video's type. For example, 3
            // images and 2 videos give 5 cells, with the videos at positions 3 and 4.
            for (int i = 0; i < item.getVideo().size(); i++) {
                ImageDetail smallDetail = new ImageDetail();
                smallDetail.setUrl(item.getVideo().get(i).getSmall().getUrl());
                smallDetail.setType(item.getVideo().get(i).getVideo().getType());
                ImageDetail largeDetail = new ImageDetail();
                largeDetail.setUrl(item.getVideo().get(i).getVideo().getUrl());
                largeDetail.setType(item.getVideo().get(i).getVideo().getType());
                ImageContainer imageContainer = new ImageContainer();
                imageContainer.setSmall(smallDetail);
                imageContainer.setLarge(largeDetail);
                zoneImageList.add(imageContainer);
            }
        }
        // zoneImageList starts as an empty list and is never reassigned, so this is really a size
        // check; with no entries the whole album section is hidden.
        if (zoneImageList != null && zoneImageList.size() > 0) {
            zoneAlbumAdapter = new GridAdapter(
                    context, zoneImageList);
            zonePhotoGridview.setAdapter(zoneAlbumAdapter);
            zonePhotoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, DynamicListImageActivity.class);
                    // The viewer gets the whole list plus the tapped position, so it can open on
                    // that entry and page through the rest.
                    intent.putExtra("ImageConstants", 2);
                    intent.putExtra("positionInner", position);
                    intent.putExtra("images", (Serializable) zoneImageList);
                    startActivity(intent);
                }
            });
        } else {
            llAlbum.setVisibility(View.GONE);
        }
    }

    private void showZoneDistrict() {
        // Map helper built on the bound MapView with the settings 18, true, true, false.
        mapUtil = new MapUtil(context, mvMapView,
                18, true, true, false);
        if (coordinates != null && coordinates.size() > 0) {
            mapUtil.drawPolygon(coordinates);
        }
        double latitude = item.getLatitude();
        double longitude = item.getLongitude();
        // A zero in either coordinate counts as "no position": latitude 30.5 with longitude 0
        // draws the outline but adds no centre marker.
        if (latitude != 0 && longitude != 0) {
            LatLng ll = new LatLng(latitude, longitude);
            mapUtil.moveToCenterAndAddMarker(ll);
        }
    }


    @OnClick({R.id.left_button, R.id.btn_qrcode, R.id.btn_check_record, R.id.btn_sign_record})
    public void onViewClicked(View view) {
        // The back case ends the screen, the QR case opens the code image when a URL exists, and
        // the two record cases only show a toast.
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_qrcode:
                if (!TextUtils.isEmpty(item.getCodeUrl())) {
                    // The code URL is parsed into a Uri and handed to PhotoActivity under the
                    // "photo" key.
                    startActivity(new Intent(context, PhotoActivity.class).putExtra("photo", Uri.parse(item.getCodeUrl())));
                } else {
                    showCustomToast("二维码不可用");
                }
                break;
            case R.id.btn_check_record:
                showCustomToast("building");
                break;
            case R.id.btn_sign_record:
                showCustomToast("building");
                break;
        }
    }

    /**
     * Row adapter over the zone's users; each row shows a 1-based number, name, sex, phone and a
     * masked field.
     */
    class GreenUserAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<GreenUsers> data;

        public GreenUserAdapter(Context context, List<GreenUsers> data) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // The count follows whatever list was passed in; here that is greenUsersList, which
            // holds the zone's users.
            return data.size();
        }

        @Override
        public GreenUsers getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View rowView = convertView;
            final ViewHolder viewHolder;
            // A row is inflated only when there is no recycled view to reuse; its holder is kept
            // in the view's tag so reused rows skip the findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                rowView = inflater.inflate(
                        R.layout.maintain_man_list_item, null);
                viewHolder.num = (TextView) rowView.findViewById(R.id.tv_no);
                viewHolder.name = (TextView) rowView.findViewById(R.id.tv_name);
                viewHolder.sex = (TextView) rowView.findViewById(R.id.tv_sex);
                viewHolder.phone = (TextView) rowView.findViewById(R.id.tv_phone);
                // Colour and centring are the same for every row, so they are set once when the
                // row is inflated rather than on each bind.
                viewHolder.phone.setTextColor(Color.parseColor("#5599e5"));
                viewHolder.dep = (TextView) rowView.findViewById(R.id.tv_dep);
                viewHolder.sex.setGravity(Gravity.CENTER);
                viewHolder.phone.setGravity(Gravity.CENTER);
                viewHolder.dep.setGravity(Gravity.CENTER);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }
            GreenUsers user = getItem(position);
            // Rows are numbered from 1: position 0 shows "1".
            viewHolder.num.setText((position + 1) + "");
            if (!TextUtils.isEmpty(user.getName())) {
                viewHolder.name.setText(user.getName());
            } else {
                viewHolder.name.setText("");
            }
            // Only sex code 1 shows 女 (female); any other value, including 0, shows 男 (male).
            if (user.getSex() == 1) {
                viewHolder.sex.setText("女");
            } else {
                viewHolder.sex.setText("男");
            }
            if (!TextUtils.isEmpty(user.getPhone())) {
                viewHolder.phone.setText(hideRealPhoneNum(user.getPhone()));
            } else {
                viewHolder.phone.setText("");
                // An empty phone also removes any click listener left on a recycled row.
                viewHolder.phone.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(user.getSchoolNum())) {
                // When a school number exists, only six asterisks are shown, never the number
                // itself.
                viewHolder.dep.setText("******");
            } else {
                viewHolder.dep.setText("");
            }

            return rowView;
        }

        /**
         * Holds a row's five text views so a reused row can be filled without looking them up
         * again.
         */
        class ViewHolder {
            public TextView num;
            public TextView name;
            public TextView sex;
            public TextView phone;
            public TextView dep;

        }
    }
}
