/*
 * Lets an administrator manage the cover images shown for one display module, whose code comes
 * from the intent extra "module_code". Each resume fetches the configured maximum cover count and
 * the module's ad list from the server. The ads appear in a swipe-menu list whose rows write sort
 * numbers and active flags straight into the shared `ads` objects, while `checkAds` tracks the
 * active ones. Submit checks the active count against MAX_AD_COUNT and PUTs the whole list with
 * the play interval. A swipe "edit" PUTs a one-item list, and a swipe "delete" sends a DELETE.
 */
package com.brabeno.app.activity.Administrator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Ad;
import com.brabeno.app.model.ImageContainer;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.SorttEditText;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ServicePageTopImageConfigListActivity  extends NormalActivity implements View.OnClickListener{

    /**
     * Kept as the string read from the server's "value" field and parsed only at submit; it stays
     * "4" until getADCountConfig succeeds, or when the response has no body.
     */
    private String MAX_AD_COUNT = "4";
    private XSwipeMenuListView listView;
    private AdAdapter adapter;
    /**
     * -1 is the sentinel for a missing intent extra, which makes onCreate close the screen.
     */
    private int moduleCode = -1;//模块编号
    /**
     * Backing list for the adapter: getAdsImages replaces it wholesale, row listeners mutate its
     * elements in place, and submit sends all of it.
     */
    private List<Ad> ads = new ArrayList<Ad>();
    /**
     * Sent as displayTime by updateAds; submit overwrites it from timeEdit first, but the edit
     * dialog path sends whatever value it currently holds (3 until a submit).
     */
    private int playTime = 3;
    /**
     * Subset of `ads` with isActive == 1; only its size is read, for the maximum-count check at
     * submit.
     */
    private List<Ad> checkAds = new ArrayList<>();
    private TextView maxCountAdText;
    private EditText timeEdit;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_page_top_bg_config_list_layout);
        mContext = this;
        moduleCode = getIntent().getIntExtra("module_code",-1);
        // Returning after finish() keeps initTitle and initViews from running with an invalid
        // module code.
        if(moduleCode == -1){
            ToastUtil.showS(mContext,"模块设置错误，请重试");
            finish();
            return;
        }
        initTitle();
        initViews();
    }

    private void initTitle(){
        ImageButton title_back = (ImageButton)findViewById(R.id.title_back);
        TextView title_lefttext = (TextView)findViewById(R.id.title_lefttext);
        TextView titleTxt = (TextView)findViewById(R.id.titleTxt);

        title_back.setVisibility(View.VISIBLE);
        title_lefttext.setVisibility(View.GONE);
        titleTxt.setVisibility(View.VISIBLE);

        titleTxt.setTextSize(18);
        titleTxt.setTextColor(Color.WHITE);
        // Only codes 19, 20, 29 and 30 get a title; any other code leaves the layout's default
        // text.
        if(moduleCode == 19){
            titleTxt.setText("服务页封面设置");
        }else if(moduleCode == 20){
            titleTxt.setText("应用首页封面设置");
        }else if(moduleCode == 29){
            titleTxt.setText("商圈-用户端封面设置");
        }else if(moduleCode == 30){
            titleTxt.setText("商圈-商户端封面设置");
        }

        // The left text is hidden and onClick has no case for it, so only the back button acts
        // here.
        title_back.setOnClickListener(this);
        title_lefttext.setOnClickListener(this);

        TextView tv_right = (TextView)findViewById(R.id.tv_right);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextSize(18);
        tv_right.setTextColor(Color.WHITE);
        tv_right.setOnClickListener(this);
    }

    private void initViews(){
        listView = (XSwipeMenuListView)findViewById(R.id.listview);
        // Pull actions are off; the list refreshes only in onResume and after a server-side
        // change.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new AdAdapter();
        listView.setAdapter(adapter);
        //设置listview的滑动删除
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

                // create "edit" item
                SwipeMenuItem editItem = new SwipeMenuItem(context);
                editItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
                editItem.setWidth(dp2px(90));
                editItem.setTitle("编辑");
                editItem.setTitleSize(14);
                editItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(editItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // `position` indexes the current `ads` list, which must be the one the
                        // adapter is showing.
                        deleteAd(ads.get(position));
                        break;
                    case 1:
                        Ad ad = ads.get(position);
                        showEditDialog(ad);
                        break;
                }
            }
        });
        maxCountAdText = (TextView)findViewById(R.id.max_ad_count);
        timeEdit = (EditText)findViewById(R.id.time_edit);
    }

    @Override
    protected void onResume() {
        // Fetching on every resume makes a cover added in AddServicePageTopBgActivity appear on
        // return; the two requests run independently and may finish in either order.
        getADCountConfig();
        getAdsImages();
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_right:
                // Counts active ads, not all ads; with MAX_AD_COUNT "4", four checked rows pass
                // and five block the submit.
                if(checkAds.size() > Integer.parseInt(MAX_AD_COUNT)){
                    ToastUtil.showS(mContext,"最多只能显示"+MAX_AD_COUNT+"个图片");
                    return;
                }
                String time = timeEdit.getText().toString();
                // Only emptiness is checked before the text is parsed into playTime, which
                // updateAds reads when building the query.
                if(time == null || "".equals(time)){
                    ToastUtil.showS(mContext,"请设置播放时间间隔");
                    return;
                }
                playTime = Integer.parseInt(time);
                AdList adList = new AdList();
                // The full list goes out, inactive ads included, so every edited sort number and
                // active flag reaches the server.
                adList.setAdList(ads);
                updateAds(adList);
                break;
            case R.id.add_top_bg_button:
            case R.id.add_layout:
                // Both the add button and the add area open the add screen for the same module
                // code.
                Intent intent = new Intent(this,AddServicePageTopBgActivity.class);
                intent.putExtra("module_code",moduleCode);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getADCountConfig(){

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("key","1");
        params.addQueryStringParameter("moduleCode",moduleCode+"");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        // On code 200 the body's "value" becomes the maximum, or "4" without a body, and the hint
        // label is rewritten in both cases. Other codes, parse errors and network failures only
        // show a toast and keep the previous maximum.
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_AD_COUNT_CONFIG, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try{
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if(code == 200){

                        if(object.has("body")){
                            JSONObject body = object.getJSONObject("body");
                            MAX_AD_COUNT = body.getString("value");
                        }else{
                            MAX_AD_COUNT = "4";
                        }
                        maxCountAdText.setText("点击添加封面（最多只能显示"+MAX_AD_COUNT+"张）");
                    }else{
                        ToastUtil.showS(mContext,"获取配置失败："+object.getInt("code")+"=="+object.getString("message"));
                    }

                }catch(Exception e){
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"获取配置失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showS(mContext,"获取配置失败："+s);
            }
        });
    }

    private void getAdsImages() {
        // Cleared before the request so that it is rebuilt only from the response; if the fetch
        // fails it stays empty.
        checkAds.clear();
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("displayModuleCode", moduleCode+"");
        // Module 19 is scoped by college, taken here from the user's info, while updateAds sends
        // AppConstants.indexCollegeId instead.
        if(moduleCode == 19){
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        }
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_AD_LIST, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try{
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if(code == 200){

                        if(object.has("body")){
                            // Replaces the field's reference; the adapter reads `ads` on every
                            // call, so notifyDataSetChanged is enough to show the new list.
                            ads = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"),Ad.class);
                            for(Ad ad : ads){
                                // Rebuilds checkAds from the server's flags so the submit check
                                // starts from the saved state.
                                if(ad.getIsActive() == 1){
                                    checkAds.add(ad);
                                }
                            }

                            if(ads != null && ads.size()>0){
                                // The interval field shows the first ad's display time as the
                                // value shared by the whole module.
                                int time = ads.get(0).getDisplayTime();
                                timeEdit.setText(time+"");
                            }
                            adapter.notifyDataSetChanged();
                        }else{
                            // Without a body, the previous list and adapter contents stay on
                            // screen.
                            ToastUtil.showS(mContext,"获取封面失败：no value for body");
                        }
                    }else{
                        ToastUtil.showS(mContext,"获取封面失败："+object.getInt("code")+"=="+object.getString("message"));
                    }

                }catch(Exception e){
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"获取封面失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext,"获取封面失败："+s);
            }
        });
    }

    /**
     * Deletes one ad by id on the server; only a code-200 reply triggers a reload, and every other
     * outcome leaves the list as shown.
     */
    private void deleteAd(Ad ad){
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("adId",ad.getId());
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.DELETE, Config.DELETE_AD_BY_ID, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try{
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if(code == 200){
                        ToastUtil.showS(mContext,"删除封面成功");
                        // Reloading from the server, rather than removing the item locally, keeps
                        // positions aligned with the server's list.
                        getAdsImages();
                    }else{
                        ToastUtil.showS(mContext,"删除封面失败："+object.getInt("code")+"=="+object.getString("message"));
                    }

                }catch(Exception e){
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"删除封面失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(mContext,"删除封面失败："+s);
            }
        });
    }

    /**
     * Shared by submit (whole list) and the edit dialog (one ad). The query carries token, user
     * and displayTime, and the body is the JSON of adList. Every outcome reloads the list, so
     * local edits the server did not store are replaced by its data.
     */
    private void updateAds(AdList adList){

        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.addQueryStringParameter("displayTime", playTime+"");
        if(moduleCode == 19){
            params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        }
        try{
            // Encoded as UTF-8 with a JSON content type; the catch only prints the trace, and the
            // request is still sent afterwards.
            String jsonString = JSONBuilder.getBuilder().toJson(adList);

            StringEntity paramsString = new StringEntity(jsonString,"utf-8");
            params.setHeader("Content-Type","application/json");
            params.setBodyEntity(paramsString);
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        showProcess();
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.PUT, Config.UPDATE_AD_LIST, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try{
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if(code == 200){
                        ToastUtil.showS(mContext,"修改封面成功");
                        getAdsImages();
                    }else{
                        ToastUtil.showS(mContext,"修改封面失败："+object.getInt("code")+"=="+object.getString("message"));
                        // Reloading after a rejected update drops the local edits that were
                        // refused.
                        getAdsImages();
                    }

                }catch(Exception e){
                    getAdsImages();
                    e.printStackTrace();
                    ToastUtil.showS(mContext,"修改封面封面失败："+e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure also reloads, restoring the server's view of the ads.
                getAdsImages();
                stopProcess();
                ToastUtil.showS(mContext,"修改封面失败："+s);
            }
        });

    }

    /**
     * Wrapper that JSONBuilder serializes as the PUT body; it holds whichever list is being
     * updated.
     */
    class AdList implements Serializable{
        private List<Ad> adList;

        public List<Ad> getAdList() {
            return adList;
        }

        public void setAdList(List<Ad> adList) {
            this.adList = adList;
        }
    }
    /**
     * Reads the outer `ads` field on every call instead of keeping its own copy, so a reassigned
     * list shows after notifyDataSetChanged.
     */
    class AdAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public Object getItem(int i) {
            return ads.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id, since ads have no numeric id here.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Recycled rows are reused; a new row is inflated only when none is passed in.
            if(view == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_cover_config_list_item_layout,null);
            }

            final SorttEditText sortNoEdit = (SorttEditText)view.findViewById(R.id.sort_no_edit);
            // The position goes into the tag because the same views are rebound to different rows;
            // the listeners read the tag at event time instead of keeping `i`.
            sortNoEdit.setTag(i);
            ImageView headImg = (ImageView)view.findViewById(R.id.head_img);
            TextView jumpAddressText = (TextView)view.findViewById(R.id.jump_address_text);
            final CheckBox checkBox = (CheckBox)view.findViewById(R.id.isShowBox);
            checkBox.setTag(i);
            Ad ad = ads.get(i);
            int sortNo = ad.getSortNo();

            // setText fires any watcher a recycled row already carries, but the tag was set to `i`
            // first, so those watchers write ad i's own sort number back.
            sortNoEdit.setText(sortNo+"");

            List<ImageContainer> images = ad.getImage();
            // Stays empty when the ad has no images or reading the small image's URL throws, and
            // ImageLoader then gets an empty URI.
            String head = "";
            if(images != null && images.size() > 0){
                try{
                    head = images.get(0).getSmall().getUrl();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            ImageLoader.getInstance().displayImage(head,headImg, App.getImageLoaderDisplayOpition());

            jumpAddressText.setText(ad.getRedirectUrl());
            // The tag was updated before setChecked, so an earlier listener on a recycled checkbox
            // stores ad i's own state rather than another row's.
            if(ad.getIsActive() == 1){
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(false);
            }
            sortNoEdit.addTextChangedListener(new TextWatcher() {//监听输入内容改变时的位置
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // An empty field is ignored, so clearing the text keeps the ad's previous sort
                    // number until a number is typed.
                    if(!s.toString().isEmpty()){
                        int position = Integer.parseInt(sortNoEdit.getTag().toString());//获得当前View位置

                        ads.get(position).setSortNo(Integer.parseInt(sortNoEdit.getText().toString().trim()));
                    }
                }
            });
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    int position = Integer.parseInt(checkBox.getTag().toString());//获得当前View位置

                    Ad ad = ads.get(position);

                    // contains and remove use Ad equality, which keeps checkAds free of duplicates
                    // when a box is toggled repeatedly.
                    if(isChecked){
                        ad.setIsActive(1);//用户点击在线开关时，修改对应的状态
                        if(!checkAds.contains(ad)){
                            checkAds.add(ad);
                        }
                        Log.i("checked",checkAds.toString());
                    }else{
                        ad.setIsActive(0);
                        if(checkAds.contains(ad)){
                            checkAds.remove(ad);
                            Log.i("checked",checkAds.toString());
                        }
                    }
                }
            });
            return view;
        }
    }

    /**
     * Edits the redirect URL of one ad through a shared edit dialog layout with its description
     * field hidden; OK sends only that ad to updateAds.
     */
    private void showEditDialog(final Ad ad){

        View view = LayoutInflater.from(mContext).inflate(R.layout.add_or_edit_service_project_dialog, null);
        TextView dialogTitle = (TextView) view.findViewById(R.id.edit_title_text);
        dialogTitle.setText("请输入跳转地址");
        final EditText urlEdit = (EditText) view.findViewById(R.id.edit_name_edit);
        urlEdit.setHint("请输入超链接地址");
        final EditText edit_des_edit = (EditText) view.findViewById(R.id.edit_des_edit);
        edit_des_edit.setVisibility(View.GONE);
        final TextView cancelButton = (TextView)view.findViewById(R.id.cancel_button);
        final TextView okButton = (TextView)view.findViewById(R.id.ok_button);
        // An existing URL is prefilled and the title changes to ask for a modification.
        if(ad.getRedirectUrl() != null && !"".equals(ad.getRedirectUrl())){
            dialogTitle.setText("请修改跳转地址");
            urlEdit.setText(ad.getRedirectUrl());
        }

        final Dialog dialog = new Dialog(mContext, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Touches outside are ignored, so only the cancel or OK buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlEdit.getText().toString();

                // Empty input clears the link: redirect type 0 and an empty URL are sent.
                if("".equals(url) || url == null){
                    ad.setRedirectType(0);
                    url = "";
                }else{
                    if(!(url.startsWith("http://") || url.startsWith("https://"))){
                        ToastUtil.showS(mContext,"跳转地址格式不正确");
                        return;
                    }
                    if(ad.getRedirectUrl() != null){
                        ad.setRedirectType(2);
                        if(url.equals(ad.getRedirectUrl().trim())){
                            ToastUtil.showS(mContext,"请修改跳转地址");
                            return;
                        }
                    }

                }

                dialog.dismiss();
                // A one-element list holds only this ad; unsaved row edits of other ads are not
                // sent and are overwritten by the reload after the update.
                if(ad != null){
                    ad.setRedirectUrl(url);
                    AdList adList = new AdList();
                    // This local list shadows the field, so the adapter's `ads` list is left
                    // untouched.
                    List<Ad> ads = new ArrayList<Ad>();
                    ads.add(ad);
                    adList.setAdList(ads);
                    updateAds(adList);
                }
            }
        });
    }
}
