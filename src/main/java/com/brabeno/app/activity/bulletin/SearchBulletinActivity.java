/*
 * Collects search filters for the notice list and returns them to the calling activity. The two
 * date texts open a date picker, and the type row starts SelectBulletinTypeActivity, whose result
 * fills tvType and mType. The title-bar submit checks the date order, then finishes with RESULT_OK
 * and an intent that holds only the filters that were filled in.
 */
package com.brabeno.app.activity.bulletin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.ConfigDetail;

/**搜索通知公告
 * */
public class SearchBulletinActivity extends NormalActivity {
    private static final int REQUESTCODE_SELECT_BULLETIN_TYPE = 101;
    @Bind(R.id.etKeyWord)
    EditText etKeyWord;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.tvStartTime)
    TextView tvStartTime;
    @Bind(R.id.tvEndTime)
    TextView tvEndTime;
    private String mTypeName;
    /**
     * -1 means no type has been chosen; submit then leaves out the "type" extra, and
     * BulletinListActivity reads the missing extra back as -1.
     */
    private int mType=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_search);
        ButterKnife.bind(this);
        init();
    }
    private void init(){
        setTitle("搜索");
        setRightTitle("提交");
    }
    @OnClick({R.id.tv_titlebar_right,R.id.llType,R.id.tvStartTime,R.id.tvEndTime})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_titlebar_right:
                String startTime=tvStartTime.getText().toString().trim();
                String endTime=tvEndTime.getText().toString().trim();
                // Compares the trimmed texts as strings, character by character, not as parsed
                // dates; an empty start text never counts as greater, so a search with only an end
                // date passes.
                if(startTime.compareTo(endTime)>0){
                    showCustomToast("开始日期不能大于结束日期");
                    return;
                }
                Intent intent=new Intent();
                // Each extra is put only when it is not empty, so BulletinListActivity gets null
                // from getStringExtra for the others and sends no such query parameter.
                if(!TextUtils.isEmpty(etKeyWord.getText().toString().trim())){
                    intent.putExtra("title",etKeyWord.getText().toString().trim());
                }
                if(-1!=mType){
                    intent.putExtra("type",mType);
                }
                if(!TextUtils.isEmpty(tvStartTime.getText().toString().trim())){
                    intent.putExtra("startTime",tvStartTime.getText().toString().trim());
                }
                if(!TextUtils.isEmpty(tvEndTime.getText().toString().trim())){
                    intent.putExtra("endTime",tvEndTime.getText().toString().trim());
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.llType:
                startActivityForResult(new Intent(this,SelectBulletinTypeActivity.class),REQUESTCODE_SELECT_BULLETIN_TYPE);
                break;
            case R.id.tvStartTime:
                showDateSelecterNormal(tvStartTime);
                break;
            case R.id.tvEndTime:
                showDateSelecterNormal(tvEndTime);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a missing ConfigDetail leave the earlier type
        // in place.
        if (REQUESTCODE_SELECT_BULLETIN_TYPE == requestCode && RESULT_OK == resultCode) {
            ConfigDetail configDetail = (ConfigDetail) data.getSerializableExtra("ConfigDetail");
            if (null != configDetail) {
                tvType.setText(configDetail.getValue());
                mTypeName=configDetail.getValue();
                mType=configDetail.getKey();
            }
        }
    }
}
