/*
 * Imports custom emoticon images and tracks picker state. A singleton keeps the selected index and
 * a duplicate-free copy-on-write listener list, while static methods post Jobs to ThreadPool.
 * addEmoticon and addEmoticonBatch both run doAddEmoticon through postFileJob. It resolves a path
 * or URI to a real file, rejects oversize input, and writes either an unchanged GIF copy or a
 * recompressed image under the cache directory's files/expression folder. Its two-slot result
 * array holds "0" plus the saved path on success and anything else in slot 0 otherwise, which the
 * callers turn into onSuccess or onFailure.
 */
package com.lanvilio.ylservice.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.FileUtils;
import com.lanvilio.base.utils.PhotoUtils;
import com.lanvilio.ylservice.chat.data.ImageRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 表情模块
 */
public class EmoticonManager {

    private static final String TAG = "EmoticonManager";

    private static EmoticonManager mInstance;
    private List<EmoticonChangeListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Starts at 0. The setter stores any int with no range check, and the field is read and
     * written without synchronization.
     */
    private int mSelectedIndex = 0;

    private EmoticonManager() {

    }

    /**
     * @return instance
     */
    public static synchronized EmoticonManager getInstance() {
        if (mInstance == null) {
            mInstance = new EmoticonManager();
        }
        return mInstance;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    public boolean isSynchronizing() {
        return false;
    }

    /**
     * 添加表情
     *
     * @param uriName  uri
     * @param callBack callback
     */
    public static void addEmoticon(final String uriName, final CallBack<String, String> callBack) {
        // Uses the file pool rather than the common pool, so the decoding, compression and file
        // writing in doAddEmoticon run there.
        ThreadPool.postFileJob(new Job<String[]>("addEmoticon") {
            @Override
            public String[] run() {
                return doAddEmoticon(uriName);
            }

            @Override
            public void finish(String[] results) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                // Slot 0 equal to "0" sends the saved path to onSuccess. Any other slot 0 value
                // goes to onFailure: an empty string when nothing set it, or the rejection code
                // from the size checks.
                if ("0".equals(results[0])) {
                    callBack.onSuccess(results[1]);
                } else {
                    callBack.onFailure(results[0]);
                }
            }
        });
    }

