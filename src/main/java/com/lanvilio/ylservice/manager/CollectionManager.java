/*
 * Process-wide singleton that stores the collection feature's first-use state in shared
 * preferences and keeps a list of CollectionChangeListener callbacks. setCollectionFirstUse writes
 * a boolean, and getCollectionFirstUse maps it to one of the three FLAG_ constants, with a
 * separate value for a key that was never written. Listeners are held without duplicates in a
 * copy-on-write list, so adding or removing one does not disturb an iteration already in progress.
 */
package com.lanvilio.ylservice.manager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.ylservice.chat.data.Collection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CollectionManager {

    private static final String TAG = "CollectionManager";

    /**
     * Returned only when the preference key is absent, which is the state before any call to
     * setCollectionFirstUse.
     */
    public static final int FLAG_COLLECTION_NOT_USE = -1;
    public static final int FLAG_COLLECTION_FIRST_USE = 1;
    public static final int FLAG_COLLECTION_NOT_FIRST_USE = 0;
    private static CollectionManager mInstance;
    private List<CollectionChangeListener> mListeners = new CopyOnWriteArrayList<>();

    private CollectionManager() {

    }

    /**
     * @return instance
     */
    public static synchronized CollectionManager getInstance() {
        if (mInstance == null) {
            mInstance = new CollectionManager();
        }
        return mInstance;
    }


    /**
     * 设置收藏是否首次使用
     *
     * @param value 是否首次使用
     */
    public void setCollectionFirstUse(boolean value) {
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(AppWrapper.getApp());
        helper.putBoolean("collection_first_use", value);
    }

    /**
     * 获取收藏使用状态
     *
     * @return -1:未设置过
     * 1:首次使用
     * 0:非首次使用
     */
    public int getCollectionFirstUse() {
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(AppWrapper.getApp());
        // The contains check must come first, because getBoolean falls back to false and a missing
        // key would otherwise look like a stored false. A fresh install gives -1, while a stored
        // true gives 1 and a stored false gives 0.
        if (!helper.contains("collection_first_use")) return FLAG_COLLECTION_NOT_USE;
        return helper.getBoolean("collection_first_use", false) ? FLAG_COLLECTION_FIRST_USE
                : FLAG_COLLECTION_NOT_FIRST_USE;
    }

    /**
     * @param changeListener collection change listener
     */
    public void registerListener(CollectionChangeListener changeListener) {
        // Skipping a listener that is already present means one unRegisterListener call removes it
        // fully, however many times it was registered.
        if (!mListeners.contains(changeListener)) mListeners.add(changeListener);
    }


    /**
     * @param changeListener collection change listener
     */
    public void unRegisterListener(CollectionChangeListener changeListener) {
        mListeners.remove(changeListener);
    }


    /**
     * 根据消息ID添加收藏
     *
     * @param messageIds messageIds
     * @param callBack
     */
    public void addCollections(List<String> messageIds, final CallBack<List<String>, Integer> callBack) {

    }

    /**
     * 删除收藏
     *
     * @param collectionIds collectionIds
     * @param callBack
     */
    public void deleteCollections(List<String> collectionIds, final CallBack<List<String>, Integer> callBack) {

    }

    /**
     * 根据类型获取收藏列表
     *
     * @param t               t
     * @param nextId          id
     * @param count           pageSize
     * @param callBack
     */
    public void getCollections(int t, String nextId, int count, final CallBack<List<Collection>, Integer> callBack) {

    }


    public interface CollectionChangeListener {
        void onAdd(Collection collection);

        void onDelete(String itemId);
    }

}
