/*
 * Stand-in for the Baidu map SDK: a place suggestion request (a keyword within a city).
 */
package com.baidu.mapapi.search.sug;

public final class SuggestionSearchOption {

    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
