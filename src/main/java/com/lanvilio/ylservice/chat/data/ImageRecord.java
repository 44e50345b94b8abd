/*
 * Models an image attachment in chat with three local copies (thumbnail, large and original), each
 * an ImagePath holding the local path, dimensions and transfer state taken from
 * File.getImageRecord. convert(fid) starts with parseOriginalPath, which falls back step by step:
 * if the original is neither a gif nor on disk, parseLargePath asks for the large size, and if
 * that file is also missing, parseThumbnailPath asks for the small size. A copy found on disk
 * fills the smaller slots too. parsePath copies a successful lookup into an ImagePath or sets
 * status 1 when the lookup fails. Records compare equal by file id and move between components as
 * parcels.
 */
package com.lanvilio.ylservice.chat.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilio.base.utils.ApkUtil;
import com.lanvilio.base.utils.FileUtils;
import com.lanvilio.common.types.GetImageRecordResult;
import com.lanvilio.common.types.IMImageRecord;
import com.lanvilio.common.types.ImageAttirbute;
import com.lanvilio.file.File;
import com.lanvilio.ylservice.model.IModel;
import com.lanvilio.ylservice.utils.ModelUtil;

public class ImageRecord extends MediaObject implements Parcelable {

    /**
     * The three slots can point to the same ImagePath object, because the parse methods and
     * convert(fid, w, h) assign one instance to several of them, so changing one changes the
     * others.
     */
    private ImagePath mThumbnailPath, mLargePath, mOriginalPath; //缩略图，大图，原图
    private int loadCount = 0;
    private int mWidth; //原图的宽度
    private int mHeight; //原图的高度
    private boolean mOriginal; //是否发送原图

    public ImagePath getThumbnailPath() {
        return mThumbnailPath;
    }

    public void setThumbnailPath(ImagePath thumbnailPath) {
        this.mThumbnailPath = thumbnailPath;
    }

    public ImagePath getLargePath() {
        return mLargePath;
    }

    public void setLargePath(ImagePath largePath) {
        this.mLargePath = largePath;
    }

    public ImagePath getOriginalPath() {
        return mOriginalPath;
    }

