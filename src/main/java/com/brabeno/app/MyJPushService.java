package com.brabeno.app;

import cn.jpush.android.service.JCommonService;

/**
 * 简单的通用接收服务的实现
 */
public class MyJPushService extends JCommonService {
}
