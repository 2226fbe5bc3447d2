/*
 * Stand-in for the Baidu location SDK: receives the fixes that LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
