/*
 * Keeps an in-memory LRU cache of user records keyed by user id and serves lookups from it,
 * falling back to the contact service on a miss. Asynchronous lookups post Jobs to ThreadPool:
 * their run reads through getUserData, and their finish reports to a CallBack only while it is
 * unreleased. Two listeners, attached by registerListener, keep the cache in step: user events
 * edit cached records in place, while organisation-load and config events empty it. The signed-in
 * user's id is read lazily from the account service and kept until clearMyId, and the user's own
 * online status sits in an atomic integer.
 */
package com.lanvilio.ylservice.manager;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.LruCache;

import com.vc.sdk.CloudNodeInfo;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.PinYinUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.bean.SubAccountModel;
import com.lanvilio.ylservice.chat.data.DeviceConfig;
import com.lanvilio.ylservice.chat.data.GroupData;
import com.lanvilio.ylservice.chat.data.TypeItem;
import com.lanvilio.ylservice.contact.data.RecentContactData;
import com.lanvilio.ylservice.contact.data.UserCustomField;
import com.lanvilio.ylservice.contact.data.UserData;
import com.lanvilio.ylservice.listener.OrgListener;
import com.lanvilio.ylservice.listener.UserListener;
import com.lanvilio.ylservice.model.Contact;
import com.lanvilio.ylservice.model.FavoriteContactData;
import com.lanvilio.ylservice.model.LetterableModel;
import com.lanvilio.ylservice.model.SelectableModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UserManager {

    public static final String TAG = "UserManager";
    /**
     * LruCache with the default size measure counts entries, so at most 10000 users are kept and
     * the least recently used one is evicted beyond that. Records here are shared instances:
     * getUserData and the listeners change their fields in place.
     */
    private static final LruCache<String, UserData> mUserDataCache = new LruCache<>(10000);

    /**
     * Without this call no notifications reach the cache, so online state, signature and avatar
     * changes are not applied and stale records are never evicted.
     */
    public static void registerListener() {
        NotifyManager.registerUserLsnr(mUserListener);
        NotifyManager.registerOrgLsnr(mOrgListener);
    }

    /**
     * Returns an empty string instead of null when no account is signed in or its uid is null, so
     * callers can pass the result on without a null check.
     */
    public static String getCurrentUserId() {
        String myId = getMyId();
        if (TextUtils.isEmpty(myId)) {
            return "";
        }
        return myId;
    }


    public static boolean isLogin() {
        return ServiceManager.getAccountService().isLogined();
    }

    /**
     * 获取简要用户数据
     *
     * @param userId
     * @param callBack
     */
    public static void getUserDataByUserId(final String userId, final CallBack<UserData, Void> callBack) {
        ThreadPool.postCommonJob(new Job<UserData>("getUserDataByUserId") {
            @Override
            public UserData run() {
                return UserManager.getUserData(userId);
            }

            @Override
            public void finish(UserData userData) {
                // getUserData never returns null because it builds a placeholder when nothing is
                // found, so this job always reaches onSuccess. Callers can tell a placeholder by
                // its DATA_UNLOAD load status.
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (userData != null) {
                        callBack.onSuccess(userData);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 批量获取用户数据
     *
     * @param userIds
     * @param callBack
     */
    public static void getUserDataByUserId(final List<String> userIds, final CallBack<List<UserData>, Void> callBack) {
        ThreadPool.postCommonJob(new Job<List<UserData>>("getUserDataByUserId") {
            @Override
            public List<UserData> run() {
                List<UserData> userDataList = new ArrayList<>();
                return userDataList;
            }

            @Override
            public void finish(List<UserData> userDataList) {
                // The list built in run is never null, so a live callback always gets onSuccess.
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (userDataList != null) {
                        callBack.onSuccess(userDataList);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });

    }

    public static void getUserDataByStaffId(final String staffId, final CallBack<UserData, Void> callBack) {
        ThreadPool.postCommonJob(new Job<UserData>("getUserDataByUserId") {
            @Override
            public UserData run() {
                return null;
            }

            @Override
            public void finish(UserData userData) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (userData != null) {
                        callBack.onSuccess(userData);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 搜索用户
     *
     * @param inputKey
     * @return
     */
    public static AsyncTask searchUser(final String inputKey, int pageSize, int index, final CallBack<List<UserData>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<UserData>>("searchUser") {
            @Override
            public List<UserData> run() {
                List<UserData> data = new ArrayList<UserData>();
                return data;
            }

            @Override
            public void finish(List<UserData> userData) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    // Only a null list counts as failure; an empty search result is still reported
                    // as a success.
                    if (userData == null) {
                        callBack.onFailure("searchUser failed !");
                    } else {
                        callBack.onSuccess(userData);
                    }
                }
            }
        });

    }

    public static void addUsersListen(final String groupId, final ArrayList<String> userIds) {
    }

    public static void deleteUsersListen(final String groupId) {
    }

    public static void updateMyCustomField(final String customFieldId, final String data, final CallBack<Void, String> callBack) {

    }

    public static void getMyInfo(final CallBack<UserData, String> callBack) {
        ThreadPool.postCommonJob(new Job<UserData>("getMyInfo") {
            @Override
            public UserData run() {
                return null;
            }

            @Override
            public void finish(UserData ret) {
                // A null record is reported as failure with an empty message string.
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if(ret != null){
                        callBack.onSuccess(ret);
                    }else{
                        callBack.onFailure("");
                    }
                }
            }
        });
    }

    public static String getMyName() {

        return "";
    }

    public static void setMyHeadIcon(final String filePath, final CallBack<String, String> callBack) {

    }

    public static void setMyUserInfo(UserData userData, final CallBack<Void, String> callBack) {
    }

    public static void updateMySignature(final String signature, final CallBack<Boolean, String> callBack) {
    }

    public static AsyncTask getUserByNumberFromOrg(final String telephoneNumber, final CallBack<TypeItem, String> callBack) {
        return ThreadPool.postCommonJob(new Job<TypeItem>("getUserByNumberFromOrg") {
            @Override
            public TypeItem run() {
                return null;
            }

            @Override
            public void finish(TypeItem result) {
                // A null TypeItem is reported as failure; any other value goes to onSuccess.
                if(callBack != null && callBack.getReleasable()!=null && !callBack.getReleasable().isRelease()){
                     if(result != null){
                         callBack.onSuccess(result);
                     }else{
                         callBack.onFailure("getUserByNumberFromOrg failed !");
                     }
                }
            }
        });
    }


    /**
     * Turns a mixed list of selectable items into letter-indexed models for a picker, working on a
     * pool thread. Each item takes the first branch whose type it matches, and items matching none
     * are left out, so the output can be shorter than the input; output order follows input order.
     * Contacts and UserData are cloned before use, but GroupData items are changed and added as
     * the same objects the caller passed in.
     */
    public static <T extends SelectableModel> void loadSelectModeData(final List<T> userList, final CallBack<List<LetterableModel>, String> callBack) {
        ThreadPool.postCommonJob(new Job<List<LetterableModel>>("loadSelectModeData") {
            @Override
            public List<LetterableModel> run() {
                List<LetterableModel> modelList = new ArrayList<>();
                // userList must not be null, because a null list would throw inside run.
                for(SelectableModel userData : userList) {
                    if(userData instanceof Contact) {
                        // getUserData never returns null, so setEnabled is safe. The returned
                        // object is cloned from the cached instance, so the enabled and email flags
                        // below do not change what other readers of the cache see. If cloning
                        // fails, the item is silently left out.
                        UserData user;
                        try {
                            user = (UserData) getUserData(userData.getId()).clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                            continue;
                        }
                        // The clone takes the enabled flag from the input item, overriding the
                        // true that getUserData sets on a cache hit.
                        user.setEnabled(userData.isEnabled());
                        modelList.add(user);
                        Contact contact = (Contact)userData;
                        if(contact.isEmail()){
                            user.setIsEmail(true);
                            // For e-mail contacts the node id is stored as the e-mail address on
                            // the clone. The clone is already in modelList, so the change shows
                            // there.
                            user.setEmail(contact.getNodeId());
                        }
                    } else if(userData instanceof UserData){
                        UserData user = (UserData) userData;
                        try {
                            modelList.add(user.clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                    else if(userData instanceof RecentContactData){
                        // getData must hold a LetterableModel; any other type fails the cast with
                        // a ClassCastException.
                        modelList.add((LetterableModel) ((RecentContactData) userData).getData());
                    }else if(userData instanceof FavoriteContactData){
                        modelList.add((LetterableModel) ((FavoriteContactData) userData).getData());
                    }   else if(userData instanceof GroupData) {
                        GroupData groupData = (GroupData) userData;
                        if(!TextUtils.isEmpty(groupData.getName())) {
                            // Pinyin is upper-cased, and the flag is set to true when the name
                            // matches its pinyin ignoring case. So a name whose pinyin form
                            // differs only in letter case gets true.
                            groupData.setPinyin(PinYinUtils.getPingYin(groupData.getName()).toUpperCase());
                            groupData.setIsChinese(groupData.getName().equalsIgnoreCase(groupData.getPinyin()));
                        }else{
                            // Empty or null names get an empty pinyin and a false flag, so the
                            // pinyin is never null after this step.
                            groupData.setPinyin("");
                            groupData.setIsChinese(false);
                        }
                        modelList.add(groupData);
                    }
                }
                return modelList;
            }

            @Override
            public void finish(List<LetterableModel> result) {
                // run never returns null, so a live callback always reaches onSuccess.
                if(callBack != null && callBack.getReleasable()!=null && !callBack.getReleasable().isRelease()){
                    if(result != null){
                        callBack.onSuccess(result);
                    }else{
                        callBack.onFailure("loadOrgUserData failed!");
                    }
                }
            }
        });

    }

    public static void getDepartmentsByUserId(final String userId, final CallBack<List<String>, String> callBack) {
        ThreadPool.postCommonJob(new Job<List<String>>("getDepartmentsByUserId") {
            @Override
            public List<String> run() {
                return null;
            }

            @Override
            public void finish(List<String> ret) {
                if(callBack != null && callBack.getReleasable()!=null && !callBack.getReleasable().isRelease()){
                    if(ret != null){
                        callBack.onSuccess(ret);
                    }else{
                        callBack.onFailure("getDepartmentsByUserId");
                    }
                }
            }
        });

    }

    public static boolean isFemale(String gender) {
        return false;
    }


    //-----------------notify------------------
    private static String mMyId = "";
    private static String mFileHelperId = "";
    /**
     * Atomic, so a write from one thread is seen by reads on another without locking. It holds 0
     * until setMyOnlineStatus is called.
     */
    private static final AtomicInteger mUserOnlineStatus = new AtomicInteger(0);

    /**
     * Lazily reads the uid from the account service and keeps it. While no account is found, the
     * field stays empty and each call asks again.
     */
    private static String getMyId() {
        if (!TextUtils.isEmpty(mMyId)) {
            return mMyId;
        }

        SubAccountModel curAccount = ServiceManager.getAccountService().getCurLoginInfo();
        if (curAccount != null) {
            mMyId = curAccount.getSubject().getUid();
        }

        return mMyId;
    }

    /**
     * Emptying both ids makes the next getMyId read the account service again, so a new sign-in
     * picks up the new uid.
     */
    public static void clearMyId() {
        mMyId = "";
        mFileHelperId = "";
        YLog.i(TAG, "clearMyId");

    }

    /**
     * Returns an empty string for both an empty and a null field.
     */
    public static String getFileHelperId() {
        if (!TextUtils.isEmpty(mFileHelperId)) {
            return mFileHelperId;
        } else {
            return "";
        }
    }

    private static final UserListener mUserListener = new UserListener() {
        @Override
        public void onUserDataChange(UserData newUser, String oldUserId) {
            super.onUserDataChange(newUser, oldUserId);
            if (newUser != null && !TextUtils.isEmpty(newUser.getId())) {
                mUserDataCache.put(newUser.getId(), newUser);
            }
        }

        @Override
        public void onLineStateChange(String userId, int onlineState) {
            super.onLineStateChange(userId, onlineState);
            // Updates edit the cached object in place, so every holder of that instance sees the
            // new state. A user not in the cache is only logged, not loaded.
            UserData data = mUserDataCache.get(userId);
            if (data != null) {
                data.setOnlineState(onlineState);
            } else {
                YLog.i(TAG, "onLineStateChange user data no cache:" + userId);
            }
        }

        @Override
        public void onUserSignatureChange(String userId, String newSignature) {
            super.onUserSignatureChange(userId, newSignature);
            UserData data = mUserDataCache.get(userId);
            if (data != null) {
                data.setSignature(newSignature);
            } else {
                YLog.i(TAG, "onUserSignatureChange user data no cache:" + userId);
            }
        }

        @Override
        public void onUserAvatarChange(String userId, final String path) {
            super.onUserAvatarChange(userId, path);
            UserData data = mUserDataCache.get(userId);
            if (data != null) {
                // The head path is reset to an empty string whenever the avatar id changes.
                data.setAvatarId(path);
                data.setHeadPath("");
            } else {
                YLog.i(TAG, "onUserAvatarChange user data no cache:" + userId);
            }
        }

        @Override
        public void onCustomFieldChange(final String id, final List<UserCustomField> fields) {
            super.onCustomFieldChange(id, fields);
            UserData data = mUserDataCache.get(id);
            if (data != null) {
                data.setCustomFields(fields);
            } else {
                YLog.i(TAG, "onCustomFieldChange user data no cache:" + id);
            }
        }

        @Override
        public void onCustomFieldConfigChange() {
            super.onCustomFieldConfigChange();
            clearUserDataCache();
        }
    };


    private static final OrgListener mOrgListener = new OrgListener() {

        @Override
        public void orgLoadFinished() {
            super.orgLoadFinished();
            clearUserDataCache();
        }

        @Override
        public void orgLocalLoadFinished() {
            super.orgLocalLoadFinished();
            clearUserDataCache();
        }

        @Override
        public void orgAllUserOffline() {
            super.orgAllUserOffline();
            // snapshot copies the map but not the records. Iterating the copy avoids changing the
            // cache structure while still marking each cached user offline in place.
            Map<String, UserData> data = mUserDataCache.snapshot();
            Iterator<UserData> iter = data.values().iterator();
            while (iter.hasNext()) {
                UserData userData = iter.next();
                userData.setOnlineState(UserData.ACCOUNT_STATE_OFFLINE);
            }
        }

        @Override
        public void orgEventDelNodeList(ArrayList<String> nodeList) {
            super.orgEventDelNodeList(nodeList);
            // A null or empty list is ignored, and removing an id that is not in the cache has no
            // effect.
            if (nodeList != null && !nodeList.isEmpty()) {
                for (String userId : nodeList) {
                    mUserDataCache.remove(userId);
                }
            }
        }

        @Override
        public void orgEventNodeChanged(String nodeId, String nodeType) {
            super.orgEventNodeChanged(nodeId, nodeType);
            // Any changed node is dropped whatever its nodeType, so the next getUserData call
            // reloads it.
            mUserDataCache.remove(nodeId);
        }
    };

    public static void clearUserDataCache() {
        YLog.i(TAG, "clearUserDataCache");
        // evictAll empties the cache. Records already handed out keep their current fields but no
        // longer receive listener updates, since the listeners only reach cached entries.
        mUserDataCache.evictAll();
    }

    public static void setDevicePushInfo(final String token, final String deviceID, boolean isTest, final CallBack<Boolean, String> callBack) {

    }

    public static int getMyOnlineStatus() {
        int status = mUserOnlineStatus.get();
        YLog.i(TAG, "getMyOnlineStatus: " + status);
        return status;
    }

    static void setMyOnlineStatus(int status) {
        YLog.i(TAG, "setMyOnlineStatus: " + status);
        mUserOnlineStatus.set(status);
    }

    public static void setMyOnlineState(final int onlineState, final CallBack<Void, String> callBack) {

    }

    public static void setDeviceModel(final String model, final CallBack<Void, Void> callBack) {

    }

    public static void setDeviceLang(final Locale locale, final CallBack<Boolean, String> callBack) {

    }

    public static void getPersonalDeviceConfig(final CallBack<DeviceConfig, String> callBack) {
        // Runs on the caller's thread and calls onSuccess before returning, so callBack must not
        // be null. Only the IM push flag comes from settings; the other fields are fixed values.
        DeviceConfig config = new DeviceConfig();
        config.setDND(false);
        config.setPushCall(true);
        boolean pushIM = ServiceManager.getSettingsService().isImEnable();
        config.setPushIM(pushIM);
        config.setShowDetail(true);
        config.setIMChatGroupFlag(0);
        config.setIMChatSingleFlag(0);
        config.setPCIdle(true);
        callBack.onSuccess(config);
    }

    public static void setVideoBandWidthDefault() {

    }

    public static void loginOut(final CallBack<Void, Void> callback) {

    }

    /**
     * 收藏联系人
     */
    public static void setFavoriteContact(final String contactId, final boolean isFavorite, final CallBack<Void, String> callBack) {

    }

    public static void isFavorite(final String contactId, final CallBack<Boolean, String> callBack) {

    }

    /**
     * Always returns a non-null record. An empty id skips the lookup and gets a placeholder. A
     * cache hit with loaded data has its selection flags reset on the shared object and is
     * returned. Otherwise, including a cached entry still marked DATA_UNLOAD, the contact service
     * is asked first and then the resignation lookup, and whichever yields data is cached. If both
     * fail, an uncached placeholder is returned, so the next call tries again.
     */
    public static UserData getUserData(String userId) {
        UserData userData = null;
        if (!TextUtils.isEmpty(userId)) {
            userData = mUserDataCache.get(userId);
            if (userData != null && userData.getDataLoadStatus() != SelectableModel.DATA_UNLOAD) {
                YLog.d(TAG, "getUserData hit " + userId);
                // These resets apply to the shared cached instance, so every caller gets default
                // selection state. Callers that need their own flags clone the result, as
                // loadSelectModeData does.
                userData.setSelected(false);
                userData.setEnabled(true);
                userData.setAllowCancelSelected(true);
                userData.setCheckMobilePhone(false);
            } else {
                YLog.i(TAG, "getUserData miss " + userId);
                CloudNodeInfo nodeInfo = ServiceManager.getContactService().getNodeInfoById(userId);
                // A node counts only when it has a non-empty node id; otherwise the resignation
                // lookup is tried.
                if (nodeInfo != null && !TextUtils.isEmpty(nodeInfo.getNodeId())) {
                    userData = UserData.convert(nodeInfo);
                    mUserDataCache.put(userId, userData);
                } else {//离职等的处理
                    CloudNodeInfo nodeInfoExtInfo = ServiceManager.getContactService().getResignationNodeInfoById(userId);
                    if (nodeInfoExtInfo != null) {
                        userData = UserData.convert(nodeInfoExtInfo);
                        // Records found only through the resignation lookup are marked
                        // JOBSTATE_UNEMPLOYEED before they are cached.
                        userData.setJobstate(UserData.JOBSTATE_UNEMPLOYEED);
                        mUserDataCache.put(userId, userData);
                    }
                }
            }
        }
        if (userData == null) {
            YLog.e(TAG, "getUserData null " + (TextUtils.isEmpty(userId) ? "id 为空" : userId));
            // The placeholder keeps the requested id, which may be empty or null, and gets an
            // empty name and load status DATA_UNLOAD. It is not put into the cache.
            userData = new UserData();
            userData.setId(userId);
            userData.setUserName("");
            userData.setDataLoadStatus(SelectableModel.DATA_UNLOAD);
        }
        return userData;
    }
 }
