/*
 * Shows a dialog-style screen that sits between a print request and the print job. Its controls
 * let the user confirm the print, open the system print settings, search the web for a print
 * service, or cancel. Only the confirm control sets RESULT_OK, which the calling web activities
 * treat as permission to print. The settings and web actions start other screens and leave this
 * one open.
 */
package com.brabeno.app.activity.SchoolRepairPrint;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;

public class PrintWarningActivity extends NormalActivity {
    private TextView check_print_service,download_print_service,cancel_print_tv,to_print_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_waring_dialog_layout);
        check_print_service = (TextView) findViewById(R.id.check_print_service );
        download_print_service = (TextView) findViewById(R.id.download_print_service );
        cancel_print_tv = (TextView) findViewById(R.id.cancel_print_tv );
        to_print_tv = (TextView) findViewById(R.id.to_print_tv );
        check_print_service.setOnClickListener(this);
        download_print_service.setOnClickListener(this);
        cancel_print_tv.setOnClickListener(this);
        to_print_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.to_print_tv:
                // RESULT_OK is set before finish so the caller's onActivityResult sees it.
                this.setResult(RESULT_OK);
                this.finish();
                break;
            case R.id.check_print_service:
                // Leaves this screen open, so the user returns here after checking the installed
                // print services.
                startActivity(new Intent(android.provider.Settings.ACTION_PRINT_SETTINGS));
                break;
            case R.id.download_print_service:
                // Hands a fixed web search address to whatever app handles ACTION_VIEW for it.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri
                        .parse("http://app.qq.com/#id=search&key=%25E6%2589%2593%25E5%258D%25B0%25E6%259C%258D%25E5%258A%25A1");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.cancel_print_tv:
                // Finishing without setResult gives the caller RESULT_CANCELED, so nothing is
                // printed.
                this.finish();
                break;
            default:
                break;
        }
    }
}
