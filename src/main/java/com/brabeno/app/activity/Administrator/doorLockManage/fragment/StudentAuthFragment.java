/*
 * Shows a paged, searchable list of students authorized for the entrance passed as the "item"
 * argument, and lets the user remove selected students or open a screen that adds more. onResume,
 * the search key and a successful removal reset to page 1 and call getData, whose callback stores
 * the parsed page and calls refreshView to replace the list; load-more raises pageNum and appends
 * instead. A pair of buttons whose labels act as state toggles a removal mode in which row
 * checkboxes record choices in mSparseBooleanArray by list position. Confirming gathers the chosen
 * ids and, after an alert, deleteAuth posts them and reloads. The host must call
 * addDataChangeInterface before data arrives, since refreshView reports the total count through
 * it.
 */
package com.brabeno.app.activity.Administrator.doorLockManage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAddAuthStudent;
import com.brabeno.app.activity.Administrator.doorLockManage.bean.Entrance;
import com.brabeno.app.activity.CollegeApartment.apartmentManage.StudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthMemberVo;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.AuthPerson;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.DataChangeInterface;
import com.brabeno.app.activity.CollegeApartment.doorLockWater.bean.PageAuthPerson;
import com.brabeno.app.adapter.SpaceGradeItemDecoration;
import com.brabeno.app.fragment.BaseFragment;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentAuthFragment extends BaseFragment {

    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.under_search_layout)
    View mUnderSearchLayout;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @Bind(R.id.remove_auth)
    TextView mRemoveAuth;
    @Bind(R.id.add_auth)
    TextView mAddAuth;
    private MyAdapter mAdapter;
    /**
     * Entrance read from the arguments bundle; it supplies premisesId and is forwarded to the add
     * screen.
     */
    private Entrance item;
    /**
     * One-based page number sent as curPage; it starts at 1 and returns to 1 on every full reload.
     */
    private int pageNum = 1;
    private String premisesId;
    /**
     * Page count from the latest response; load-more stops once pageNum reaches it.
     */
    private int totalPage = 1;
    /**
     * Latest parsed page; it stays null until a request succeeds, and onLoadMore relies on that to
     * refuse paging before the first load.
     */
    private PageAuthPerson pageAuthPerson;
    /**
     * Tells refreshView whether the next response is appended (true) or replaces the list (false).
     */
    private boolean isLoadMore;
    /**
     * Rows gathered across all loaded pages; it is the adapter's backing list, so its positions
     * are the keys of mSparseBooleanArray.
     */
    private List<AuthPerson> checkInPersonList = new ArrayList<AuthPerson>();
    /**
     * Checked state per list position; positions never put read as false, so only toggled rows
     * count as selected.
     */
    private SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();
    /**
     * Removal mode flag; while true every bound row shows its checkbox.
     */
    private boolean ifRemove;
    /**
     * Ids collected on confirm; the alert callback reads this list later, so it must not be
     * cleared between confirm and the alert's answer.
     */
    private ArrayList<String> idList = new ArrayList<>();
    @Bind(R.id.search_edit)
    EditText mSearchEdit;
    private DataChangeInterface mDataChangeInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.student_auth_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        // Needs an arguments bundle; if it has no "item", item is null and premisesId stays null.
        item = (Entrance) getArguments().getSerializable("item");
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 without a search filter each time the fragment returns to the foreground,
        // for example after the add screen closes, which replaces the list and clears selections.
        pageNum = 1;
        isLoadMore = false;
        getData("");
    }

    private void initViews() {
        // premisesId is set only for a non-empty value; otherwise getData leaves that parameter
        // out.
        if (item != null && !TextUtils.isEmpty(item.getPremisesId())) {
            premisesId = item.getPremisesId();
        }
        mRemoveAuth.setOnClickListener(this);
        mAddAuth.setOnClickListener(this);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts either the keyboard's search action or an Enter key event; keyEvent is
                // null for plain editor actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageNum = 1;
                    isLoadMore = false;
                    String search = mSearchEdit.getText().toString();
                    // An empty box sends an empty search, which getData omits, so clearing the
                    // text and pressing search reloads the unfiltered list.
                    if (!TextUtils.isEmpty(search)) {
                        getData(search);
                    } else {
                        getData("");
                    }
                    return true;
                }
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MyAdapter();
        // Uses the library's built-in footer, which loadMoreFinish drives with its (dataEmpty,
        // hasMore) flags.
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpaceGradeItemDecoration(10));
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no page loaded yet there is nothing to page from, so the footer is told
                // there is no more data.
                if (pageAuthPerson != null) {
                    // Example: with totalPage 3, pageNum 2 becomes 3 and is fetched; at pageNum 3
                    // the footer is closed and nothing is requested.
                    if (pageNum < totalPage) {
                        pageNum++;
                    } else {
                        mRecyclerView.loadMoreFinish(false, false); //已经无更多数据了
                        return;
                    }

                    isLoadMore = true;
                    String search = mSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(search)) {
                        getData(search);
                    } else {
                        getData("");
                    }
                    // The footer is released right away; getData's callback releases it again
                    // after the response is handled.
                    mRecyclerView.loadMoreFinish(false, true);
                } else {
                    mRecyclerView.loadMoreFinish(false, false);
                }

            }
        });
    }


    private void refreshView() {
        // Only called from getData after pageAuthPerson was checked non-null.
        List<AuthPerson> list = pageAuthPerson.getList();
        // A full reload drops old rows and selections; appending keeps both, since existing rows
        // keep their positions and their selection keys stay valid.
        if (!isLoadMore) {
            checkInPersonList.clear();
            mSparseBooleanArray.clear();
        }
        if (list != null && list.size() > 0) {
            checkInPersonList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mRecyclerView.loadMoreFinish(false, true);
        // Reports the total count from the response, with 0 as the first argument, to the host's
        // listener.
        mDataChangeInterface.addDataChangeInterface(0, pageAuthPerson.getTotalCount());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The current label text decides the action, so both buttons' labels double as the mode
        // state; changing the text in one place but not the other breaks the toggle.
        if (view == mRemoveAuth) {
            String s = mRemoveAuth.getText().toString();
            if (s.equals("移除授权")) {
                ifRemove = true;
                mAdapter.notifyDataSetChanged();
                mRemoveAuth.setText("确认");
                mAddAuth.setText("取消");
            } else if (s.equals("确认")) {
                idList.clear();
                // Walks every loaded row and keeps the ids of selected rows, skipping null rows
                // and rows without an id.
                for (int i = 0; i < checkInPersonList.size(); i++) {
                    boolean selected = mSparseBooleanArray.get(i);
                    if (selected) {
                        if (checkInPersonList.get(i) != null && !TextUtils.isEmpty(checkInPersonList.get(i).getId())) {
                            idList.add(checkInPersonList.get(i).getId());
                        }

                    }
                }
                // With nothing selected, a toast is shown and no alert or request is made.
                if (idList.size() == 0) {
                    showCustomToast("请选择需要移除的人员");
                    return;
                }
                AlertView alertView = new AlertView("操作确认", "是否确认移除授权人员？", "取消",
                        new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only the single entry of the others array, at index 0, starts the
                        // deletion.
                        if (position == 0) {
                            AuthMemberVo authMemberVo = new AuthMemberVo();
                            authMemberVo.setIds(idList);
                            deleteAuth(authMemberVo);
                        }
                    }
                });
                alertView.show();
            }
        } else if (view == mAddAuth) {
            String s = mAddAuth.getText().toString();
            // Leaving removal mode restores both labels and hides the checkboxes; selections in
            // mSparseBooleanArray stay until the next full reload.
            if (s.equals("取消")) {
                ifRemove = false;
                mAdapter.notifyDataSetChanged();
                mRemoveAuth.setText("移除授权");
                mAddAuth.setText("添加授权学生");
                idList.clear();
            } else if (s.equals("添加授权学生")) {
                // Passes the premises id and the whole entrance to the add screen; the list
                // refreshes in onResume when that screen closes.
                startActivity(new Intent(getActivity(), DoorLockAddAuthStudent.class)
                        .putExtra("premisesId", premisesId)
                        .putExtra("item", item));
            }
        }
    }

    private void getData(String search) {
        // The progress indicator is stopped in both the success and failure callbacks.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        if (!TextUtils.isEmpty(premisesId)) {
            params.addQueryStringParameter("premisesId", premisesId);
        }
        params.addQueryStringParameter("curPage", pageNum + "");
        if (!TextUtils.isEmpty(search)) {
            params.addQueryStringParameter("search", search);
        }
        // Asynchronous GET; the callbacks update fields that onLoadMore and refreshView read, so
        // paging state changes only when a response arrives.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.GET_ENTRANCE_STUDENT_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopProcess();
                String result = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    // Only code 200 with a body is treated as data; other codes show the server's
                    // message, and 200 without a body shows a format error.
                    if (code == 200) {
                        if (jsonObject.has("body")) {
                            String obj = jsonObject.getString("body");
                            pageAuthPerson = JSONBuilder.getBuilder().jsonToObject(obj, PageAuthPerson.class);
                            if (pageAuthPerson != null) {
                                // totalPage is refreshed from every page, so a search that narrows
                                // the results also narrows paging.
                                totalPage = pageAuthPerson.getTotalPage();
                                refreshView();
                            } else {
                                showCustomToast("没有数据");
                            }
                        } else {
                            ToastUtil.showS(getActivity(), "数据格式错误");
                        }
                    } else {
                        ToastUtil.showS(getActivity(), jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showS(getActivity(), e.getMessage());
                } finally {
                    // The footer is released whatever the outcome, so the load-more view never
                    // stays spinning.
                    mRecyclerView.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                ToastUtil.showS(getActivity(), s);
                mRecyclerView.loadMoreFinish(false, true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void addDataChangeInterface(DataChangeInterface dataChangeInterface) {
        mDataChangeInterface = dataChangeInterface;
    }

    private boolean getChecked(int pos) {
        return mSparseBooleanArray.get(pos);
    }

    private void setSelected(int pos) {
        if (mSparseBooleanArray.get(pos)) {
            mSparseBooleanArray.put(pos, false);
        } else {
            mSparseBooleanArray.put(pos, true);

        }
    }

    /**
     * Posts the selected ids as a JSON body with the token, college and user ids as query
     * parameters; on success it reloads page 1, which drops removed rows and clears selections.
     */
    private void deleteAuth(AuthMemberVo authMemberVo) {
        showProcess();
        HttpUtils mHttpUtils = HttpTools.getHttpUtils();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.USERINFO.getId());
        params.setHeader("Content-Type", "application/json");
        try {
            // If the encoding were unsupported the body would not be set and the request would
            // still be sent without it.
            params.setBodyEntity(new StringEntity(JSONBuilder.getBuilder().toJson(authMemberVo), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mHttpUtils.send(HttpRequest.HttpMethod.POST, Config.DELETE_MEMBERS, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    stopProcess();
                    if (code == 200) {
                        showCustomToast("移除成功");
                        // Page 1 in replace mode, so the reload rebuilds the list from scratch.
                        pageNum = 1;
                        isLoadMore = false;
                        getData("");

                    } else {
                        // A non-200 code shows the server's message and leaves the list and
                        // selections as they are.
                        showCustomToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
                stopProcess();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("移除失败，请稍后重试..");

            }
        });
    }

    /**
     * Renders checkInPersonList rows; removal mode and selection state come from the fragment's
     * fields on each bind.
     */
    class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public StudentAuthFragment.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.door_lock_student_auth_fragment_layout, parent, false);
            return new StudentAuthFragment.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StudentAuthFragment.ViewHolder holder, final int position) {
            final AuthPerson item = checkInPersonList.get(position);
            // A null row is left unbound and gets no click listeners.
            if (item == null) {
                return;
            }

            if (ifRemove) {
                holder.mCheckBox.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckBox.setVisibility(View.GONE);
            }
            // Holders are recycled, so the checked state is restored from the array on every bind;
            // the click handler toggles the position captured at bind time.
            holder.mCheckBox.setChecked(getChecked(position));
            holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelected(position);
                }
            });

            if (!TextUtils.isEmpty(item.getImageUrl())) {
                // Rows without an image url show the default portrait.
                ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.itemIcon, App.getPortraitImageLoaderDisplayOpition());
            } else {
                holder.itemIcon.setImageResource(R.drawable.default_head);
            }
            // Shows a one-based number: position 0 displays "1".
            holder.itemPosition.setText(position + 1 + "");
            if (!TextUtils.isEmpty(item.getName())) {
                holder.itemName.setText(item.getName());
            } else {
                holder.itemName.setText("");
            }
            // Sex 0 and 1 pick the two icons; any other value leaves the background as it was.
            if (item.getSex() == 0) {
                holder.itemSex.setBackgroundResource(R.drawable.sexmale);
            } else if (item.getSex() == 1) {
                holder.itemSex.setBackgroundResource(R.drawable.sexfemale);
            }
            if (!TextUtils.isEmpty(item.getStudentNo())) {
                holder.itemStudentNum.setText(item.getStudentNo());
            } else {
                holder.itemStudentNum.setText("");
            }

            if (!TextUtils.isEmpty(item.getRoomNo())) {
                holder.itemRoomNum.setText(item.getRoomNo());
            } else {
                holder.itemRoomNum.setText("");
            }

            if (!TextUtils.isEmpty(item.getRoomInfo())) {
                holder.areaPremise.setText(item.getRoomInfo());
            } else {
                holder.areaPremise.setText("");
            }

            if (!TextUtils.isEmpty(item.getFacultyName())) {
                holder.itemStudentYuanxi.setText(item.getFacultyName());
            } else {
                holder.itemStudentYuanxi.setText("");
            }

            // Example: gradeName "A" and className "3" give "A级3班"; a missing part is omitted, and
            // both missing give an empty string.
            String gradeInfo = "";
            String gradeName = item.getGradeName();
            String className = item.getClassName();
            if (!TextUtils.isEmpty(gradeName)) {
                gradeInfo = gradeInfo + gradeName + "级";
            }
            if (!TextUtils.isEmpty(className)) {
                gradeInfo = gradeInfo + className + "班";
            }

            holder.gradeClass.setText(gradeInfo);

            if (!TextUtils.isEmpty(item.getMajorName())) {
                holder.itemStudentZhuanye.setText(item.getMajorName());
            } else {
                holder.itemStudentZhuanye.setText("");
            }
            if (!TextUtils.isEmpty(item.getNativePlace())) {
                holder.itemStudentJiguan.setText(item.getNativePlace());
            } else {
                holder.itemStudentJiguan.setText("");
            }
            // Tapping a row opens the student detail with its studentId, also while in removal
            // mode.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), StudentDetialActivity.class);
                    intent.putExtra("studentId", item.getStudentId());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows the accumulated list, so appended pages extend the same adapter.
            return checkInPersonList.size();
        }
    }


    /**
     * Looks up the row's views once per inflated row so binds avoid repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox mCheckBox;
        public CircleImageView itemIcon;
        public TextView itemPosition;
        public TextView itemName;
        public TextView itemSex;
        public TextView itemStudentNum;
        public TextView itemRoomNum;
        public TextView areaPremise;
        public TextView itemStudentYuanxi;
        public TextView gradeClass;
        public TextView itemStudentZhuanye;
        public TextView itemStudentJiguan;
        /**
         * Holds the same view as the inherited itemView field, assigned in the constructor.
         */
        public View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mCheckBox = (CheckBox) itemView.findViewById(R.id.check_box);
            itemIcon = (CircleImageView) itemView.findViewById(R.id.item_icon);
            itemPosition = (TextView) itemView.findViewById(R.id.item_position);
            itemName = (TextView) itemView.findViewById(R.id.item_name);
            itemSex = (TextView) itemView.findViewById(R.id.item_sex);
            itemStudentNum = (TextView) itemView.findViewById(R.id.item_student_num);
            itemRoomNum = (TextView) itemView.findViewById(R.id.item_room_num);
            areaPremise = (TextView) itemView.findViewById(R.id.area_premise);
            itemStudentYuanxi = (TextView) itemView.findViewById(R.id.item_student_yuanxi);
            gradeClass = (TextView) itemView.findViewById(R.id.grade_class);
            itemStudentZhuanye = (TextView) itemView.findViewById(R.id.item_student_zhuanye);
            itemStudentJiguan = (TextView) itemView.findViewById(R.id.item_student_jiguan);
        }
    }
}
