/*
 * Immutable path and title of one local video, made Parcelable so it can be carried in Intents and
 * Bundles.
 */
package com.drarono.videocommunity.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One local video from MediaStore, as VideoListUtil reads it.
 */
public class VideoInfo implements Parcelable {

    private String filePath;
    private String title;

    public VideoInfo(String filePath, String title) {
        this.filePath = filePath;
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: path first, then title.
        dest.writeString(filePath);
        dest.writeString(title);
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readString fills filePath and
            // the second fills title, matching writeToParcel.
            return new VideoInfo(source.readString(), source.readString());
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
