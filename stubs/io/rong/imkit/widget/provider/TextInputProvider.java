// Stand-in for the RongCloud IM SDK (no IM service here): the chat screen's text input.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class TextInputProvider extends InputProvider.MainInputProvider {

    public TextInputProvider(RongContext context) {
        super(context);
    }
}
