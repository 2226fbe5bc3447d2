package com.brabeno.app.xiaoli.activity;

public class ImagePageActivity extends com.brabeno.app.activity.NormalActivity {
}
