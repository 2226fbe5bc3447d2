package com.brabeno.app.activity;

public class BNDemoGuideActivity extends NormalActivity {
}
