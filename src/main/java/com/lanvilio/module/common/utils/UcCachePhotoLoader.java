/*
 * Loads avatars, phone-book photos and video thumbnails into image views through one shared loader
 * that runs its tasks on the inherited executor service. Each public method first settles what it
 * can on the calling thread: a missing view, an empty or missing path, or a cache hit. For those
 * it draws a default resource, a coloured name placeholder or the cached bitmap. Only the
 * remaining work goes to a PhotoTask subclass, and the subclasses differ mainly in how they obtain
 * the bitmap. Tags set on the views tie each result to the request that started it. A file
 * listener registered at construction evicts a cached avatar when a transfer reports state 3.
 */
package com.lanvilio.module.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvilio.base.imageloader.AbsPhotoLoader;
import com.lanvilio.base.imageloader.ImageLoadListener;
import com.lanvilio.base.imageloader.PhotoLoaderFactory;
import com.lanvilio.base.utils.FileUtils;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.module.common.R;
import com.lanvilio.ylservice.contact.data.IHasHead;
import com.lanvilio.ylservice.listener.FileListener;
import com.lanvilio.ylservice.manager.LocalContactManager;
import com.lanvilio.ylservice.manager.NotifyManager;

public class UcCachePhotoLoader extends AbsPhotoLoader {

    private static final String TAG = "UcCachePhotoLoader";
    private static UcCachePhotoLoader mCachePhotoLoader;

    /**
     * Registers the instance with PhotoLoaderFactory and subscribes to file-transfer events; the
     * constructor is private, so this runs only through getInstance.
     */
    private UcCachePhotoLoader() {
        PhotoLoaderFactory.create().setLoader(this);
        NotifyManager.registerFileListener(mFileListener);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        NotifyManager.unRegisterFileListener(mFileListener);
    }

    /**
     * Synchronized so that two threads calling first at the same moment cannot both construct and
     * register an instance.
     */
    public static synchronized UcCachePhotoLoader getInstance() {
        if (mCachePhotoLoader == null) {
            mCachePhotoLoader = new UcCachePhotoLoader();
        }
        return mCachePhotoLoader;
    }

    /**
     * Needs a non-null tag that the caller has already set on imageView; if the view's tag
     * differs, the view has been rebound and the call draws nothing. Only a path that is
     * non-empty, not the empty-file marker and present on disk reaches the background task.
     */
    public void loadImageInSize(final CircleImageView imageView, IHasHead info, int loadWidth, int loadHeight, String tag,
                                int defRes, boolean isGifAni, boolean isShowName) {
        if (imageView == null || info == null) {
            return;
        }
        if (!tag.equals(imageView.getTag())) {
            return;
        }

        // The "FILE_LOADED_BUT_EMPTY" marker is handled like an empty path, so a head file known
        // to be empty never reaches the disk check or the executor.
        if (TextUtils.isEmpty(info.getHeadPath()) || "FILE_LOADED_BUT_EMPTY".equals(info.getHeadPath())) {
            // 头像路径为空或文件为空时，显示默认头像或姓名占位
            if (TextUtils.isEmpty(info.getUserName()) || !isShowName) {
                // 系统默认
                imageView.setImageResource(defRes);
                return;
            }
            // With a name and isShowName set, the view gets a gender colour and placeholder text
            // cut to the view's own default text count instead of an image.
            imageView.setDefaultColorBackground(info.isFemale() ?
                    R.color.head_default_color_women : R.color.head_default_color_man);
            imageView.setDefaultText(ImageLoadUtils.getHeaderPlaceholderName(info.getUserName(), info.isChinese(), imageView
                    .getDefaultTextCount()));
            return;
        }

        // The same fallback runs when the path is set but the file is gone, so the task starts
        // only for a file that existed at call time.
        if (!FileUtils.fileIsExists(info.getHeadPath())) {
            // 头像文件不存在时，显示默认头像或姓名占位
            if (TextUtils.isEmpty(info.getUserName()) || !isShowName) {
                // 系统默认
                imageView.setImageResource(defRes);
                return;
            }
            imageView.setDefaultColorBackground(info.isFemale() ?
                    R.color.head_default_color_women : R.color.head_default_color_man);
            imageView.setDefaultText(ImageLoadUtils.getHeaderPlaceholderName(info.getUserName(), info.isChinese(), imageView
                    .getDefaultTextCount()));
            return;
        }

        // Decoding runs off the calling thread; CirclePhotoTask checks the tag again when it
        // finishes.
        mExecutorService.execute(new CirclePhotoTask(info, imageView, tag, loadWidth, loadHeight, defRes, isShowName));
    }

