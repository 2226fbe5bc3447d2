/*
 * Lets an administrator edit the business-circle home menu: a list of top-level industries, each
 * with a sort number, an icon and child industries. getIndustryData loads the list into
 * industryList, which IndustryAdapter reads directly. Edits write straight into the same Industry
 * objects: a typed sort number changes its row, the icon picker returns with request 130, and the
 * child-category screen returns with request 200. Tapping 提交 wraps the whole list in an IndustryVo
 * and PUTs it as JSON. After a successful submit the list is reloaded from the server.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.business.BizCircleHomeMenuConfigListActivity;
import com.brabeno.app.activity.Administrator.business.SelectBizMenuIconActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.model.ImageDetail;
import com.brabeno.app.model.Industry;
import com.brabeno.app.model.IndustryVo;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商圈首页菜单配置
 */
public class BizCircleHomeMenuSetActivity extends NormalActivity {
    /**
     * Set to this activity in onCreate; the adapter uses it to inflate rows.
     */
    private Context mContext;
    private XSwipeMenuListView listView;
    /**
     * Positions in this list are the row indexes passed to the picker screens and read back in
     * onActivityResult, so its order must not change while those screens are open.
     */
    private List<Industry> industryList = new ArrayList<Industry>();
    private IndustryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_circle_home_menu_set_layout);
        mContext = this;
        initTitle();
        initView();
        // The server list is loaded only here and after a successful submit, so returning from the
        // picker screens does not overwrite edits that have not been submitted yet.
        getIndustryData();
    }

    private void initTitle() {
        ImageButton imgBtn = (ImageButton) findViewById(R.id.title_back);
        TextView leftTextView = (TextView) findViewById(R.id.title_lefttext);
        TextView centerTextView = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        imgBtn.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.GONE);
        centerTextView.setVisibility(View.VISIBLE);
        centerTextView.setTextSize(18);
        centerTextView.setTextColor(Color.WHITE);
        centerTextView.setText("商圈首页菜单配置");
        imgBtn.setOnClickListener(this);
        leftTextView.setOnClickListener(this);
        TextView rightTextView = (TextView) findViewById(R.id.text_menu);
        rightTextView.setText("提交");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setTextSize(18);
        rightTextView.setTextColor(Color.WHITE);
        rightTextView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.text_menu:
                // The full current list is sent, unchanged rows included, carrying every local
                // sort, icon and child edit made since the last load.
                IndustryVo vo = new IndustryVo();
                vo.setIndustryList(industryList);
                submit(vo);
                break;
        }
    }

    private void initView() {
        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Both pull gestures are disabled because the menu is loaded in one request and has no
        // paging.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new IndustryAdapter();
        listView.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Icon picker result. The row index comes back in "position", defaulting to 0 when absent,
        // and nothing changes unless a non-empty url is returned. For example, picking an icon for
        // row 2 replaces the image of industryList.get(2) with a single container whose large and
        // small entries share one ImageDetail for that url; getView then shows its large image.
        if(requestCode==130&&resultCode==RESULT_OK){
            String smallImageUrl = data.getStringExtra("smallImageUrl");
            String largeImageUrl = data.getStringExtra("largeImageUrl");
            int position = data.getIntExtra("position",0);
            String url = data.getStringExtra("url");
            if(url!=null&&!"".equals(url)){
                Industry industry = industryList.get(position);
                industry.setLargeImageUrl(largeImageUrl);
                industry.setSmallImageUrl(smallImageUrl);
                ImageContainer[] imageContainers = new ImageContainer[1];
                ImageContainer imageContainer = new ImageContainer();
                ImageDetail imageDetail = new ImageDetail();
                imageDetail.setUrl(url);
                imageContainer.setLarge(imageDetail);
                imageContainer.setSmall(imageDetail);
                imageContainers[0] = imageContainer;
                industry.setImage(imageContainers);
                adapter.notifyDataSetChanged();
            }
        }else if(requestCode==200&&resultCode==RESULT_OK){//子类别配置返回
            List<Industry> childs = (List<Industry>) data.getSerializableExtra("childs");
            int position = data.getIntExtra("position",0);
            Industry industry = industryList.get(position);
            Industry[] childArrar = null;
            if(childs!=null&&childs.size()>0){
                childArrar = new Industry[childs.size()];
                for(int i=0;i<childs.size();i++){
                    childArrar[i] = childs.get(i);
                }
            }
            industry.setChildren(childArrar);
            adapter.notifyDataSetChanged();
        }
    }

    private void getIndustryData(){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        // Both the load and the submit identify the caller through query parameters taken from the
        // shared login constants.
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.ADMIN_GET_BUSINESS_INDUSTRY, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                stopProcess();
                String json = objectResponseInfo.result.toString();
                try{
                    JSONObject jsonobj = new JSONObject(json);
                    if(jsonobj.optInt("code")==200){
                        JSONArray array = jsonobj.getJSONArray("body");
                        List<Industry> items = JSONBuilder.getBuilder().jsonToObjects(
                                array.toString(), Industry.class);
                        // An empty or null result keeps the current rows, but the adapter is still
                        // notified.
                        if(items!=null&&items.size()>0){
                            industryList.clear();
                            industryList.addAll(items);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        showCustomToast(""+jsonobj.optInt("code")+" "+jsonobj.optString("message"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取行业数据失败");
            }
        });
    }

    private void submit(IndustryVo vo){
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        // The body is the IndustryVo serialized to JSON in UTF-8 and sent with an application/json
        // content type. If building the entity throws, the exception is only printed and the PUT
        // below is still sent.
        try{
            String json = JSONBuilder.getBuilder().toJson(vo);
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setHeader("Content-Type", "application/json");
            params.setBodyEntity(entity);
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.EDIT_BIZ_MENU, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                stopProcess();
                String json = objectResponseInfo.result.toString();
                try{
                    JSONObject jsonobj = new JSONObject(json);
                    if(jsonobj.optInt("code")==200){
                        showCustomToast("编辑菜单成功");
                        // Reloading after success replaces local state with what the server saved,
                        // including any sort order it applied.
                        getIndustryData();
                    }else{
                        showCustomToast(""+jsonobj.optInt("code")+" "+jsonobj.optString("message"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("编辑菜单失败");
            }
        });
    }

    class IndustryAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return industryList.size();
        }

        @Override
        public Object getItem(int position) {
            return industryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, which matches how rows are addressed everywhere else
            // here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when there is no view to recycle; the child views are looked
            // up again on every bind because no holder is kept.
            if(convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.biz_circle_menu_parent_item_layout,null);
            }
            TextView sort_no_tv = (TextView) convertView.findViewById(R.id.sort_no_tv);
            TextView industry_name_tv = (TextView) convertView.findViewById(R.id.industry_name_tv);
            TextView industry_setted_count = (TextView) convertView.findViewById(R.id.industry_setted_count);
            ImageView menu_icon_imgv = (ImageView) convertView.findViewById(R.id.menu_icon_imgv);
            // The previous bind's watcher is kept under the keyed tag R.id.sort_no_tv and removed
            // first. Otherwise a recycled row would keep writing into its old industry, and the
            // setText below would fire that old watcher. The plain tag, set next, separately holds
            // the row's current position for the new watcher.
            TextWatcher oldWatcher = (TextWatcher) sort_no_tv.getTag(R.id.sort_no_tv);
            if(oldWatcher!=null){
                sort_no_tv.removeTextChangedListener(oldWatcher);
            }
            sort_no_tv.setTag(position);
            final Industry industry = industryList.get(position);
            // The text is set before the new watcher is attached, so filling in the stored value
            // does not call setSortNo.
            sort_no_tv.setText(""+industry.getSortNo());
            industry_name_tv.setText(industry.getName());
            // Displays the active child count over the total number of children: 2 active of 5
            // children gives "2/5", and no children gives "2/0".
            industry_setted_count.setText(""+industry.getActiveCount()+"/"+(industry.getChildren()==null?0:industry.getChildren().length));
            ImageContainer[] img = industry.getImage();
            // Only the large image of the first container is displayed; a row without images keeps
            // whatever the ImageView showed before.
            if(img!=null&&img.length>0){
                ImageDetail detail = img[0].getLarge();
                if(detail!=null){
                    ImageLoader.getInstance().displayImage(detail.getUrl(),menu_icon_imgv, App.getImageLoaderDisplayOpition());
                }
            }
            menu_icon_imgv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BizCircleHomeMenuSetActivity.this, SelectBizMenuIconActivity.class);
                    // The row index goes to the picker and comes back in its result, which is how
                    // request 130 finds the industry to update.
                    intent.putExtra("position",position);
                    startActivityForResult(intent,130);
                }
            });
            TextWatcher sortWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is ignored, so clearing the field keeps the previous sort number.
                    // The row index is read from the plain tag, which always holds the position
                    // from the latest bind.
                    if(!s.toString().isEmpty()){
                        int position = Integer.parseInt(sort_no_tv.getTag().toString());
                        industryList.get(position).setSortNo(Integer.parseInt(sort_no_tv.getText().toString().trim()));
                    }
                }
            };
            sort_no_tv.addTextChangedListener(sortWatcher);
            sort_no_tv.setTag(R.id.sort_no_tv, sortWatcher);

            convertView.setOnClickListener(new View.OnClickListener() {//点击菜单行时查看子类别行业
                @Override
                public void onClick(View v) {
                    // Children are passed as a serializable list along with the row index and the
                    // parent name, and the edited list returns under request 200. A row without
                    // children only shows a toast.
                    if(industry.getChildren()!=null&&industry.getChildren().length>0){
                        Intent intent = new Intent(BizCircleHomeMenuSetActivity.this, BizCircleHomeMenuConfigListActivity.class);
                        intent.putExtra("industry", (Serializable)Arrays.asList(industry.getChildren()));
                        intent.putExtra("position",position);
                        intent.putExtra("name",industry.getName());
                        startActivityForResult(intent,200);
                    }else{
                        showCustomToast("此行业无子类别");
                    }
                }
            });
            return convertView;
        }
    }
}
