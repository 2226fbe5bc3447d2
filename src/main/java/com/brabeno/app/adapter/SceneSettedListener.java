package com.brabeno.app.adapter;

import java.util.Map;

/**
 * Told of the name and text set for the scene at position.
 */
public interface SceneSettedListener {

    void getSceneInfo(int position, Map<String, String> info);
}