    /**
     * user must be non-null. The listener gets onFail only for a null view and onSuccess only on a
     * cache hit; on a cache miss it is handed to the task.
     */
    public void loadLocalContactImage(CircleImageView imageView, IHasHead user, ImageLoadListener listener) {
        if (imageView == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        } else if (TextUtils.isEmpty(user.getHeadId())) {
            // Removes the key of any contact this view showed before, since this contact has no
            // photo to load.
            imageView.setTag(null);
            // 系统默认
            imageView.setDefaultColorBackground(R.color.head_default_color_phonebook);
            imageView.setDefaultText(ImageLoadUtils.getHeaderPlaceholderName(user.getUserName(), user.isChinese(), 2));
            return;
        }
        // Cache key and view tag are both "$" plus the head id, e.g. head id 17 gives "$17".
        String tag = "$" + user.getHeadId();
        imageView.setTag(tag);
        Bitmap bitmap = getCacheBitmap(tag);
        // A recycled bitmap can no longer be drawn, so it counts as a miss and the photo is
        // fetched again.
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        // The name placeholder, two characters long here, shows at once and stays until the task's
        // bitmap replaces it.
        imageView.setDefaultColorBackground(R.color.head_default_color_phonebook);
        imageView.setDefaultText(ImageLoadUtils.getHeaderPlaceholderName(user.getUserName(), user.isChinese(), 2));
        mExecutorService.execute(new LocalContactHeadIconLoadTask(imageView, tag, user.getHeadId(), listener));
    }

    public void loadVideoImageInSize(final ImageView imageView, final String path, String tag, int defaultIcon
            , ImageLoadListener listener) {
        if (imageView == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        // A null, empty or missing path shows defaultIcon and reports failure without starting a
        // task.
        if (path == null || path.length() == 0 || !FileUtils.fileIsExists(path)) {
            setImageDefault(imageView, defaultIcon);
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        mExecutorService.execute(new VideoThumbnailTask(path, imageView, tag, defaultIcon));
    }

    protected class VideoThumbnailTask extends PhotoTask {

        VideoThumbnailTask(String path, ImageView imageView, String tag, int defRes) {
            // Passes 280 by 280 in the slots where CirclePhotoTask passes its load size, and no
            // listener.
            super(path, imageView, tag, 280, 280, defRes, false, null);
        }

        @Override
        protected Bitmap obtainBitmap(Context context, InfoTask<String>.Result info) {
            // Takes a micro-kind frame from the video at mPath; ThumbnailUtils returns null when
            // no frame can be read.
            return ThumbnailUtils.createVideoThumbnail((String) mPath, MediaStore.Images.Thumbnails.MICRO_KIND);
        }
    }

    protected class LocalContactHeadIconLoadTask extends PhotoTask {
        private String mContactId;

        public LocalContactHeadIconLoadTask(ImageView imageView, String tag, String contactId,
                                            ImageLoadListener listener) {
            super(contactId, imageView, tag, 280, 280, R.drawable.head_personal_default, false,
                    listener);
            mContactId = contactId;
        }

        @Override
        protected Bitmap obtainBitmap(Context context, InfoTask<String>.Result info) {
            // The bitmap comes from the phone-book manager by contact id, not from a file; the id
            // also went to the base class as the task's path.
            return LocalContactManager.getInstance().getPhoto(mContactId);
        }
    }

    /**
     * Loads the file at the head path, but on failure draws the same default-or-name fallback as
     * loadImageInSize instead of the base default.
     */
    protected class CirclePhotoTask extends PhotoTask {

        private IHasHead mIHasHead;
        private boolean isShowName;

        public CirclePhotoTask(IHasHead info, CircleImageView imageView, String tag, int loadWidth, int loadHeight,
                               int defRes, boolean isShowName) {
            super(info.getHeadPath() , imageView, tag, loadWidth, loadHeight, defRes, false, null);
            mIHasHead = info;
            this.isShowName = isShowName;
        }

        @Override
        protected void doAfter(InfoTask<String>.Result result) {
            CircleImageView imageView = (CircleImageView) mImageViewRef.get();
            // Returns if the view reference has been cleared or the view now carries another tag,
            // so a late result never overwrites a newer avatar.
            if (imageView == null || !mTag.equals(imageView.getTag())) {
                return;
            }
            // A failed result, or a successful one whose bitmap was recycled meanwhile, takes the
            // fallback; any other result goes to the base handling.
            if ((!result.isSuccess || (result.bitmap != null && result.bitmap.isRecycled()))) {
                if (TextUtils.isEmpty(mIHasHead.getUserName()) || !isShowName) {
                    // 系统默认
                    imageView.setImageResource(this.mDefaultId);
                } else {
                    imageView.setDefaultColorBackground(mIHasHead.isFemale() ?
                            R.color.head_default_color_women : R.color.head_default_color_man);
                    imageView.setDefaultText(ImageLoadUtils.getHeaderPlaceholderName(mIHasHead.getUserName(),
                            mIHasHead.isChinese(), imageView.getDefaultTextCount()));
                }
            } else {
                super.doAfter(result);
            }
        }
    }

    /**
     * Evicts the cached avatar keyed by uniqueId only when a transfer reports state 3, so the next
     * load reads the file again; other states are ignored.
     */
    private FileListener mFileListener = new FileListener() {

        @Override
        public void onChatFileTransfer(String sessionId, String uniqueId, int state, String errorCode) {
            if (state == 3) {
                // 清除头像缓存，以便重新加载
                String localId = uniqueId;
                UcCachePhotoLoader.getInstance().removeBitmapCacheByUserId(localId);
            }
        }
    };
}
