// Stand-in for the Umeng share service: a piece of music to share, by address.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {

    private final String url;

    public UMusic(String url) {
        this.url = url;
    }
}
