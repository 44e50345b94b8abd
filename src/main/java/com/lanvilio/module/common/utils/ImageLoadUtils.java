/*
 * Loads contact and group avatars, chat images and video thumbnails into image views, trying an
 * in-memory cached bitmap first, then a local file path, then a server fetch, and falling back to
 * a drawable resource or a name-initials placeholder. The many loadHead overloads only fill in
 * defaults and funnel into two core methods: one for a single CircleImageView bound to an
 * IHasHead, and one for a CircleCombineImageView bound to an IHasGroupHead that lays out child
 * views and loads each member through the single-head method. Each load writes a size-qualified
 * cache key into the view's tag. Asynchronous callbacks compare that tag before touching the view,
 * so a view that was rebound to another item in the meantime is left alone.
 */
package com.lanvilio.module.common.utils;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.imageloader.ImageLoadListener;
import com.lanvilio.base.imageloader.SimpleImageLoaderUtils;
import com.lanvilio.base.utils.DisplayUtils;
import com.lanvilio.base.view.CircleCombineImageView;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.base.view.pinchimagevie.HugeImageRegionLoader;
import com.lanvilio.base.view.pinchimagevie.PinchImageView;
import com.lanvilio.base.view.pinchimagevie.TileDrawable;
import com.lanvilio.module.common.R;
import com.lanvilio.module.common.view.UcImageLayoutManager;
import com.lanvilio.ylservice.chat.data.IChatImageRecord;
import com.lanvilio.ylservice.chat.data.ImageRecord;
import com.lanvilio.ylservice.contact.data.IHasGroupHead;
import com.lanvilio.ylservice.contact.data.IHasHead;
import com.lanvilio.ylservice.contact.data.UserData;
import com.lanvilio.ylservice.manager.FileManager;
import com.lanvilio.ylservice.manager.GroupManager;
import com.lanvilio.ylservice.model.Contact;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * All members are static. Avatars default to an 80x80 request size, and chat images to 140x190
 * when their recorded size is unknown.
 */
public class ImageLoadUtils extends SimpleImageLoaderUtils {
    private static final String TAG = "ImageLoadUtils";
    /**
     * Request size used for avatars unless isOriginal asks for the screen size instead; it also
     * becomes part of every avatar cache key.
     */
    private static final int DEFAULT_ICON_WIDTH = 80;
    private static final int DEFAULT_ICON_HEIGHT = 80;

    /**
     * 加载本地联系人
     *
     * @param icon
     * @param hasHead
     * @param listener
     */
    public static void loadLocalContactHead(CircleImageView icon, IHasHead hasHead, ImageLoadListener listener) {
        // A null view or head returns silently without ever calling the listener, and the same
        // holds for every overload below that checks its arguments.
        if (icon == null || hasHead == null) {
            return;
        }
        UcCachePhotoLoader.getInstance().loadLocalContactImage(icon, hasHead, listener);
    }

    /**
     * Only STAFF contacts go through the real avatar pipeline; meeting rooms, VMRs, third parties
     * and devices get a fixed drawable, and a null contact or type falls back to the member
     * drawable.
     */
    public static void loadHead(final CircleImageView icon, Contact contact) {
        if (contact == null || contact.getType() == null) {
            icon.setImageResource(R.drawable.head_member);
            return;
        }
        switch (contact.getType()) {
            case STAFF:
                ImageLoadUtils.loadHead(icon, contact, R.drawable.head_member, false);
                break;
            case MEETING_ROOM:
            case VMR:
                icon.setImageResource(R.drawable.head_vmr);
                break;
            case THIRD_PARTY:
                icon.setImageResource(R.drawable.head_external);
                break;
            case DEVICE:
                icon.setImageResource(R.drawable.head_vc);
                break;
            default:
                icon.setImageResource(R.drawable.head_member);
                break;
        }
    }

    public static void loadHead(CircleImageView icon, IHasHead hasHead) {
        if (icon == null || hasHead == null) {
            return;
        }

        loadHead(icon, hasHead, false);
    }

