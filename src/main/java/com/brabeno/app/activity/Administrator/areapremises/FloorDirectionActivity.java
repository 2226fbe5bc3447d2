/*
 * Lets the user choose which compass direction sits at the top of a floor diagram, and shows the
 * matching directions on the left, bottom and right. Everything is driven by the top label's text.
 * A text watcher recomputes the three side labels whenever that text changes. The label's tag
 * holds a code from "1" to "8". Commit returns the label text and that code to the caller with
 * result 2102. The starting direction comes from the "name" extra and defaults to 东.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class FloorDirectionActivity extends NormalActivity{
    @Bind(R.id.left_button)
    ImageButton leftButton;
    @Bind(R.id.top_direction)
    TextView topDirection;
    @Bind(R.id.commit)
    TextView commit;
    @Bind(R.id.middle_direction)
    TextView middleDirection;
    @Bind(R.id.bottom_direction)
    TextView bottomDirection;
    @Bind(R.id.left_direction)
    TextView leftDirection;
    @Bind(R.id.right_direction)
    TextView rightDirection;
    /**
     * Direction label passed in by the caller; it is null when the extra is absent.
     */
    String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floor_direction_layout);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        // initViews must run before setViews, because the watcher has to be attached before the
        // first setText for the side labels to be filled for the starting direction.
        initViews();
        setViews();
    }

    private void initViews() {
        topDirection.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String directrion = topDirection.getText().toString();
                // Empty text leaves the side labels as they were.
                if(!TextUtils.isEmpty(directrion)){
                    doSetDirection(directrion);
                }
            }
        });
    }

    private void setViews() {
        if(!TextUtils.isEmpty(name)){
            topDirection.setText(name);
        }else{
            topDirection.setText("东");
        }
        // The tag is set once here from the starting text. A name outside the eight known labels
        // leaves the tag unset, so committing without choosing again returns a null code.
        setTopCode(topDirection.getText().toString());

    }

    private void setTopCode(String text) {
        // types and values are parallel arrays, e.g. 西 at index 2 gives code "3". The same pair is
        // repeated in onClick, and the two copies must be kept in step.
        String[] types = new String[]{"东","南","西","北","东北","东南","西北","西南"};
        String[] values = new String[]{"1","2","3","4","5","6","7","8"};
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals(text)) {
                topDirection.setTag(values[i]);
                return;
            }
        }
    }
    private void doSetDirection(String directrion) {
        // Each case puts the opposite direction at the bottom, and the directions 90 degrees
        // counter-clockwise and clockwise of the top on the left and right. For a top of 东, left,
        // bottom and right become 北, 西 and 南. Text outside the eight cases leaves the labels
        // unchanged.
        if (directrion.equals("东")) {
            leftDirection.setText("北");
            bottomDirection.setText("西");
            rightDirection.setText("南");
        } else if (directrion.equals("南")) {
            leftDirection.setText("东");
            bottomDirection.setText("北");
            rightDirection.setText("西");
        } else if (directrion.equals("西")) {
            leftDirection.setText("南");
            bottomDirection.setText("东");
            rightDirection.setText("北");
        } else if (directrion.equals("北")) {
            leftDirection.setText("西");
            bottomDirection.setText("南");
            rightDirection.setText("东");
        } else if (directrion.equals("东北")) {
            leftDirection.setText("西北");
            bottomDirection.setText("西南");
            rightDirection.setText("东南");
        } else if (directrion.equals("东南")) {
            leftDirection.setText("东北");
            bottomDirection.setText("西北");
            rightDirection.setText("西南");
        } else if (directrion.equals("西北")) {
            leftDirection.setText("西南");
            bottomDirection.setText("东南");
            rightDirection.setText("东北");
        } else if (directrion.equals("西南")) {
            leftDirection.setText("东南");
            bottomDirection.setText("东北");
            rightDirection.setText("西北");
        }
    }
    @OnClick({R.id.left_button, R.id.top_direction,R.id.commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                Intent intent = new Intent();
                intent.putExtra("name",topDirection.getText().toString());
                // The code extra is whatever tag the top label holds at commit time, cast to
                // String.
                intent.putExtra("code",(String) topDirection.getTag());
                setResult(2102, intent);
                finish();
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.top_direction:
                String[] types = new String[]{"东","南","西","北","东北","东南","西北","西南"};
                String[] values = new String[]{"1","2","3","4","5","6","7","8"};
                // showSelectDialog gets the same parallel arrays and the top label. If it changes
                // the label's text, the watcher updates the side labels.
                showSelectDialog(types,values,topDirection);
                break;
        }
    }

}
