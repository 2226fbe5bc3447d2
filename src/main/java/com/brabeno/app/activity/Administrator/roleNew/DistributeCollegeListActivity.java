/*
 * Shows a list of colleges filtered by nation, province or city, fetched from the server, with a
 * local text search and three drop-down area filters. onCreate preselects a fixed province code
 * and loads its cities from the local database, and onResume then calls getData with the current
 * nationId and selectedId. Picks in the country, province and city popups update those two fields
 * and call getData again. Its callback refills the shared `list` and hands it to CollegeAdapter,
 * and tapping a row opens DistributePeopleMgrMenuActivity for that college. Countries come from
 * the network, while provinces and cities are read from DbHelper tables.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributePeopleMgrMenuActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.City;
import com.brabeno.app.model.College;
import com.brabeno.app.model.Nation;
import com.brabeno.app.model.ProvinceCollege;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DbHelper;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeCollegeListActivity extends NormalActivity implements View.OnClickListener,
        XSwipeMenuListView.IXListViewListener {

    private EditText mEtSearch;
    private CollegeAdapter adapter;
    private XSwipeMenuListView listView;
    /**
     * Full result of the last successful getData. The same instance is given to CollegeAdapter at
     * construction, and search builds separate lists from it, so this always keeps the unfiltered
     * server result.
     */
    private List<College> list = new ArrayList<>();
    /**
     * Set by onRefresh while a pull-to-refresh request is running, so a second pull cannot start
     * another one; each getData callback path that stops the refresh header also resets it.
     */
    private boolean isRefresh = false;

    // 筛选展现UI相关变量
    private LayoutInflater mInflater = null;
    private LinearLayout tabLay, countryLay, provinceLay, cityLay;
    private ImageView countryImageView;
    private ImageView provinceImageView;
    private ImageView cityImageView;
    private TextView tv_country, tv_province, tv_city;

    // 筛选展现PopupWindow相关变量
    private PopupWindow countryPopupWindow;
    private PopupWindow provincePopupWindow;
    private PopupWindow cityPopupWindow;
    // 适配器
    private DataAdapter countryAdapter, provinceAdapter, cityAdapter;

    // 数据变量
    private List<Nation> countrylist = new ArrayList<>();
    private List<ProvinceCollege> provincelist = new ArrayList<>();
    private List<City> citylist = new ArrayList<>();

    /**
     * Display label of the chosen area, built as province text, or province text plus city name
     * when a specific city is picked.
     */
    private String selectedRes = "";
    /**
     * Area code passed to getData. A province code ends with "0000", any other non-empty value is
     * sent as a city code, and it is empty after a country change.
     */
    private String selectedId = "";

    /**
     * Province code kept aside so the "全部" city entry can fall back to querying the whole
     * province.
     */
    private String currentProvince = "";

    // 数据库操作类
    private DbHelper dbHelper;

    /**
     * 1 means the province and city filters apply; any other value makes getData query by nation
     * and leaves the province tab disabled.
     */
    private int nationId = 1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_college_list_new);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // 隐藏虚拟键盘
        dbHelper = DbHelper.getInstance(context);
        // initViews must run before the lines below, because tv_province, tv_city and cityAdapter
        // are created there and getCityData notifies cityAdapter.
        initViews();

        // A fixed province code and its label are preselected, so the first list shown on onResume
        // is that province's colleges; since the code ends with "0000", getData takes the province
        // endpoint.
        selectedId = "610000";
        currentProvince = selectedId;
        selectedRes = "陕西省";
        tv_province.setText("陕西省");
        tv_city.setText("全部");
        // Fills the city popup for the preselected province, so the city tab works without opening
        // the province popup first.
        getCityData(selectedId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the people menu reloads the colleges for the
        // current filter.
        getData(nationId, selectedId);
    }

    private void initViews() {
        mEtSearch = (EditText) findViewById(R.id.ws_et_search);
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For an empty query the master list is restored, but the loop below still runs;
                // since every string contains the empty string, each college with a non-null
                // getXxmc or pinyin value ends up in searchList.
                if (TextUtils.isEmpty(s))
                    adapter.setList(list);
                // Matching is a case-sensitive substring test on the getXxmc value or the pinyin,
                // so typing "xi" keeps any college whose pinyin contains "xi".
                List<College> searchList = new ArrayList<>();
                for (College college : list) {
                    if ((college.getXxmc() != null && college.getXxmc().contains(s))
                            || (college.getPinyin() != null && college.getPinyin().contains(s))) {
                        searchList.add(college);
                    }
                }
                // A non-empty match list replaces only the adapter's list and leaves `list`
                // untouched. With no match, a toast is shown and null is passed, which
                // CollegeAdapter.getCount turns into zero rows.
                if (searchList.size() > 0)
                    adapter.setList(searchList);
                else {
                    showCustomToast("未找到相关的学校，请您重新输入");
                    adapter.setList(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView = (XSwipeMenuListView) findViewById(R.id.cm_listView);
        listView.setPullRefreshEnable(true);
        // Load-more is switched on here only once; onLoadMore turns it off after the first pull,
        // since all colleges arrive in one request.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // The adapter receives the `list` instance itself, so getData can refill it in place.
        adapter = new CollegeAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带下拉刷新头部，位置需减一
                College temp = adapter.getList().get(position - 1);
                // The row is looked up in adapter.getList() rather than `list`, so after a search
                // the tapped row maps to the filtered college whose id and getXxmc value are
                // passed on.
                Intent intent = new Intent(context, DistributePeopleMgrMenuActivity.class);
                intent.putExtra("collegeId", temp.getId());
                intent.putExtra("collegeName", temp.getXxmc());
                startActivity(intent);
            }
        });

        mInflater = LayoutInflater.from(context);
        tabLay = (LinearLayout) findViewById(R.id.area_select_tab_layout);
        countryLay = (LinearLayout) findViewById(R.id.class_country);
        provinceLay = (LinearLayout) findViewById(R.id.class_province);
        cityLay = (LinearLayout) findViewById(R.id.class_city);
        countryImageView = (ImageView) findViewById(R.id.arrow_country);
        provinceImageView = (ImageView) findViewById(R.id.arrow_province);
        cityImageView = (ImageView) findViewById(R.id.arrow_city);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        countryLay.setOnClickListener(this);
        provinceLay.setOnClickListener(this);
        cityLay.setOnClickListener(this);
        // Both area tabs start enabled, matching the preselected province.
        provinceLay.setEnabled(true);
        cityLay.setEnabled(true);
        // The popups must be built before the two loads below, because those loads notify
        // countryAdapter and provinceAdapter, which are created in the init methods.
        initCountryMenu();
        initProvinceMenu();
        initCityMenu();
        // Countries arrive asynchronously from the network, while provinces are read synchronously
        // from the local database.
        getCountryData();
        getProvinceData();
    }

    /**
     * 国家PopupWindow
     */
    private void initCountryMenu() {
        // The content is inflated without a parent. The popup spans the full width, wraps its
        // height to the list, and is made focusable by the fourth argument.
        View contentView = mInflater.inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popup_list);
        countryPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //使其聚集 
        countryPopupWindow.setFocusable(true);

        countryAdapter = new DataAdapter(context, R.layout.list_item_popupwindow, countrylist);

        listView.setAdapter(countryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    countryImageView.setBackgroundResource(R.drawable.close_spinner);
                }
                // Changing country clears the area selection and the colleges shown, and disables
                // the city tab until a province is picked again.
                selectedRes = "";
                selectedId = "";
                list.clear();
                adapter.notifyDataSetChanged();
                cityLay.setEnabled(false);
                Nation nation = (Nation) parent.getItemAtPosition(position);
                tv_country.setText(nation.getName());
                // For id 1 no request is made, so the list stays empty until a province is chosen.
                // Any other nation is queried right away, with an empty area code.
                if (nation.getId() == 1) {
                    provinceLay.setEnabled(true);
                    nationId = 1;
                    tv_province.setText("选择省份");
                    tv_city.setText("选择城市");
                } else {
                    // 非中国时按国家筛选学校，省份不可选
                    nationId = nation.getId();
                    provinceLay.setEnabled(false);
                    tv_province.setText("--");
                    tv_city.setText("--");
                    getData(nationId, "");
                }
            }
        });

        // On older platform versions PopupWindow only dismisses on outside touches or the back key
        // when a background is set; an empty BitmapDrawable meets that without drawing anything.
        countryPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 设置SelectPicPopupWindow弹出窗体可点击
        countryPopupWindow.setOutsideTouchable(true);
        // Restores the grey text and closed arrow however the popup closes, whether by a pick, an
        // outside touch or a second tab tap; onClick sets the highlighted open state.
        countryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_country.setTextColor(Color.parseColor("#666666"));
                countryImageView.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * 省份PopupWindow
     */
    private void initProvinceMenu() {
        View contentView = mInflater.inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popup_list);
        provincePopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //使其聚集 
        provincePopupWindow.setFocusable(true);

        provinceAdapter = new DataAdapter(context, R.layout.list_item_popupwindow, provincelist);

        listView.setAdapter(provinceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                    provinceImageView.setBackgroundResource(R.drawable.close_spinner);
                }
                // Choosing a province reloads its cities, resets the city label to "全部", stores
                // the code in currentProvince for that entry, and queries colleges by the province
                // code.
                ProvinceCollege province = (ProvinceCollege) parent.getItemAtPosition(position);
                tv_province.setText(province.getProvinceName());
                getCityData(province.getProvinceCode());
                cityLay.setEnabled(true);
                selectedRes = province.getProvinceName();
                selectedId = province.getProvinceCode();
                currentProvince = province.getProvinceCode();
                tv_city.setText("全部");
                getData(nationId, selectedId);
            }
        });

        provincePopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 设置SelectPicPopupWindow弹出窗体可点击
        provincePopupWindow.setOutsideTouchable(true);
        provincePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_province.setTextColor(Color.parseColor("#666666"));
                provinceImageView.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * 城市PopupWindow
     */
    private void initCityMenu() {
        View contentView = mInflater.inflate(R.layout.area_list_popwindow, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_popup_list);
        cityPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //使其聚集 
        cityPopupWindow.setFocusable(true);

        cityAdapter = new DataAdapter(context, R.layout.list_item_popupwindow, citylist);

        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (cityPopupWindow.isShowing()) {
                    cityPopupWindow.dismiss();
                    cityImageView.setBackgroundResource(R.drawable.close_spinner);
                }
                City city = (City) parent.getItemAtPosition(position);
                tv_city.setText(city.getCity());
                // "-1" is the id of the entry getCityData puts first. Any other id is a real city
                // code sent as-is, and getData chooses the endpoint by whether it ends with
                // "0000".
                if (!city.getId().equals("-1")) {
                    selectedRes = tv_province.getText().toString() + city.getCity();
                    selectedId = city.getId();
                } else {
                    // "全部"项按当前省份查询
                    selectedRes = tv_province.getText().toString();
                    selectedId = currentProvince;
                }
                getData(nationId, selectedId);
            }
        });

        cityPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 设置SelectPicPopupWindow弹出窗体可点击
        cityPopupWindow.setOutsideTouchable(true);
        cityPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_city.setTextColor(Color.parseColor("#666666"));
                cityImageView.setBackgroundResource(R.drawable.close_spinner);
            }
        });
    }

    /**
     * 从网络拉取国家数据
     */
    private void getCountryData() {
        // Without a network only a toast is shown, and the country popup stays empty.
        if (NetworkState.hasInternet(this)) {
            // 设置URL
            String url = Config.GET_ALL_NATION;
            // 获取HttpUtils对象，初始化参数
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // 获取RequestParams对象，初始化参数
            RequestParams params = HttpTools.getRequestParams();
            // 调用send方法开始请求
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    showCustomToast("获取数据失败");
                }

                @Override
                public void onSuccess(ResponseInfo<Object> info) {
                    // The response is expected as a JSON object with "code", a "body" array and
                    // "message"; only code 200 fills the list.
                    String json = info.result.toString();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(json);
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<Nation> temp = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
                                    Nation.class);
                            // countrylist is the list held by countryAdapter, so it is cleared and
                            // refilled in place. A null or empty body leaves the popup with no
                            // entries.
                            countrylist.clear();

                            if ((temp == null) || (temp.size() == 0)) {

                            } else {
                                countrylist.addAll(temp);
                            }
                            countryAdapter.notifyDataSetChanged();
                        } else {
                            stopProcess();
                            // Any non-200 code is shown to the user as the code followed by the
                            // server message.
                            showCustomToast(jsonObject.optInt("code") + " "
                                    + jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A malformed response is only printed, and the country list keeps
                        // whatever it had.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    /**
     * 获取本地省份数据
     */
    private void getProvinceData() {
        // Reads every ProvinceCollege row from the local database. A null result leaves the
        // current province list untouched.
        List<ProvinceCollege> temp = DbHelper.getInstance(context).search(ProvinceCollege.class);
        if (temp != null) {
            provincelist.clear();
            provincelist.addAll(temp);
            provinceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 从数据库获取市的数据
     *
     * @param provinceId
     */
    private void getCityData(final String provinceId) {
        // Selects cities whose pid equals the province code. A synthetic "全部" entry with id "-1"
        // goes first so the user can return to the whole-province query. A null result keeps the
        // previous province's cities.
        List<City> temp = DbHelper.getInstance(context).searchByConditionEquals(
                City.class, "pid", provinceId);
        if (temp != null) {
            citylist.clear();
            City city = new City();
            city.setId("-1");
            city.setPid("-1");
            city.setCity("全部");
            citylist.add(city);
            citylist.addAll(temp);
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按国家或省、市code进行数据获取
     *
     * @param cityId
     */
    private void getData(int nationId, String cityId) {
        if (NetworkState.hasInternet(this)) {
            // A progress indicator is shown here; the callback paths below call stopProcess.
            showProcess();
            // 获取HttpUtils对象，初始化参数
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // 获取RequestParams对象，初始化参数
            RequestParams params = HttpTools.getRequestParams();
            // 设置URL
            String url = "";
            // Endpoint choice: a nation other than 1 queries by nationId. Otherwise a code ending
            // with "0000" goes to the province endpoint as provinceCode, and any other code goes
            // to the city endpoint as cityCode; for example "610000" takes the province branch.
            if (nationId != 1) {
                url = Config.GET_COLLEGE_BY_NATION;
                params.addQueryStringParameter("nationId", "" + nationId);
            } else if (!"".equals(cityId)) {
                // 省份code以0000结尾
                if (cityId.endsWith("0000")) {
                    url = Config.GET_PROVINCE_COLLEGE_INFO;
                    params.addQueryStringParameter("provinceCode", cityId);
                } else {
                    url = Config.GET_CITY_COLLEGE_INFO;
                    params.addQueryStringParameter("cityCode", cityId);
                }
            }
            // 调用send方法开始请求
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    stopProcess();
                    // A failed request also ends a running pull-to-refresh and lets the next pull
                    // start.
                    if (isRefresh) {
                        listView.stopRefresh();
                        isRefresh = false;
                    }
                    showCustomToast("获取数据失败");
                }

                @Override
                public void onSuccess(ResponseInfo<Object> info) {
                    String json = info.result.toString();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(json);
                        if (jsonObject.optInt("code") == 200) {
                            JSONArray array = jsonObject.getJSONArray("body");
                            List<College> temp = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
                                    College.class);
                            stopProcess();
                            // The list is replaced with the colleges in the body. A null or empty
                            // result leaves the school list empty.
                            list.clear();
                            if ((temp == null) || (temp.size() == 0)) {

                            } else {
                                // list is the same instance handed to CollegeAdapter in initViews,
                                // so it is changed in place rather than reassigned. It is handed
                                // back to the adapter below, since a search may have replaced it.
                                list.addAll(temp);
                            }
                            // setList also calls notifyDataSetChanged. Any text still in the
                            // search box is not applied again, so the full result is shown.
                            adapter.setList(list);
                        } else {
                            stopProcess();
                            showCustomToast(jsonObject.optInt("code") + " "
                                    + jsonObject.optString("message"));
                        }
                        // Ends pull-to-refresh for 200 and non-200 responses alike, and clears
                        // isRefresh so the next pull can start a request.
                        if (isRefresh) {
                            listView.stopRefresh();
                            isRefresh = false;
                        }
                    } catch (JSONException e) {
                        stopProcess();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            showCustomToast("网络未连接");
        }
    }

    @Override
    public void back(View v) {
        // The back control simply closes this screen.
        finish();
    }


    /**
     * Serves all three area popups by checking each item's type at render time instead of using
     * one adapter per model.
     */
    class DataAdapter extends ArrayAdapter {
        private int resourceId;
        private List<?> items;

        public DataAdapter(Context context, int resource, List<?> args) {
            super(context, resource, args);
            resourceId = resource;
            // Keeps the same list given to super, so refilling countrylist, provincelist or
            // citylist in place and calling notify updates the popup.
            items = args;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, and a fresh LinearLayout wrapper is inflated for every row.
            // The text shows the display name, and the tag holds the id or code as a string, so
            // Nation id 1 is tagged "1".
            Object obj = items.get(position);
            LinearLayout temp = new LinearLayout(getContext());
            String text = "";
            String value = "";
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(resourceId, temp, true);
            TextView textView = (TextView) temp.findViewById(R.id.text1);
            if (obj instanceof Nation) {
                text = ((Nation) obj).getName();
                value = ((Nation) obj).getId() + "";
            } else if (obj instanceof ProvinceCollege) {
                text = ((ProvinceCollege) obj).getProvinceName();
                value = ((ProvinceCollege) obj).getProvinceCode();
            } else if (obj instanceof City) {
                text = ((City) obj).getCity();
                value = ((City) obj).getId();
            }

            textView.setText(text);
            textView.setTag(value);
            return temp;
        }
    }

    /**
     * Rows for the college list; its list can be swapped with setList and may be null after a
     * search with no match.
     */
    class CollegeAdapter extends BaseAdapter {
        // 上下文对象
        private Context context;
        // 列表数据
        private List<College> list;
        // LayoutInflater类对象
        private LayoutInflater inflater = null;

        /**
         * 构造函数
         *
         * @param context 上下文对象
         * @param list    列表数据
         */
        public CollegeAdapter(Context context, List<College> list) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        public void setList(List<College> list) {
            // The reference is swapped without copying, so later changes to the passed list show
            // after the next notify.
            this.list = list;
            notifyDataSetChanged();
        }

        public List<College> getList() {
            return list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView asks for no rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change when the list is filtered or reloaded.
            return list == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            // 加载布局并初始化
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.college_org_list_item, parent, false);
                viewHolder.index = (TextView) convertView.findViewById(R.id.item_index);
                viewHolder.text = (TextView) convertView.findViewById(R.id.item_text);
                viewHolder.number = (TextView) convertView.findViewById(R.id.item_number);
                viewHolder.image = (CircleImageView) convertView.findViewById(R.id.item_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reads the list directly; the ListView only asks for positions below getCount, which
            // is 0 when the list is null.
            College college = list.get(position);
            // The index is shown 1-based, so position 0 reads "1". Appending "" makes it a String,
            // because setText(int) would treat the number as a resource id.
            viewHolder.index.setText((position + 1) + "");
            viewHolder.text.setText(college.getXxmc());
            // The badge is loaded asynchronously by Universal Image Loader with the app-wide
            // display options, replacing any image left on a recycled row.
            ImageLoader.getInstance().displayImage(college.getBadge(),
                    viewHolder.image, App.getImageLoaderDisplayOpition());
            // Same String conversion as the index, so the count from getXqsl is shown as text and
            // not looked up as a resource.
            viewHolder.number.setText(college.getXqsl() + "");
            return convertView;
        }

        /**
         * Caches the row's child views for reuse through the convertView tag.
         */
        class ViewHolder {
            public TextView text;
            public TextView number;
            public TextView index;
            public CircleImageView image;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab toggles its popup: opening drops it below tabLay with blue text and an open
        // arrow, and a second tap dismisses it. Tabs disabled by the country handler get no
        // clicks.
        switch (v.getId()) {
            case R.id.class_country:
                if (countryPopupWindow.isShowing()) {
                    countryPopupWindow.dismiss();
                    countryImageView.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    countryPopupWindow.showAsDropDown(tabLay);
                    tv_country.setTextColor(Color.parseColor("#5599e5"));
                    countryImageView.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.class_province:

                if (provincePopupWindow.isShowing()) {
                    provincePopupWindow.dismiss();
                    provinceImageView.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    provincePopupWindow.showAsDropDown(tabLay);
                    tv_province.setTextColor(Color.parseColor("#5599e5"));
                    provinceImageView.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
            case R.id.class_city:
                if (cityPopupWindow.isShowing()) {
                    cityPopupWindow.dismiss();
                    cityImageView.setBackgroundResource(R.drawable.close_spinner);
                } else {
                    cityPopupWindow.showAsDropDown(tabLay);
                    tv_city.setTextColor(Color.parseColor("#5599e5"));
                    cityImageView.setBackgroundResource(R.drawable.open_spinner);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Without a network the refresh header is stopped at once and a toast is shown.
        if (NetworkState.hasInternet(DistributeCollegeListActivity.this)) {
            if (!isRefresh) {
                isRefresh = true;
                // The header shows the time of the latest pull as month-day hour:minute:second.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
                listView.setRefreshTime(format.format(new Date()));
                getData(nationId, selectedId);
            }
        } else {
            showCustomToast("当前无可用网络");
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // All colleges come back from one request, so load-more only shows a toast, stops the
        // footer and turns pull-to-load off for the rest of the activity's life.
        showCustomToast("没有更多数据了");
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
    }
}