    private static String[] doAddEmoticon(String uriName) {
        // Both slots start empty, so any early return or caught exception that sets neither
        // reports failure with an empty code.
        String[] results = new String[]{"", ""};

        try {
            CountDownLatch countDownLatch = new CountDownLatch(1);

            Uri uri;
            if (uriName.startsWith("file://") || uriName.startsWith("content://")) {
                uri = Uri.parse(uriName);
            } else {
                File imgFile = new File(uriName);
                uri = Uri.fromFile(imgFile);
            }

            // This resolved path is the one used for the size check, the bounds decode, the full
            // decode and the GIF copy.
            String uriPath = FileUtils.getRealFilePathFromUri(AppWrapper.getApp(), uri);
            File imgFile = new File(uriPath);

            String fileExt = FileUtils.getFileExtension(uriPath);

            if (fileExt.equalsIgnoreCase("gif")) {
                //大于2M提示：文件超过最大2M
                long actualSize = imgFile.length();
                // 2 * 1024 * 1024 is 2,097,152 bytes, so a 2,100,000-byte GIF is rejected. Non-GIF
                // files are not size-checked here because they are recompressed below.
                final long MAX_SIZE = 2 * 1024 * 1024;
                if (actualSize > MAX_SIZE) {
                    results[0] = "601553";
                    return results;
                }
            }

            BitmapFactory.Options option = new BitmapFactory.Options();

            // With inJustDecodeBounds set, decodeFile fills outWidth, outHeight and outMimeType
            // without allocating pixels and returns null. bitmap is reassigned by the full decode
            // later.
            option.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(uriPath, option);

            //尺寸检查
            int w = option.outWidth;
            int h = option.outHeight;


            // Either side above 6000 pixels rejects the image, so 6001 by 100 fails while 6000 by
            // 6000 passes.
            if ((option.outHeight > 6000) || (option.outWidth > 6000)) {
                results[0] = "601553";
                return results;
            }

            if (fileExt.equalsIgnoreCase("gif")) {
                // GIFs are copied unchanged rather than re-encoded, under a name built from the
                // current time in milliseconds. A failed copy leaves slot 0 empty, which the
                // caller reports as failure.
                String outputPath = AppWrapper.getApp().getCacheDir().getAbsolutePath() + "/files/expression/";
                FileUtils.mkdirs(outputPath);
                String fileName = outputPath + System.currentTimeMillis() + ".gif";
                File outputFile = new File(fileName);
                if (FileUtils.copyFile(imgFile, outputFile)) {
                    results[0] = "0";
                    results[1] = fileName;
                }

            } else {
                bitmap = BitmapFactory.decodeFile(uriPath);
                // The orientation angle from the source URI is applied, so the stored pixels are
                // rotated to match it before compression.
                int degree = PhotoUtils.readDegree(uri);
                if (degree != 0) {
                    // 旋转照片角度
                    bitmap = PhotoUtils.rotateBitmapByDegree(bitmap, degree);
                }

                //压缩到200K
                ByteArrayOutputStream bos = new ByteArrayOutputStream(1024 * 1024);

                Bitmap.CompressFormat cm = Bitmap.CompressFormat.JPEG;

                // A PNG source stays PNG, and every other MIME type is encoded as JPEG.
                if ("image/png".equals(option.outMimeType)) {
                    cm = Bitmap.CompressFormat.PNG;
                }
                //先按原质量压缩，超过200K则每次降低10的质量重新压缩
                int options = 100;
                bitmap.compress(cm, options, bos);
                // Quality steps 100, 90, ... 0, which is at most 11 encodings; if 0 is still over
                // 204,800 bytes, quality reaches -10 and the image is rejected. Android ignores
                // the quality hint for PNG, so a PNG over the limit at 100 goes through every step
                // and is rejected.
                while (bos.toByteArray().length > 200 * 1024) {
                    bos.reset();
                    options -= 10;
                    if (options < 0) {
                        results[0] = "601553";
                        return results;
                    }
                    bitmap.compress(cm, options, bos);
                }

                String outputPath = AppWrapper.getApp().getCacheDir().getAbsolutePath() + "/files/expression/";
                FileUtils.mkdirs(outputPath);
                String fileName = outputPath + System.currentTimeMillis() + ".jpg";
                File outputFile = new File(fileName);

                FileOutputStream out = null;
                try {
                    byte[] tempBytes = bos.toByteArray();

                    // Slot 0 becomes "0" only after write and flush succeed, so an IOException
                    // here returns with slot 0 still empty.
                    outputFile.createNewFile();
                    out = new FileOutputStream(outputFile);
                    out.write(tempBytes);
                    out.flush();
                    results[0] = "0";
                    results[1] = fileName;
                } catch (IOException e) {
                    YLog.w(TAG, "cannot write stream to file",e);
                    return results;
                } finally {
                    // Closes the file stream when it was opened, and the byte buffer as well.
                    // Failures while closing are only printed.
                    try {
                        if (out != null) {
                            out.close();
                        }
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            YLog.d(TAG, "doAddEmoticon results:" + Arrays.toString(results));

        } catch (Exception e) {
            // Any other exception thrown above is logged, and the array is returned as it stands.
            YLog.e(TAG, "doAddEmoticon exception:" + e.getLocalizedMessage());
        }

        return results;
    }

    /**
     * 批量添加表情
     *
     * @param uris     本地路径
     * @param callBack callback
     */
    public static void addEmoticonBatch(final List<String> uris, final CallBack<Boolean, String> callBack) {
        ThreadPool.postFileJob(new Job<Boolean>("addEmoticonBatch") {
            @Override
            public Boolean run() {
                // Files are processed one after another in this single job. The batch counts as
                // successful if at least one file was added, and a null list gives false, which
                // leads to onFailure.
                boolean result = false;
                if (uris != null) {
                    String[] resultTagList;
                    for (String uri : uris) {
                        resultTagList = doAddEmoticon(uri);
                        if ("0".equals(resultTagList[0])) {
                            result = true;
                        }
                    }
                }
                return result;
            }

            @Override
            public void finish(Boolean result) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (result) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onFailure("addEmoticonBatch fail");
                }
            }
        });
    }

    /**
     * 通过eid添加表情收藏
     *
     * @param eid      eid
     * @param callBack callback
     */
    public static void addEmoticonById(final String eid, final CallBack<String, String> callBack) {
        YLog.d(TAG, "addEmoticonById");

    }

    /**
     * 删除表情收藏
     *
     * @param fids     fids
     * @param callBack callback
     */
    public static void deleteEmoticon(final List<String> fids, final CallBack<Boolean, String> callBack) {
        YLog.d(TAG, "deleteEmoticon");

    }

    /**
     * 移动表情收藏到最前
     *
     * @param fids     fids
     * @param callBack callBack
     */
    public static void move2Front(final List<String> fids, final CallBack<Boolean, String> callBack) {
        YLog.d(TAG, "move2Front");

    }

    /**
     * 获取表情列表
     *
     * @param callBack callback
     */
    public static void getEmoticons(final CallBack<List<ImageRecord>, String> callBack) {
        // Runs on the common pool. The list passes to onSuccess with no null check, so a live
        // callback receives the new empty list.
        ThreadPool.postCommonJob(new Job<List<ImageRecord>>("getEmoticons") {
            @Override
            public List<ImageRecord> run() {

                return new ArrayList<>();
            }

            @Override
            public void finish(List<ImageRecord> imageRecords) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                callBack.onSuccess(imageRecords);
            }
        });
    }

    public void registerListener(EmoticonChangeListener listener) {
        // The contains check keeps a listener from being stored twice, so one unRegisterListener
        // call removes it.
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unRegisterListener(EmoticonChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 下载表情
     *
     * @param fid      fid
     * @param callBack callback
     */
    public static void downloadEmoticon(final String fid, final CallBack<String, String> callBack) {

    }

    public interface EmoticonChangeListener {
        /**
         * onAdd
         *
         * @param eid eid
         */
        void onAdd(String eid);

        /**
         * onListUpdate
         */
        void onListUpdate();

        /**
         * onDelete
         *
         * @param fid fid
         */
        void onDelete(String fid);

        /**
         * onMove
         *
         * @param fid fid
         */
        void onMove(String fid);

        /**
         * onSynchronizationDone
         */
        void onSynchronizationDone();
    }
}
