/*
 * Static helpers that collect device and app files into MediaObject lists, resolve image paths and
 * forward file transfer requests, with results delivered through CallBack objects. Many methods
 * post a Job to ThreadPool: run does the blocking work, such as MediaStore queries, directory
 * walks or File record lookups, and finish hands the result to the callback. The static
 * mFileTaskList keys chat image and avatar jobs by group tag and task tag, so a live duplicate is
 * not posted twice. finish and onCancelled remove those entries, and the cancelTask overloads
 * cancel and drop them. Transfer calls pass an AfterFileOperateCallbackCallBack to File and turn
 * its reason code into success or failure.
 */
package com.lanvilio.ylservice.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.FileUtils;
import com.lanvilio.base.utils.PhotoUtils;
import com.lanvilio.common.types.DeleteMode;
import com.lanvilio.common.types.GetFileRecordResult;
import com.lanvilio.file.File;
import com.lanvilio.file.callbacks.AfterFileMultiOperateCallbackCallBack;
import com.lanvilio.file.callbacks.AfterFileOperateCallbackCallBack;
import com.lanvilio.file.types.FileOperateResult;
import com.lanvilio.file.types.ListLongLong;
import com.lanvilio.file.types.TransferProgress;
import com.lanvilio.file.types.TransferProgressResult;
import com.lanvilio.ylservice.chat.data.IChatImageRecord;
import com.lanvilio.ylservice.chat.data.ImageRecord;
import com.lanvilio.ylservice.chat.data.MediaObject;
import com.lanvilio.ylservice.chat.data.MediaType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileManager {
    private static final String TAG="FileManager";
    /**
     * Registry of running jobs. The outer key is a group tag (a chat session id for chat images)
     * and the inner key is a task tag (a record id). An inner entry is removed when its job
     * finishes, when cancelTask drops it, or in onCancelled. A whole group is removed only by
     * cancelTask(String), so emptied inner maps stay in place. It is a plain HashMap with no
     * locking, so code that registers and removes entries must not run concurrently.
     */
    private static Map<String, Map<String, AsyncTask>> mFileTaskList = new HashMap<>();

    /**
     * Cancels each registered job of one group that is neither cancelled nor finished, then drops
     * the whole group. cancel(true) allows a running run to be interrupted. If a job's onCancelled
     * runs after this removal, it finds no group and does nothing. An unknown group tag is a
     * no-op.
     */
    public static void cancelTask(String groupTag) {
        Map<String, AsyncTask> tasks = mFileTaskList.get(groupTag);
        if (tasks != null) {
            Set<String> taskTags = tasks.keySet();
            for (String taskTag : taskTags) {
                AsyncTask asyncTask = tasks.get(taskTag);
                if (asyncTask != null) {
                    // Already cancelled or finished tasks are skipped, because AsyncTask.cancel
                    // has no effect on them.
                    if (!asyncTask.isCancelled() && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                        asyncTask.cancel(true);
                    }
                }
            }
            mFileTaskList.remove(groupTag);
        }
    }

    /**
     * cancel task
     *
     * @param groupTag group
     * @param taskTag  task tag
     */
    public static void cancelTask(String groupTag, String taskTag) {
        // The entry is removed even when its value is null or its task had already finished. A
        // later getChatImageFile or getUserIcon call with the same tags therefore always posts a
        // fresh job.
        Map<String, AsyncTask> asyncTaskMap = mFileTaskList.get(groupTag);
        if (asyncTaskMap != null) {
            if (asyncTaskMap.containsKey(taskTag)) {
                AsyncTask asyncTask = asyncTaskMap.get(taskTag);
                if (asyncTask != null) {
                    if (!asyncTask.isCancelled() && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                        asyncTask.cancel(true);
                    }
                }
                asyncTaskMap.remove(taskTag);
            }
        }
    }


    /**
     * Called from finish, so a completed job no longer blocks a new request with the same tags.
     * The group map is left in place even if this empties it.
     */
    private static void removeTask(String groupTag, String taskTag) {
        Map<String, AsyncTask> asyncTaskList = mFileTaskList.get(groupTag);
        if (asyncTaskList != null) {
            asyncTaskList.remove(taskTag);
        }
    }


    /**
     * 下载或者获取本地路径
     */
    public static void getChatImageFile(final IChatImageRecord record, final CallBack<String, String> callBack) {
        // Resolves a local path for a chat image on the file pool, keyed by the record's session
        // id and record id. A second request for the same record while the first is pending or
        // running returns at once, and its callback is never called; only the first caller hears
        // the result. The inner map is created lazily and stored into mFileTaskList only after the
        // job is posted, at the end of the method.
        final String groupTag = record.getSessionId();
        final String taskTag = record.getRecordId();
        Map<String, AsyncTask> asyncTaskList = mFileTaskList.get(groupTag);
        if (asyncTaskList == null) {
            asyncTaskList = new HashMap<>();
        }
        //如果已有相同的的task且未执行完，不再处理
        if (asyncTaskList.containsKey(taskTag)) {
            AsyncTask asyncTask = asyncTaskList.get(taskTag);
            if (!asyncTask.isCancelled() && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                return;
            }
        }
        AsyncTask asyncTask = ThreadPool.postFileJob(new Job<String>("getChatImageFile") {

            @Override
            public String run() {
                // A stored local file path wins. Otherwise the file id must parse as a long, since
                // Long.parseLong throws on anything else. File.getImageRecord is then asked for
                // that image with height before width, and the record's local path is taken. With
                // neither value set, the result stays empty, and finish reports that as failure.
                String path = "";
                if (!TextUtils.isEmpty(record.getFilePath())) {
                    path = record.getFilePath();
                } else if (!TextUtils.isEmpty(record.getFileId())) {
                    path = File.getImageRecord(Long.parseLong(record.getFileId()), record.getHeight(), record.getWidth())
                            .getRecord().getFile().getLocalPath();
                }
                return path;
            }

            @Override
            public void finish(String imageFilePath) {
                // The entry is removed before the releasable check, so a released caller still
                // frees the tag for later requests.
                removeTask(groupTag,taskTag);
                if (callBack != null) {
                    // A callback with no releasable, or one already released, gets no call at all,
                    // neither success nor failure. Every finish handler and file-operation
                    // callback in this class applies the same guard.
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    // An empty path leads to onFailure with a null message. It can come from a
                    // record with neither path nor file id, or from a record lookup that gave no
                    // local path.
                    if (!TextUtils.isEmpty(imageFilePath)) {
                        callBack.onSuccess(imageFilePath);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                //被取消时也要释放
                Map<String, AsyncTask> cancelledTasks = mFileTaskList.get(groupTag);
                if (cancelledTasks != null) {
                    AsyncTask registered = cancelledTasks.get(taskTag);
                    if (registered != null && registered.isCancelled()) {
                        cancelledTasks.remove(taskTag);
                    }
                }
            }

        });
        // Registration happens after posting, so the duplicate check sees this job only once this
        // method has returned. Putting the map back covers a map newly created above.
        asyncTaskList.put(taskTag, asyncTask);
        mFileTaskList.put(groupTag, asyncTaskList);
    }

    /**
     * 下载或者获取本地路径
     */
    public static AsyncTask getUserIcon(final String groupTag, final String taskTag, final String avatarId, final int height, final int width, final CallBack<String, String> callBack) {
        // Uses the same registry pattern as getChatImageFile, but with caller-supplied tags. When
        // both tags are non-empty and a live job exists under them, that job is returned as is,
        // and its callback, not this one, gets the result. With an empty group or task tag, there
        // is no deduplication or registration: the returned task is untracked and cancelTask
        // cannot reach it.
        Map<String, AsyncTask> asyncTaskList = mFileTaskList.get(groupTag);
        if (!TextUtils.isEmpty(groupTag) && !TextUtils.isEmpty(taskTag)) {
            // asyncTaskList is created only on this branch, so it can stay null when a tag is
            // empty. That is why the later put is guarded by the same tag test.
            if (asyncTaskList == null) {//任务为空
                asyncTaskList = new HashMap<>();
            } else {//如果已有相同的的task且未执行完或者未取消，不再处理
                if (asyncTaskList.containsKey(taskTag)) {
                    AsyncTask asyncTask = asyncTaskList.get(taskTag);
                    if (asyncTask != null) {
                        if (!asyncTask.isCancelled() && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                            return asyncTask;
                        }
                    }
                }
            }

        }

        AsyncTask asyncTask = ThreadPool.postFileJob(new Job<String>("getUserIcon") {
            @Override
            public String run() {
                YLog.i("getUserIcon", avatarId + "start");
                return null;
            }

            @Override
            public void finish(String avatarPath) {
                //任务结束后释放task
                removeTask(groupTag, taskTag);
                YLog.i("getUserIcon", avatarId + " end");
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    // Unlike getChatImageFile, only a null path counts as failure here; an empty
                    // string would be passed to onSuccess.
                    if (avatarPath != null) {
                        callBack.onSuccess(avatarPath);
                    } else {
                        callBack.onFailure("getImageFilePath failed!");
                    }
                }
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                //被取消时也要释放
                Map<String, AsyncTask> cancelledTasks = mFileTaskList.get(groupTag);
                // Same rule as in getChatImageFile: only a registered entry that is itself
                // cancelled is removed.
                if (cancelledTasks != null) {
                    AsyncTask registered = cancelledTasks.get(taskTag);
                    if (registered != null && registered.isCancelled()) {
                        cancelledTasks.remove(taskTag);
                    }
                }
            }

        });
        // Same tag test as the duplicate check. An untracked job is still returned, so the caller
        // can cancel it directly.
        if (!TextUtils.isEmpty(groupTag) && !TextUtils.isEmpty(taskTag)) {
            asyncTaskList.put(taskTag, asyncTask);
            mFileTaskList.put(groupTag, asyncTaskList);
        }
        return asyncTask;
    }


    /**
     * 获取本地资源
     */
    public static MediaObject getLocalMedia(Context context, Uri fileUri, final String mimeType) {
        // Builds a MediaObject synchronously on the calling thread from a Uri. A null Uri or an
        // empty MIME type yields null instead of an object.
        if (null == fileUri || TextUtils.isEmpty(mimeType)) {
            return null;
        }
        YLog.i(TAG, "getLocalMedia fileUri:" + fileUri.toString());
        // The real path comes from FileUtils.getRealFilePathFromUri. Name, absolute path and byte
        // length are then read through java.io.File, whose length() is 0 when the file does not
        // exist.
        String path = FileUtils.getRealFilePathFromUri(context, fileUri);
        java.io.File f = new java.io.File(path);
        MediaObject mo = new MediaObject();
        mo.setName(f.getName());
        mo.setFilePath(f.getAbsolutePath());
        mo.setSize(f.length());
        // Only MIME types containing "image/" get TYPE_IMAGE and dimensions; other types keep
        // MediaObject's initial file type. Bounds are read through the Uri, and a null result
        // leaves the image record's width and height unset.
        if (mimeType.contains("image/")) {
            Point imageSize = PhotoUtils.getImageBounds(context, fileUri);
            mo.setFileType(MediaObject.TYPE_IMAGE);
            if (imageSize != null) {
                mo.getImageRecord().setWidth(imageSize.x);
                mo.getImageRecord().setHeight(imageSize.y);
            }
        }
        return mo;
    }


    /**
     * 获取所有手机内存的文件
     */
    public static void getAllLocalMedia(final CallBack<List<MediaObject>, String> fileCallBack) {
        // Lists device videos and then audio from the MediaStore external collections and sorts
        // the combined list with MediaObject.COMPARATOR. Each row becomes a MediaObject only if
        // its DATA path still exists on disk. Rows whose file was removed outside MediaStore are
        // therefore dropped.
        ThreadPool.postCommonJob(new Job<List<MediaObject>>("getAllLocalMedia") {
            @Override
            public List<MediaObject> run() {
                List<MediaObject> list = new ArrayList<>();
                /** 查询视频文件列表 */
                Cursor cursor = AppWrapper.getApp().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                        String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        // DATE_MODIFIED is in seconds and is multiplied by 1000 below. This
                        // matches the millisecond lastModified values used by the directory scans
                        // in this class; for example, 1500 becomes 1500000.
                        long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                        long videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        if (FileUtils.fileIsExists(path)) {
                            MediaObject mo = new MediaObject();
                            mo.setFilePath(path);
                            mo.setStatus(MediaObject.STATE_DOWNLOADED);
                            mo.setId(String.valueOf(videoId));
                            mo.setSize(fileSize);
                            mo.setFileType(MediaObject.TYPE_VIDEO);
                            mo.setName(fileName);
                            mo.setSourceType(MediaObject.SOURCE_DEVICE);
                            mo.setCreateTime(time * 1000L);
                            list.add(mo);
                        }
                    }
                    cursor.close();
                }
                /** 查询音频文件列表 */
                cursor = AppWrapper.getApp().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                        long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                        String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                        long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
                        long audioId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                        if (FileUtils.fileIsExists(path)) {
                            MediaObject mo = new MediaObject();
                            mo.setFilePath(path);
                            mo.setId(String.valueOf(audioId));
                            mo.setSize(fileSize);
                            mo.setFileType(MediaObject.TYPE_AUDIO);
                            mo.setName(fileName);
                            mo.setStatus(MediaObject.STATE_DOWNLOADED);
                            mo.setSourceType(MediaObject.SOURCE_DEVICE);
                            mo.setCreateTime(time * 1000L);
                            list.add(mo);
                        }
                    }
                    cursor.close();
                }
                Collections.sort(list, MediaObject.COMPARATOR);
                return list;
            }

            @Override
            public void finish(List<MediaObject> mediaObjectList) {
                if (fileCallBack != null) {
                    if (fileCallBack.getReleasable() == null || fileCallBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (mediaObjectList != null) {
                        fileCallBack.onSuccess(mediaObjectList);
                    } else {
                        fileCallBack.onFailure("getAllLocalMedia failed!");
                    }
                }
            }
        });
    }

    /** 查询图片文件列表 */
    public static void getAllLocalImage(final CallBack<List<MediaObject>, String> fileCallBack) {
        // Lists device images from MediaStore, newest modification first, and fills in display
        // dimensions. Images are filtered by MIME type in the query and again by file extension.
        // An exception during the walk is logged and the rows collected so far are still returned,
        // so a bad row ends the walk early instead of failing the callback.
        ThreadPool.postCommonJob(new Job<List<MediaObject>>("getAllLocalImage") {
            @Override
            public List<MediaObject> run() {
                List<MediaObject> list = new ArrayList<>();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = AppWrapper.getApp().getContentResolver();
                String orderBy = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
                // 只查询jpeg、png、jpg、bmp和gif的图片
                Cursor mCursor = null;
                try {
                    // Five MIME strings match five placeholders; adding a type means adding both.
                    mCursor = mContentResolver.query(mImageUri, null,
                            "mime_type in (?,?,?,?,?)",
                            new String[]{"image/jpeg", "image/png", "image/jpg", "image/bmp", "image/gif"}, orderBy);
                    // When FileUtils reports the external-storage filter, each object also gets a
                    // content Uri built from its row id. The dimension fallback below then reads
                    // through that Uri instead of the raw path.
                    boolean isExternalStorageFiltered = FileUtils.isExternalStorageFiltered();
                    if (mCursor != null) {
                        PerformanceTrack.startTrack("getAllLocalImage-cursor");
                        YLog.i(TAG, "getAllLocalImage size=" + mCursor.getCount());
                        while (mCursor.moveToNext()) {
                            // 获取图片的路径
                            String path = mCursor.getString(mCursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA));
                            long id = mCursor.getLong(mCursor
                                    .getColumnIndex(MediaStore.Images.Media._ID));
                            long fileSize = mCursor.getLong(mCursor
                                    .getColumnIndex(MediaStore.Images.Media.SIZE));
                            long imgTime = mCursor.getLong(mCursor
                                    .getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                            // Rows with no DATA path are skipped before any parsing.
                            if (TextUtils.isEmpty(path)) {
                                continue;
                            }
                            // 获取该图片的文件名
                            String fileName = path;
                            // The name is the text after the last slash: "/storage/DCIM/a.jpg"
                            // gives "a.jpg". A path with no slash, or one ending in a slash, keeps
                            // the whole path as its name.
                            int i = path.lastIndexOf("/");
                            if (i != -1 && i + 1 < path.length()) {
                                fileName = path.substring(i + 1);
                            }
                            if (TextUtils.isEmpty(fileName)) {
                                continue;
                            }

                            MediaObject mo = new MediaObject();
                            // 获取该图片的后缀名
                            String fileType = fileName;
                            // The extension keeps its dot, and only a dot after the first
                            // character counts. "a.jpg" gives ".jpg", while ".hidden" or "noext"
                            // pass the whole name to MediaType.covertFileType.
                            i = fileName.lastIndexOf('.');
                            if (i > 0) {
                                fileType = fileName.substring(i);
                            }
                            mo.setFileExt(fileType);
                            mo.setFileType(MediaType.covertFileType(fileType));

                            //只保留图片文件
                            if (mo.getFileType() != MediaObject.TYPE_IMAGE) {
                                continue;
                            }

                            if (isExternalStorageFiltered) {
                                // For example, row id 42 gives the images collection Uri with
                                // "/42" appended.
                                Uri contentUri = Uri.withAppendedPath(mImageUri, String.valueOf(id));
                                mo.setUri(contentUri);
                            }
                            mo.setFilePath(path);
                            mo.setSize(fileSize);
                            mo.setId(String.valueOf(id));
                            // The MediaStore row id is used as both id and fileId. deleteLocalFile
                            // later uses getId as the _ID in its delete query for device images.
                            mo.setFileId(String.valueOf(id));
                            mo.setName(fileName);
                            mo.setStatus(MediaObject.STATE_DOWNLOADED);
                            mo.setSourceType(MediaObject.SOURCE_DEVICE);
                            mo.setCreateTime(imgTime * 1000L);

                            //获取宽高：宽或高为0时重新读取，旋转90度或270度时宽高互换
                            int width = mCursor.getInt(mCursor
                                    .getColumnIndex(MediaStore.Images.Media.WIDTH));
                            int height = mCursor.getInt(mCursor
                                    .getColumnIndex(MediaStore.Images.Media.HEIGHT));
                            int orientation = mCursor.getInt(mCursor
                                    .getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                            // A width or height of 0 from MediaStore is treated as missing. The
                            // bounds are then decoded from the image, through the content Uri when
                            // one was set and otherwise from the file path.
                            if (width == 0 || height == 0) {
                                //宽或高为0时从图片本身读取
                                Point imageSize;
                                if (mo.getUri() != null && "content".equals(mo.getUri().getScheme())) {
                                    imageSize = PhotoUtils.getImageBounds(AppWrapper.getApp(), mo.getUri());
                                } else {
                                    imageSize = PhotoUtils.getImageBounds(AppWrapper.getApp(), mo.getFilePath(), false);
                                }
                                if (imageSize != null) {
                                    width = imageSize.x;
                                    height = imageSize.y;
                                }
                            }

                            // Orientation 90 or 270 swaps the two sides. A 4000x3000 row with
                            // orientation 90 is stored as 3000 wide and 4000 high. Other
                            // orientation values, including 0 and 180, keep the sides as read.
                            if (orientation == 90 || orientation == 270) {
                                int temp = width;
                                width = height;
                                height = temp;
                            }

                            mo.getImageRecord().setWidth(width);
                            mo.getImageRecord().setHeight(height);

                            list.add(mo);
                        }
                        PerformanceTrack.endTrack("getAllLocalImage-cursor");
                    }
                } catch (Exception e) {
                    YLog.e(TAG, "getAllLocalImage", e);
                } finally {
                    // 确保游标关闭
                    if (mCursor != null) {
                        mCursor.close();
                    }
                }
                return list;

            }

            @Override
            public void finish(List<MediaObject> mediaObjectList) {
                if (fileCallBack != null) {
                    if (fileCallBack.getReleasable() == null || fileCallBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (mediaObjectList != null) {
                        fileCallBack.onSuccess(mediaObjectList);
                    } else {
                        fileCallBack.onFailure("getAllLocalImage failed!");
                    }
                }
            }
        });
    }

    /**
     * 获取最近的手机内存的图片（3分钟以内）
     */
    public static void getRecentLocalImage(final CallBack<String, String> fileCallBack) {
        // Finds the newest camera or screenshot image added within about the last few minutes and
        // returns its path. Only the first row of the sorted query is examined.
        ThreadPool.postCommonJob(new Job<String>("getRecentLocalImage") {
            @Override
            public String run() {
                // Path fragments matched with LIKE against DATA: two for camera folders and two
                // for screenshot folders. They are written into the selection text, while the
                // three MIME types are bound through placeholders.
                String[] images = {"/" + Environment.DIRECTORY_DCIM + "/", "相机"};
                String[] screenshot = {"Screenshots", "截屏"};
                StringBuilder sel = new StringBuilder();
                sel.append("(");
                //相机
                for (int i = 0; i < images.length; i++) {
                    String path = images[i];
                    sel.append(MediaStore.Images.Media.DATA).append(" LIKE '%").append(path).append("%'").append(" OR ");
                }
                //截屏
                for (int i = 0; i < screenshot.length; i++) {
                    String path = screenshot[i];
                    sel.append(MediaStore.Images.Media.DATA).append(" LIKE '%").append(path);
                    if (i != (screenshot.length - 1)) {
                        sel.append("%'").append(" OR ");
                    }
                }
                // DATE_ADDED is in seconds, so the bound is now plus 60 seconds. It only excludes
                // rows stamped more than a minute in the future; the recency test happens on the
                // first row below.
                sel.append("%') AND ").append(MediaStore.Images.Media.DATE_ADDED).append("<").append((System.currentTimeMillis() / 1000 + 60)).append(" AND ").append(MediaStore.Images.Media.MIME_TYPE).append(" in (?,?,?)");

                YLog.d(TAG, "selection:" + sel.toString());
                String[] selectionArgs = new String[]{"image/jpeg", "image/png", "image/jpg"};
                String path = "";
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = AppWrapper.getApp().getContentResolver();
                // Sorting by DATE_ADDED descending makes moveToFirst land on the newest match, the
                // only row inspected.
                String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        sel.toString(),
                        selectionArgs, orderBy);
                if (mCursor != null) {
                    if (mCursor.moveToFirst()) {
                        path = mCursor.getString(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        long time = mCursor.getLong(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                        // Age is counted in whole minutes by integer division and accepted from 0
                        // to 3. An image added 230 seconds ago gives 3 and is returned; 240
                        // seconds gives 4 and is not. A row stamped up to 59 seconds ahead
                        // truncates to 0 and passes. One 60 or more seconds ahead gives a negative
                        // value and is rejected.
                        int t = (int) ((System.currentTimeMillis() / 1000 - time) / 60);
                        mCursor.close();
                        if (t >= 0 && t <= 3) {
                            return path;
                        }
                    }
                    mCursor.close();
                }

                // No match, a first row that is too old, or a null cursor all return an empty
                // string, not null. finish therefore passes "" to onSuccess, and callers must test
                // for an empty path.
                return "";
            }

            @Override
            public void finish(String path) {
                if (fileCallBack != null) {
                    if (fileCallBack.getReleasable() == null || fileCallBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (path != null) {
                        fileCallBack.onSuccess(path);
                    } else {
                        fileCallBack.onFailure("getRecentLocalImage failed!");
                    }
                }
            }
        });
    }

    /**
     * 获取所有应用内的文件
     */
    public static void getAllFileInApp(final CallBack<List<MediaObject>, String> fileCallBack) {
        // Collects documents, media and archives from two sources: a MediaStore Files query over
        // the external storage root, and a recursive scan of File.getUserDefaultSavePath(). Both
        // sets are merged into one list and sorted with MediaObject.COMPARATOR. An exception in
        // the MediaStore part is logged, and the scan still runs.
        ThreadPool.postCommonJob(new Job<List<MediaObject>>("getAllFileInApp") {
            @Override
            public List<MediaObject> run() {
                List<MediaObject> list = new ArrayList<>();
                ContentResolver cr = AppWrapper.getApp().getContentResolver();
                // One placeholder is generated per entry, 24 in all. This array also serves as the
                // selection arguments, so entries can be added or removed here alone.
                String[] allExt = new String[]{
                        "application/vnd.ms-excel",
                        "application/msword",
                        "application/vnd.ms-works",
                        "application/vnd.ms-powerpoint",
                        "application/pdf",
                        "text/plain",
                        "video/x-msvideo",// avi
                        "video/x-ms-asf",//asf
                        "audio/x-ms-wmv",//wmv
                        "video/quicktime",//mov
                        "video/mp4",//mp4
                        "video/mpeg",//mpeg
                        "audio/x-pn-realaudio",//ra
                        "audio/x-mpeg",//mp2
                        "audio/x-wav",//wav
                        "audio/x-ms-wma",//wma
                        "application/zip",//zip
                        "application/x-rar-compressed",//rar
                        "application/x-tar",//tar
                        "application/x-gzip",//gz,tgz
                        "application/x-bzip2",//bz2
                        "application/java-archive",//jar
                        "application/vnd.android.package-archive",//apk
                        "text/html"//htm,html
                };

                Cursor cursor = null;
                try {
                    StringBuilder selection = new StringBuilder(MediaStore.Files.FileColumns.MIME_TYPE + " IN(");
                    // Builds "mime_type IN(?,?,...)": the first entry gets a bare "?", and every
                    // later one gets ",?".
                    for (int i = 0; i < allExt.length; i++) {
                        if (i == 0) {
                            selection.append("?");
                        } else {
                            selection.append(",").append("?");
                        }
                    }
                    selection.append(")");
                    Uri uri;
                    java.io.File rootDir = Environment.getExternalStorageDirectory();
                    String rootPath = rootDir.getAbsolutePath();

                    //筛选文件大小大于0
                    selection.append(" AND ").append(MediaStore.Files.FileColumns.SIZE).append(" >").append(0);
                    // The row must lie under the storage root. Rows under the root's Android
                    // folder, or under any path starting with the fixed folder name given here,
                    // are left out. The root path is written directly into the LIKE patterns.
                    selection.append(" AND ").append(MediaStore.Files.FileColumns.DATA).append(" LIKE '%").append(rootPath).append("/%'")
                            .append(" AND ").append(MediaStore.Files.FileColumns.DATA).append(" NOT LIKE '%").append(rootPath).append("/lanvilio%'")
                            .append(" AND ").append(MediaStore.Files.FileColumns.DATA).append(" NOT LIKE '%").append(rootPath).append("/Android/%'");
                    // The generic "external" Files collection spans every media type. The
                    // image-specific _ID, SIZE and DATE_MODIFIED constants read below name the
                    // same columns there.
                    uri = MediaStore.Files.getContentUri("external");
                    PerformanceTrack.startTrack("getAllFileInApp-query");
                    cursor = cr.query(uri, null, selection.toString(), allExt, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
                    PerformanceTrack.endTrack("getAllFileInApp-query");
                    boolean isExternalStorageFiltered = FileUtils.isExternalStorageFiltered();
                    if (cursor != null) {
                        PerformanceTrack.startTrack("getAllFileInApp-cursor");
                        YLog.i(TAG, "getAllFileInApp size=" + cursor.getCount());
                        while (cursor.moveToNext()) {
                            // 获取文件的路径
                            String path = cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Files.FileColumns.DATA));
                            long id = cursor.getLong(cursor
                                    .getColumnIndex(MediaStore.Images.Media._ID));
                            long fileSize = cursor.getLong(cursor
                                    .getColumnIndex(MediaStore.Images.Media.SIZE));
                            long modifiedTime = cursor.getLong(cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                            // The SIZE > 0 filter does not prove the file is still on disk, so
                            // each DATA path is checked.
                            if (!FileUtils.fileIsExists(path)) {
                                continue;
                            }

                            // 获取该文件的文件名
                            String fileName = path;
                            int i = path.lastIndexOf("/");
                            if (i != -1 && i + 1 < path.length()) {
                                fileName = path.substring(i + 1);
                            }
                            if (TextUtils.isEmpty(fileName)) {
                                continue;
                            }

                            MediaObject mo = new MediaObject();
                            // As in getAllLocalImage, the content Uri is set only under the
                            // storage filter. Here it is built from the Files collection Uri and
                            // the row id.
                            if (isExternalStorageFiltered) {
                                Uri contentUri = Uri.withAppendedPath(uri, String.valueOf(id));
                                mo.setUri(contentUri);
                            }
                            mo.setFilePath(path);
                            mo.setSize(fileSize);
                            mo.setId(String.valueOf(id));
                            mo.setFileId(String.valueOf(id));
                            mo.setName(fileName);
                            mo.setStatus(MediaObject.STATE_DOWNLOADED);
                            mo.setSourceType(MediaObject.SOURCE_DEVICE);
                            mo.setCreateTime(modifiedTime * 1000L);

                            String fileType = fileName;
                            i = fileName.lastIndexOf('.');
                            if (i > 0) {
                                fileType = fileName.substring(i);
                            }
                            mo.setFileExt(fileType);
                            mo.setFileType(MediaType.covertFileType(fileType));

                            // Only rows whose extension maps to TYPE_IMAGE read WIDTH, HEIGHT and
                            // ORIENTATION, with the same zero-size fallback and 90/270 swap as
                            // getAllLocalImage. Other types leave the image record unset.
                            if (mo.getFileType() == MediaObject.TYPE_IMAGE) {
                                //获取宽高：宽或高为0时重新读取，旋转90度或270度时宽高互换
                                int width = cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.Images.Media.WIDTH));
                                int height = cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.Images.Media.HEIGHT));
                                if (width == 0 || height == 0) {
                                    //宽或高为0时从图片本身读取
                                    Point imageSize;
                                    if (mo.getUri() != null && "content".equals(mo.getUri().getScheme())) {
                                        imageSize = PhotoUtils.getImageBounds(AppWrapper.getApp(), mo.getUri());
                                    } else {
                                        imageSize = PhotoUtils.getImageBounds(AppWrapper.getApp(), mo.getFilePath(), false);
                                    }
                                    if (imageSize != null) {
                                        width = imageSize.x;
                                        height = imageSize.y;
                                    }
                                }
                                int orientation = cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                                if (orientation == 90 || orientation == 270) {
                                    int temp = width;
                                    width = height;
                                    height = temp;
                                }
                                mo.getImageRecord().setWidth(width);
                                mo.getImageRecord().setHeight(height);
                            }

                            list.add(mo);

                        }
                        PerformanceTrack.endTrack("getAllFileInApp-cursor");
                    }
                } catch (Exception e) {
                    YLog.e(TAG, "getAllFileInApp", e);
                } finally {
                    // 确保游标关闭
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                PerformanceTrack.startTrack("getLocalFileList");
                // 获取default save路径下所有文件
                List<String> localFilePaths = new ArrayList<>();
                // Files under the default save path are found by walking the directory, so they
                // are listed even when MediaStore has no row for them. scanFile skips hidden
                // directories.
                scanFile(File.getUserDefaultSavePath(), localFilePaths);
                for (String path : localFilePaths) {
                    java.io.File file = new java.io.File(path);
                    // Missing or empty files are dropped, matching the query's SIZE > 0 filter.
                    // These objects use the path as both id and fileId. lastModified is already in
                    // milliseconds, so no scaling is applied.
                    if (file.exists() && file.length() > 0) {
                        MediaObject mo = new MediaObject();
                        mo.setCreateTime(file.lastModified());
                        mo.setId(path);
                        mo.setFileId(path);
                        mo.setStatus(MediaObject.STATE_DOWNLOADED);
                        mo.setFilePath(path);
                        mo.setSize(file.length());
                        mo.setName(file.getName());
                        mo.setSourceType(MediaObject.SOURCE_DEVICE);
                        String fileType = file.getName();
                        int i = fileType.lastIndexOf('.');
                        if (i > 0) {
                            fileType = fileType.substring(i);
                        }
                        mo.setFileExt(fileType);
                        mo.setFileType(MediaType.covertFileType(fileType));

                        // Dimensions for scanned images always come from decoding the file. No
                        // orientation is read, so no swap happens.
                        if (mo.getFileType() == MediaObject.TYPE_IMAGE) {
                            Point imageSize = PhotoUtils.getImageBounds(AppWrapper.getApp(), path, false);
                            if (imageSize != null) {
                                mo.getImageRecord().setWidth(imageSize.x);
                                mo.getImageRecord().setHeight(imageSize.y);
                            }
                        }
                        list.add(mo);
                    }
                }
                PerformanceTrack.endTrack("getLocalFileList");

                PerformanceTrack.startTrack("Collections.sort");
                // Sorting after the merge interleaves both sources by the comparator's order.
                Collections.sort(list, MediaObject.COMPARATOR);
                PerformanceTrack.endTrack("Collections.sort");
                return list;

            }

            @Override
            public void finish(List<MediaObject> mediaObjectList) {
                if (fileCallBack != null) {
                    if (fileCallBack.getReleasable() == null || fileCallBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (mediaObjectList != null) {
                        YLog.i(TAG, "getAllFileInApp list size:" + mediaObjectList.size());
                        fileCallBack.onSuccess(mediaObjectList);
                    } else {
                        fileCallBack.onFailure("getAllFileInApp failed!");
                    }
                }
            }
        });
    }


    /**
     * 获取QQ下载过的文件
     */
    public static void getQQFile(final CallBack<List<MediaObject>, String> fileCallBack) {
        // Walks the two fixed folders named below under the external storage root. Each non-empty
        // file becomes a MediaObject with its path as id and fileId, and the list is sorted with
        // MediaObject.COMPARATOR. A missing folder contributes nothing, because scanFile returns
        // early.
        ThreadPool.postCommonJob(new Job<List<MediaObject>>("getQQFile") {
            @Override
            public List<MediaObject> run() {
                List<String> allFilePath = new ArrayList<>();
                java.io.File rootDir = Environment.getExternalStorageDirectory();
                String rootPath = rootDir.getAbsolutePath() + "/";
                //Tencent/QQfile_recv
                String path = rootPath + "tencent/QQfile_recv";
                scanFile(path, allFilePath);
                String path3 = rootPath + "tencent/QQ_Images";
                scanFile(path3, allFilePath);
                List<MediaObject> aList = new ArrayList<>();
                for (String pathT : allFilePath) {
                    java.io.File file = new java.io.File(pathT);
                    if (file.exists() && file.length() > 0) {
                        MediaObject mo = new MediaObject();
                        // lastModified is already in milliseconds, unlike the MediaStore seconds
                        // scaled elsewhere.
                        mo.setCreateTime(file.lastModified());
                        mo.setId(pathT);
                        mo.setFileId(pathT);
                        mo.setStatus(MediaObject.STATE_DOWNLOADED);
                        mo.setFilePath(pathT);
                        mo.setSize(file.length());
                        mo.setName(file.getName());
                        String fileType = file.getName();
                        int i = fileType.lastIndexOf('.');
                        if (i > 0) {
                            fileType = fileType.substring(i);
                        }
                        mo.setFileExt(fileType);
                        mo.setFileType(MediaType.covertFileType(fileType));

                        // Only image types are decoded for bounds; a null result leaves width and
                        // height unset.
                        if (mo.getFileType() == MediaObject.TYPE_IMAGE) {
                            Point imageSize = PhotoUtils.getImageBounds(AppWrapper.getApp(), pathT, false);
                            if (imageSize != null) {
                                mo.getImageRecord().setWidth(imageSize.x);
                                mo.getImageRecord().setHeight(imageSize.y);
                            }
                        }
                        aList.add(mo);
                    }
                }
                Collections.sort(aList, MediaObject.COMPARATOR);
                return aList;

            }

            @Override
            public void finish(List<MediaObject> mediaObjectList) {
                if (fileCallBack != null) {
                    if (fileCallBack.getReleasable() == null || fileCallBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (mediaObjectList != null) {
                        fileCallBack.onSuccess(mediaObjectList);
                    } else {
                        fileCallBack.onFailure("getQQFile failed!");
                    }
                }
            }
        });
    }


    /**
     * 获取微信下载过的文件
     */
    public static void getWeixinFile(final CallBack<List<MediaObject>, String> fileCallBack) {
        // Same conversion as getQQFile, over one fixed download folder under the external storage
        // root.
        ThreadPool.postCommonJob(new Job<List<MediaObject>>("getWeixinFile") {
            @Override
            public List<MediaObject> run() {
                List<String> allFilePath = new ArrayList<>();
                java.io.File rootDir = Environment.getExternalStorageDirectory();
                String rootPath = rootDir.getAbsolutePath() + "/";
                //Tencent/MicroMsg/Download
                String path = rootPath + "tencent/MicroMsg/Download";
                scanFile(path, allFilePath);
                List<MediaObject> aList = new ArrayList<>();
                for (String pathT : allFilePath) {
                    java.io.File file = new java.io.File(pathT);
                    if (file.exists() && file.length() > 0) {
                        MediaObject mo = new MediaObject();
                        mo.setId(pathT);
                        mo.setFileId(pathT);
                        mo.setCreateTime(file.lastModified());
                        mo.setStatus(MediaObject.STATE_DOWNLOADED);
                        mo.setFilePath(pathT);
                        mo.setSize(file.length());
                        mo.setName(file.getName());
                        String fileType = file.getName();
                        int i = fileType.lastIndexOf('.');
                        if (i > 0) {
                            fileType = fileType.substring(i);
                        }
                        mo.setFileExt(fileType);
                        mo.setFileType(MediaType.covertFileType(fileType));

                        if (mo.getFileType() == MediaObject.TYPE_IMAGE) {
                            Point imageSize = PhotoUtils.getImageBounds(AppWrapper.getApp(), pathT, false);
                            if (imageSize != null) {
                                mo.getImageRecord().setWidth(imageSize.x);
                                mo.getImageRecord().setHeight(imageSize.y);
                            }
                        }
                        aList.add(mo);
                    }
                }
                Collections.sort(aList, MediaObject.COMPARATOR);
                return aList;
            }

            @Override
            public void finish(List<MediaObject> mediaObjectList) {
                if (fileCallBack != null) {
                    if (fileCallBack.getReleasable() == null || fileCallBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (mediaObjectList != null) {
                        fileCallBack.onSuccess(mediaObjectList);
                    } else {
                        fileCallBack.onFailure("getWeixinFile failed!");
                    }
                }
            }
        });
    }

    /**
     * scanFile
     */
    private static void scanFile(String dirPath, List<String> list) {
        // Depth-first walk that appends the absolute path of every regular file under dirPath to
        // list. Entries come in the order listFiles returns them, which java.io.File does not
        // guarantee. An empty path, a null list or a missing path adds nothing.
        if (TextUtils.isEmpty(dirPath) || list == null) {
            return;
        }

        /** 获取文件对象 */
        java.io.File file = new java.io.File(dirPath);
        if (!file.exists()) {
            return;
        }

        // Hidden directories, including dirPath itself, are skipped together with their whole
        // subtree. Hidden files inside visible directories are still added, because the isHidden
        // test applies only to directories.
        if (file.isDirectory()) {
            /** 不扫描隐藏文件夹 */
            if (!file.isHidden()) {
                // listFiles returns null when the directory cannot be read. That case, like an
                // empty directory, adds nothing.
                java.io.File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (java.io.File f : listFiles) {
                        scanFile(f.getAbsolutePath(), list);
                    }
                }
            }
        } else {
            // Anything that exists and is not a directory is added without a size check; callers
            // drop empty files themselves.
            list.add(file.getAbsolutePath());
        }
    }

    /**
     * 获取手机上所有应用内下载过的文件
     */
    public static AsyncTask getLocalDownloadFile(final CallBack<List<MediaObject>, String> fileCallBack) {
        // Delegates with a null type filter and returns the posted task.
        return getLocalDownloadFileByType(null, fileCallBack);
    }

    /**
     * 获取手机上所有应用内下载过的指定类型的文件
     */
    public static AsyncTask getLocalDownloadFileByType(final ArrayList<String> filetypes, final CallBack<List<MediaObject>, String> fileCallBack) {
        return ThreadPool.postCommonJob(new Job<List<MediaObject>>("getLocalDownloadFileByType") {
            @Override
            public List<MediaObject> run() {
                List<MediaObject> list = new ArrayList<>();
                return list;
            }

            @Override
            public void finish(List<MediaObject> mediaObjectList) {
                if (fileCallBack != null) {
                    if (fileCallBack.getReleasable() == null || fileCallBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (mediaObjectList != null) {
                        fileCallBack.onSuccess(mediaObjectList);
                    } else {
                        fileCallBack.onFailure("getLocalDownloadFileByType failed!");
                    }
                }

            }
        });
    }


    /**
     * 删除手机本地文件
     *
     * @param mediaObjectList 要删除的文件列表
     * @param fileCallBack    通知回调
     */
    public static void deleteLocalFile(final List<MediaObject> mediaObjectList, final CallBack<Boolean, String> fileCallBack) {
        // Deletes two kinds of items. Device items are removed through MediaStore by row id,
        // grouped into images, video and audio; other items are removed as file records by their
        // file id. The job returns true if any MediaStore delete removed at least one row, or if
        // any record ids were handed to File.deleteFileRecord.
        ThreadPool.postCommonJob(new Job<Boolean>("deleteLocalFile") {
            @Override
            public Boolean run() {
                //最终删除结果
                boolean succ = false;
                ArrayList<String> listImage = new ArrayList<>();
                ArrayList<String> listVideo = new ArrayList<>();
                ArrayList<String> listAudio = new ArrayList<>();
                ArrayList<Long> ids = new ArrayList<>();
                if (mediaObjectList != null) {
                    for (MediaObject o : mediaObjectList) {
                        //非本地来源的文件按记录id删除
                        if (o.getSourceType() != MediaObject.SOURCE_DEVICE) {
                            if (!TextUtils.isEmpty(o.getFileId())) {
                                ids.add(Long.parseLong(o.getFileId()));
                            }
                            continue;
                        }
                        // Device items of any other file type, such as documents, match none of
                        // the three branches and are not deleted.
                        if (o.getFileType() == MediaObject.TYPE_IMAGE) {
                            listImage.add(o.getId());
                        } else if (o.getFileType() == MediaObject.TYPE_VIDEO) {
                            listVideo.add(o.getId());
                        } else if (o.getFileType() == MediaObject.TYPE_AUDIO) {
                            listAudio.add(o.getId());
                        }
                    }
                }

                if (!listImage.isEmpty()) {
                    // Ids are joined into the SQL text and the trailing comma is cut. For ids 5
                    // and 9 the text becomes "_id IN(5,9," then "_id IN(5,9" and finally "_id
                    // IN(5,9)". The ids must be MediaStore row ids, which the MediaStore-based
                    // listings here store as getId.
                    StringBuilder select = new StringBuilder(MediaStore.Images.Media._ID + " IN(");
                    for (String id : listImage) {
                        select.append(id).append(",");
                    }
                    select.delete(select.length() - 1, select.length());
                    select.append(")");
                    int result = AppWrapper.getApp().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            select.toString(), null);
                    // A positive row count marks success, and 0 leaves succ unchanged. One
                    // collection deleting rows is enough for an overall true.
                    if (result > 0) {
                        succ = true;
                    }
                }

                if (!listVideo.isEmpty()) {
                    StringBuilder select = new StringBuilder(MediaStore.Video.Media._ID + " IN(");
                    for (String id : listVideo) {
                        select.append(id).append(",");
                    }
                    select.delete(select.length() - 1, select.length());
                    select.append(")");
                    int result = AppWrapper.getApp().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            select.toString(), null);
                    if (result > 0) {
                        succ = true;
                    }
                }

                if (!listAudio.isEmpty()) {
                    StringBuilder select = new StringBuilder(MediaStore.Audio.Media._ID + " IN(");
                    for (String id : listAudio) {
                        select.append(id).append(",");
                    }
                    select.delete(select.length() - 1, select.length());
                    select.append(")");
                    int result = AppWrapper.getApp().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            select.toString(), null);
                    if (result > 0) {
                        succ = true;
                    }
                }
                // Success is set as soon as record ids are handed over. deleteFileRecord reports
                // its outcome to its own callback object, which is not inspected here.
                if (!ids.isEmpty()) {
                    ListLongLong recordIds = new ListLongLong();
                    recordIds.addAll(ids);
                    File.deleteFileRecord(recordIds, DeleteMode.LOCAL_FILE, new AfterFileMultiOperateCallbackCallBack());
                    succ = true;
                }

                return succ;
            }

            @Override
            public void finish(Boolean response) {
                if (fileCallBack != null) {
                    if (fileCallBack.getReleasable() == null || fileCallBack.getReleasable().isRelease()) {
                        return;
                    }
                    // response is the boxed boolean from run. false reaches onFailure with an
                    // empty message.
                    if (response) {
                        fileCallBack.onSuccess(true);
                    } else {
                        fileCallBack.onFailure("");
                    }
                }

            }
        });
    }


    /**
     * 根据fileId及宽高获取图片记录
     */
    public static AsyncTask getImageRecord(final String fileId, final int height, final int width, final CallBack<ImageRecord, String> fileCallBack) {
        // Builds an ImageRecord for a file id on the file pool, under the job name
        // "getImageFilePath". ImageRecord.convert takes width before height, the reverse of this
        // method's parameters, so they are passed across in that swapped order.
        return ThreadPool.postFileJob(new Job<ImageRecord>("getImageFilePath") {
            @Override
            public ImageRecord run() {
                if (!TextUtils.isEmpty(fileId)) {
                    return ImageRecord.convert(fileId, width, height);
                }
                return null;
            }

            @Override
            public void finish(ImageRecord imageRecord) {
                if (fileCallBack != null) {
                    if (fileCallBack.getReleasable() == null || fileCallBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (imageRecord != null) {
                        fileCallBack.onSuccess(imageRecord);
                    } else {
                        // An empty file id, or a null result from convert, leads to onFailure with
                        // an empty message.
                        fileCallBack.onFailure("");
                    }
                }

            }
        });
    }

    /**
     * 下载文件
     */
    public static void downloadFile(final String fid, final CallBack<String, String> callBack) {
        // An empty id fails at once on the calling thread, before any releasable check. Otherwise
        // the id is parsed with Long.parseLong, which throws on a non-numeric id, and
        // File.downloadFile reports back through the callback object.
        if (TextUtils.isEmpty(fid)) {
            if (callBack != null) {
                callBack.onFailure("downloadFile fail fid null");
            }
            return;
        }
        File.downloadFile(Long.parseLong(fid), "", false, new AfterFileOperateCallbackCallBack() {
            @Override
            public void onAfterFileOperateCallback(FileOperateResult fileOperateResult) {
                // The superclass handler runs first, whether or not a caller is listening.
                super.onAfterFileOperateCallback(fileOperateResult);
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (fileOperateResult != null) {
                        // Only reason code 0 is success, and the file index is passed on as a
                        // string. Any other code becomes the failure message as its decimal text.
                        if ((fileOperateResult.getReasonCode() == 0)) {
                            callBack.onSuccess(fileOperateResult.getFileIndex() + "");
                        } else {
                            callBack.onFailure(fileOperateResult.getReasonCode() + "");
                        }
                    } else {
                        callBack.onFailure("downloadFile fail fid = " + fid);
                    }
                }
            }
        });

    }


    /**
     * 下载多个文件
     */
    public static void downloadFile(final List<String> fileIdList, final CallBack<Void, String> callBack) {
        // Starts one download per id with no per-file callback. A null or empty list does nothing.
        if (fileIdList == null || fileIdList.isEmpty()) {
            return;
        }
        for (String fid : fileIdList) {
            downloadFile(fid, null);
        }
    }


    /**
     * 下载文件
     */
    public static void downloadFile(final String url, final String md5,
                                    final String saveFileName, final long size, final
                                    CallBack<String, String> callBack) {

    }

    /**
     * 下载表情
     *
     * @return null
     */
    public static AsyncTask downloadEmoticon(final String md5, final CallBack<String, String> callBack) {
        return null;
    }

    /**
     * 下载图片
     */
    public static void downloadImage(final String fid, final CallBack<String, String> callBack) {
        // Same flow as downloadFile(String, CallBack), but through File.downloadImage. The
        // empty-id branch calls callBack without a null check, so a callback is required whenever
        // fid may be empty.
        if (TextUtils.isEmpty(fid)) {
            callBack.onFailure("downloadImage fail fid null");
            return;
        }
        File.downloadImage(Long.parseLong(fid), new AfterFileOperateCallbackCallBack() {
            @Override
            public void onAfterFileOperateCallback(FileOperateResult fileOperateResult) {
                super.onAfterFileOperateCallback(fileOperateResult);
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (fileOperateResult != null) {
                        // Besides 0, reason codes 411406 and 411408 also go to onSuccess with the
                        // file index. Every other code fails, with the id and the code in the
                        // message.
                        if ((fileOperateResult.getReasonCode() == 0) || (fileOperateResult.getReasonCode() == 411406) || (fileOperateResult.getReasonCode() == 411408)) {
                            callBack.onSuccess(fileOperateResult.getFileIndex() + "");
                        } else {
                            callBack.onFailure("downloadImage fail fid = " + fid + "," +
                                    "error=" + fileOperateResult.getReasonCode());
                        }
                    } else {
                        callBack.onFailure("downloadImage fail fid = " + fid);
                    }
                }
            }
        });

    }


    /**
     * 下载语音消息
     *
     * @return null
     */
    public static AsyncTask downloadVoiceFile(final String fid, final CallBack<String, String> callBack) {
        return null;
    }

    /**
     * 取消传输
     */
    public static AsyncTask cancelFileTransfer(final String fid, final CallBack<Void, String> callBack) {
        // Stops one transfer on the file pool; success means File.stopTransfer returned 0. An
        // empty id yields false without calling File, and the failure message names the id.
        return ThreadPool.postFileJob(new Job<Boolean>("cancelFileTransfer") {

            @Override
            public Boolean run() {
                if (TextUtils.isEmpty(fid)) {
                    return false;
                }
                return (File.stopTransfer(Long.parseLong(fid)) == 0);
            }

            @Override
            public void finish(Boolean success) {
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (success) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onFailure("cancelFileTransfer fail recordId = " + fid);
                    }
                }
            }
        });
    }

    /**
     * 取消所有文件传输
     */
    public static void cancelAllFileTransfer() {
        // Runs synchronously on the calling thread, unlike cancelFileTransfer, and reports no
        // result.
        File.stopAllTransfer();
    }

    /**
     * 继续发送中断的文件
     */
    public static void continueToSend(final String tid, final CallBack<Void, String> callBack) {
        // Resumes an interrupted upload by transfer id. As in downloadImage, the empty-id branch
        // calls the callback directly, so callBack must be non-null there. Otherwise reason code 0
        // gives onSuccess(null), and any other code becomes the failure message as its decimal
        // text.
        if (TextUtils.isEmpty(tid)) {
            callBack.onFailure("continueToSend fail tid null");
            return;
        }
        File.continueToSend(Long.parseLong(tid), new AfterFileOperateCallbackCallBack() {
            @Override
            public void onAfterFileOperateCallback(FileOperateResult fileOperateResult) {
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }

                    if (fileOperateResult != null) {
                        if ((fileOperateResult.getReasonCode() == 0)) {
                            callBack.onSuccess(null);
                        } else {
                            callBack.onFailure(fileOperateResult.getReasonCode() + "");
                        }
                    } else {
                        callBack.onFailure("continueToSend fail tid = " + tid);
                    }
                }
            }
        });
    }

    /**
     * 继续下载中断的文件
     */
    public static void continueToDownload(final String transferId, final CallBack<Void, String> callBack) {
        // Download counterpart of continueToSend, with the same empty-id precondition and
        // reason-code handling. Here the superclass handler runs first.
        if (TextUtils.isEmpty(transferId)) {
            callBack.onFailure("continueToDownload fail tid null");
            return;
        }
        File.continueToDownload(Long.parseLong(transferId), new AfterFileOperateCallbackCallBack() {
            @Override
            public void onAfterFileOperateCallback(FileOperateResult fileOperateResult) {
                super.onAfterFileOperateCallback(fileOperateResult);
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (fileOperateResult != null) {
                        if ((fileOperateResult.getReasonCode() == 0)) {
                            callBack.onSuccess(null);
                        } else {
                            callBack.onFailure(fileOperateResult.getReasonCode() + "");
                        }
                    } else {
                        callBack.onFailure("continueToDownload fail tid = " + transferId);
                    }
                }
            }
        });
    }

    /**
     * 根据id获取文件信息
     */
    public static AsyncTask getFileInfo(final String fid, final CallBack<MediaObject, String> callBack) {
        // Looks up the file record for a numeric id and converts it with MediaObject.convert. An
        // empty id or a non-zero reason code gives null, which finish turns into onFailure naming
        // the id.
        return ThreadPool.postFileJob(new Job<MediaObject>("getFileInfo") {

            @Override
            public MediaObject run() {
                MediaObject obj = null;
                if (TextUtils.isEmpty(fid)) {
                    return null;
                }
                GetFileRecordResult fileRecordResult = File.getFileRecord(Long.parseLong(fid));
                if (fileRecordResult.getReasonCode() == 0) {
                    obj = MediaObject.convert(fileRecordResult.getRecord());
                }
                return obj;
            }

            @Override
            public void finish(MediaObject response) {
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (response != null) {
                        callBack.onSuccess(response);
                    } else {
                        callBack.onFailure("getFileInfo fail fid=" + fid);
                    }
                }
            }
        });
    }

    /**
     * 获取上传和下载进度 0：总大小 1：当前完成大小
     */
    public static long[] getTransferProgress(String tid) {
        // Synchronous lookup that returns {total, transferred}. Both stay 0 for an empty id or a
        // non-zero reason code. On success, a total that is not positive becomes -1, which
        // separates a found record from no data. Size 2048 with 512 sent gives {2048, 512}; size 0
        // with 0 sent gives {-1, 0}.
        long[] progress = new long[]{0, 0};
        if (TextUtils.isEmpty(tid)) {
            return progress;
        }
        TransferProgressResult result = File.getTransferProgress(Long.parseLong(tid));
        // The progress object is fetched before the reason code is checked, but it is read only
        // when the code is 0.
        TransferProgress r = result.getProgress();
        if (result.getReasonCode() == 0) {
            long size = r.getSize();
            long transmitted = r.getTransmitted();
            if (size > 0) {
                progress[0] = size;
            } else {
                progress[0] = -1;
            }
            if (transmitted > 0) {
                progress[1] = transmitted;
            }
        }
        return progress;
    }

    /**
     * 根据fid 获取本地图片路径
     */
    public static void getImagePath(final String fid, final CallBack<String, String> callBack) {
        // Resolves the local path of a file record on the file pool. Unlike getChatImageFile, it
        // does not look at a stored path first and is not deduplicated. An empty id, a failed
        // lookup or an empty local path all end in onFailure naming the id.
        ThreadPool.postFileJob(new Job<String>("getImagePath") {
            @Override
            public String run() {
                String path = null;
                if (TextUtils.isEmpty(fid)) {
                    return null;
                }
                GetFileRecordResult fileRecordResult = File.getFileRecord(Long.parseLong(fid));
                if (fileRecordResult.getReasonCode() == 0) {
                    path = fileRecordResult.getRecord().getFile().getLocalPath();
                }

                return path;
            }

            @Override
            public void finish(String path) {
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(path)) {
                        callBack.onSuccess(path);
                    } else {
                        callBack.onFailure("getImagePath fail:" + fid);
                    }
                }
            }
        });
    }

    /**
     * 保存图片到本地
     */
    public static void savePictureToLocal(final String filePath, final String dir,final CallBack<Boolean, String> callBack) {
        // Saves an image into dir through FileUtils.savePictureToLocal on the file pool. Empty
        // input gives false without touching the file system.
        ThreadPool.postFileJob(new Job<Boolean>("savePictureToLocal") {

            @Override
            public Boolean run() {
                if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(dir)) {
                    return false;
                }
                return FileUtils.savePictureToLocal(AppWrapper.getApp(), filePath, dir, true);
            }

            @Override
            public void finish(Boolean aBoolean) {
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    // The boolean is passed to onSuccess whether it is true or false, so callers
                    // must check the value instead of waiting for onFailure.
                    callBack.onSuccess(aBoolean);
                }
            }
        });
    }

}
