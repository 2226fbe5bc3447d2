package com.brabeno.app.activity.bulletin;

import com.brabeno.app.activity.NormalActivity;

public class PublishBulletinActivity extends NormalActivity {
}
