// Replacement of the media picker library (vn.tungdx.mediapicker), written from this project's calls.
package vn.tungdx.mediapicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * What the picker offers: photos (default) or videos, single or multiple choice, how many at most,
 * and the longest video accepted (ms, 0 = any).
 */
public class MediaOptions implements Parcelable {

    private final boolean selectVideo;
    private final boolean multiPhoto;
    private final boolean multiVideo;
    private final int maxCount;
    private final int maxVideoDuration;

    private MediaOptions(Builder b) {
        selectVideo = b.selectVideo;
        multiPhoto = b.multiPhoto;
        multiVideo = b.multiVideo;
        maxCount = b.maxCount;
        maxVideoDuration = b.maxVideoDuration;
    }

    protected MediaOptions(Parcel in) {
        selectVideo = in.readInt() != 0;
        multiPhoto = in.readInt() != 0;
        multiVideo = in.readInt() != 0;
        maxCount = in.readInt();
        maxVideoDuration = in.readInt();
    }

    public boolean canSelectVideo() {
        return selectVideo;
    }

    /** True when more than one item of the offered kind may be chosen. */
    public boolean canSelectMultiple() {
        return selectVideo ? multiVideo : multiPhoto;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    /** The file a camera photo is written to; no builder call sets one, so the caller makes its own. */
    public File getPhotoFile() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectVideo ? 1 : 0);
        dest.writeInt(multiPhoto ? 1 : 0);
        dest.writeInt(multiVideo ? 1 : 0);
        dest.writeInt(maxCount);
        dest.writeInt(maxVideoDuration);
    }

    public static final Creator<MediaOptions> CREATOR = new Creator<MediaOptions>() {
        @Override
        public MediaOptions createFromParcel(Parcel in) {
            return new MediaOptions(in);
        }

        @Override
        public MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    };

    public static class Builder {
        private boolean selectVideo;
        private boolean multiPhoto;
        private boolean multiVideo;
        private int maxCount = Integer.MAX_VALUE;
        private int maxVideoDuration;

        public Builder() {
        }

        public Builder canSelectMultiPhoto(boolean multi) {
            multiPhoto = multi;
            return this;
        }

        public Builder canSelectMultiVideo(boolean multi) {
            multiVideo = multi;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** Offer videos instead of photos. */
        public Builder selectVideo() {
            selectVideo = true;
            return this;
        }

        public Builder setMaxVideoDuration(int maxVideoDuration) {
            this.maxVideoDuration = maxVideoDuration;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(this);
        }
    }
}
