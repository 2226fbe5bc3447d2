/*
 * Shows the activity_data_import layout and nothing else: it reads no intent extras and sets no
 * listeners.
 */
package com.brabeno.app.activity.Administrator.dataTemplate;

import android.os.Bundle;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class DataImportActivity extends NormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_import);
    }
}
