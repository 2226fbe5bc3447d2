/*
 * Shows a grid of icon images fetched from the server and returns the chosen icon's URL to the
 * screen that opened it. onCreate reads the caller's "position" extra, sets up the title bar and
 * grid, then sends a GET request. The success callback replaces the shared containers list and
 * tells the adapter to redraw. The inner GridAdapter reads containers directly, so the grid stays
 * empty until the response arrives. Tapping a cell whose item has a non-empty URL finishes the
 * activity with result code 2002, carrying that URL and the original position back.
 */
package com.brabeno.app.activity.Administrator.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.view.WarpGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择景点图标界面
 */
public class SelectSchoolDaoyouIconActivity extends NormalActivity implements AdapterView.OnItemClickListener {
    private WarpGridView gridView;
    private GridAdapter photoAdapter;
    /**
     * Icons shown in the grid. It starts empty, so getCount returns 0 before the request
     * completes, and the success callback replaces the whole list rather than appending to it.
     */
    private List<ImageDetail> containers = new ArrayList<>();
    /**
     * Index handed in by the caller. It is only echoed back in the result, so the caller can tell
     * which of its entries the chosen icon belongs to.
     */
    private int xposition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_biz_menu_icon_layout);
        // Defaults to 0 when the caller sent no "position" extra.
        xposition = getIntent().getIntExtra("position", 0);
        initTitle();
        initView();
        // Runs after initView so that photoAdapter already exists when the callback calls
        // notifyDataSetChanged.
        getSystemIcons();
    }

    private void initTitle() {
        ImageButton backButton = (ImageButton) findViewById(R.id.title_back);
        TextView backText = (TextView) findViewById(R.id.title_lefttext);
        TextView chat_set_newgroup1 = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);//标题上的title
        backButton.setVisibility(View.VISIBLE);
        backText.setVisibility(View.GONE);
        chat_set_newgroup1.setVisibility(View.VISIBLE);
        chat_set_newgroup1.setTextSize(18);
        chat_set_newgroup1.setTextColor(Color.WHITE);
        chat_set_newgroup1.setText("景点图标选择");
        backButton.setOnClickListener(this);
        backText.setOnClickListener(this);

        TextView tvRight = (TextView) findViewById(R.id.btnSave);
        tvRight.setText("提交");
        tvRight.setVisibility(View.GONE);
        tvRight.setTextSize(18);
        tvRight.setTextColor(Color.WHITE);
        tvRight.setOnClickListener(this);
    }

    private void initView() {
        gridView = (WarpGridView) findViewById(R.id.img_grid);
        photoAdapter = new GridAdapter(this);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here. Clicks on the other views registered in initTitle
        // fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }


    private void getSystemIcons() {
        RequestParams params = HttpTools.getRequestParams();
        // Sends the session token from AppConstants.TOKENINFO, so that object must already be
        // populated when this screen opens.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("type", "7");
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.SCHOOL_VIEw_GET_ICON, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response counts as a success only when code is 200 and a body field is
                    // present. Any other code shows the server's code and message joined by a
                    // colon in a toast.
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            // Parses body as a list of ImageDetail and assigns it to containers.
                            // The adapter reads that field on every call, so notifying it
                            // afterwards is enough to redraw the grid.
                            containers = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), ImageDetail.class);
                            photoAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showL(SelectSchoolDaoyouIconActivity.this, "获取图片失败：no value for body");
                        }
                    } else {
                        ToastUtil.showL(SelectSchoolDaoyouIconActivity.this, "获取图片失败：" + jsonObject.getInt("code") + ":" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showL(SelectSchoolDaoyouIconActivity.this, "获取图片失败：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures leave containers unchanged, so the grid keeps whatever
                // it showed before.
                ToastUtil.showL(SelectSchoolDaoyouIconActivity.this, "获取图片失败：" + e.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // A tap on a null item, or on an item with an empty URL, is ignored and the screen stays
        // open.
        if (containers != null && containers.get(position) != null && !TextUtils.isEmpty(containers.get(position).getUrl())) {
            String urlPath = containers.get(position).getUrl();
            Intent intent = new Intent();
            intent.putExtra("url", urlPath);
            intent.putExtra("position", xposition);
            // The caller receives result code 2002 with the extras "url" and "position". For
            // example, if the screen was opened with position 3, the result carries the tapped
            // icon's URL together with 3.
            setResult(2002, intent);
            finish();
        }
    }

    /**
     * Holds no data of its own. Every method reads the activity's containers field, so reassigning
     * that field takes effect at the next notifyDataSetChanged.
     */
    class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return containers.size();
        }

        public Object getItem(int position) {
            Log.i("getItem", position + "");
            return containers.get(position);
        }

        public long getItemId(int position) {
            Log.i("getItemId", position + "");
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused. The description
            // view is hidden, so the text set on it below is not visible.
            convertView = inflater.inflate(R.layout.item_published_grida_daoyou, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.textView = (TextView) convertView.findViewById(R.id.item_grid_disc);
            holder.textView.setVisibility(View.GONE);
            convertView.setTag(holder);

            ImageDetail imageDetail = containers.get(position);
            if (imageDetail != null) {
                // Wraps the ImageView so that ImageLoader can load the item's URL into it
                // asynchronously.
                ImageAware mImageViewAware = new ImageViewAware(holder.image, false);
                ImageLoader.getInstance().displayImage(imageDetail.getUrl(), mImageViewAware);

                holder.textView.setText(imageDetail.getDescription());
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public TextView textView;
        }
    }

}
