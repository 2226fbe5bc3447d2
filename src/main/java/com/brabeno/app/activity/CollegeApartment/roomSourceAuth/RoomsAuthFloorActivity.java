/*
 * Shows the floors of one premises as a tickable list, lets the user pick rooms per floor in
 * RoomsAuthFloorSelcetActivity, and hands the chosen floor and bed ids back to the caller.
 * onCreate reads the premises id, sex, parent org id and PremisesAuth from the intent. Each
 * onResume rebuilds the adapter and, when sex and premisesId are set, fetches the floor list; the
 * success path posts refreshUI. floorAuthList and floorPointsList are parallel lists, the second
 * holding each row's tick state, and selectRates holds the ticked floors. Picker results arrive in
 * onActivityResult before the next onResume fetch, so the returned row can be ticked during the
 * rebuild.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorAuth;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.FloorPoints;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.PremisesAuth;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomsAuthFloorActivity extends NormalActivity {
    /**
     * Floors the user has ticked. refreshUI rebuilds it from the ticks it sets, and the save
     * button turns it into the floorIds result.
     */
    private List<FloorAuth> selectRates = new ArrayList<>();
    /**
     * Tick state per row, index-aligned with floorAuthList: 0 means unticked and 1 means ticked.
     * It stays empty until the first refreshUI, so before then getPoint reports 0 and addSelect
     * and removeSelect do nothing.
     */
    private List<FloorPoints> floorPointsList = new ArrayList<>();
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted here
     * touch views on that thread.
     */
    private Handler handler = new Handler();
    /**
     * -1 means no sex extra was passed, which stops onResume from requesting the floors.
     */
    private int sex = -1;
    private String premisesId;
    private List<FloorAuth> floorAuthList = new ArrayList<>();
    /**
     * Set from the "TAG" extra of the bed picker result. refreshUI ticks the returned row only
     * when it is 1, then resets it to -1.
     */
    private int TAG = -1;//接收是否有点击楼层选择的点进来的
    /**
     * Set from the picker's position extra. getView shows the size of ids in that row's empty-bed
     * label.
     */
    private int selectedPosition = -1;//接收当前点击的楼层索引
    /**
     * Bed ids gathered over every picker return. It can hold repeats until the save button removes
     * them.
     */
    private ArrayList<String> bedIds = new ArrayList<>();
    private PremisesAuth premisesAuth;
    /**
     * Bed ids from the latest picker return only, replaced on each result.
     */
    ArrayList<String> ids = new ArrayList<>();
    private String parentOrgId;
    @Bind(R.id.close_button)
    ImageButton closeButton;
    @Bind(io.rong.imkit.R.id.titleTxt)
    TextView titleTxt;
    @Bind(R.id.titleTxt_bottom)
    TextView titleTxtBottom;
    @Bind(R.id.txt_title_layout)
    LinearLayout txtTitleLayout;
    @Bind(R.id.title_saveText)
    TextView rightText;
    @Bind(R.id.house_manage_title_layout)
    RelativeLayout houseManageTitleLayout;
    @Bind(R.id.floor_listView)
    ListView floorListView;

    /**
     * Created again on each onResume by initViews.
     */
    private FloorListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rooms_auth_floor_layout);
        ButterKnife.bind(this);
        // The extras are read only once, here. onResume needs premisesId and sex for the request,
        // and a row click needs premisesAuth for floorPosition.
        premisesId = getIntent().getStringExtra("premisesId");
        premisesAuth = (PremisesAuth) getIntent().getSerializableExtra("item");
        sex = getIntent().getIntExtra("sex", -1);
        parentOrgId = getIntent().getStringExtra("parentOrgId");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the picker. The floor list is therefore
        // fetched again, and refreshUI can apply the TAG and position that onActivityResult has
        // just stored.
        initTitle();
        initViews();
        if (sex != -1 && !TextUtils.isEmpty(premisesId)) {
            getPremiseDetial();
        }
    }

    private void initViews() {
        closeButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        adapter = new FloorListAdapter();
        floorListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == closeButton) {
            finish();
        } else if (view == rightText) {
            // This local list shadows the field ids. It gathers the non-empty ids of ticked floors
            // and skips null entries.
            ArrayList<String> ids = new ArrayList<>();
            if (selectRates.size() > 0) {
                for (int i = 0; i < selectRates.size(); i++) {
                    FloorAuth floorRates = selectRates.get(i);
                    if (floorRates != null && !TextUtils.isEmpty(floorRates.getId())) {
                        ids.add(floorRates.getId());
                    }
                }
            }
            // Passing through a HashSet drops bed ids picked more than once; for example [b1, b2,
            // b1] becomes two entries. The order is not kept.
            HashSet h = new HashSet();
            h.addAll(bedIds);
            bedIds.clear();
            bedIds.addAll(h);
            //intent 携带数据回去
            Intent intent = new Intent();
            intent.putStringArrayListExtra("bedIds", bedIds);
            // floorIds is put only when at least one floor is ticked, so the caller may find it
            // absent. bedIds is always put, even when empty.
            if (ids.size() > 0) {
                intent.putStringArrayListExtra("floorIds", ids);
            }
            setResult(1002, intent);
            finish();
        }
    }

    //刷新UI
    private void refreshUI() {
        // An empty list leaves the old rows and tick state untouched. Rebuilding keeps floors
        // already ticked, matched by id, and ticks the row returned by the bed picker with TAG 1.
        if (floorAuthList != null && floorAuthList.size() > 0) {
            floorPointsList.clear();
            List<FloorAuth> kept = new ArrayList<>();
            for (int i = 0; i < floorAuthList.size(); i++) {
                FloorPoints floorPoints = new FloorPoints();
                FloorAuth floor = floorAuthList.get(i);
                // Example: with three floors, selectRates holding the floor whose id matches index
                // 0, and the picker returning position 1 with TAG 1, the states become 1, 1, 0 and
                // selectRates becomes floors 0 and 1.
                if ((selectedPosition == i && TAG == 1) || isSelected(floor)) {
                    floorPoints.setMainState(1);
                    kept.add(floor);
                } else {
                    floorPoints.setMainState(0);
                }
                floorPointsList.add(floorPoints);
            }
            // TAG is consumed here, so a later rebuild does not tick the same row again without a
            // new picker result.
            TAG = -1;
            // selectRates is replaced rather than added to, so floors missing from the fetched
            // list drop out of the selection.
            selectRates.clear();
            selectRates.addAll(kept);
            adapter.notifyDataSetChanged();
            titleTxtBottom.setText("共选择了" + selectRates.size() + "楼层" + "共选择了" + bedIds.size() + "间房");
        }
    }

    /**
     * A floor counts as selected if it is the same object as a ticked one, or if both share the
     * same non-empty id. Matching by id keeps ticks across a refetch, because each fetch fills
     * floorAuthList with objects freshly parsed from the response.
     */
    private boolean isSelected(FloorAuth floor) {
        for (FloorAuth selected : selectRates) {
            if (selected == floor || (selected != null && floor != null
                    && !TextUtils.isEmpty(floor.getId()) && floor.getId().equals(selected.getId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests the floor list with the user, token, college, premises, parent org and sex as query
     * parameters, using a 40-second socket timeout. Only a code of 200 with a non-empty body array
     * replaces floorAuthList. Any other code leaves the list unchanged and shows no toast, and a
     * parse error only stops the progress indicator.
     */
    private void getPremiseDetial() {
        showProcess();
        String url = Config.GET_ADD_AUTH_AREA_PREMISES_FLOOR;
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("premisesId", premisesId);
        requestParams.addQueryStringParameter("parentOrgId", parentOrgId);
        requestParams.addQueryStringParameter("sex", sex + "");
        HttpUtils httpUtils = HttpTools.getHttpUtils();
        httpUtils.configSoTimeout(40 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                stopProcess();
                try {
                    String jsonStr = responseInfo.result.toString();
                    JSONObject obj = new JSONObject(jsonStr);
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            JSONArray jsonArray = obj.getJSONArray("body");
                            List<FloorAuth> floorAuths = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), FloorAuth.class);
                            if (floorAuths != null && floorAuths.size() > 0) {
                                floorAuthList.clear();
                                floorAuthList.addAll(floorAuths);
                                // The rebuild is posted to the main-thread handler, so the list
                                // and footer updates run on that thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshUI();
                                    }
                                });
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Holds one row's views. getView stores it as the row's tag, so recycled rows skip the id
     * lookups.
     */
    static class ViewHolder {
        @Bind(R.id.floor_num)
        TextView floorNum;
        @Bind(R.id.floor_all_rooms)
        TextView floorAllRooms;
        @Bind(R.id.floor_all_beds)
        TextView floorAllBeds;
        @Bind(R.id.floor_use_beds)
        TextView floorUseBeds;
        @Bind(R.id.floor_unuse_beds)
        TextView floorUnuseBeds;
        @Bind(R.id.floor_selects)
        TextView floorSelects;
        @Bind(R.id.checkbox)
        CheckBox checkbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class FloorListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return floorAuthList.size();
        }

        @Override
        public FloorAuth getItem(int position) {
            return floorAuthList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reads a row's tick state, or 0 while floorPointsList is still empty (before the first
         * refreshUI).
         */
        public int getPoint(int position) {
            if (floorPointsList.size() > 0) {
                return floorPointsList.get(position).getMainState();
            } else {
                return 0;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A holder is inflated and tagged only for a new row. A recycled convertView keeps its
            // holder, so each field below is set again on every call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.auth_premises_floor_room_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final FloorAuth item = getItem(position);
            if (item != null) {
                holder.floorNum.setText(item.getFloorNum() + "F");
                holder.floorAllRooms.setText(String.valueOf(item.getRoomAllCount()));//房间总数
                holder.floorAllBeds.setText(String.valueOf(item.getBedAllCount()));//床位数目
                holder.floorUseBeds.setText(String.valueOf(item.getPersonCount()));//实际居住人数
                holder.floorUnuseBeds.setText(String.valueOf(item.getNotAuthBedCount()));//未认证床位数
                // The empty-bed label shows the count from the last picker return on the returned
                // row and 0 on other rows. A ticked row then overwrites it with the floor's full
                // unauthenticated bed count.
                if (selectedPosition == position) {//用此位置进行验证是否是同一个Item
                    holder.floorSelects.setText(String.valueOf(ids.size()) + "空床");
                } else {
                    holder.floorSelects.setText(String.valueOf(0) + "空床");
                }
                if (getPoint(position) == 0) {
                    holder.checkbox.setChecked(false);
                } else if (getPoint(position) == 1) {
                    holder.floorSelects.setText(item.getNotAuthBedCount() + "空床");
                    holder.checkbox.setChecked(true);
                } else {
                    holder.checkbox.setChecked(false);
                }
            }
            // The tick box is hidden on floors with no unauthenticated beds, so such floors can
            // only be opened, not ticked.
            if (item.getNotAuthBedCount() == 0) {
                holder.checkbox.setVisibility(View.GONE);
            } else {
                holder.checkbox.setVisibility(View.VISIBLE);
            }
            // Listeners are set on every bind so that they capture this call's position and item,
            // not those of the row the view showed before.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles by the current state: an unticked row is added to the selection, and
                    // any other state is removed.
                    if (getPoint(position) == 0) {
                        addSelect(position, item);
                    } else {
                        removeSelect(position, item);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Either branch opens the picker with request code 1001. It passes the
                    // premises, parent org, row position, the premises' floorPosition, sex, a tag
                    // of -1 and the floor itself, and onActivityResult reads results only for
                    // 1001.
                    if (getPoint(position) == 1) {//当前已点选自动跳转下一个界面查看
                        startActivityForResult(new Intent(RoomsAuthFloorActivity.this, RoomsAuthFloorSelcetActivity.class)
                                .putExtra("premisesId", premisesId).putExtra("parentOrgId", parentOrgId).putExtra("position", position)
                                .putExtra("floorPosition", premisesAuth.getFloorPosition())
                                .putExtra("sex", sex).putExtra("tag", -1)
                                .putExtra("FloorRatesBean", item), 1001);
                    } else {
                        startActivityForResult(new Intent(RoomsAuthFloorActivity.this, RoomsAuthFloorSelcetActivity.class)
                                .putExtra("premisesId", premisesId).putExtra("parentOrgId", parentOrgId).putExtra("position", position)
                                .putExtra("floorPosition", premisesAuth.getFloorPosition())
                                .putExtra("sex", sex).putExtra("tag", -1)
                                .putExtra("FloorRatesBean", item), 1001);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 取消选择
     */
    private void removeSelect(int position, FloorAuth bean) {
        // Does nothing when the position has no tick entry, for example before the first
        // refreshUI. List.remove drops the first element equal to bean under FloorAuth's equals.
        if (floorPointsList.size() > 0 && floorPointsList.size() > position) {
            FloorPoints floorPoints = floorPointsList.get(position);
            floorPoints.setMainState(0);
            floorPointsList.set(position, floorPoints);
            selectRates.remove(bean);
            // The list refresh and the footer count are posted to the handler, so they run after
            // the click handling returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    titleTxtBottom.setText("共选择了" + selectRates.size() + "楼层" + "共选择了" + bedIds.size() + "间房");
                }
            });
        }
    }


    /**
     * 添加选择
     */
    private void addSelect(int position, FloorAuth bean) {
        // Uses the same guard as removeSelect. bean is added without a duplicate check; the click
        // handler reaches this only when getPoint returned 0 for the row.
        if (floorPointsList.size() > 0 && floorPointsList.size() > position) {
            FloorPoints floorPoints = floorPointsList.get(position);
            floorPoints.setMainState(1);
            floorPointsList.set(position, floorPoints);
            selectRates.add(bean);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    titleTxtBottom.setText("共选择了" + selectRates.size() + "楼层" + "共选择了" + bedIds.size() + "间房");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //解析room页面传回来的数据
        if (requestCode == 1001 && resultCode == 1002) {
            // A missing TAG extra reads as 0, which refreshUI treats as "do not tick the returned
            // row".
            TAG = data.getIntExtra("TAG", 0);
            selectedPosition = data.getIntExtra("position", -1);
            ids.clear();
            // ids is replaced by the picker's latest bed ids, while bedIds keeps adding them, so
            // the footer's room count grows with each return.
            ids.addAll(data.getStringArrayListExtra("bedIds"));
            if (ids != null) {
                bedIds.addAll(ids);
            }
            // The footer updates at once, and refreshUI writes it again after the fetch triggered
            // by onResume.
            titleTxtBottom.setText("共选择了" + selectRates.size() + "楼层" + "共选择了" + bedIds.size() + "间房");
        }
    }

    /**
     * Has no body, so the title views keep whatever the layout gives them.
     */
    private void initTitle() {

    }
}
