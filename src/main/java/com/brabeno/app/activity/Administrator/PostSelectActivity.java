/*
 * Lets the user pick a post or job title from a two-level list and returns the choice to the
 * caller through setResult. onCreate reads the "type" and "multiple" intent extras, binds the
 * views and then calls getData, which downloads every entry for that type into AllList. Entries
 * whose parent code is "0" fill the left menu, and tapping a menu row filters its children into
 * the right list. In single-choice mode, tapping a right row returns that one entry; in
 * multi-choice mode, checked rows gather in selectedPosts across menu switches and are returned
 * joined by commas when the confirm button is pressed. The reset button returns empty strings.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PostName;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职务选择
 * 职称选择
 */
public class PostSelectActivity extends NormalActivity {
    /**
     * These fields are null until ButterKnife.bind runs in initViews, so nothing may touch them
     * before that call.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lvLeft)
    ListView lvLeft;
    @Bind(R.id.lvRight)
    ListView lvRight;
    @Bind(R.id.reset_top_btn)
    TextView resetBtn;
    @Bind(R.id.selected_top_btn)
    TextView selectedBtn;

    private DataAdapter menuAdapter;
    private PostNameAdapter contentAdapter;

    /**
     * Taken from the "type" extra and sent as the "content" query parameter; 0 sets the post title
     * and 1 the job-title title.
     */
    private int type = -1;
    /**
     * The adapters keep references to menuList and contentList, so both lists are always cleared
     * and refilled in place, never reassigned.
     */
    private List<PostName> menuList = new ArrayList<>();
    private List<PostName> contentList = new ArrayList<>();
    private List<PostName> AllList = new ArrayList<>();
    private boolean isMultipleChoice = false;
    /**
     * Survives switches between left-menu entries, and entries are matched by getId rather than by
     * reference.
     */
    private List<PostName> selectedPosts = new ArrayList<>();//多选的职务对象集合

