/*
 * Stand-in for the Baidu map SDK: receives the place suggestion service's answers.
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
