/*
 * Holds one chat file's metadata and transfer state, built from an IMFileRecord through convert
 * and passed between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and subclasses append their own data after that
 * sequence. convert decides the display status by checking the local file, expiry against server
 * time and server presence. getImageRecord and getUri derive and cache views of the same fields,
 * and COMPARATOR sorts newest first by creation time.
 */
package com.lanvilio.ylservice.chat.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilio.base.utils.FileUtils;
import com.lanvilio.common.types.FileInfo;
import com.lanvilio.common.types.FileStatus;
import com.lanvilio.common.types.IMFileRecord;
import com.lanvilio.common.types.ListIMFileRecord;
import com.lanvilio.common.types.Session;
import com.lanvilio.common.types.Talker;
import com.lanvilio.common.types.TransferInfo;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.contact.data.UserData;
import com.lanvilio.ylservice.manager.UserManager;
import com.lanvilio.ylservice.model.SelectableModel;
import com.lanvilio.ylservice.utils.ModelUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MediaObject extends SelectableModel implements Parcelable,IChatFileRecord {

    /**
     * File categories kept in mFileType; convert picks one from the extension through
     * MediaType.covertFileType.
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_EXCEL = 1;
    public static final int TYPE_WORD = 2;
    public static final int TYPE_PDF = 3;
    public static final int TYPE_PPT = 4;
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_IMAGE = 6;
    public static final int TYPE_VIDEO = 7;
    public static final int TYPE_AUDIO = 8;
    public static final int TYPE_APK = 9;
    public static final int TYPE_ZIP = 10;
    public static final int TYPE_PSD = 11;

    /**
     * Origin categories kept in mSourceType; convert maps the session type to one of these through
     * ModelUtil.convertChatFileSource.
     */
    public static final int SOURCE_ALL = 0;
    public static final int SOURCE_P2P = 1;
    public static final int SOURCE_GROUP = 2;
    public static final int SOURCE_PC = 4;
    public static final int SOURCE_ANNOUNCEMENT = 5;
    public static final int SOURCE_DEVICE = 6;
    public static final int SOURCE_COLLECTION = 7;
    public static final int SOURCE_UNKNOW = -1;

    public static final int AUDIT_NONE = 0;
    public static final int AUDIT_PASS = 1;
    public static final int AUDIT_ILLEGAL = 2;

    /**
     * Download states kept in mStatus; convert sets STATE_INVALID itself and takes every other
     * state from ModelUtil.convertChatFileStatus.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_NOT_DOWNLOAD = 1;
    public static final int STATE_INVALID = 2;//文件失效
    public static final int STATE_DOWNLOADED = 3;
    public static final int STATE_LOADING = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_FAIL = 6;
    public static final int STATE_CANCEL = 7;


    public MediaObject() {
    }

    /**
     * Read order must match writeToParcel field for field, because a Parcel has no field names;
     * swapping two reads silently shifts every later value, including the lists MediaSet reads
     * afterwards.
     */
    protected MediaObject(Parcel in) {
        mId = in.readString();
        mSessionId = in.readString();
        mName = in.readString();
        mSize = in.readLong();
        mCreateTime = in.readLong();
        mOvertime = in.readLong();
        mCreator = in.readString();
        mCreatorId = in.readString();
        mFilePath = in.readString();
        mTransferId = in.readString();
        mFileType = in.readInt();
        mStatus = in.readInt();
        mRecordId = in.readString();
        mFileId = in.readString();
        mFileExt = in.readString();
        mImageRecord = in.readParcelable(ImageRecord.class.getClassLoader());
        mSended = in.readByte() != 0;
        mSourceType = in.readInt();
        mServerExists = in.readByte() != 0;
        mTransferOffset = in.readLong();
        mUri = in.readParcelable(Uri.class.getClassLoader());
        mAuditStatus = in.readInt();
    }

    private String mRecordId;
    private String mSessionId;
    private String mName;
    private long mSize;
    //文件创建时间
    private long mCreateTime;
    //文件过期时间
    private long mOvertime;
    private String mCreator;
    private String mCreatorId;
    private String mFilePath;
    private String mTransferId;
    private String mFileId;
    private String mFileExt;
    private int mFileType;
    private int mStatus;
    private long mTransferOffset;
    private int mSourceType;
    private ImageRecord mImageRecord;
    private boolean mSended;
    //false表示服务器上已删除，true表示存在
    private boolean mServerExists = true;
    private Uri mUri;

    private int mAuditStatus = AUDIT_NONE;

    /**
     * Only image files get a synced record: each call creates the record if needed and overwrites
     * its fields from the current state, so later setter changes show up on the next call. For any
     * other type it returns mImageRecord unchanged, which is null unless a parcel supplied one.
     */
    public ImageRecord getImageRecord() {
        if (mFileType == TYPE_IMAGE){
            if (mImageRecord == null){
                mImageRecord = new ImageRecord();
            }
            mImageRecord.setFileId(mFileId);
            mImageRecord.setOriginal(false);
            mImageRecord.setFileExt(mFileExt);
            mImageRecord.setName(mName);
            mImageRecord.setSize(mSize);
            mImageRecord.setAuditStatus(mAuditStatus);
            // One new path object is shared by the thumbnail, large and original slots, so all
            // three report the same transfer id, status and local path.
            ImageRecord.ImagePath path = new ImageRecord.ImagePath();
            path.setTransferId(mTransferId);
            path.setStatus(mStatus);
            path.setPath(mFilePath);
            mImageRecord.setThumbnailPath(path);
            mImageRecord.setLargePath(path);
            mImageRecord.setOriginalPath(path);
        }
        return mImageRecord;
    }


    public int getAuditStatus() {
        return mAuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        mAuditStatus = auditStatus;
    }

    /**
     * Parses the path once and caches the result; a later setFilePath does not refresh it unless
     * setUri is called.
     */
    public Uri getUri() {
        if (mUri == null){
            // Swaps a null path for an empty string so Uri.parse receives a non-null argument; the
            // field keeps that empty string afterwards.
            if (mFilePath == null){
                mFilePath = "";
            }
            mUri = Uri.parse(mFilePath);
        }
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public long getTransferOffset() {
        return mTransferOffset;
    }

    public void setTransferOffset(long transferOffset) {
        mTransferOffset = transferOffset;
    }

    public String getTransferId() {
        return mTransferId;
    }

    public void setTransferId(String transferId) {
        this.mTransferId = transferId;
    }

    /**
     * Never returns null, which lets convert pass the extension straight to the type lookup.
     */
    public String getFileExt() {
        return mFileExt == null ? "" : mFileExt;
    }

    public void setFileExt(String fileExt) {
        mFileExt = fileExt;
    }

    public int getSourceType() {
        return mSourceType;
    }

    public void setSourceType(int sourceType) {
        mSourceType = sourceType;
    }

    @Override
    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }



    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }


    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public long getOvertime() {
        return mOvertime;
    }

    public void setOvertime(long overtime) {
        mOvertime = overtime;
    }

    /**
     * Rebuilds instances through the Parcel constructor; MediaSet declares its own CREATOR so
     * nested sets come back as MediaSet.
     */
    public static final Parcelable.Creator<MediaObject> CREATOR = new Parcelable.Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel source) {
            return new MediaObject(source);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreator() {
        return mCreator;
    }

    public void setCreator(String creator) {
        mCreator = creator;
    }

    public String getCreatorId() {
        return mCreatorId;
    }

    public void setCreatorId(String creatorId) {
        mCreatorId = creatorId;
    }


    public int getFileType() {
        return mFileType;
    }

    public void setFileType(int fileType) {
        this.mFileType = fileType;
    }


    public boolean isSended() {
        return mSended;
    }

    public void setSended(boolean send) {
        mSended = send;
    }



    public boolean isServerExists() {
        return mServerExists;
    }

    public void setServerExists(boolean serverExists) {
        mServerExists = serverExists;
    }

    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public String getRecordId() {
        return mRecordId;
    }

    public void setRecordId(String recordId) {
        mRecordId = recordId;
    }

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public void setFilePath(String path) {
        mFilePath = path;
    }

    /**
     * Write order is the contract the Parcel constructor reads back; booleans go out as bytes 1 or
     * 0, and the two parcelable fields may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mSessionId);
        dest.writeString(mName);
        dest.writeLong(mSize);
        dest.writeLong(mCreateTime);
        dest.writeLong(mOvertime);
        dest.writeString(mCreator);
        dest.writeString(mCreatorId);
        dest.writeString(mFilePath);
        dest.writeString(mTransferId);
        dest.writeInt(mFileType);
        dest.writeInt(mStatus);
        dest.writeString(mRecordId);
        dest.writeString(mFileId);
        dest.writeString(mFileExt);
        dest.writeParcelable(mImageRecord, flags);
        dest.writeByte(mSended ? (byte) 1 : (byte) 0);
        dest.writeInt(mSourceType);
        dest.writeByte(mServerExists ? (byte) 1 : (byte) 0);
        dest.writeLong(mTransferOffset);
        dest.writeParcelable(mUri, flags);
        dest.writeInt(mAuditStatus);
    }

    /**
     * Orders newest first: createTime 200 against 100 returns -1, so the 200 item comes first. If
     * either side is null it returns 0, so nulls count as equal to anything.
     */
    public static final Comparator<MediaObject> COMPARATOR = new Comparator<MediaObject>() {
        @Override
        public int compare(MediaObject o1, MediaObject o2) {
            if (null !=o1&& null !=o2) {
                if (o1.getCreateTime() > o2.getCreateTime()) {
                    return -1;
                } else if (o1.getCreateTime() < o2.getCreateTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return 0;
        }
    };

    /**
     * Produces one object per record in iteration order; a null record becomes a blank object
     * instead of being skipped.
     */
    public static List<MediaObject> convert(ListIMFileRecord fileRecords) {
        List<MediaObject> list = new ArrayList<>();
        for (IMFileRecord info : fileRecords) {
            list.add(convert(info));
        }
        return list;
    }

    /**
     * A null record yields a blank object with the defaults: status 0, server presence true, audit
     * none.
     */
    public static MediaObject convert(final IMFileRecord record) {
        MediaObject mediaObject = new MediaObject();
        if (null != record) {
            FileInfo fileInfo = record.getFile();
            // The object id comes from the file id, while both fileId and transferId hold the file
            // index as a decimal string.
            mediaObject.setId(fileInfo.getFileId());
            mediaObject.setFileId(fileInfo.getFileIndex()+"");
            mediaObject.setTransferId(fileInfo.getFileIndex()+"");
            mediaObject.setFilePath(fileInfo.getLocalPath());
            mediaObject.setName(fileInfo.getName());
            mediaObject.setFileExt(fileInfo.getExt());
            // Runs after setFileExt so the type lookup sees the null-safe extension from
            // getFileExt.
            mediaObject.setFileType(MediaType.covertFileType(mediaObject.getFileExt()));
            mediaObject.setSize(fileInfo.getSize());
            TransferInfo transfer = record.getTransfer();
            mediaObject.setCreateTime(transfer.getDisplayTime());
            mediaObject.setOvertime(transfer.getExpiredTime());
            mediaObject.setTransferOffset(transfer.getOffset());
            mediaObject.setSended(!transfer.getIsSend());
            mediaObject.setServerExists(transfer.getFileStatus() != FileStatus.SERVER_NOT_EXIST);
            // Marked invalid only when the local file is missing and either it has expired or the
            // server no longer has it. An overtime of 0 means no expiry. For example, with no
            // local file, overtime 1000 and server time 2000, the status is STATE_INVALID. If the
            // local file exists, the transfer status is used even when the file has expired.
            if (!FileUtils.fileIsExists(mediaObject.getFilePath())
                    && (mediaObject.getOvertime() != 0 && mediaObject.getOvertime() < ServiceManager.getAccountService().getServerTimeStamp()
                    || !mediaObject.isServerExists())){
                mediaObject.setStatus(STATE_INVALID);
            }else {
                mediaObject.setStatus(ModelUtil.convertChatFileStatus(transfer.getTransferStatus()));
            }

            // The creator id comes from the sender, and the display name comes from the user
            // lookup for that id.
            Talker sender = transfer.getSender();
            UserData userData = UserManager.getUserData(sender.getId());
            mediaObject.setCreatorId(sender.getId());
            mediaObject.setCreator(userData.getUserName());
            Session session = transfer.getSession();
            mediaObject.setSessionId(session.getId());
            mediaObject.setSourceType(ModelUtil.convertChatFileSource(session.getType()));
            // The audit status comes from the record's extended data, not from the transfer.
            mediaObject.setAuditStatus(ModelUtil.convertFileAuditStatus(record.getExtended().getAuditStatus()));
        }
        return mediaObject;
    }
}
