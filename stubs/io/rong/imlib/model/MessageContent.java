// Stand-in for the RongCloud IM SDK (no IM service here): base of all message contents.
package io.rong.imlib.model;

public abstract class MessageContent {
}