    public static void loadHead(CircleImageView icon, IHasHead hasHead, boolean isOriginal) {
        if (icon == null || hasHead == null) {
            return;
        }
        loadHead(icon, hasHead, R.drawable.head_member, isOriginal);
    }

    public static void loadHead(CircleImageView icon, IHasHead hasHead, boolean isOriginal, ImageLoadListener listener) {
        if (icon == null || hasHead == null) {
            return;
        }
        // Empty task and category tags and isShowName=true are the defaults every short overload
        // passes to the core single-head method.
        loadHead("", "", icon, hasHead, R.drawable.head_member, isOriginal, true, listener);
    }

    public static void loadHead(CircleImageView icon, IHasHead hasHead, int defaultRealId, boolean isOriginal, ImageLoadListener listener) {
        if (icon == null || hasHead == null) {
            return;
        }
        loadHead("", "", icon, hasHead, defaultRealId, isOriginal, true, listener);
    }

    public static void loadHead(CircleImageView icon, IHasHead hasHead, int defaultRealId, boolean isOriginal) {
        if (icon == null || hasHead == null) {
            return;
        }
        loadHead("", "", icon, hasHead, defaultRealId, isOriginal, true, null);
    }

    public static void loadHead(String taskTag, CircleImageView icon, IHasHead hasHead) {
        if (icon == null || hasHead == null) {
            return;
        }
        loadHead(taskTag, "", icon, hasHead, R.drawable.head_member, false, true, null);
    }

    public static void loadHead(String taskTag, CircleImageView icon, IHasHead hasHead, int defaultRealId, boolean isOriginal, ImageLoadListener listener) {
        if (icon == null || hasHead == null) {
            return;
        }
        loadHead(taskTag, "", icon, hasHead, defaultRealId, isOriginal, true, listener);
    }

    public static void loadHead(CircleCombineImageView icon, IHasHead hasHead) {
        if (icon == null || hasHead == null) {
            return;
        }
        // Email-only users fall back to the email drawable rather than the member drawable when no
        // picture can be shown.
        if (hasHead instanceof UserData && ((UserData) hasHead).isEmail()) {
            loadHead(icon, hasHead, R.drawable.head_email, false);
        } else {
            loadHead(icon, hasHead, R.drawable.head_member, false);
        }
    }

    public static void loadHead(CircleCombineImageView icon, IHasHead hasHead, int defaultResId) {
        if (icon == null || hasHead == null) {
            return;
        }
        loadHead(icon, hasHead, defaultResId, false);
    }

    public static void loadHead(CircleCombineImageView icon, IHasHead hasHead, int defaultResId, boolean isOriginal) {
        if (icon == null || hasHead == null) {
            return;
        }
        // The combined view is laid out with a single child, and that first child receives the
        // person's head; an empty layout result ends the call with no image set.
        List<CircleImageView> list = icon.layout(new UcImageLayoutManager(), 1);
        if (list == null || list.isEmpty()) {
            return;
        }
        loadHead(list.get(0), hasHead, defaultResId, isOriginal);
    }

    public static void loadHead(CircleCombineImageView icon, IHasHead hasHead, int defaultResId, boolean isOriginal, boolean isShowName) {
        if (icon == null || hasHead == null) {
            return;
        }
        List<CircleImageView> list = icon.layout(new UcImageLayoutManager(), 1);
        if (list == null || list.isEmpty()) {
            return;
        }
        loadHead("", "", list.get(0), hasHead, defaultResId, isOriginal, isShowName, null);
    }


    public static void loadHead(CircleCombineImageView icon, IHasGroupHead hasGroupHead) {
        if (icon == null || hasGroupHead == null) {
            return;
        }
        loadHead(icon, hasGroupHead, false);
    }

    public static void loadHead(CircleCombineImageView icon, IHasGroupHead hasGroupHead, boolean isOriginal) {
        if (icon == null || hasGroupHead == null) {
            return;
        }
        loadHead(icon, hasGroupHead, R.drawable.head_group_default, isOriginal);
    }

