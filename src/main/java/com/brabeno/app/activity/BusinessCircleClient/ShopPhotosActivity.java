/*
 * Shows a business's photos in three tabbed grids, one grid per album. onCreate reads the busiId
 * extra and, when it is present, builds the tabs, grids and adapters, then sends one GET request
 * for all of the business's albums. The success callback sorts the albums by name into album1 to
 * album3, which the adapters hold by reference. It then notifies the adapters and attaches a click
 * listener to each grid. Clicking a cell opens DynamicListImageActivity with that album's images,
 * and tapping a tab button switches the TabHost, whose change listener restyles the three buttons.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.DynamicListImageActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.BusiAlbum;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.Photo;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:商家相册
 */
public class ShopPhotosActivity extends NormalActivity {
    private TabHost tabHost;
    private Button tv_tab_1, tv_tab_2, tv_tab_3;
    /**
     * Filled only by the success callback in requestDatas. Each list is shared by reference with
     * its PhotoAdapter, so clearing and refilling it there changes what the grid shows once the
     * adapter is notified.
     */
    private List<Photo> album1 = new ArrayList<Photo>();
    private List<Photo> album2 = new ArrayList<Photo>();
    private List<Photo> album3 = new ArrayList<Photo>();
    private PhotoAdapter mAdapter1 = null;
    private PhotoAdapter mAdapter2 = null;
    private PhotoAdapter mAdapter3 = null;
    private GridView gridView1, gridView2, gridView3;
    private int tag = 0;// 0:表示未选中 1:表示tab1被选中 2:表示tab2被选中 3:表示tab3被选中
    /**
     * Business id from the launching intent, sent as the businessId query parameter.
     */
    private String busiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_photos);
        busiId = getIntent().getStringExtra("busiId");
        // Without a business id there is nothing to request, so the screen shows an error toast
        // and closes instead of building its views.
        if (!TextUtils.isEmpty(busiId)) {
            initViews();
            requestDatas();
        } else {
            showCustomToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
        tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
        tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
        // Indexes 0 to 2 match the order in which the three tabs are added below.
        tv_tab_1.setOnClickListener(new MyOnClickListener(0));
        tv_tab_2.setOnClickListener(new MyOnClickListener(1));
        tv_tab_3.setOnClickListener(new MyOnClickListener(2));

        final Drawable drawable = this.getResources().getDrawable(R.drawable.tab_base);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set once
        // here to its minimum size before it is used as the selected tab's bottom indicator.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
                .setContent(R.id.photo_gridview1));
        tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
                .setContent(R.id.photo_gridview2));
        tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
                .setContent(R.id.photo_gridview3));
        // 添加切换动作
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);

                    tag = 1;
                } else if (tabId.equals("tab2")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, drawable);
                    tv_tab_3.setCompoundDrawables(null, null, null, null);

                    tag = 2;
                } else if (tabId.equals("tab3")) {
                    tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
                    tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
                    tv_tab_1.setCompoundDrawables(null, null, null, null);
                    tv_tab_2.setCompoundDrawables(null, null, null, null);
                    tv_tab_3.setCompoundDrawables(null, null, null, drawable);

                    tag = 3;
                }
            }
        });
        gridView1 = (GridView) findViewById(R.id.photo_gridview1);
        gridView2 = (GridView) findViewById(R.id.photo_gridview2);
        gridView3 = (GridView) findViewById(R.id.photo_gridview3);
        // The adapters start on the empty lists; their data arrives later through requestDatas.
        mAdapter1 = new PhotoAdapter(context, album1);
        mAdapter2 = new PhotoAdapter(context, album2);
        mAdapter3 = new PhotoAdapter(context, album3);
        gridView1.setAdapter(mAdapter1);
        gridView2.setAdapter(mAdapter2);
        gridView3.setAdapter(mAdapter3);
    }

    /**
     * 获取相册集合
     */
    private void requestDatas() {
        // Without a connection only a toast is shown: no progress indicator is started and the
        // lists stay empty.
        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("businessId", busiId);
            httpUtils.send(HttpRequest.HttpMethod.GET,
                    Config.CLIENT_GET_ALL_PHOTO_BY_BUSINESSID, params,
                    new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> response) {
                            String result = response.result.toString();
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(result);
                                // Only code 200 counts as success; any other code shows the code
                                // and the server message.
                                if (jsonObject.optInt("code") == 200) {
                                    JSONArray jsonArray = jsonObject
                                            .getJSONArray("body");
                                    List<BusiAlbum> albumList = JSONBuilder
                                            .getBuilder()
                                            .jsonToObjects(jsonArray.toString(),
                                                    BusiAlbum.class);
                                    // The progress indicator is stopped on every path of the
                                    // callback: here, on a non-200 code, on a JSON error and in
                                    // onFailure.
                                    ShopPhotosActivity.this.stopProcess();
                                    if (null != albumList && albumList.size() > 0) {
                                        for (BusiAlbum busiAlbum : albumList) {
                                            // Albums are routed by exact name to the three tabs.
                                            // An album with any other name is ignored, and a tab
                                            // whose album is missing keeps its previous label and
                                            // list. A matched tab's label shows the album's count,
                                            // e.g. a 门店 album with count 5 gives 门店(5).
                                            if (busiAlbum.getName().equals("门店")) {
                                                tv_tab_1.setText("门店("
                                                        + busiAlbum.getCount() + ")");
                                                // The list is cleared before refilling so that a
                                                // repeated response replaces the photos rather than
                                                // appending to them; a null or empty photo list
                                                // leaves the album empty.
                                                album1.clear();
                                                List<Photo> photos = busiAlbum.getPhoto();
                                                if (photos != null) {
                                                    if (photos.size() > 0) {
                                                        album1.addAll(photos);
                                                    }
                                                }
                                            }
                                            if (busiAlbum.getName().equals("商品")) {
                                                tv_tab_2.setText("商品("
                                                        + busiAlbum.getCount() + ")");
                                                album2.clear();
                                                List<Photo> photos = busiAlbum.getPhoto();
                                                if (photos != null) {
                                                    if (photos.size() > 0) {
                                                        album2.addAll(photos);
                                                    }
                                                }
                                            }
                                            if (busiAlbum.getName().equals("其他")) {
                                                tv_tab_3.setText("其他("
                                                        + busiAlbum.getCount() + ")");
                                                album3.clear();
                                                List<Photo> photos = busiAlbum.getPhoto();
                                                if (photos != null) {
                                                    if (photos.size() > 0) {
                                                        album3.addAll(photos);
                                                    }
                                                }
                                            }
                                        }
                                        mAdapter1.notifyDataSetChanged();
                                        mAdapter2.notifyDataSetChanged();
                                        mAdapter3.notifyDataSetChanged();
                                        // The listeners are created only after the lists are
                                        // filled because PhotoOnItemClickListener copies the
                                        // photos' first images when it is constructed; a listener
                                        // built earlier would map no positions.
                                        gridView1.setOnItemClickListener(new PhotoOnItemClickListener(album1));
                                        gridView2.setOnItemClickListener(new PhotoOnItemClickListener(album2));
                                        gridView3.setOnItemClickListener(new PhotoOnItemClickListener(album3));
                                    } else {
                                        // Reached when the parsed album list is null or empty; the
                                        // tabs then keep their layout labels.
                                        showCustomToast("商家暂无上传图片噢~");
                                    }
                                } else {
                                    ShopPhotosActivity.this.stopProcess();
                                    showCustomToast(jsonObject.optInt("code") + " "
                                            + jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                ShopPhotosActivity.this.stopProcess();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ShopPhotosActivity.this.stopProcess();
                            showCustomToast("获取商家相册数据失败,稍后请重试");
                        }
                    });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * GridView的Adapter
     */
    class PhotoAdapter extends BaseAdapter {

        /**
         * The adapter keeps the list it is given by reference, so changes the activity makes to
         * that list appear after notifyDataSetChanged.
         */
        private LayoutInflater inflater = null;
        private List<Photo> list;
        private Context context;

        public PhotoAdapter(Context context, List<Photo> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click listener works from the grid position instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder qHolder = new ViewHolder();
            // A new row is inflated only when there is no view to recycle; a recycled view carries
            // its ViewHolder as its tag.
            if (view == null) {
                view = inflater.inflate(R.layout.busi_photo_grid_item, parent,
                        false);
                qHolder.photo = (ImageView) view.findViewById(R.id.iv_photo);
                view.setTag(qHolder);
            } else {
                qHolder = (ViewHolder) view.getTag();
            }
            // The thumbnail is the small version of the photo's first image. When the photo has no
            // image or no small version, or when getUrl throws, url keeps its initial value.
            List<ImageContainer> images = list.get(position).getImage();
            String url = "";
            if (images != null && images.size() > 0) {
                if (images.get(0).getSmall() != null) {
                    try {
                        url = images.get(0).getSmall().getUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ImageLoader.getInstance().displayImage(url, qHolder.photo, App.getImageLoaderDisplayOpition());
            return view;
        }

        class ViewHolder {
            public ImageView photo;
        }
    }

    /**
     * 自定义tv点击监听器
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Tab index to select: 0, 1 or 2.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            tabHost.setCurrentTab(index);// 点击相应的标签就切换到相应的标签页面
        }
    }

    public class PhotoOnItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Holds at most one image per photo, in grid order, skipping photos without images; the
         * whole list is passed to the viewer.
         */
        public List<ImageContainer> images = new ArrayList<>();

        // Grid position to index into images, or -1 when the photo has no image.
        private final List<Integer> imageIndexes = new ArrayList<>();

        /**
         * Takes at most one image per photo, the first one; a photo with no image adds nothing,
         * and imageIndexes maps each grid position to its index into images.
         */
        public PhotoOnItemClickListener(List<Photo> list) {
            for (Photo p : list) {
                List<ImageContainer> photoImages = p.getImage();
                if (photoImages != null && !photoImages.isEmpty()) {
                    imageIndexes.add(images.size());
                    images.add(photoImages.get(0));
                } else {
                    imageIndexes.add(-1);
                }
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: photos A (with images), B (none) and C (with images) give images [A0, C0]
            // and imageIndexes [0, -1, 1]. A click at position 2 opens the viewer at index 1, and
            // a click at position 1 does nothing.
            int index = imageIndexes.get(position);
            if (index < 0) {
                return;
            }
            //跳转到查看大图
            Intent intent = new Intent(context, DynamicListImageActivity.class);
            // positionInner indexes into images, mapped from the grid position through
            // imageIndexes.
            intent.putExtra("ImageConstants", 2);
            intent.putExtra("positionInner", index);
            // The whole image list is sent so the viewer can page through the album from the
            // chosen index; the ArrayList field is passed as a Serializable extra.
            intent.putExtra("images", (Serializable) images);
            startActivity(intent);
        }
    }
}