    public final static int JOBTITLE_SELECT_REQUEST = 9900;//职称请求标识
    public final static int JOBNAME_SELECT_REQUEST = 9901;//职务请求标识
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_select);
        // -1 means the caller passed no type, and the else branch then closes the activity.
        type = getIntent().getIntExtra("type", -1);
        isMultipleChoice = getIntent().getBooleanExtra("multiple", false);
        // initViews must run before the title is set and before getData, because it binds tvTitle
        // and creates the adapters that the network callback updates.
        if(type != -1){
            initViews();
            if(type == 0){
               tvTitle.setText("职务选择");
            }else if(type == 1){
               tvTitle.setText("职称选择");
            }else{
               tvTitle.setText("");
            }
            getData();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }
    }

    /**
     * 初始化界面
     */
    private void initViews(){
        ButterKnife.bind(this);

        //菜单对象适配器
        menuAdapter = new DataAdapter(context,R.layout.list_item_post_select,menuList,true);
        lvLeft.setAdapter(menuAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menuAdapter.setSelectPosition(position);
                PostName item = (PostName) parent.getItemAtPosition(position);
                // The children are rebuilt from AllList by comparing each entry's parent code with
                // the tapped entry's post code.
                contentList.clear();
                for(PostName pn : AllList){
                    if(pn.getParentCode().equals(item.getPostCode())){
                        contentList.add(pn);
                    }
                }
                // initData rebuilds the checkbox map for the new contentList, so entries already
                // chosen under another menu show as checked.
                contentAdapter.initData();
                contentAdapter.notifyDataSetChanged();
            }
        });
        if(isMultipleChoice){
            contentAdapter = new PostNameAdapter(context,contentList,true);
            selectedBtn.setVisibility(View.VISIBLE);
            selectedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joins the selected entries. For example, names A and B with codes 11 and 12
                    // give "A,B" and "11,12".
                    String postName = "";
                    String postCode = "";
                    for(PostName pn : selectedPosts){
                        postName += pn.getPostName()+",";
                        postCode += pn.getPostCode()+",";
                    }
                    // Drops the trailing comma. With nothing selected, both extras stay empty
                    // strings, which matches what reset returns.
                    if(!"".equals(postName)){
                        postName = postName.substring(0,postName.length()-1);
                        postCode = postCode.substring(0,postCode.length()-1);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("postName",postName);
                    intent.putExtra("postCode",postCode);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }else{
            contentAdapter = new PostNameAdapter(context,contentList,false);
            // Single-choice mode: the first tap on a right-hand row returns that entry and closes
            // the activity.
            lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PostName postName = (PostName) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    intent.putExtra("postName",postName.getPostName());
                    intent.putExtra("postCode",postName.getPostCode());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            });
        }
        lvRight.setAdapter(contentAdapter);
        // Returns RESULT_OK with an empty name and code, so the caller receives a cleared
        // selection instead of a cancel.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("postName","");
                intent.putExtra("postCode","");
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    // 按类型获取职务/职称信息
    private void getData(){
        // Without a network connection only a toast is shown; the lists stay empty and the
        // activity stays open.
        if (NetworkState.hasInternet(PostSelectActivity.this)) {
            this.showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            RequestParams param = HttpTools.getRequestParams();
            param.addQueryStringParameter("content", ""+type);
            httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_POST_INFO_BY_TYPE, param, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                    String result = objectResponseInfo.result.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Any code other than 200 stops the progress indicator and shows the code
                        // followed by the server message.
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("body");
                            List<PostName> data = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),PostName.class);
                            stopProcess();
                            AllList.clear();
                            if(data!=null && data.size()>0){
                                AllList.addAll(data);

                                menuList.clear();
                                for(PostName pn : AllList){
                                    // A parent code of "0" marks a top-level entry for the left
                                    // menu.
                                    if(pn.getParentCode().equals("0")){
                                        menuList.add(pn);
                                    }
                                }
                                menuAdapter.notifyDataSetChanged();

                                // Fills the right list with the first menu entry's children, which
                                // matches DataAdapter's default highlight of position 0.
                                if(menuList.size() > 0){
                                    PostName menu = menuList.get(0);
                                    contentList.clear();
                                    for(PostName pn : AllList){
                                        if(pn.getParentCode().equals(menu.getPostCode())){
                                            contentList.add(pn);
                                        }
                                    }
                                    contentAdapter.initData();
                                    contentAdapter.notifyDataSetChanged();
                                }
                            }else{
                                showCustomToast("暂无数据~");
                            }
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code")+" "+jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopProcess();
                    showCustomToast("获取数据失败,稍后请重试");
                }
            });
        }else{
            showCustomToast("网络未连接");
        }
    }

    /**
     * 检查是否已选择
     * @param post
     * @return
     */
    private boolean getSelectStatus(PostName post){
        // Linear scan that compares ids, so the cost grows with the number of selections.
        boolean isSelected = false;
        for(PostName pn : selectedPosts){
            if(pn.getId().equals(post.getId())){
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * 添加选择对象
     * @param post
     */
    private void addSelectObj(PostName post){
        // Skips the add when an entry with the same id is already present, so re-checking a row
        // never duplicates it.
        boolean isAdd = true;
        for(PostName pn : selectedPosts){
            if(pn.getId().equals(post.getId())){
                isAdd = false;
                break;
            }
        }
        if(isAdd){
            selectedPosts.add(post);
        }
    }

    /**
     * 移除选择对象
     * @param post
     */
    private void removeSelectObj(PostName post){
        // The loop runs over a copy so that removing from selectedPosts inside it cannot disturb
        // the iteration.
        List<PostName> temp = new ArrayList<>();
        temp.addAll(selectedPosts);
        for(PostName pn : temp){
            if(pn.getId().equals(post.getId())){
                selectedPosts.remove(post);
                break;
            }
        }
    }

    /**
     * 菜单对象适配器
     */
    class DataAdapter extends ArrayAdapter<PostName> {
        private int resourceId;
        private List<PostName> items;
        private boolean background = false;
        /**
         * Defaults to 0, so the first menu row is highlighted before any tap.
         */
        private int selectPosition;


        public DataAdapter(Context context, int textViewResourceId, List<PostName> objects,boolean background) {
            super(context, textViewResourceId, objects);

            this.resourceId=textViewResourceId;
            this.items=objects;
            this.background = background;
        }
        public void setSelectPosition(int position){
            this.selectPosition = position;
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PostName obj = items.get(position);

            LinearLayout itemView;
            // Builds a fresh LinearLayout for every row and ignores convertView, then inflates the
            // row layout into it.
            itemView= new LinearLayout(getContext());

            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(resourceId, itemView, true);

            TextView tv=(TextView)itemView.findViewById(R.id.text1);

            String postName = obj.getPostName();
            String postCode = obj.getPostCode();
            tv.setText(postName);
            tv.setTag(postCode);
            if(background){
                if(position == selectPosition){
                    itemView.setBackgroundColor(getResources().getColor(android.R.color.white));
                }else{
                    itemView.setBackgroundColor(getResources().getColor(R.color.bg));
                }
            }
            return itemView;
        }


    }
    /**
     * 内容对象适配器
     */
    class PostNameAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<PostName> items;
        private boolean isShowCb = false;//是否显示多选框
        /**
         * Keys are row positions in items, not entry ids, so the map must be refreshed by initData
         * whenever items changes.
         */
        private LinkedHashMap<Integer, Boolean> isSelected ;//多选框状态
        private Context context;

        public PostNameAdapter(Context context, List<PostName> items,boolean isShow) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.items = items;
            this.isShowCb = isShow;
            isSelected = new LinkedHashMap<>();
            // At construction contentList is still empty, so the map starts empty until getData or
            // a menu tap calls initData.
            initData();
        }

        public LinkedHashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public boolean isShowCb() {
            return isShowCb;
        }

        public void setShowCb(boolean isShowCb) {
            this.isShowCb = isShowCb;
        }

        public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * For each position, records whether an entry with the same id is in selectedPosts. For
         * example, if selectedPosts holds id 5 and items[2] has id 5, the map gets 2→true.
         */
        public void initData(){
            for (int i = 0; i < items.size(); i++) {
                PostName item = items.get(i);
                getIsSelected().put(i, getSelectStatus(item));
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        public class ViewHolder{
            public TextView tv;
            public CheckBox cb;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Rows are recycled; the ViewHolder stored in the tag avoids repeated findViewById
                // calls.
                convertView = inflater.inflate(R.layout.list_item_post_select, null);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.text1);
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PostName pnItem = items.get(position);
            String postName = pnItem.getPostName();
            String postCode = pnItem.getPostCode();
            holder.tv.setText(postName);
            holder.tv.setTag(postCode);
            if(isShowCb){
                holder.cb.setVisibility(View.VISIBLE);
                // The new listener must be set before setChecked below. Otherwise, on a recycled
                // row the previous row's listener would fire and change that entry's selection.
                holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            getIsSelected().put(position, true);
                            addSelectObj(pnItem);
                        }else{
                            getIsSelected().put(position, false);
                            removeSelectObj(pnItem);
                        }
                    }
                });
                // Unboxing relies on initData having put an entry for every position.
                holder.cb.setChecked(getIsSelected().get(position));
                // A tap anywhere on the row toggles the checkbox, which in turn fires the check
                // listener above.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object obj = v.getTag();
                        if(obj != null && obj instanceof ViewHolder){
                            ViewHolder vh = (ViewHolder) obj;
                            vh.cb.toggle();
                        }
                    }
                });
            }else{
                // With the checkbox hidden, row taps go to lvRight's item-click listener instead.
                holder.cb.setVisibility(View.GONE);
            }
            return convertView;
        }


    }
}