    public static void loadHead(String taskTag, CircleCombineImageView icon, IHasGroupHead hasGroupHead) {
        if (icon == null || hasGroupHead == null) {
            return;
        }
        loadHead(taskTag, "", icon, hasGroupHead, R.drawable.head_group_default, false, null);
    }

    public static void loadHead(CircleCombineImageView icon, IHasGroupHead hasGroupHead, boolean isOriginal, ImageLoadListener listener) {
        if (icon == null || hasGroupHead == null) {
            return;
        }
        loadHead("", "", icon, hasGroupHead, R.drawable.head_group_default, isOriginal, listener);
    }

    public static void loadHead(CircleCombineImageView icon, IHasGroupHead hasGroupHead, int defaultResId) {
        if (icon == null || hasGroupHead == null) {
            return;
        }
        loadHead(icon, hasGroupHead, defaultResId, false);
    }

    public static void loadHead(CircleCombineImageView icon, IHasGroupHead hasGroupHead, int defaultResId, boolean isOriginal) {
        // This overload skips the null checks because the core group method below repeats them
        // before touching either argument.
        loadHead("", "", icon, hasGroupHead, defaultResId, isOriginal, null);
    }

    public static void loadHead(CircleCombineImageView icon, IHasGroupHead hasGroupHead, int defaultResId, boolean isOriginal, ImageLoadListener listener) {
        if (icon == null || hasGroupHead == null) {
            return;
        }
        loadHead("", "", icon, hasGroupHead, defaultResId, isOriginal, listener);
    }

