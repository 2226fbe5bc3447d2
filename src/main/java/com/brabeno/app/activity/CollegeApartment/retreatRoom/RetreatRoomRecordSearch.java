/*
 * Collects retreat-room record search criteria from a form and hands them back to the calling
 * screen as a RetreatSearch extra. Clicks on close, search, both time fields and the premises
 * field all go through onViewClicked, which dispatches on view ID. The premises field launches
 * DoorLockAreaPremises for a result, and onActivityResult writes the picked name into the field's
 * text and its ID into the field's tag, which the search branch reads back later. Close finishes
 * without setting any result.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.doorLockManage.DoorLockAreaPremises;
import com.brabeno.app.activity.CollegeApartment.retreatRoom.bean.RetreatSearch;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Premises;

public class RetreatRoomRecordSearch extends NormalActivity{

    @Bind(R.id.close_button)
    ImageButton mCloseButton;
    @Bind(R.id.titleTxt)
    TextView mTitleTxt;
    @Bind(R.id.search_btn)
    TextView mSearchBtn;
    @Bind(R.id.start_time)
    TextView mStartTime;
    @Bind(R.id.end_time)
    TextView mEndTime;
    @Bind(R.id.search_name)
    EditText mSearchName;
    @Bind(R.id.search_card_no)
    EditText mSearchCardNo;
    @Bind(R.id.search_id_card)
    EditText mSearchIdCard;
    @Bind(R.id.search_room_no)
    EditText mSearchRoomNo;
    @Bind(R.id.search_premises)
    TextView mSearchPremises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retreat_room_record_search_layout);

        // Binding must follow setContentView, because the binder looks up views in the layout that
        // was just set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.close_button, R.id.search_btn, R.id.start_time, R.id.end_time, R.id.search_premises})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.search_btn:
                // Every criterion is copied from the form as it stands, empty or not, so the
                // caller receives the whole set in one object.
                RetreatSearch retreatSearch = new RetreatSearch();

                retreatSearch.setStartTime(getNotNullString(mStartTime.getText()));
                retreatSearch.setEndTime(getNotNullString(mEndTime.getText()));
                retreatSearch.setName(getNotNullString(mSearchName.getText()));
                retreatSearch.setCardNo(getNotNullString(mSearchCardNo.getText()));
                retreatSearch.setIdentityNo(getNotNullString(mSearchIdCard.getText()));
                retreatSearch.setRoomNum(getNotNullString(mSearchRoomNo.getText()));

                // Text and tag are only set together in onActivityResult, so non-empty text marks
                // that a picked premises ID sits in the tag. With no pick, the premises ID stays
                // unset.
                if (!TextUtils.isEmpty(mSearchPremises.getText())) {
                    retreatSearch.setPremisesId(getNotNullString((String) mSearchPremises.getTag()));
                }

                Intent intent = new Intent();
                intent.putExtra("retreatSearch", retreatSearch);
                // The caller must match result code 1102 and the key retreatSearch to read the
                // criteria.
                setResult(1102, intent);
                finish();
                break;
            case R.id.start_time:
                // The start-time view is passed so the selection is tied to that field rather than
                // the end field.
                showDateTimeSelecterNormal(mStartTime);
                break;
            case R.id.end_time:
                showDateTimeSelecterNormal(mEndTime);
                break;
            case R.id.search_premises:
                Intent intent1 = new Intent(this, DoorLockAreaPremises.class);
                // onActivityResult checks request code 1101 to recognise the reply from this
                // picker.
                startActivityForResult(intent1, 1101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match, so a reply to another request, or any other result code such as a
        // cancel, leaves the field unchanged.
        if (requestCode == 1101 && resultCode == 1102) {
            Premises dong = (Premises) data.getSerializableExtra("premises");

            // A premises without a name is ignored and an earlier choice survives. For example,
            // picking one named A and then one with an empty name keeps A and its ID.
            if(dong!=null&&!TextUtils.isEmpty(dong.getName())){
                mSearchPremises.setText(dong.getName());
                mSearchPremises.setTag(dong.getId());
            }
        }

    }
}
