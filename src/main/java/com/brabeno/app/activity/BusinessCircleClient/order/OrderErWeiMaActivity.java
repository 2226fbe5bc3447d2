package com.brabeno.app.activity.BusinessCircleClient.order;

import com.brabeno.app.activity.NormalActivity;

public class OrderErWeiMaActivity extends NormalActivity {
}
