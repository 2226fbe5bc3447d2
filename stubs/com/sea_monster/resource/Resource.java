// Stand-in for the sea_monster resource library: names a picture by its address.
package com.sea_monster.resource;

import android.net.Uri;

public class Resource {

    private final Uri uri;

    public Resource(String url) {
        uri = Uri.parse(url);
    }

    public Uri getUri() {
        return uri;
    }
}
