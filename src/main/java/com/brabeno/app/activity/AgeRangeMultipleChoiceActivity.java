/*
 * Lets the user pick single ages or age ranges with checkboxes and returns the choice to the
 * activity that started it as a comma-separated string. Butter Knife fills the view fields in
 * onCreate and sends every click to onClick, which switches on the view id. A group box checks or
 * clears its member ages, unchecking a member clears its checked group, the arrow buttons show or
 * hide a block's container, and the two exit views finish with RESULT_OK. Submit builds the string
 * in checkResult through the result field and finishes only if that string is non-empty. The
 * no-choice row returns an empty string instead.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;

/**
 * showCustomToast, used on an empty submit, is not declared here and so comes from NormalActivity
 * or one of its ancestors.
 */
public class AgeRangeMultipleChoiceActivity extends NormalActivity {
    /**
     * The extra key under which both exits put their string: empty for no choice, comma-separated
     * tokens after a submit.
     */
    public static final String AGERANGE_RESULT = "AGERESULT";
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.ll_no_choice)
    LinearLayout llNoChoice;
    /**
     * The under-18 box adds the token 0-18 in checkResult and is handled nowhere else.
     */
    @Bind(R.id.cb_below_a18)
    CheckBox cbBelowA18;
    /**
     * Group box for ages 18 to 25. onClick copies its state to cbA18 through cbA25, and
     * checkResult reports it as the single range 18-25 instead of listing those ages.
     */
    @Bind(R.id.cb1)
    CheckBox cb1;
    /**
     * Arrow button that only toggles items1.
     */
    @Bind(R.id.btn_show_items_1)
    ImageButton btnShowItems1;
    @Bind(R.id.cb_a18)
    CheckBox cbA18;
    @Bind(R.id.cb_a19)
    CheckBox cbA19;
    @Bind(R.id.cb_a20)
    CheckBox cbA20;
    @Bind(R.id.cb_a21)
    CheckBox cbA21;
    @Bind(R.id.cb_a22)
    CheckBox cbA22;
    @Bind(R.id.cb_a23)
    CheckBox cbA23;
    @Bind(R.id.cb_a24)
    CheckBox cbA24;
    @Bind(R.id.cb_a25)
    CheckBox cbA25;
    /**
     * Container shown and hidden by btnShowItems1; hiding it changes no checkbox state, so hidden
     * ages still count on submit.
     */
    @Bind(R.id.items_1)
    LinearLayout items1;
    /**
     * Group box for ages 26 to 33, covering cbA26 through cbA33 and reported as 26-33.
     */
    @Bind(R.id.cb2)
    CheckBox cb2;
    @Bind(R.id.btn_show_items_2)
    ImageButton btnShowItems2;
    @Bind(R.id.cb_a26)
    CheckBox cbA26;
    @Bind(R.id.cb_a27)
    CheckBox cbA27;
    @Bind(R.id.cb_a28)
    CheckBox cbA28;
    @Bind(R.id.cb_a29)
    CheckBox cbA29;
    @Bind(R.id.cb_a30)
    CheckBox cbA30;
    @Bind(R.id.cb_a31)
    CheckBox cbA31;
    @Bind(R.id.cb_a32)
    CheckBox cbA32;
    @Bind(R.id.cb_a33)
    CheckBox cbA33;
    @Bind(R.id.items_2)
    LinearLayout items2;
    /**
     * Group box for ages 34 to 41, covering cbA34 through cbA41 and reported as 34-41.
     */
    @Bind(R.id.cb3)
    CheckBox cb3;
    @Bind(R.id.btn_show_items_3)
    ImageButton btnShowItems3;
    @Bind(R.id.cb_a34)
    CheckBox cbA34;
    @Bind(R.id.cb_a35)
    CheckBox cbA35;
    @Bind(R.id.cb_a36)
    CheckBox cbA36;
    @Bind(R.id.cb_a37)
    CheckBox cbA37;
    @Bind(R.id.cb_a38)
    CheckBox cbA38;
    @Bind(R.id.cb_a39)
    CheckBox cbA39;
    @Bind(R.id.cb_a40)
    CheckBox cbA40;
    @Bind(R.id.cb_a41)
    CheckBox cbA41;
    @Bind(R.id.items_3)
    LinearLayout items3;
    /**
     * Group box for ages 42 to 49, covering cbA42 through cbA49 and reported as 42-49.
     */
    @Bind(R.id.cb4)
    CheckBox cb4;
    @Bind(R.id.btn_show_items_4)
    ImageButton btnShowItems4;
    @Bind(R.id.cb_a42)
    CheckBox cbA42;
    @Bind(R.id.cb_a43)
    CheckBox cbA43;
    @Bind(R.id.cb_a44)
    CheckBox cbA44;
    @Bind(R.id.cb_a45)
    CheckBox cbA45;
    @Bind(R.id.cb_a46)
    CheckBox cbA46;
    @Bind(R.id.cb_a47)
    CheckBox cbA47;
    @Bind(R.id.cb_a48)
    CheckBox cbA48;
    @Bind(R.id.cb_a49)
    CheckBox cbA49;
    @Bind(R.id.items_4)
    LinearLayout items4;
    /**
     * Group box for ages 50 to 59. Unlike the others it governs ten boxes, cbA50 through cbA59,
     * and is reported as 50-59.
     */
    @Bind(R.id.cb5)
    CheckBox cb5;
    @Bind(R.id.btn_show_items_5)
    ImageButton btnShowItems5;
    @Bind(R.id.cb_a50)
    CheckBox cbA50;
    @Bind(R.id.cb_a51)
    CheckBox cbA51;
    @Bind(R.id.cb_a52)
    CheckBox cbA52;
    @Bind(R.id.cb_a53)
    CheckBox cbA53;
    @Bind(R.id.cb_a54)
    CheckBox cbA54;
    @Bind(R.id.cb_a55)
    CheckBox cbA55;
    @Bind(R.id.cb_a56)
    CheckBox cbA56;
    @Bind(R.id.cb_a57)
    CheckBox cbA57;
    @Bind(R.id.cb_a58)
    CheckBox cbA58;
    @Bind(R.id.cb_a59)
    CheckBox cbA59;
    @Bind(R.id.items_5)
    LinearLayout items5;
    /**
     * Over-60 box; checkResult reports it as 60-120.
     */
    @Bind(R.id.cb_above_a60)
    CheckBox cbAboveA60;

    /**
     * Holds the answer that checkResult builds and the submit case reads. It starts as an empty
     * string, not null, and checkResult appends to whatever value it already has.
     */
    private String result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_range_multiple_choice);
        // Binding must follow setContentView so the ids resolve in the inflated layout; until this
        // line, every @Bind field is null.
        ButterKnife.bind(this);
    }

    /**
     * The binder attaches a listener for each id listed here, and the items containers are absent,
     * so they never reach this method. cb_below_a18 and cb_above_a60 are listed but have no case
     * in the switch, so tapping them only toggles their own checkbox.
     */
    @Override
    @OnClick({R.id.cb_below_a18, R.id.cb_above_a60, R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4, R.id.cb5, R.id.btn_show_items_1, R.id.btn_show_items_2, R.id.btn_show_items_3, R.id.btn_show_items_4, R.id.btn_show_items_5, R.id.cb_a18, R.id.cb_a19, R.id.cb_a20, R.id.cb_a21, R.id.cb_a22, R.id.cb_a23, R.id.cb_a24, R.id.cb_a25, R.id.cb_a26, R.id.cb_a27, R.id.cb_a28, R.id.cb_a29, R.id.cb_a30, R.id.cb_a31, R.id.cb_a32, R.id.cb_a33, R.id.cb_a34, R.id.cb_a35, R.id.cb_a36, R.id.cb_a37, R.id.cb_a38, R.id.cb_a39, R.id.cb_a40, R.id.cb_a41, R.id.cb_a42, R.id.cb_a43, R.id.cb_a44, R.id.cb_a45, R.id.cb_a46, R.id.cb_a47, R.id.cb_a48, R.id.cb_a49, R.id.cb_a50, R.id.cb_a51, R.id.cb_a52, R.id.cb_a53, R.id.cb_a54, R.id.cb_a55, R.id.cb_a56, R.id.cb_a57, R.id.cb_a58, R.id.cb_a59, R.id.submit_btn,R.id.ll_no_choice})
    public void onClick(View view) {
        // A CheckBox toggles itself before its click listener runs, so isChecked on the clicked
        // box already reports its new state in every case below.
        switch (view.getId()) {
            case R.id.ll_no_choice:/*不设置年龄段*/
                // Returns an empty string under the key. This is the only way to leave with an
                // empty value, because the submit case refuses to finish when result is empty.
                Intent intent = new Intent();
                intent.putExtra(AGERANGE_RESULT, "");
                // setResult comes before finish so the result is delivered to the activity that
                // started this one for a result.
                setResult(RESULT_OK, intent);
                finish();
                break;
            // The members follow the group box's new state. For example, checking cb1 checks cbA18
            // to cbA25, while unchecking it clears all eight, including any that were checked one
            // by one before.
            case R.id.cb1:
                if (cb1.isChecked()) {
                    cbA18.setChecked(true);
                    cbA19.setChecked(true);
                    cbA20.setChecked(true);
                    cbA21.setChecked(true);
                    cbA22.setChecked(true);
                    cbA23.setChecked(true);
                    cbA24.setChecked(true);
                    cbA25.setChecked(true);
                    cb1.setChecked(true);

                } else {
                    cbA18.setChecked(false);
                    cbA19.setChecked(false);
                    cbA20.setChecked(false);
                    cbA21.setChecked(false);
                    cbA22.setChecked(false);
                    cbA23.setChecked(false);
                    cbA24.setChecked(false);
                    cbA25.setChecked(false);
                    cb1.setChecked(false);
                }
                // break keeps the group case from falling into the next group's case, which would
                // copy this state to the wrong block.
                break;
            case R.id.cb2:
                if (cb2.isChecked()) {
                    cbA26.setChecked(true);
                    cbA27.setChecked(true);
                    cbA28.setChecked(true);
                    cbA29.setChecked(true);
                    cbA30.setChecked(true);
                    cbA31.setChecked(true);
                    cbA32.setChecked(true);
                    cbA33.setChecked(true);
                    cb2.setChecked(true);
                } else {
                    cbA26.setChecked(false);
                    cbA27.setChecked(false);
                    cbA28.setChecked(false);
                    cbA29.setChecked(false);
                    cbA30.setChecked(false);
                    cbA31.setChecked(false);
                    cbA32.setChecked(false);
                    cbA33.setChecked(false);
                    cb2.setChecked(false);
                }
                break;
            case R.id.cb3:
                if (cb3.isChecked()) {
                    cbA34.setChecked(true);
                    cbA35.setChecked(true);
                    cbA36.setChecked(true);
                    cbA37.setChecked(true);
                    cbA38.setChecked(true);
                    cbA39.setChecked(true);
                    cbA40.setChecked(true);
                    cbA41.setChecked(true);
                    cb3.setChecked(true);
                } else {
                    cbA34.setChecked(false);
                    cbA35.setChecked(false);
                    cbA36.setChecked(false);
                    cbA37.setChecked(false);
                    cbA38.setChecked(false);
                    cbA39.setChecked(false);
                    cbA40.setChecked(false);
                    cbA41.setChecked(false);
                    cb3.setChecked(false);
                }
                break;
            case R.id.cb4:
                if (cb4.isChecked()) {
                    cbA42.setChecked(true);
                    cbA43.setChecked(true);
                    cbA44.setChecked(true);
                    cbA45.setChecked(true);
                    cbA46.setChecked(true);
                    cbA47.setChecked(true);
                    cbA48.setChecked(true);
                    cbA49.setChecked(true);
                    cb4.setChecked(true);
                } else {
                    cbA42.setChecked(false);
                    cbA43.setChecked(false);
                    cbA44.setChecked(false);
                    cbA45.setChecked(false);
                    cbA46.setChecked(false);
                    cbA47.setChecked(false);
                    cbA48.setChecked(false);
                    cbA49.setChecked(false);
                    cb4.setChecked(false);
                }
                break;
            // The fifth group copies its state to ten boxes, cbA50 through cbA59, instead of
            // eight.
            case R.id.cb5:
                if (cb5.isChecked()) {
                    cbA50.setChecked(true);
                    cbA51.setChecked(true);
                    cbA52.setChecked(true);
                    cbA53.setChecked(true);
                    cbA54.setChecked(true);
                    cbA55.setChecked(true);
                    cbA56.setChecked(true);
                    cbA57.setChecked(true);
                    cbA58.setChecked(true);
                    cbA59.setChecked(true);
                    cb5.setChecked(true);
                } else {
                    cbA50.setChecked(false);
                    cbA51.setChecked(false);
                    cbA52.setChecked(false);
                    cbA53.setChecked(false);
                    cbA54.setChecked(false);
                    cbA55.setChecked(false);
                    cbA56.setChecked(false);
                    cbA57.setChecked(false);
                    cbA58.setChecked(false);
                    cbA59.setChecked(false);
                    cb5.setChecked(false);
                }
                break;
            // A member case acts only when that member was just unchecked while its group box is
            // checked. It then clears the group so checkResult lists the remaining members one by
            // one. For example, with cb1 checked, unchecking cbA20 leaves cb1 unchecked and the
            // other seven checked, giving 18,19,21,22,23,24,25 on submit. Checking a member never
            // sets its group box.
            case R.id.cb_a18:
                if (cb1.isChecked() && !cbA18.isChecked()) {
                    cb1.setChecked(false);
                    cbA18.setChecked(false);
                }
                break;
            case R.id.cb_a19:
                if (cb1.isChecked() && !cbA19.isChecked()) {
                    cb1.setChecked(false);
                    cbA19.setChecked(false);
                }
                break;
            case R.id.cb_a20:
                if (cb1.isChecked() && !cbA20.isChecked()) {
                    cb1.setChecked(false);
                    cbA20.setChecked(false);
                }
                break;
            case R.id.cb_a21:
                if (cb1.isChecked() && !cbA21.isChecked()) {
                    cb1.setChecked(false);
                    cbA21.setChecked(false);
                }
                break;
            case R.id.cb_a22:
                if (cb1.isChecked() && !cbA22.isChecked()) {
                    cb1.setChecked(false);
                    cbA22.setChecked(false);
                }
                break;
            case R.id.cb_a23:
                if (cb1.isChecked() && !cbA23.isChecked()) {
                    cb1.setChecked(false);
                    cbA23.setChecked(false);
                }
                break;
            case R.id.cb_a24:
                if (cb1.isChecked() && !cbA24.isChecked()) {
                    cb1.setChecked(false);
                    cbA24.setChecked(false);
                }
                break;
            case R.id.cb_a25:
                if (cb1.isChecked() && !cbA25.isChecked()) {
                    cb1.setChecked(false);
                    cbA25.setChecked(false);
                }
                break;
            // The same rule for the second block: cb2 is cleared when any of cbA26 to cbA33 is
            // unchecked while it is checked.
            case R.id.cb_a26:
                if (cb2.isChecked() && !cbA26.isChecked()) {
                    cb2.setChecked(false);
                    cbA26.setChecked(false);
                }
                break;
            case R.id.cb_a27:
                if (cb2.isChecked() && !cbA27.isChecked()) {
                    cb2.setChecked(false);
                    cbA27.setChecked(false);
                }
                break;
            case R.id.cb_a28:
                if (cb2.isChecked() && !cbA28.isChecked()) {
                    cb2.setChecked(false);
                    cbA28.setChecked(false);
                }
                break;
            case R.id.cb_a29:
                if (cb2.isChecked() && !cbA29.isChecked()) {
                    cb2.setChecked(false);
                    cbA29.setChecked(false);
                }
                break;
            case R.id.cb_a30:
                if (cb2.isChecked() && !cbA30.isChecked()) {
                    cb2.setChecked(false);
                    cbA30.setChecked(false);
                }
                break;
            case R.id.cb_a31:
                if (cb2.isChecked() && !cbA31.isChecked()) {
                    cb2.setChecked(false);
                    cbA31.setChecked(false);
                }
                break;
            case R.id.cb_a32:
                if (cb2.isChecked() && !cbA32.isChecked()) {
                    cb2.setChecked(false);
                    cbA32.setChecked(false);
                }
                break;
            case R.id.cb_a33:
                if (cb2.isChecked() && !cbA33.isChecked()) {
                    cb2.setChecked(false);
                    cbA33.setChecked(false);
                }
                break;
            // The same rule for the third block, with cb3 and cbA34 to cbA41.
            case R.id.cb_a34:
                if (cb3.isChecked() && !cbA34.isChecked()) {
                    cb3.setChecked(false);
                    cbA34.setChecked(false);
                }
                break;
            case R.id.cb_a35:
                if (cb3.isChecked() && !cbA35.isChecked()) {
                    cb3.setChecked(false);
                    cbA35.setChecked(false);
                }
                break;
            case R.id.cb_a36:
                if (cb3.isChecked() && !cbA36.isChecked()) {
                    cb3.setChecked(false);
                    cbA36.setChecked(false);
                }
                break;
            case R.id.cb_a37:
                if (cb3.isChecked() && !cbA37.isChecked()) {
                    cb3.setChecked(false);
                    cbA37.setChecked(false);
                }
                break;
            case R.id.cb_a38:
                if (cb3.isChecked() && !cbA38.isChecked()) {
                    cb3.setChecked(false);
                    cbA38.setChecked(false);
                }
                break;
            case R.id.cb_a39:
                if (cb3.isChecked() && !cbA39.isChecked()) {
                    cb3.setChecked(false);
                    cbA39.setChecked(false);
                }
                break;
            case R.id.cb_a40:
                if (cb3.isChecked() && !cbA40.isChecked()) {
                    cb3.setChecked(false);
                    cbA40.setChecked(false);
                }
                break;
            case R.id.cb_a41:
                if (cb3.isChecked() && !cbA41.isChecked()) {
                    cb3.setChecked(false);
                    cbA41.setChecked(false);
                }
                break;
            // The same rule for the fourth block, with cb4 and cbA42 to cbA49.
            case R.id.cb_a42:
                if (cb4.isChecked() && !cbA42.isChecked()) {
                    cb4.setChecked(false);
                    cbA42.setChecked(false);
                }
                break;
            case R.id.cb_a43:
                if (cb4.isChecked() && !cbA43.isChecked()) {
                    cb4.setChecked(false);
                    cbA43.setChecked(false);
                }
                break;
            case R.id.cb_a44:
                if (cb4.isChecked() && !cbA44.isChecked()) {
                    cb4.setChecked(false);
                    cbA44.setChecked(false);
                }
                break;
            case R.id.cb_a45:
                if (cb4.isChecked() && !cbA45.isChecked()) {
                    cb4.setChecked(false);
                    cbA45.setChecked(false);
                }
                break;
            case R.id.cb_a46:
                if (cb4.isChecked() && !cbA46.isChecked()) {
                    cb4.setChecked(false);
                    cbA46.setChecked(false);
                }
                break;
            case R.id.cb_a47:
                if (cb4.isChecked() && !cbA47.isChecked()) {
                    cb4.setChecked(false);
                    cbA47.setChecked(false);
                }
                break;
            case R.id.cb_a48:
                if (cb4.isChecked() && !cbA48.isChecked()) {
                    cb4.setChecked(false);
                    cbA48.setChecked(false);
                }
                break;
            case R.id.cb_a49:
                if (cb4.isChecked() && !cbA49.isChecked()) {
                    cb4.setChecked(false);
                    cbA49.setChecked(false);
                }
                break;
            // The same rule for the fifth block, with cb5 and its ten members cbA50 to cbA59.
            case R.id.cb_a50:
                if (cb5.isChecked() && !cbA50.isChecked()) {
                    cb5.setChecked(false);
                    cbA50.setChecked(false);
                }
                break;
            case R.id.cb_a51:
                if (cb5.isChecked() && !cbA51.isChecked()) {
                    cb5.setChecked(false);
                    cbA51.setChecked(false);
                }
                break;
            case R.id.cb_a52:
                if (cb5.isChecked() && !cbA52.isChecked()) {
                    cb5.setChecked(false);
                    cbA52.setChecked(false);
                }
                break;
            case R.id.cb_a53:
                if (cb5.isChecked() && !cbA53.isChecked()) {
                    cb5.setChecked(false);
                    cbA53.setChecked(false);
                }
                break;
            case R.id.cb_a54:
                if (cb5.isChecked() && !cbA54.isChecked()) {
                    cb5.setChecked(false);
                    cbA54.setChecked(false);
                }
                break;
            case R.id.cb_a55:
                if (cb5.isChecked() && !cbA55.isChecked()) {
                    cb5.setChecked(false);
                    cbA55.setChecked(false);
                }
                break;
            case R.id.cb_a56:
                if (cb5.isChecked() && !cbA56.isChecked()) {
                    cb5.setChecked(false);
                    cbA56.setChecked(false);
                }
                break;
            case R.id.cb_a57:
                if (cb5.isChecked() && !cbA57.isChecked()) {
                    cb5.setChecked(false);
                    cbA57.setChecked(false);
                }
                break;
            case R.id.cb_a58:
                if (cb5.isChecked() && !cbA58.isChecked()) {
                    cb5.setChecked(false);
                    cbA58.setChecked(false);
                }
                break;
            case R.id.cb_a59:
                if (cb5.isChecked() && !cbA59.isChecked()) {
                    cb5.setChecked(false);
                    cbA59.setChecked(false);
                }
                break;

            // checkResult fills result from the boxes as they are now. An empty result shows a
            // toast and keeps the screen open; otherwise the string is returned with RESULT_OK and
            // the activity finishes.
            case R.id.submit_btn:
                checkResult();
                // TextUtils.isEmpty is true for null or a zero-length string; result starts as an
                // empty string and is only ever reassigned to strings.
                if (TextUtils.isEmpty(result)) {
                    showCustomToast("您还没有选择");
                } else {
                    Intent intent1 = new Intent();
                    // The value is the trimmed token list, for example 0-18,26-33,45.
                    intent1.putExtra(AGERANGE_RESULT, result);
                    setResult(RESULT_OK, intent1);
                    finish();
                }
                break;
            // Each arrow button flips its container: GONE becomes VISIBLE, and any other state,
            // including INVISIBLE, becomes GONE.
            case R.id.btn_show_items_1:
                if (items1.getVisibility() == View.GONE)
                    items1.setVisibility(View.VISIBLE);
                else
                    items1.setVisibility(View.GONE);
                break;
            case R.id.btn_show_items_2:
                if (items2.getVisibility() == View.GONE)
                    items2.setVisibility(View.VISIBLE);
                else
                    items2.setVisibility(View.GONE);
                break;
            case R.id.btn_show_items_3:
                if (items3.getVisibility() == View.GONE)
                    items3.setVisibility(View.VISIBLE);
                else
                    items3.setVisibility(View.GONE);
                break;
            case R.id.btn_show_items_4:
                if (items4.getVisibility() == View.GONE)
                    items4.setVisibility(View.VISIBLE);
                else
                    items4.setVisibility(View.GONE);
                break;
            case R.id.btn_show_items_5:
                if (items5.getVisibility() == View.GONE)
                    items5.setVisibility(View.VISIBLE);
                else
                    items5.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds the comma-separated answer in a fixed order: under-18, over-60, then the five blocks
     * in ascending age. A checked group box adds its range token and its members are skipped. An
     * unchecked group adds each checked member's age. Trace: with the under-18 box, cb2 and cbA45
     * checked, it appends 0-18, then 26-33, then 45, each followed by a comma, and the trim leaves
     * 0-18,26-33,45.
     */
    private void checkResult() {
        // Every token is written with a trailing comma, so the separators need no first-item
        // check; the final comma is cut at the end.
        if (cbBelowA18.isChecked()) {
            result = result + "0-18" + ",";
        }
        // Over-60 is appended second, so it comes before every block token, for example
        // 0-18,60-120,18-25 when the under-18 box, the over-60 box and cb1 are checked.
        if (cbAboveA60.isChecked()) {
            result = result + "60-120" + ",";
        }

        // When cb1 is checked, the eight member boxes are not read and 18-25 stands for all of
        // them. onClick keeps cb1 checked only until one of them is unchecked.
        if (cb1.isChecked()) {
            result = result + "18-25" + ",";
        } else {
            if (cbA18.isChecked()) {
                result = result + "18" + ",";
            }
            if (cbA19.isChecked()) {
                result = result + "19" + ",";
            }
            if (cbA20.isChecked()) {
                result = result + "20" + ",";
            }
            if (cbA21.isChecked()) {
                result = result + "21" + ",";
            }
            if (cbA22.isChecked()) {
                result = result + "22" + ",";
            }
            if (cbA23.isChecked()) {
                result = result + "23" + ",";
            }
            if (cbA24.isChecked()) {
                result = result + "24" + ",";
            }
            if (cbA25.isChecked()) {
                result = result + "25" + ",";
            }

        }
        // The second block's range token is 26-33, used in place of its eight ages.
        if (cb2.isChecked()) {
            result = result + "26-33" + ",";
        } else {
            if (cbA26.isChecked()) {
                result = result + "26" + ",";
            }
            if (cbA27.isChecked()) {
                result = result + "27" + ",";
            }
            if (cbA28.isChecked()) {
                result = result + "28" + ",";
            }
            if (cbA29.isChecked()) {
                result = result + "29" + ",";
            }
            if (cbA30.isChecked()) {
                result = result + "30" + ",";
            }
            if (cbA31.isChecked()) {
                result = result + "31" + ",";
            }
            if (cbA32.isChecked()) {
                result = result + "32" + ",";
            }
            if (cbA33.isChecked()) {
                result = result + "33" + ",";
            }
        }
        // The third block's range token is 34-41, used in place of its eight ages.
        if (cb3.isChecked()) {
            result = result + "34-41" + ",";
        } else {
            if (cbA34.isChecked()) {
                result = result + "34" + ",";
            }
            if (cbA35.isChecked()) {
                result = result + "35" + ",";
            }
            if (cbA36.isChecked()) {
                result = result + "36" + ",";
            }
            if (cbA37.isChecked()) {
                result = result + "37" + ",";
            }
            if (cbA38.isChecked()) {
                result = result + "38" + ",";
            }
            if (cbA39.isChecked()) {
                result = result + "39" + ",";
            }
            if (cbA40.isChecked()) {
                result = result + "40" + ",";
            }
            if (cbA41.isChecked()) {
                result = result + "41" + ",";
            }
        }
        // The fourth block's range token is 42-49, used in place of its eight ages.
        if (cb4.isChecked()) {
            result = result + "42-49" + ",";
        } else {
            if (cbA42.isChecked()) {
                result = result + "42" + ",";
            }
            if (cbA43.isChecked()) {
                result = result + "43" + ",";
            }
            if (cbA44.isChecked()) {
                result = result + "44" + ",";
            }
            if (cbA45.isChecked()) {
                result = result + "45" + ",";
            }
            if (cbA46.isChecked()) {
                result = result + "46" + ",";
            }
            if (cbA47.isChecked()) {
                result = result + "47" + ",";
            }
            if (cbA48.isChecked()) {
                result = result + "48" + ",";
            }
            if (cbA49.isChecked()) {
                result = result + "49" + ",";
            }
        }
        // The fifth block's range token is 50-59, standing for ten ages instead of eight.
        if (cb5.isChecked()) {
            result = result + "50-59" + ",";
        } else {
            if (cbA50.isChecked()) {
                result = result + "50" + ",";
            }
            if (cbA51.isChecked()) {
                result = result + "51" + ",";
            }
            if (cbA52.isChecked()) {
                result = result + "52" + ",";
            }
            if (cbA53.isChecked()) {
                result = result + "53" + ",";
            }
            if (cbA54.isChecked()) {
                result = result + "54" + ",";
            }
            if (cbA55.isChecked()) {
                result = result + "55" + ",";
            }
            if (cbA56.isChecked()) {
                result = result + "56" + ",";
            }
            if (cbA57.isChecked()) {
                result = result + "57" + ",";
            }
            if (cbA58.isChecked()) {
                result = result + "58" + ",";
            }
            if (cbA59.isChecked()) {
                result = result + "59" + ",";
            }
        }

        // Removes the single trailing comma. With nothing checked, result stays empty, fails
        // endsWith and is left unchanged, and the submit case then treats it as no selection.
        if (result.endsWith(",")) {
            this.result = result.substring(0, result.length() - 1);
        }
    }
}
