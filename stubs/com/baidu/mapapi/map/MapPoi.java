/*
 * Stand-in for the Baidu map SDK: a point of interest on the map that the user tapped. The
 * stand-in map shows none, so none is ever reported.
 */
package com.baidu.mapapi.map;

public final class MapPoi {

    private MapPoi() {
    }
}
