// Stand-in for the RongCloud IM SDK (no IM service here): the chat extension for voice calls.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class VoIPInputProvider extends InputProvider.ExtendProvider {

    public VoIPInputProvider(RongContext context) {
        super(context);
    }
}
