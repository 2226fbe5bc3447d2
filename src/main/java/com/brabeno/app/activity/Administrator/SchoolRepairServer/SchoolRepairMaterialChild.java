/*
 * Lists the repair parts of one category, loaded from the server, and either opens a part for
 * editing or hands it back to the caller. The category id, a title and a select flag arrive as
 * intent extras. Every onResume reloads the list, so changes made in AddSchoolRepairParts show up
 * on return. Pull-to-refresh and the keyboard search action both go through onRefresh, which
 * empties the list and calls getSchoolRepairParts with the current search text. partsList is
 * shared by the adapter, the click handlers and the delete callback, and each successful load
 * replaces it.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AuthCountVo;
import com.brabeno.app.model.Parts;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchoolRepairMaterialChild extends NormalActivity implements XSwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {

    private Context mContext;

    private XSwipeMenuListView listView;

    private EditText searchEdit;

    /**
     * Rows shown by ProjectAdapter. The adapter reads this field on every call, so assigning a new
     * list after a load and calling notifyDataSetChanged is enough to show it.
     */
    private List<Parts> partsList = new ArrayList<>();

    private ProjectAdapter adapter;

    /**
     * Category id from the "parentId" extra. It is sent as categoryIds when it is not empty, and
     * passed on as categoryId when adding or editing a part.
     */
    private String parentId;

    private String parentName;

    /**
     * Set from the "select" extra. When true, a row tap returns the part with result code 1402
     * instead of opening the editor, and the add button keeps its layout visibility.
     */
    private boolean isSelect = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_repair_material_child_layout);
        mContext = this;
        parentName = getIntent().getStringExtra("parentName");
        parentId = getIntent().getStringExtra("parentId");
        isSelect = getIntent().getBooleanExtra("select", false);
        initTitle();
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, and not only in onCreate, refreshes the list each time the screen comes
        // back to the front, including after adding or editing a part.
        getSchoolRepairParts(parentId);
    }

    private void initTitle(){
        ImageButton backImg = (ImageButton) findViewById(R.id.backImg);
        TextView leftText = (TextView) findViewById(R.id.title_lefttext);
        TextView titleText = (TextView) findViewById(R.id.titleTxt);
        ImageButton addSniceBtn = (ImageButton) findViewById(R.id.right_button);

        addSniceBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_school_snice_btn));
        backImg.setVisibility(View.VISIBLE);
        leftText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.WHITE);
        // Falls back to a fixed heading when the "parentName" extra is missing or empty.
        if (!TextUtils.isEmpty(parentName)){
            titleText.setText(parentName);
        }else {
            titleText.setText("维修材料管理");
        }

        if (!isSelect)
            addSniceBtn.setVisibility(View.VISIBLE);

        backImg.setOnClickListener(this);
        leftText.setOnClickListener(this);
        addSniceBtn.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key triggers a reload. Returning false leaves the event
                // unconsumed, so the default editor handling still runs.
                if ( actionId==EditorInfo.IME_ACTION_SEARCH){
                    //当actionId == XX_SEARCH_ACTION_XX时搜索，
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive())
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    // No text is passed here; getSchoolRepairParts reads the trimmed search box
                    // itself.
                    onRefresh();
                }
                return false;
            }
        });
    }

    private void initViews(){
        listView = (XSwipeMenuListView) findViewById(R.id.service_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);//不会加载更多
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);

        // Each row gets one swipe action, a 90dp red "删除" button, so menu index 0 below is the
        // delete action.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe menu position is used directly as the partsList index.
                Parts pParts = partsList.get(position);

                switch (index) {
                    case 0:
                        //删除
                        deleteById(position, pParts.getId());
                        break;
                }
            }
        });

        adapter = new ProjectAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen. The right button opens AddSchoolRepairParts with only
        // the category id and no "parts" extra, unlike a row tap, which also passes the part.
        switch (v.getId()){
            case R.id.backImg:
                finish();
                break;
            case R.id.right_button:
                Intent intent = new Intent(this,AddSchoolRepairParts.class);
                intent.putExtra("categoryId",parentId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 下拉刷新 数据
     */
    private void getSchoolRepairParts(String parentId){
        // Shows the progress indicator. The success and failure callbacks both stop it and end the
        // pull-refresh animation.
        showProcess();
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);

        // searchContent and categoryIds are added only when non-empty, so a blank search box sends
        // no searchContent parameter at all.
        String searchContent = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(searchContent))
            requestParams.addQueryStringParameter("searchContent",searchContent);

        if (!TextUtils.isEmpty(parentId))
            requestParams.addQueryStringParameter("categoryIds",parentId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_SCHOOL_REPAIT_PARTS, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                listView.stopRefresh();
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a JSON code of 200 with a body field replaces the list. Any other code
                    // shows a toast with the code and the server message, and parse errors fall
                    // into the catch below.
                    if (object.getInt("code") == 200){
                        if (object.has("body")){
                            // The list is replaced rather than appended to, so repeated loads do
                            // not duplicate rows.
                            partsList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"),Parts.class);
                            adapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.showL(mContext,"未获取维修项目：no value for body");
                        }
                    }else {
                        ToastUtil.showL(mContext,"未获取维修项目：" + object.getInt("code") + "==" + object.getString("message"));
                    }
                }catch (Exception e){
                    stopProcess();
                    ToastUtil.showL(mContext,"未获取维修项目：" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listView.stopRefresh();
                stopProcess();
                ToastUtil.showL(mContext,"未获取维修项目：" + s);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing first empties the screen while the request runs. The previous rows do not come
        // back if the request fails.
        partsList.clear();
        adapter.notifyDataSetChanged();
        getSchoolRepairParts(parentId);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Taps that UIUtil.isFastDoubleClick reports as too quick are ignored, so the same part is
        // not opened or returned twice.
        if (UIUtil.isFastDoubleClick()) {
            return;// "不要操作太快;
        }

        if (!isSelect){
            // List positions here are one higher than partsList indexes, so position 1 is the
            // first part. The part is sent as the "parts" extra together with the category id.
            Parts pc = partsList.get(position - 1);
            Intent intent = new Intent(this,AddSchoolRepairParts.class);
            intent.putExtra("parts",pc);
            intent.putExtra("categoryId",parentId);
            startActivity(intent);
        }else {
            // In select mode the tapped part goes back to the caller as the Serializable "item"
            // extra with result code 1402, and the screen closes.
            Parts parts = partsList.get(position - 1);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", parts);
            intent.putExtras(bundle);
            setResult(1402, intent);
            finish();
        }

    }

    /**
     * Adapter over partsList that renders the row number, name, standard, unit and a trimmed
     * price. It keeps no state of its own.
     */
    class ProjectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return partsList.size();
        }

        @Override
        public Object getItem(int position) {
            return partsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated rows are reused, so every field is set again for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.school_repair_project_item_layout, null);
            }

            TextView number = (TextView) convertView.findViewById(R.id.number);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView guige = (TextView) convertView.findViewById(R.id.guige);
            TextView dw = (TextView) convertView.findViewById(R.id.danwei);
            TextView price = (TextView) convertView.findViewById(R.id.price);
            final Parts parts = partsList.get(position);
            // Display numbers start at 1 and follow list order, not any server id.
            number.setText((position + 1) + "");
            name.setText(parts.getName());
            guige.setText(parts.getStandard());
            dw.setText(parts.getUnit());
            // Rounds to two decimals, then drops trailing zeros. For example, 12.5 prints as
            // "12.5", is padded to "12.50", and is cut back to "12.5". 12.0 becomes "12.00", and
            // replacing ".00" leaves "12". 3.25 already has two digits after the point and stays
            // unchanged.
            BigDecimal b = new BigDecimal(parts.getPrice());
            Float tempPrice = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            String tempP = tempPrice + "";
            if (tempP.indexOf(".") != -1 && tempP.substring(tempP.indexOf("."),tempP.length()).length() == 2){
                tempP = tempPrice + "0";
            }

            tempP = tempP.replace(".00","");

            // Removes one trailing zero only when a decimal point is present, so whole numbers
            // such as "10" keep their zero.
            if (tempP.length() > 1 && tempP.contains(".") && tempP.substring(tempP.length()-1,tempP.length()).equals("0")){
                tempP = tempP.substring(0,tempP.length()-1);
            }

            price.setText(tempP + "");


            return convertView;
        }
    }

    /**
     * Deletes one part on the server using the user, token and college ids. Only a reply code of
     * 200 removes the row at the swiped position and redraws; otherwise the list is left as it is.
     */
    private void deleteById(final int position, String id){
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("partsIds",id);


        HttpTools.request(context,Config.DELETE_PROJECT_PARTS,requestParams, HttpRequest.HttpMethod.DELETE,
                AuthCountVo.class,null,false,new CallBack<AuthCountVo>() {
                    @Override
                    public void onBack(AuthCountVo object, List<AuthCountVo> objects, int code) {
                        if (code == 200){
                            partsList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(String strMsg) {

                    }
                });
    }
}
