/*
 * Holds a chat record saved as a collection item, adding a group name and a collection kind to the
 * inherited record data, and carries both across Android Parcel boundaries. The Parcel constructor
 * reads the superclass part first and then these two fields in the same order writeToParcel writes
 * them, so both sides must change together. convertType maps a record's type to a CollectionType
 * value.
 */
package com.lanvilio.ylservice.chat.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Collection extends ChatRecordData implements Parcelable {


    private String mGroupName;
    /**
     * setType accepts any int; no check against the CollectionType values is made.
     */
    private int mType = CollectionType.TEXT;//取值见 CollectionType

    public Collection() {

    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }


    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel in) {
            return new Collection(in);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };

    /**
     * Maps a record type to a collection kind. A TYPE_FILE record whose file object is an image
     * becomes IMAGE, unless its image record reports too large, in which case it becomes FILE. A
     * non-image or null file object also gives FILE. Image and emoticon records give IMAGE, voice
     * gives VOICE, and every other type gives TEXT.
     */
    private static int convertType(ChatRecordData data) {

        switch (data.getRecordType()) {
            case ChatRecordData.TYPE_FILE:
                // 未过大的图片文件按图片收藏，其余按文件收藏
                if (data.getFileObject() != null && data.getFileObject().getFileType() == MediaObject.TYPE_IMAGE) {
                    if (data.getImageRecord().isTooLarge()) {
                        return CollectionType.FILE;
                    } else {
                        return CollectionType.IMAGE;
                    }
                } else {
                    return CollectionType.FILE;
                }
            case ChatRecordData.TYPE_IMG:
            case ChatRecordData.TYPE_EMOTICON:
                return CollectionType.IMAGE;
            case ChatRecordData.TYPE_VOICE:
                return CollectionType.VOICE;
            default:
                return CollectionType.TEXT;
        }
    }


    /**
     * Reads the superclass state first, then group name and type, mirroring writeToParcel;
     * reordering either side would shift every later read.
     */
    protected Collection(Parcel in) {
        super(in);
        mGroupName = in.readString();
        mType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mGroupName);
        dest.writeInt(mType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Source-retained, so the annotation itself is gone at run time and only the int constants
     * remain; convertType never returns ALL.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CollectionType {
        int FILE = 0;
        int TEXT = 1;
        int IMAGE = 2;
        int VOICE = 3;
        int ALL = 4;
    }
}
