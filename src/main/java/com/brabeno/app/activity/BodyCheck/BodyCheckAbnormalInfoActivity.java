package com.brabeno.app.activity.BodyCheck;

import com.brabeno.app.activity.NormalActivity;

public class BodyCheckAbnormalInfoActivity extends NormalActivity {
}
