package com.brabeno.app.activity.BodyCheck;

import com.brabeno.app.activity.NormalActivity;

public class PrintQRCodeForStuActivity extends NormalActivity {
}
