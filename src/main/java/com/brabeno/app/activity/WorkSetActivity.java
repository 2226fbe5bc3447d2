package com.brabeno.app.activity;

public class WorkSetActivity extends NormalActivity {
}
