/*
 * Lets the user build a list of inspection executors and hands it back to the screen that opened
 * it. The list arrives as the "exeMember" extra, is shown through ManAdapter, and a row can be
 * deleted from a swipe menu after confirmation. Adding people is two steps: picking a group starts
 * MaintainGroupListActivity for a result, and onActivityResult fills memberList and the group
 * label. Picking members then opens a multi-select dialog whose chosen ids are matched against
 * memberList and appended to manList. Save returns the list only when it is not empty.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.equipManage.basicData.MaintainGroupListActivity;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceGroup;
import com.brabeno.app.activity.Administrator.equipManage.model.MaintenanceUser;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.MultipleSelectListAdapter;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExecuteCheckMemberSettingActivity extends NormalActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.title_lay)
    RelativeLayout titleLay;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.ll0)
    LinearLayout ll0;
    @Bind(R.id.listView)
    XSwipeMenuListView listView;
    @Bind(R.id.btn_add)
    Button btnAdd;

    /**
     * Rows that are shown and returned. onCreate replaces this initial list with the extra, and
     * ManAdapter holds the same list object, so an add or remove followed by notifyDataSetChanged
     * shows at once.
     */
    private List<MaintenanceUser> manList=new ArrayList<>();
    private ManAdapter adapter;

    /**
     * Set while the add dialog is open so onActivityResult, which runs after the group picker
     * returns, can write into that dialog; both are cleared when it closes.
     */
    private TextView textviewGroup = null;  //保养人员选择窗口中的保养班组
    private TextView textviewGroupMember = null;  //保养人员选择窗口中的班组内人员

    /**
     * Users of the most recently picked group. It is replaced on each group result and trimmed in
     * place of anyone already in manList.
     */
    private List<MaintenanceUser> memberList=new ArrayList<>();

    /**
     * Matches the group picker's result in onActivityResult.
     */
    private final int REQUEST_MAINTAIN_GROUP = 1111;//保养班组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_check_member_setting);
        // With no such extra this is null; initViews swaps in an empty list before the adapter is
        // built.
        manList= (List<MaintenanceUser>) getIntent().getSerializableExtra("exeMember");
        initViews();
    }

    private void initViews() {
        // Binding must come first, since listView is used immediately below.
        ButterKnife.bind(this);
        if (manList==null){
            manList=new ArrayList<>();
        }
        adapter=new ManAdapter(context,manList);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadNotShow();
        // Each row gets exactly one swipe item, a red delete button 90 dp wide, so menu index 0 is
        // delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(
                        getApplicationContext());
                item1.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F,
                        0x25)));
                item1.setWidth(dp2px(90));
                item1.setTitle("删除");
                item1.setTitleSize(18);
                item1.setTitleColor(Color.WHITE);
                menu.addMenuItem(item1);
            }
        };
        listView.setMenuCreator(creator);
        // listener item click event
        listView.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                MaintenanceUser item = manList
                        .get(position);
                switch (index) {
                    case 0:
                        // 删除人员
                        CustomDialog(context, "提示", "是否删除该人员？", 0);
                        // The listeners are attached after CustomDialog returns; confirming
                        // removes the row from manList, which the adapter shares, then refreshes
                        // the list and closes the dialog.
                        okButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                manList.remove(position);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick({R.id.btn_add,R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                showSetExecuteMemberDialog();
            break;
            case R.id.btn_save:
                // Save is refused on an empty list. Otherwise the list goes back under the same
                // "exeMember" key that onCreate reads, cast to Serializable for the extra.
                if (manList.size()>0){
                    Intent intent=new Intent();
                    intent.putExtra("exeMember", (Serializable) manList);
                    setResult(RESULT_OK,intent);
                    finish();
                }else showCustomToast("您还没有设置人员哦~");
            break;
        }
    }

    private void showSetExecuteMemberDialog() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.equip_task_set_duty_man_dialog_layout, null);
        TextView textTitle = (TextView) view.findViewById(R.id.edit_title_text);
        TextView textTitleGroupMember = (TextView) view
                .findViewById(R.id.tv_title_group_member);
        // The shared dialog layout is retitled for adding inspection executors.
        textTitle.setText("      添加巡检执行人员     ");
        textTitleGroupMember.setText("执行人员:");

        final TextView tvGroup = (TextView) view
                .findViewById(R.id.tv_maintain_group);
        final TextView tvGroupMember = (TextView) view
                .findViewById(R.id.tv_group_member);
        textviewGroup = tvGroup;
        textviewGroupMember = tvGroupMember;
        // Tapping the group label starts the picker with isSelect set to true; its result comes
        // back to onActivityResult under REQUEST_MAINTAIN_GROUP.
        tvGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, MaintainGroupListActivity.class).putExtra("isSelect",true), REQUEST_MAINTAIN_GROUP);
            }
        });
        // 依据班组选择班组成员
        tvGroupMember.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (memberList!=null&&memberList.size()>0){
                    // 去掉已经设置过的人员
                    for (int i=0;i<memberList.size();i++){
                        for (MaintenanceUser user:manList){
                            if (user.getUserId().equals(memberList.get(i).getUserId())){
                                memberList.remove(i);
                                i--;
                                break;
                            }
                        }
                    }

                    // Parallel arrays: names[i] and codes[i] describe the same user, in the
                    // trimmed memberList order.
                    final String[] names=new String[memberList.size()];
                    final String[] codes=new String[memberList.size()];
                    for (int i=0;i<memberList.size();i++){
                        MaintenanceUser user=memberList.get(i);
                        names[i]=user.getName();
                        codes[i]=user.getUserId();
                    }
                    showMultipleSelectStationDialog(names,codes,tvGroupMember);

                }else {
                    // With no candidates the message depends on whether a group label is set: with
                    // a group it means nobody is left to pick, without one the user is told to
                    // choose a group first.
                    if (!TextUtils.isEmpty(tvGroup.getText().toString())){
                        showCustomToast("没有可选择的人员");
                    }else {
                        showCustomToast("请先选择保养班组");
                    }
                }
            }
        });

        TextView clButton = (TextView) view.findViewById(R.id.cl_button);
        TextView goButton = (TextView) view.findViewById(R.id.go_button);
        // The add dialog is kept in the shared dialog field, which the delete confirmation also
        // uses.
        dialog = new Dialog(context, R.style.Theme_UMDialog);
        dialog.setContentView(view);
        // Outside taps do not close this dialog, so the group fields are cleared through the
        // cancel and confirm buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        clButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textviewGroup = null;
                textviewGroupMember = null;
                dialog.dismiss();
            }
        });

        goButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(tvGroupMember.getText().toString())) {
                    showCustomToast("请选择人员");
                } else {
                    // The tag holds the comma-joined ids written by the multi-select submit, such
                    // as "u1,u3". That splits into ["u1", "u3"], and each memberList user whose id
                    // is one of them is appended to manList in memberList order.
                    String memberId = tvGroupMember.getTag().toString();

                    // If memberList is empty nothing is added, yet the dialog still closes below.
                    if (memberList != null&&memberList.size()>0) {
                        String[] ids = memberId.split(",");
                        for (MaintenanceUser user:memberList) {
                            for (String id:ids){
                                if (user.getUserId().equals(id)){
                                    manList.add(user);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    // Clearing the fields ends the link between this dialog and onActivityResult.
                    textviewGroup = null;
                    textviewGroupMember = null;
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 选择班组成员
     * @param stations
     * @param codes
     * @param textView
     */
    public void showMultipleSelectStationDialog(String[] stations, String[] codes, final TextView textView){
        // The first array, holding display names, is copied into stationIds, and the second,
        // holding user ids, into stationCodes; clones of both go to the adapter.
        final ArrayList<String> stationIds = new ArrayList<String>();;
        for(int i = 0; i < stations.length; i++){
            stationIds.add(stations[i]);
        }

        final ArrayList<String> stationCodes = new ArrayList<String>();;
        for(int i = 0; i < codes.length; i++){
            stationCodes.add(codes[i]);
        }

        ArrayList<String> selectIds = (ArrayList<String>)stationIds.clone();
        ArrayList<String> selectCodes = (ArrayList<String>)stationCodes.clone();

        View view = getLayoutInflater().inflate(R.layout.multiple_dropdown_list_view, null );

        // This dialog is a local distinct from the shared add dialog, so dismissing it leaves the
        // add dialog open.
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.addContentView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        dialog.show();

        // The member field's current text is passed to the adapter along with the two lists.
        String selectedNameResult = textView.getText().toString();
        ListView mListView = (ListView) view.findViewById(R.id.dropdown_list);
        final MultipleSelectListAdapter adapter = new MultipleSelectListAdapter( this, selectIds, selectCodes, selectedNameResult);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checkbox state is read before it is toggled. An unchecked row is marked true
                // in the selection map and counted in checkedNum, and a checked row is marked
                // false and uncounted. The map is reached through the class, not through this
                // adapter instance.
                MultipleSelectListAdapter.ViewHolder holder = (MultipleSelectListAdapter.ViewHolder) view.getTag();
                if (!holder.cb.isChecked()) {
                    MultipleSelectListAdapter.getIsSelected().put(position, true);
                    adapter.checkedNum++;
                } else {
                    MultipleSelectListAdapter.getIsSelected().put(position, false);
                    adapter.checkedNum--;
                }
                holder.cb.toggle();
            }
        });
        TextView submit = (TextView) view.findViewById(R.id.btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit puts the selected names in the member field's text and the matching ids
                // in its tag, which the confirm button later splits on commas.
                String str = adapter.getSelectedResult();
                String codeResult = adapter.getSelectedCodeResult();
                textView.setText(str);
                textView.setTag(codeResult);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_MAINTAIN_GROUP:
                if (resultCode==RESULT_OK){
                    // The picked group arrives under "selected". Its name and id go onto the group
                    // label only when the id is non-empty, while memberList is replaced whenever a
                    // group arrives.
                    MaintenanceGroup maintenanceGroup= (MaintenanceGroup) data.getSerializableExtra("selected");
                    if (maintenanceGroup!=null){
                        String groupId=maintenanceGroup.getId();
                        String groupName=maintenanceGroup.getName();
                        if (!TextUtils.isEmpty(groupId)){
                            // textviewGroup is the label that showSetExecuteMemberDialog stored
                            // for the open add dialog.
                            textviewGroup.setText(groupName);
                            textviewGroup.setTag(groupId);
                        }
                        memberList=maintenanceGroup.getMaintenanceUserList();
                    }
                }
                break;
        }
    }

    /**
     * Renders manList rows with recycled views: each new row is inflated once, its text views are
     * cached in a ViewHolder stored as the view's tag, and later calls reuse them through getTag.
     */
    class ManAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private Context context;
        private List<MaintenanceUser> data;

        public ManAdapter(Context context,List<MaintenanceUser> data) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.data=data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public MaintenanceUser getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.execute_man_setting_list_item, null);
                holder.num = (TextView) convertView.findViewById(R.id.tv_no);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.sex = (TextView) convertView.findViewById(R.id.tv_sex);
                holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
                holder.cnt = (TextView) convertView.findViewById(R.id.tv_exe_cnt);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            MaintenanceUser user=getItem(position);
            // Row numbers are shown 1-based, so position 0 displays "1".
            holder.num.setText(""+(position+1));

            // Empty values set "" rather than being skipped, so a recycled row never keeps the
            // previous user's text.
            if(!TextUtils.isEmpty(user.getName())){
                holder.name.setText(user.getName());
            }else{
                holder.name.setText("");
            }
            // A sex value of 1 shows "女"; any other value, including 0, shows "男".
            if (user.getSex()==1){
                holder.sex.setText("女");
            }else holder.sex.setText("男");
            if(!TextUtils.isEmpty(user.getPhone())){
                holder.phone.setText(user.getPhone());
            }else{
                holder.phone.setText("");
            }
            // The cnt column shows the department name, not a count.
            if(!TextUtils.isEmpty(user.getDepartmentName())){
                holder.cnt.setText(user.getDepartmentName());
            }else{
                holder.cnt.setText("");
            }
            return convertView ;
        }

        class ViewHolder {
            public TextView num;    //序号
            public TextView name;    //姓名
            public TextView sex;    //性别
            public TextView phone;    //电话
            public TextView cnt;    //所在部门
        }
    }
}
