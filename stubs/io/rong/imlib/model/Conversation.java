// Stand-in for the RongCloud IM SDK (no IM service here): conversation types, named as they
// appear in the kit's rong:// URIs.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE,
        DISCUSSION,
        GROUP,
        CHATROOM,
        CUSTOMER_SERVICE,
        SYSTEM,
        PUBLIC_SERVICE,
        APP_PUBLIC_SERVICE;

        /** The lower-case name used in rong:// URIs, e.g. "private", "app_public_service". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
