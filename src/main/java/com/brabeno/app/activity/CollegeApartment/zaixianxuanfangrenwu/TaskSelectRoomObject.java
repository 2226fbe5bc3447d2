/*
 * Shows a checkable list of selection objects read from two parallel string-array resources,
 * restores earlier ticks from the "choiceObject" extra, and returns the choice to the caller with
 * result code 1103. onCreate binds the views and builds the adapter, and onResume posts getData,
 * which fills names, codes and the shared sparseBooleanArray. The adapter reads that shared state
 * both to draw rows and to toggle them. The select-all box rewrites every tick, and the right text
 * button returns either "0" or the comma-joined codes of the ticked rows.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.UIUtil;

public class TaskSelectRoomObject extends NormalActivity {
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.select_all)
    CheckBox selectAll;
    /**
     * Parallel arrays: names[i] is the label shown in row i and codes[i] is its key. Both stay
     * null until getData runs.
     */
    private String[] names;
    private String[] codes;
    private MyAdapter adapter;
    /**
     * Set as a side effect of getSelected to the name of the last ticked row.
     */
    private String selectObject;
    /**
     * Earlier selection passed in by the caller: either "0" or text containing item codes.
     */
    private String choiceObject;
    Handler handler = new Handler();
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_select_room_object_layout);
        ButterKnife.bind(this);
        choiceObject = getIntent().getStringExtra("choiceObject");
        title = getIntent().getStringExtra("title");
        initViews();
    }

    private void initViews() {
        // Falls back to the fixed default title when the caller passes no title or an empty one.
        if(!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }else{
            titleText.setText("选房对象");
        }
        // All three clicks go to this activity's onClick, which tells them apart by view identity.
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        // The adapter starts with zero rows because names is still null; getData refreshes it
        // later.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        // Posted so loading runs after onCreate, once only; stored ticks are only ever added
        // here, never cleared.
        super.onResume();  handler.post(new Runnable() {
            @Override
            public void run() {
                if (names == null) {
                    getData();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view == leftButton){
            finish();
        }else if(view == selectAll){
            if(selectAll.isChecked()){
                adapter.selectAll();
            }else{
                adapter.cancleSelectAll();
            }
        }else if(view == rightText){
            // With select-all ticked, the per-row state is ignored and the fixed "0" key is
            // returned, which is the value getData treats as every object.
            if(selectAll.isChecked()){
                Intent intent = new Intent();
                intent.putExtra("selectObject","不限");
                intent.putExtra("selectKeys", "0");
                setResult(1103, intent);
                finish();
            }else {
                Intent intent = new Intent();
                // getSelected must run before selectObject is read, because getSelected is what
                // sets selectObject.
                intent.putExtra("selectKeys", adapter.getSelected());
                intent.putExtra("selectObject", selectObject);
                setResult(1103, intent);
                finish();
            }
        }
    }

    /**
     * Tick state keyed by row position. Absent keys read as false, so untouched rows start
     * unticked.
     */
    private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
    private void getData() {
        names = getResources().getStringArray(R.array.select_student_type);
        codes = getResources().getStringArray(R.array.select_student_type_code);
        if(!TextUtils.isEmpty(choiceObject)){
            // "0" stands for every object being selected
            if(choiceObject.equals("0")){
                selectAll.setChecked(true);
                adapter.selectAll();
            }else{
                for(int i = 0; i < codes.length; i++){
                    // Matching is by substring: with choiceObject "2,5", any code that occurs in
                    // that text, such as "2" or "5", gets its row ticked.
                    if(choiceObject.contains(codes[i])){
                        sparseBooleanArray.put(i,true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }else{
            adapter.notifyDataSetChanged();
        }


    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        CheckBox checkBox;
        TextView itemName;
        public MyViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            itemName = (TextView) itemView.findViewById(R.id.item_name);
        }
    }


    class MyAdapter extends RecyclerView.Adapter<MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.task_select_room_obj_grade_item,parent,false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            if(names!=null){
                String s = names[position];
                if(!TextUtils.isEmpty(s)){
                    holder.itemName.setText(s);
                }else{
                    holder.itemName.setText("");
                }

                // The row's box shows the stored state, not any state left over from a recycled
                // view.
                holder.checkBox.setChecked(getIfChecked(position));
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click has already toggled the box on screen, so a rejected fast
                        // click sets it back to the stored state.
                        if (UIUtil.isFastDoubleClick()) {
                            holder.checkBox.setChecked(getIfChecked(position));
                            return;
                        }
                        // Only the stored state is flipped. The box already shows the new value,
                        // so no notify is needed.
                        if(getIfChecked(position)){
                            setSelected(position,false);
                        }else{
                            setSelected(position,true);
                        }

                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            if(names!=null){
                return names.length;
            }
            return 0;
        }

        private boolean getIfChecked(int position){
            return sparseBooleanArray.get(position);
        }

        private void setSelected(int position,boolean b){
            sparseBooleanArray.put(position,b);
        }

        public void selectAll(){
            for(int i = 0; i < names.length; i++){
                sparseBooleanArray.put(i,true);
            }
            notifyDataSetChanged();
        }

        public void cancleSelectAll(){
            for(int i = 0; i < names.length; i++){
                sparseBooleanArray.put(i,false);
            }
            notifyDataSetChanged();
        }

        // Comma-separated codes of the checked items; also remembers the last checked name
        public String getSelected(){
            String key = "";
            // When the two arrays differ in length, nothing is collected and an empty string is
            // returned.
            if(names.length == codes.length){
                // With codes "10","20","30" and rows 0 and 2 ticked, key becomes "10,30," and
                // selectObject ends as names[2].
                for(int i = 0; i < codes.length; i++){
                    if(getIfChecked(i)){
                        selectObject = names[i];
                        key+= codes[i]+",";
                    }
                }
            }
            // Drops the trailing comma, turning "10,30," into "10,30"; an empty result stays
            // empty.
            if(!TextUtils.isEmpty(key)){
                key = key.substring(0, key.length() - 1);
            }
            return key;
        }


    }
}
