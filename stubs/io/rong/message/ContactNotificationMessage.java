// Stand-in for the RongCloud IM SDK (no IM service here): a friend/group request notice
// (operation, target user, message, extra). Parcelable, as the code passes it in broadcasts.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent implements Parcelable {

    private String operation;
    private String targetUserId;
    private String message;
    private String extra;

    public ContactNotificationMessage() {
    }

    private ContactNotificationMessage(Parcel in) {
        operation = in.readString();
        targetUserId = in.readString();
        message = in.readString();
        extra = in.readString();
    }

    public String getOperation() {
        return operation;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operation);
        dest.writeString(targetUserId);
        dest.writeString(message);
        dest.writeString(extra);
    }

    public static final Creator<ContactNotificationMessage> CREATOR = new Creator<ContactNotificationMessage>() {
        @Override
        public ContactNotificationMessage createFromParcel(Parcel in) {
            return new ContactNotificationMessage(in);
        }

        @Override
        public ContactNotificationMessage[] newArray(int size) {
            return new ContactNotificationMessage[size];
        }
    };
}