    public void setOriginalPath(ImagePath originalPath) {
        this.mOriginalPath = originalPath;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public boolean isOriginal() {
        return mOriginal;
    }

    public void setOriginal(boolean original) {
        this.mOriginal = original;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public boolean isTooLarge() {
        return ImageRecord.isTooLarge(getSize(), mWidth, mHeight);
    }

    /**
     * Only the file id counts: a record with a null id equals nothing but itself, and every record
     * with a null id hashes to 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (getFileId() == null || !(o instanceof ImageRecord)) {
            return false;
        }
        ImageRecord record = (ImageRecord) o;
        return getFileId().equals(record.getFileId());
    }

    @Override
    public int hashCode() {
        return getFileId() == null ? 0 : getFileId().hashCode();
    }

    public static boolean isTooLarge(long size, int width, int height) {
        return ApkUtil.isImageTooLarge(size, width, height);
    }

    /**
     * An empty or null id returns a blank record without any lookup. Otherwise the id goes through
     * Long.parseLong in the original-size lookup, so a non-numeric id throws
     * NumberFormatException.
     */
    public static ImageRecord convert(String fid) {
        ImageRecord imageRecord = new ImageRecord();
        if (!TextUtils.isEmpty(fid)) {
            imageRecord.setFileId(fid);
            parseOriginalPath(imageRecord);
        }
        return imageRecord;
    }

    /**
     * Makes one lookup at the requested size and shares the resulting path across all three slots.
     * It returns null for an empty id or a nonzero reason code, which the one-argument convert
     * never does.
     */
    public static ImageRecord convert(String fid, int width, int height) {
        if (!TextUtils.isEmpty(fid)) {
            GetImageRecordResult result = File.getImageRecord(Long.parseLong(fid), width, height);
            //解析图片的路径
            if (result.getReasonCode() != 0) {
                return null;
            }
            ImageRecord imageRecord = new ImageRecord();
            imageRecord.setFileId(fid);
            //解析原图相关字段
            ImagePath path = new ImagePath();
            parsePath(result, path);
            imageRecord.setOriginalPath(path);
            imageRecord.setLargePath(path);
            imageRecord.setThumbnailPath(path);
            imageRecord.setHeight(path.getHeight());
            imageRecord.setWidth(path.getWidth());
            imageRecord.setName(result.getRecord().getFile().getName());
            imageRecord.setOriginal(result.getRecord().getAttribute().getIsSendOriginal());
            imageRecord.setSize(result.getRecord().getFile().getSize());
            imageRecord.setFileExt(result.getRecord().getFile().getExt());
            imageRecord.setAuditStatus(ModelUtil.convertFileAuditStatus(result.getRecord().getExtended().getAuditStatus()));
            return imageRecord;
        }
        return null;
    }

    /**
     * 解析缩略图信息
     */
    public static void parseThumbnailPath(ImageRecord record) {
        //解析图片的路径
        GetImageRecordResult result = File.getImageRecord(Long.parseLong(record.getFileId()), Size.S.getWidth(), Size.S.getHeight());
        // An existing thumbnail object is reused, so parsePath updates it in place and does not
        // replace it.
        ImagePath path = record.getThumbnailPath() != null ? record.getThumbnailPath() : new ImagePath();
        // Reason code -1 takes the large path object instead, which may be null if it has not been
        // set yet. Other failure codes fall to parsePath, which only sets status 1.
        if (result.getReasonCode() == -1) {
            path = record.getLargePath();
        } else {
            parsePath(result, path);
        }
        record.setThumbnailPath(path);
    }


    /**
     * 解析大图的信息
     */
    public static void parseLargePath(ImageRecord record) {
        //解析图片的路径
        GetImageRecordResult result = File.getImageRecord(Long.parseLong(record.getFileId()), Size.H.getWidth(), Size.H.getHeight());
        // As with the thumbnail, code -1 falls back to the original path object rather than
        // keeping a failed large entry.
        ImagePath path = record.getLargePath() != null ? record.getLargePath() : new ImagePath();
        if (result.getReasonCode() == -1) {
            path = record.getOriginalPath();
        } else {
            parsePath(result, path);
        }
        record.setLargePath(path);
        // A large file already on disk also serves as the thumbnail, which skips the small-size
        // lookup.
        if (FileUtils.fileIsExists(path.getPath())) {
            record.setThumbnailPath(path);
        } else {
            parseThumbnailPath(record);
        }
    }

    /**
     * 填充原图数据
     */
    public static void parseOriginalPath(final ImageRecord record) {
        //解析图片的路径
        GetImageRecordResult result = File.getImageRecord(Long.parseLong(record.getFileId()), Size.O.getWidth(), Size.O.getHeight());
        //解析原图相关字段
        ImagePath path = record.getOriginalPath() != null ? record.getOriginalPath() : new ImagePath();
        // parsePath runs before the reason-code check, so a failed lookup still sets status 1 on
        // the original path but leaves the record's name, size, dimensions and extension as they
        // were.
        parsePath(result, path);
        if (result.getReasonCode() == 0) {
            record.setHeight(path.getHeight());
            record.setWidth(path.getWidth());
            record.setName(result.getRecord().getFile().getName());
            record.setOriginal(result.getRecord().getAttribute().getIsSendOriginal());
            record.setSize(result.getRecord().getFile().getSize());
            record.setFileExt(result.getRecord().getFile().getExt());
            record.setAuditStatus(ModelUtil.convertFileAuditStatus(result.getRecord().getExtended().getAuditStatus()));
        }
        record.setOriginalPath(path);
        // A gif original fills all three slots even when it has not been downloaded, so no resized
        // lookup runs for gifs. The extension comes from the lookup above or from whatever the
        // record held before.
        boolean originalIsGif = ".gif".equalsIgnoreCase(record.getFileExt());
        if (originalIsGif || FileUtils.fileIsExists(path.getPath())) {
            record.setLargePath(path);
            record.setThumbnailPath(path);
        } else {
            parseLargePath(record);
        }
    }

    public static void parsePath(GetImageRecordResult imageRecord, ImagePath path) {
        path = path != null ? path : new ImagePath();
        if (imageRecord.getReasonCode() == 0) {
            IMImageRecord record = imageRecord.getRecord();
            ImageAttirbute attribute = record.getAttribute();
            path.setHeight(attribute.getHeight());
            path.setWidth(attribute.getWidth());
            path.setPath(record.getFile().getLocalPath());
            // The transfer id is the file index as a decimal string, for example index 42 gives
            // "42".
            path.setTransferId("" + record.getFile().getFileIndex());
            path.setStatus(ModelUtil.convertChatFileStatus(record.getTransfer().getTransferStatus()));
            path.setTransferOffset(record.getTransfer().getOffset());
        } else {
            // Any nonzero reason code sets status 1 and leaves the path, size and transfer fields
            // as they were.
            path.setStatus(1);
        }
    }

    public static final Parcelable.Creator<ImageRecord> CREATOR = new Parcelable.Creator<ImageRecord>() {
        @Override
        public ImageRecord createFromParcel(Parcel source) {
            return new ImageRecord(source);
        }

        @Override
        public ImageRecord[] newArray(int size) {
            return new ImageRecord[size];
        }
    };

    public ImageRecord() {
    }

    /**
     * The read order must mirror writeToParcel: width, original flag as a byte, height, load
     * count, then thumbnail, large and original paths.
     */
    protected ImageRecord(Parcel in) {
        super(in);
        mWidth = in.readInt();
        mOriginal = in.readByte() != 0;
        mHeight = in.readInt();
        loadCount = in.readInt();
        this.mThumbnailPath = in.readParcelable(ImagePath.class.getClassLoader());
        this.mLargePath = in.readParcelable(ImagePath.class.getClassLoader());
        this.mOriginalPath = in.readParcelable(ImagePath.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mWidth);
        // The flag is stored as one byte, 1 or 0, and the constructor reads any non-zero byte back
        // as true.
        dest.writeByte(mOriginal ? (byte) 1 : (byte) 0);
        dest.writeInt(mHeight);
        dest.writeInt(loadCount);
        dest.writeParcelable(this.mThumbnailPath, flags);
        dest.writeParcelable(this.mLargePath, flags);
        dest.writeParcelable(this.mOriginalPath, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Requested dimensions passed to File.getImageRecord: S 320x280 for thumbnails, H 1080x720 for
     * large images, and O 0x0 for the original request.
     */
    public enum Size {

        S(320, 280), H(1080, 720), O(0, 0);

        private int width;
        private int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * One local copy of an image: where it is stored, its pixel size, and how far its transfer has
     * got, as filled by parsePath.
     */
    public static class ImagePath implements IModel, Parcelable {
        private String mTransferId; //传输Id
        /**
         * Progress value taken from the transfer record's offset during parsePath.
         */
        private long mTransferOffset; //当前传输的文件大小
        private String mPath; //本地路径
        /**
         * Set from the converted transfer status on success, or to 1 when the lookup fails.
         */
        private int mStatus; //传输状态
        private int mHeight; //图片高度
        private int mWidth; //图片宽度

        public ImagePath() {
        }

        public long getTransferOffset() {
            return mTransferOffset;
        }

        public void setTransferOffset(long transferOffset) {
            this.mTransferOffset = transferOffset;
        }

        public String getTransferId() {
            return mTransferId;
        }

        public void setTransferId(String transferId) {
            this.mTransferId = transferId;
        }

        public String getPath() {
            return mPath;
        }

        public void setPath(String path) {
            this.mPath = path;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setStatus(int status) {
            this.mStatus = status;
        }

        public int getHeight() {
            return mHeight;
        }

        public void setHeight(int height) {
            this.mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public void setWidth(int width) {
            this.mWidth = width;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mTransferId);
            dest.writeString(this.mPath);
            dest.writeInt(this.mStatus);
            dest.writeInt(this.mHeight);
            dest.writeInt(this.mWidth);
        }

        /**
         * Reads strings and ints in the same order writeToParcel writes them: transfer id, path,
         * status, height, width.
         */
        protected ImagePath(Parcel in) {
            this.mTransferId = in.readString();
            this.mPath = in.readString();
            this.mStatus = in.readInt();
            this.mHeight = in.readInt();
            this.mWidth = in.readInt();
        }

        public static final Parcelable.Creator<ImagePath> CREATOR = new Parcelable.Creator<ImagePath>() {
            @Override
            public ImagePath createFromParcel(Parcel source) {
                return new ImagePath(source);
            }

            @Override
            public ImagePath[] newArray(int size) {
                return new ImagePath[size];
            }
        };
    }
}