    /**
     * Core group loader: a group with its own avatar is shown as one head, while a group without
     * one is drawn as a mosaic of member heads, using the member list already held or fetched from
     * the server.
     */
    public static void loadHead(final String taskTag, final String categoryTag, final CircleCombineImageView icon, final IHasGroupHead hasGroupHead, final int defaultResId, final boolean isOriginal, final ImageLoadListener listener) {
        if (icon == null || hasGroupHead == null) {
            return;
        }
        // 获取宽高
        int height = DEFAULT_ICON_HEIGHT;
        // Inside this method the size only shapes the cache key written to the tag, because member
        // heads are sized again by the single-head method.
        int width = DEFAULT_ICON_WIDTH;
        if (isOriginal) {
            width = DisplayUtils.getScreenWidth(icon.getContext());
            height = DisplayUtils.getScreenHeight(icon.getContext());
        }

        // A custom group avatar id means the group is drawn like a single person in a one-child
        // layout, keyed by its own head id.
        if (!TextUtils.isEmpty(hasGroupHead.getHeadAvatarId())) {
            List<CircleImageView> list = icon.layout(new UcImageLayoutManager(), 1);
            if (list == null || list.isEmpty()) {
                return;
            }
            loadHead(taskTag, categoryTag, list.get(0), hasGroupHead, defaultResId, isOriginal, true, listener);
        } else {
            // 没有自定义头像，则由服务器生成
            if (hasGroupHead.isLeave()) {
                // A group the user has left shows only the default drawable, and the listener is
                // not called.
                icon.setImageResource(defaultResId);
                return;
            }
            // For example, head id "g1" at the default size gives "g1-80x80", and with isOriginal
            // on a 1080x1920 screen it gives "g1-1920x1080" (height before width).
            String tag = getCacheKey(hasGroupHead, height, width);
            icon.setTag(tag);
            // The flag makes this run once per view, so later loads on the same view do not reset
            // the first child to the default drawable.
            if (!icon.isInitDefaultImage()) {
                List<CircleImageView> list = icon.layout(new UcImageLayoutManager(), 1);
                if (list != null && !list.isEmpty()) {
                    list.get(0).setImageResource(defaultResId);
                }
                icon.setInitDefaultImage(true);
            }
            // 有之前的成员集合数据，就获取缓存头像
            if (hasGroupHead.getMemberList() != null && !hasGroupHead.getMemberList().isEmpty()) {
                if (icon != null && hasGroupHead != null && (tag.equals(icon.getTag()))) {
                    List<CircleImageView> list = icon.layout(new UcImageLayoutManager(), hasGroupHead.getMemberList().size());
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // Indexes the member list by child position, which relies on layout returning
                    // no more views than the member count it was asked for; the listener is handed
                    // to every member load, so it can fire once per member.
                    for (int i = 0; i < list.size(); i++) {
                        IHasHead head = hasGroupHead.getMemberList().get(i);
                        loadHead(taskTag, categoryTag, list.get(i), head, R.drawable.head_member, isOriginal, true, listener);
                    }
                }
                return;
            }
            //没有任何头像相关的数据，则先获取群聊中的成员列表
            GroupManager.getGroupAvatarData(hasGroupHead.getHeadId(), new CallBack<List<IHasHead>, Void>() {
                @Override
                public void onSuccess(List<IHasHead> list) {
                    // The tag check drops the result if the view has since been bound to another
                    // group; a null list is ignored the same way.
                    if (icon != null && hasGroupHead != null && list != null && tag.equals(icon.getTag())) {
                        hasGroupHead.setMemberList(list);
                        if (hasGroupHead.getMemberList() != null && !hasGroupHead.getMemberList().isEmpty()) {
                            List<CircleImageView> childIcon = icon.layout(new UcImageLayoutManager(), hasGroupHead.getMemberList().size());
                            if (childIcon == null || childIcon.isEmpty()) {
                                return;
                            }
                            for (int i = 0; i < childIcon.size(); i++) {
                                CircleImageView iconItem = childIcon.get(i);
                                IHasHead head = hasGroupHead.getMemberList().get(i);
                                loadHead(taskTag, categoryTag, iconItem, head, R.drawable.head_member, isOriginal, true, listener);
                            }
                        } else {
                            // An empty member list from the server leaves the combined view on the
                            // default drawable, and the listener is not called on this path.
                            icon.setImageResource(defaultResId);
                        }
                    }
                }

                @Override
                public void onFailure(Void aVoid) {
                    super.onFailure(aVoid);
                    // Only a failed fetch reports onFail; the success paths leave reporting to the
                    // per-member loads.
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            });
        }

    }

    /**
     * Core single-head loader: without a head id it shows initials or the default drawable and
     * reports failure. With an id it tries the cache, then a known local path, then a download of
     * the custom avatar by avatar id, and otherwise falls back to initials or the default
     * drawable.
     */
    public static void loadHead(final String taskTag, final String categoryTag, final CircleImageView icon, final IHasHead hasHead, final int defaultResId, final boolean isOriginal, final boolean isShowName, final ImageLoadListener listener) {
        if (icon == null || hasHead == null) {
            return;
        }
        setHeadImageColorFilter(icon, hasHead);
        // 获取宽高
        int height = DEFAULT_ICON_HEIGHT;
        int width = DEFAULT_ICON_WIDTH;
        if (isOriginal) {
            height = DisplayUtils.getScreenHeight(icon.getContext());
            width = DisplayUtils.getScreenWidth(icon.getContext());
        }

        // The cache key is built only when a head id exists, so heads without one never share a
        // cached bitmap.
        if (!TextUtils.isEmpty(hasHead.getHeadId())) {
            String tag = getCacheKey(hasHead, height, width);
            icon.setTag(tag);
            // A key marked for removal is popped, which takes the bitmap out of the cache;
            // otherwise it is only read. A popped bitmap is shown but the load goes on to refresh
            // it, while a plain cache hit finishes here with onSuccess.
            boolean needRemove = UcCachePhotoLoader.getInstance().isNeedRemoveCache(tag);
            Bitmap cacheBitmap = needRemove ? UcCachePhotoLoader.getInstance().popCacheBitmap(tag) : UcCachePhotoLoader.getInstance().getCacheBitmap(tag);
            if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                icon.setImageBitmap(cacheBitmap);
                if (!needRemove) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    return;
                }
            }
            // The placeholder is skipped only when a popped bitmap is already on screen, so the
            // old picture stays visible during the reload instead of flickering to the
            // placeholder.
            if (!needRemove || cacheBitmap == null || cacheBitmap.isRecycled()) {
                if (!TextUtils.isEmpty(hasHead.getUserName()) && isShowName) {
                    int defaultColor = hasHead.isFemale() ? R.color.head_default_color_women : R.color.head_default_color_man;
                    icon.setDefaultColorBackground(defaultColor);
                    icon.setDefaultText(getHeaderPlaceholderName(hasHead.getUserName(), hasHead.isChinese(), icon.getDefaultTextCount()));
                } else {
                    icon.setImageResource(defaultResId);
                }

            }

            // A known local path goes straight to loadImageInSize, and onSuccess is called right
            // after that call returns, without waiting on any result from it.
            if (!TextUtils.isEmpty(hasHead.getHeadPath())) {
                UcCachePhotoLoader.getInstance().loadImageInSize(icon, hasHead, width, height, tag, defaultResId, false, isShowName);
                if (listener != null) {
                    listener.onSuccess();
                }
                return;
            }
            // 自定义头像，就获取自定义头像
            if (!TextUtils.isEmpty(hasHead.getHeadAvatarId())) {
                final int finalWidth = width;
                final int finalHeight = height;
                // Width and height are passed as 0 when isOriginal is set, otherwise as the 80x80
                // default; note the argument order here is height then width.
                FileManager.getUserIcon(taskTag, categoryTag, hasHead.getHeadAvatarId(), isOriginal ? 0 : height, isOriginal ? 0 : width, new CallBack<String, String>() {
                    @Override
                    public void onSuccess(final String path) {
                        //path有可能为null, 但不能设置为空字符串,后面再判断有没头像要用到path不为null
                        YLog.d(TAG, "getUserIcon. onSuccess. s:" + path + ", userId:" + hasHead.getHeadId());
                        // Storing the marker instead of an empty path makes getHeadPath non-empty,
                        // so the next load of this head takes the local-path branch rather than
                        // downloading again.
                        String cache = TextUtils.isEmpty(path) ? "FILE_LOADED_BUT_EMPTY" : path;
                        hasHead.setHeadPath(cache);
                        UcCachePhotoLoader.getInstance().loadImageInSize(icon, hasHead, finalWidth, finalHeight, tag, defaultResId, false, isShowName);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String err) {
                        super.onFailure(err);
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(hasHead.getUserName()) && isShowName) {
                // With no avatar id but a usable name, the view shows gender-colored initials, and
                // the listener still gets onFail because no picture was loaded.
                int defaultColor = hasHead.isFemale() ? R.color.head_default_color_women : R.color.head_default_color_man;
                icon.setDefaultColorBackground(defaultColor);
                icon.setDefaultText(getHeaderPlaceholderName(hasHead.getUserName(), hasHead.isChinese(), icon.getDefaultTextCount()));
                if (listener != null) {
                    listener.onFail();
                }
            } else {
                // 没有本地头像路径，没有自定义头像，没有生成头像，则释放listener
                icon.setImageResource(defaultResId);
                if (listener != null) {
                    listener.onFail();
                }
            }

        } else {
            // Clearing the tag means the view no longer matches any key from an earlier head bound
            // to it.
            icon.setTag(null);
            // 没有ID，则释放listener
            if (!TextUtils.isEmpty(hasHead.getUserName()) && isShowName) {
                int defaultColor = hasHead.isFemale() ? R.color.head_default_color_women : R.color.head_default_color_man;
                icon.setDefaultColorBackground(defaultColor);
                icon.setDefaultText(getHeaderPlaceholderName(hasHead.getUserName(), hasHead.isChinese(), icon.getDefaultTextCount()));
            } else {
                icon.setImageResource(defaultResId);
            }
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * Builds the initials text: anything from the first ASCII or full-width opening parenthesis on
     * is dropped, unless it is at index 0. Non-Chinese names take the first letters of the first
     * two space-separated words, upper-cased, and Chinese names keep the text as is. When count is
     * 1, non-Chinese names keep the first character and Chinese names keep the last. Null or empty
     * input is returned unchanged.
     */
    public static String getHeaderPlaceholderName(String userName, boolean isChinese, int count) {
        if (TextUtils.isEmpty(userName)) {
            return userName;
        }
        String name = userName;
        try {
            int index = userName.indexOf("(");
            if (index == -1) {
                index = userName.indexOf("（");
            }
            // For example, "Ann Lee (QA)" cuts at index 8 to "Ann Lee ", while "(QA)" has its
            // parenthesis at 0 and is kept whole.
            name = (index != -1 && index != 0) ? userName.substring(0, index) : userName;
            if (!isChinese) {
                // Splitting on a single space means "Ann  Lee" yields ["Ann", "", "Lee"], so the
                // empty second word contributes nothing and the result is "A".
                String[] enNames = name.trim().split(" ");
                if (enNames.length >= 2) {
                    String firName = enNames[0];
                    String lastName = enNames[1];
                    String firName2 = TextUtils.isEmpty(firName) ? firName : firName.substring(0, 1);
                    String lastName2 = TextUtils.isEmpty(lastName) ? lastName : lastName.substring(0, 1);
                    name = firName2.toUpperCase() + lastName2.toUpperCase();
                } else {
                    // A single word keeps only its first character and is not upper-cased; for
                    // example, "ann" gives "a".
                    if (enNames[0].length() >= 1) {
                        name = enNames[0].substring(0, 1);
                    }
                }
                if (count == 1 && !TextUtils.isEmpty(name)) {
                    name = name.substring(0, 1);
                }
            } else {
                // With count 1, "ABC" gives "C", the last character, while the non-Chinese branch
                // above gives the first.
                if (count == 1 && !TextUtils.isEmpty(name)) {
                    name = name.substring(name.length() - 1);
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and whatever name was computed before the failure is
            // returned.
            YLog.e(TAG, "getHeaderPlaceholderName:" + name, e);
        }
        return name;
    }

    /**
     * The cache key is built from the path and written to the tag before the path is checked, so
     * an empty path still overwrites any earlier key on the view.
     */
    public static void loadLocalVideoImage(ImageView iv, String path, int defaultResId, boolean isOriginal, ImageLoadListener listener) {
        if (iv == null) {
            return;
        }
        int height = DEFAULT_ICON_HEIGHT;
        int width = DEFAULT_ICON_WIDTH;
        // 获取宽高
        if (isOriginal) {
            width = DisplayUtils.getScreenWidth(iv.getContext());
            height = DisplayUtils.getScreenHeight(iv.getContext());
        }
        // Same layout as the avatar keys, for example "/a.mp4-80x80", so a video path and an
        // avatar id cannot share a key unless their strings match.
        final String cacheKey = getCacheKey(path, height, width);
        iv.setTag(cacheKey);

        if (!TextUtils.isEmpty(path)) {
            Bitmap cacheBitmap = UcCachePhotoLoader.getInstance().getCacheBitmap(cacheKey);
            if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                iv.setImageBitmap(cacheBitmap);
                if (listener != null) {
                    listener.onSuccess();
                }
                return;
            }
        }

        // The default drawable is shown before the thumbnail is loaded, so the view never keeps an
        // earlier item's picture while the loader works.
        iv.setImageResource(defaultResId);
        if (TextUtils.isEmpty(path)) {
            iv.setImageResource(defaultResId);
            if (listener != null) {
                listener.onFail();
            }
            return;
        }

        iv.setImageResource(defaultResId);
        UcCachePhotoLoader.getInstance().loadVideoImageInSize(iv, path, cacheKey, defaultResId, listener);
    }

    public static void loadImage(final ImageView imageView, final IChatImageRecord imageRecord, boolean isSupportGif) {
        loadImage(imageView, imageRecord, imageRecord.getHeight(), imageRecord.getWidth(), null, isSupportGif);
    }

    public static void loadImage(final ImageView imageView, final IChatImageRecord imageRecord, int height, int width, boolean isSupportGif) {
        loadImage(imageView, imageRecord, height, width, null, isSupportGif);
    }

    public static void loadImage(final ImageView imageView, final IChatImageRecord imageRecord, final ImageLoadListener listener, boolean isSupportGif) {
        loadImage(imageView, imageRecord, imageRecord.getHeight(), imageRecord.getWidth(), listener, isSupportGif);
    }

    public static void loadImage(final ImageView imageView, final IChatImageRecord imageRecord, int height, int width, final ImageLoadListener listener, final boolean isSupportGif) {
        loadImage(imageView, imageRecord, R.drawable.im_ic_talk_jpg_nor, R.drawable.im_ic_talk_jpg_fail, height, width, listener, isSupportGif);
    }

    /**
     * Core chat-image loader. In order, it tries the file as an animated GIF when allowed, then a
     * cached bitmap by size key, then any cached bitmap for the file id, then a local file path,
     * and finally a download. On a PinchImageView that already holds a TileDrawable, a cache hit
     * is replaced by a new tiled drawable for region decoding.
     */
    public static void loadImage(final ImageView imageView, final IChatImageRecord imageRecord, int defaultResId, final int defaultFailedResId, int height, int width, final ImageLoadListener listener, final boolean isSupportGif) {
        if (imageView == null) {
            return;
        }
        // 宽高未知时使用默认尺寸
        if (width == 0 || height == 0) {
            // If either dimension is 0, both are replaced, so a 0x300 record is requested and
            // keyed as 140x190.
            width = 140;
            height = 190;
        }
        // A record without a file id cannot be keyed or downloaded, so it goes straight to the
        // failed drawable and onFail.
        if (!TextUtils.isEmpty(imageRecord.getFileId())) {
            final String cacheKey = getCacheKey(imageRecord, height, width);
            imageView.setTag(cacheKey);
            Drawable drawable = imageView.getDrawable();
            if (isSupportGif) {
                try {
                    //释放之前GifDrawable,不然会存在内存泄密
                    if (drawable instanceof GifDrawable) {
                        ((GifDrawable) drawable).recycle();
                        imageView.setImageDrawable(null);
                    }
                    // A file that is not a GIF, or a null path, throws here and is ignored, which
                    // lets the bitmap path below take over.
                    GifDrawable gifDrawable = new GifDrawable(new File(imageRecord.getFilePath()));
                    imageView.setImageDrawable(gifDrawable);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    return;
                } catch (Exception ignore) {
                }
            }
            // Same pop-or-read rule as the avatar cache: a popped bitmap is displayed but the load
            // continues to refresh it.
            boolean needRemove = UcCachePhotoLoader.getInstance().isNeedRemoveCache(cacheKey);
            Bitmap cacheBitmap = needRemove ? UcCachePhotoLoader.getInstance().popCacheBitmap(cacheKey) : UcCachePhotoLoader.getInstance().getCacheBitmap(cacheKey);
            // On a miss for this exact size, any bitmap cached under the bare file id is shown for
            // now, and needRemove is forced true so the full load still runs.
            if (cacheBitmap == null) {
                cacheBitmap = UcCachePhotoLoader.getInstance().hitCacheBitmap(imageRecord.getFileId());
                needRemove = true;
            }
            if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
                imageView.setImageBitmap(cacheBitmap);
                if (!needRemove) {
                    // Only an exact, non-removed cache hit on a PinchImageView whose current
                    // drawable is a TileDrawable rebuilds the tiles; the bitmap set just above
                    // stays on screen until the new drawable reports through onInit.
                    if (imageView instanceof PinchImageView && drawable instanceof TileDrawable) {
                        ((TileDrawable) drawable).recycle();
                        TileDrawable tileDrawable = new TileDrawable();
                        tileDrawable.setInitCallback(new TileDrawable.InitCallback() {
                            @Override
                            public void onInit(Bitmap defaultBitmap, Drawable drawable) {
                                if (defaultBitmap != null) {
                                    imageView.setImageDrawable(drawable);
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                } else {
                                    imageView.setImageResource(defaultFailedResId);
                                    if (listener != null) {
                                        listener.onFail();
                                    }
                                }
                            }
                        });
                        HugeImageRegionLoader loader = new HugeImageRegionLoader(imageView.getContext(), imageRecord.getFilePath());
                        loader.setDefaultExecutor(UcCachePhotoLoader.getInstance().getExecutorService());
                        // The decode target is pinned to width x height only when either dimension
                        // lies strictly between the O and H size presets; otherwise the loader
                        // picks its own size.
                        if ((width < ImageRecord.Size.H.getWidth() && width > ImageRecord.Size.O.getWidth()) || (height < ImageRecord.Size.H.getHeight() && height > ImageRecord.Size.O.getHeight())) {
                            tileDrawable.init(loader, new Point(width, height));
                        } else {
                            tileDrawable.init(loader);
                        }
                        return;
                    } else {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        return;
                    }
                }
            }

            // As in the avatar path, the default drawable is skipped only when a temporarily shown
            // bitmap is already on screen.
            if (!needRemove || cacheBitmap == null || cacheBitmap.isRecycled()) {
                imageView.setImageResource(defaultResId);
            }

            // A known local file is decoded directly at the requested size, and the listener is
            // left to loadImageInSize.
            if (!TextUtils.isEmpty(imageRecord.getFilePath())) {
                UcCachePhotoLoader.getInstance().loadImageInSize(imageView, imageRecord.getFilePath(), width, height,
                        cacheKey, defaultFailedResId, isSupportGif, listener);
                return;
            }
            final int finalWidth = width;
            final int finalHeight = height;
            // The final size copies let the download callback decode at the same size that went
            // into the cache key.
            FileManager.getChatImageFile(imageRecord, new CallBack<String, String>() {
                @Override
                public void onSuccess(String path) {
                    // The path is stored on the record before the tag check, so even a stale
                    // result saves the download for the next load of this record.
                    imageRecord.setFilePath(path);
                    // The tag check drops the result if the view now shows a different image or
                    // size, so the image is never drawn into a reused view.
                    if (!cacheKey.equals(imageView.getTag())) {
                        return;
                    }
                    UcCachePhotoLoader.getInstance().loadImageInSize(imageView, path, finalWidth, finalHeight,
                            cacheKey, defaultFailedResId, isSupportGif, listener);
                }

                @Override
                public void onFailure(String err) {
                    if (!cacheKey.equals(imageView.getTag())) {
                        return;
                    }
                    imageView.setImageResource(defaultFailedResId);
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            });
        } else {
            imageView.setImageResource(defaultFailedResId);
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * Key format is group id, member id and size, for example "g1-u1-80x80", with height before
     * width.
     */
    public static String getCacheKey(IHasGroupHead hasGroupHead, IHasHead hasHead, int height, int width) {
        return hasGroupHead.getHeadId() + "-" + hasHead.getHeadId() + "-" + height + "x" + width;
    }

    /**
     * For example, head id "u1" at height 1920 and width 1080 gives "u1-1920x1080"; a null id
     * becomes the text "null".
     */
    public static String getCacheKey(IHasHead hasHead, int height, int width) {
        return hasHead.getHeadId() + "-" + height + "x" + width;
    }

    public static String getCacheKey(String fileId, int height, int width) {
        return fileId + "-" + height + "x" + width;
    }

    public static String getCacheKey(IChatImageRecord imageRecord, int height, int width) {
        return imageRecord.getFileId() + "-" + height + "x" + width;
    }

    private static void setHeadImageColorFilter(final ImageView iv, IHasHead user) {
    }


}
