/*
 * Extends a media object with nested child sets and a flat list of media objects, so a group and
 * its contents form a tree. Both lists are parcelled after the base fields, the child sets first
 * and the objects second, and are read back in that same order.
 */
package com.lanvilio.ylservice.chat.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MediaSet extends MediaObject {

    //子集合列表
    public List<MediaSet> innerSetList = new ArrayList<>();
    public List<MediaObject> mediaObjectList = new ArrayList<>();

    public MediaSet(){
        super();
    }

    public MediaSet(Parcel in) {
        super(in);
        // Unqualified CREATOR here resolves to MediaSet.CREATOR, so child sets are rebuilt as
        // MediaSet. The target lists are non-null because field initializers run after super(in)
        // returns.
        in.readTypedList(innerSetList,CREATOR);
        in.readTypedList(mediaObjectList,MediaObject.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(innerSetList);
        dest.writeTypedList(mediaObjectList);
    }

    public static final Parcelable.Creator<MediaSet> CREATOR = new Creator<MediaSet>() {
        @Override
        public MediaSet createFromParcel(Parcel source) {
            return new MediaSet(source);
        }

        @Override
        public MediaSet[] newArray(int size) {
            return new MediaSet[size];
        }
    };
}
