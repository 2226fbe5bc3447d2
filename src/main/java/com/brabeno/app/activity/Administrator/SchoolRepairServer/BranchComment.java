/*
 * Compound row view that inflates view_branch_comment into itself. It exposes the dimension,
 * weight and standard inputs and the delete label to whatever screen builds the rows, and carries
 * idTag as a string the caller can attach to a row.
 */
package com.brabeno.app.activity.Administrator.SchoolRepairServer;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeno.app.R;

public class BranchComment extends LinearLayout {
    private Context mContext;
    private TextView tvDelete;
    private EditText etDimension, etWeight,etStandard;
    /**
     * Caller-set identifier; nothing in this class reads or sets it except the accessors.
     */
    private String idTag;

    public BranchComment(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated without a parent, so layout params are set after addView to make the row full
        // width and as tall as its content.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R
                        .layout.view_branch_comment,
                null);
        addView(view);
        view.setLayoutParams(new LayoutParams(LayoutParams
                .MATCH_PARENT,LayoutParams
                .WRAP_CONTENT));
        etDimension = (EditText) view.findViewById(R.id.et_dimension);
        etWeight = (EditText) view.findViewById(R.id.et_weight);
        etStandard = (EditText)view.findViewById(R.id.et_standard);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
    }

    public TextView getTvDelete() {
        return tvDelete;
    }

    /**
     * Setters replace only the stored reference; the child inflated into the layout stays where it
     * is.
     */
    public void setTvDelete(TextView tvDelete) {
        this.tvDelete = tvDelete;
    }


    public EditText getEtDimension() {
        return etDimension;
    }

    public void setEtDimension(EditText etDimension) {
        this.etDimension = etDimension;
    }

    public EditText getEtWeight() {
        return etWeight;
    }

    public void setEtWeight(EditText etWeight) {
        this.etWeight = etWeight;
    }

    public EditText getEtStandard() {
        return etStandard;
    }

    public void setEtStandard(EditText etStandard) {
        this.etStandard = etStandard;
    }

    public String getIdTag() {
        return idTag;
    }

    public void setIdTag(String idTag) {
        this.idTag = idTag;
    }
}
