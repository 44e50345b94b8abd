/*
 * Contact-directory entry point. A lazily built singleton holds a share state, and static lookups
 * for recent contacts, meeting rooms, external devices, service numbers and the organization tree
 * each post a named Job to ThreadPool's common pool. Each Job builds its result in run() and hands
 * it to finish(). In most of these methods, finish() first drops the result when the callback is
 * null or its Releasable is null or released. It then calls onSuccess for a non-null result and
 * onFailure otherwise. Several lookups return the AsyncTask that postCommonJob gives back, while
 * the others are void.
 */
package com.lanvilio.ylservice.manager;

import android.os.AsyncTask;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.chat.data.TypeItem;
import com.lanvilio.ylservice.contact.data.ExtraContactData;
import com.lanvilio.ylservice.contact.data.ExtraContactGroup;
import com.lanvilio.ylservice.contact.data.MeetingRoomData;
import com.lanvilio.ylservice.contact.data.OrgNodeData;
import com.lanvilio.ylservice.contact.data.RecentContactData;
import com.lanvilio.ylservice.model.FavoriteContactData;
import com.lanvilio.ylservice.model.SelectableModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 通讯录模块
 */
public class ContactManager {

    /**
     * Log tag for every message here, and also the key passed to PerformanceTrack.startTrack in
     * getOrgRoot.
     */
    private static final String TAG = "ContactManager";

    private static ContactManager mInstance;
    /**
     * Share-state codes held in mState. Only STATE_SHAREING is tested by isShareing, so the other
     * two codes both read as not sharing.
     */
    public static final int STATE_SHAREING = 200;
    public static final int STATE_CANCEL_SHARE = 201;
    public static final int STATE_FINISH_SHARE = 202;
    /**
     * Starts at STATE_FINISH_SHARE, so isShareing returns false until setState(STATE_SHAREING)
     * runs.
     */
    private int mState = STATE_FINISH_SHARE;

    private ContactManager() {

    }

    /**
     * Creates the singleton on the first call and returns that same instance on every later call.
     */
    public static ContactManager getInstance() {
        if (mInstance == null) {
            mInstance = new ContactManager();
        }
        return mInstance;
    }

    /**
     * getState, setState and isShareing synchronize on the same instance, so a reader sees the
     * value from the latest completed setState.
     */
    public synchronized int getState() {
        return mState;
    }

    public synchronized void setState(int state) {
        // Any int is accepted and logged, and nothing keeps it to the three STATE_ codes. A value
        // such as 5 is stored, and isShareing then reports false.
        mState = state;
        YLog.i(TAG, "state = " + state);
    }

    /**
     * True only for the exact value 200. The values 201 and 202, and any other int, give false.
     */
    public synchronized boolean isShareing() {
        return mState == STATE_SHAREING;
    }


    @Deprecated
    public static void getWholeOrgTree(final List<SelectableModel> excludeModelList,
                                       final CallBack<OrgNodeData, Void> callBack) {
    }

    /**
     * 获取最近会话对象列表
     */
    public static void getRecentContact(final boolean needGetData,
                                        final CallBack<List<RecentContactData>, String> callBack) {
        // Posted without returning the task, unlike getOrgRoot, so the caller gets no handle to
        // this job.
        ThreadPool.postCommonJob(new Job<List<RecentContactData>>("fetchRecentSession") {
            @Override
            public List<RecentContactData> run() {
                // run() returns this new empty list rather than null, so with a live callback
                // finish goes to onSuccess with an empty list.
                List<RecentContactData> recentContacts = new ArrayList<>();
                return recentContacts;
            }

            @Override
            public void finish(List<RecentContactData> recentContactDatas) {
                // A null callback, a null Releasable, or a Releasable reporting isRelease()
                // discards the result, and neither onSuccess nor onFailure is called. The same
                // guard recurs in most lookups below.
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (recentContactDatas == null) {
                    // This callback's failure type is String, so a message is passed. The
                    // Void-typed lookups below pass null instead.
                    callBack.onFailure("fetchRecentSession failed!");
                    return;
                }
                callBack.onSuccess(recentContactDatas);
            }
        });

    }

    /**
     * 获取所有会议室（包含VMR和设备）。不包含外接设备
     */
    public static void getMeetingRoomRoot(List<Integer> excludeFlag, final CallBack<OrgNodeData, Void> callBack) {
        ThreadPool.postCommonJob(new Job<OrgNodeData>("getMeetingRoom") {
            @Override
            public OrgNodeData run() {
                OrgNodeData meetingNodeData = new OrgNodeData();
                List<OrgNodeData> meetingRoomDataList = new ArrayList<>();
                // Adds up getTotalCount of every room node into the root's total. With the list
                // empty as built here, total stays 0, and a root with total count 0 goes to
                // onSuccess.
                int total = 0;
                for (OrgNodeData meetingRoomData : meetingRoomDataList) {
                    total += meetingRoomData.getTotalCount();
                }
                meetingNodeData.setTotalCount(total);
                return meetingNodeData;
            }

            @Override
            public void finish(OrgNodeData orgNodeData) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (orgNodeData != null) {
                    callBack.onSuccess(orgNodeData);
                } else {
                    // The failure type is Void, so null is the only value onFailure can receive.
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 获取所有外接设备
     */
    public static void getExternalDeviceRoot(final CallBack<OrgNodeData, Void> callBack) {
        ThreadPool.postCommonJob(new Job<OrgNodeData>("getExternalDeviceRoot") {
            @Override
            public OrgNodeData run() {
                // Returning null sends finish into the onFailure(null) branch whenever the
                // callback is still live.
                return null;
            }

            @Override
            public void finish(OrgNodeData orgNodeData) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (orgNodeData != null) {
                    callBack.onSuccess(orgNodeData);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 获取服务号列表
     */
    public static AsyncTask getServiceNumberRoot(final boolean excludeReceptionistInServiceNumber,
                                                 final CallBack<OrgNodeData, Void> callBack) {
        // The AsyncTask from postCommonJob is returned, giving the caller a handle to the posted
        // job.
        return ThreadPool.postCommonJob(new Job<OrgNodeData>("getServiceNumberRoot") {
            @Override
            public OrgNodeData run() {
                return null;
            }

            @Override
            public void finish(OrgNodeData orgNodeData) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (orgNodeData != null) {
                    callBack.onSuccess(orgNodeData);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 获取组织树的根节点
     */
    public static AsyncTask getOrgRoot(String namePinyin, final CallBack<OrgNodeData, Void> callBack) {
        return ThreadPool.postCommonJob(new Job<OrgNodeData>("getOrgRoot") {
            @Override
            public OrgNodeData run() {
                // Starts a PerformanceTrack under the ContactManager tag, then returns null, so a
                // live callback gets onFailure(null).
                PerformanceTrack.startTrack(TAG);
                return null;
            }
            @Override
            public void finish(OrgNodeData orgNodeData) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (orgNodeData != null) {
                    callBack.onSuccess(orgNodeData);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 获取当前节点的父节点列表
     *
     * @param nodeData 当前节点
     * @param callBack
     */
    public static AsyncTask getOrgParentNodeList(final OrgNodeData nodeData, final CallBack<List<OrgNodeData>, Void> callBack) {
        return ThreadPool.postCommonJob(new Job<List<OrgNodeData>>("getOrgParentNodeList") {
            @Override
            public List<OrgNodeData> run() {
                // nodeData must be non-null, or getType() throws inside run(). The result holds
                // nodeData itself only when its type is 1. Any other type gives an empty list,
                // which still reaches onSuccess, because only a null list counts as failure.
                List<OrgNodeData> ids
                        = new ArrayList<OrgNodeData>();
                if (nodeData.getType() == 1){
                    ids.add(nodeData);
                }
                return ids;
            }

            @Override
            public void finish(List<OrgNodeData> orgNodeDatas) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (orgNodeDatas != null) {
                    callBack.onSuccess(orgNodeDatas);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 获取指定节点的的儿子节点
     */
    public static AsyncTask getOrgChildNodeList(String id, int type, final CallBack<List<OrgNodeData>, Void> callBack) {
        return ThreadPool.postCommonJob(new Job<List<OrgNodeData>>("getOrgChildNodeList") {
            @Override
            public List<OrgNodeData> run() {
                List<OrgNodeData> tempOrgChildNodeListResult = new ArrayList<>();
                List<OrgNodeData> orgChildNodeListResult = new ArrayList<>();
                List<OrgNodeData> list = new ArrayList<>();
                // Returns null, so finish calls onFailure(null) for a live callback.
                return null;
            }

            @Override
            public void finish(List<OrgNodeData> orgNodeDatas) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (orgNodeDatas != null) {
                    callBack.onSuccess(orgNodeDatas);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 获取指定节点信息
     *
     * @param id       节点id
     * @param type     节点类型
     * @param callBack
     */
    public static void getOrgNodeData(String id, int type, final CallBack<OrgNodeData, Void> callBack) {
        // Void-returning variant: unlike getOrgChildNodeList, the task handle is not given to the
        // caller.
        ThreadPool.postCommonJob(new Job<OrgNodeData>("getOrgNodeData") {
            @Override
            public OrgNodeData run() {
                OrgNodeData orgNodeData = new OrgNodeData();
                orgNodeData.setId(id);
                orgNodeData.setType(type);
                return null;
            }

            @Override
            public void finish(OrgNodeData orgNodeData) {
                // Logs whether the callback and the node are null before the release guard runs,
                // so this line appears even when the result is then discarded.
                YLog.d(TAG, "finish callBack == null:" + (callBack == null)
                        + ", nodeData==null:" + (orgNodeData == null));
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (orgNodeData != null) {
                    callBack.onSuccess(orgNodeData);
                } else {
                    callBack.onFailure(null);
                }
            }
        });
    }

    /**
     * 获取部门中所有用户列表
     *
     * @param departmentId 部门id
     * @param callBack
     */
    public static AsyncTask getUserByOrgId(String departmentId, int type, final CallBack<List<OrgNodeData>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<OrgNodeData>>("getUserByOrgId") {
            @Override
            public List<OrgNodeData> run() {
                // Returns a non-null empty list, so a live callback receives onSuccess. The
                // "getUserByOrgId Failed!" message is sent only for a null result.
                return new ArrayList<>();
            }

            @Override
            public void finish(List<OrgNodeData> orgNodeDatas) {
                if (callBack == null || callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                    return;
                }
                if (orgNodeDatas != null) {
                    callBack.onSuccess(orgNodeDatas);
                } else {
                    callBack.onFailure("getUserByOrgId Failed!");
                }
            }
        });
    }

    /**
     * 多方视频获取勾选人的参会号码
     *
     * @param contactList
     * @param callBack
     */
    @Deprecated
    public static <T extends SelectableModel> void getNumberList(final List<T> contactList,
                                                                 final CallBack<List<String>, String> callBack) {
        // finish here has no release guard and calls callBack directly, so callBack must not be
        // null. run() returns a new empty list.
        ThreadPool.postCommonJob(new Job<List<String>>("getNumberList") {
            @Override
            public List<String> run() {
                return new ArrayList<>();
            }

            @Override
            public void finish(List<String> numberList) {
                if (numberList == null) {
                    callBack.onFailure("getNumberList failed!");
                }
                callBack.onSuccess(numberList);
            }
        });
    }

    /**
     * 会议邀请
     * 根据参会号码获取用户列表信息
     * 点对点视频通话
     *
     * @param numberList 参会号码的集合
     * @param callBack
     */
    public static void getUserListByNumber(final List<String> numberList, final CallBack<List<SelectableModel>, String>
            callBack) {
        ThreadPool.postCommonJob(new Job<List<SelectableModel>>("getUserListByNumber") {
            @Override
            public List<SelectableModel> run() {
                List<SelectableModel> userDatas = new ArrayList<>();
                return userDatas;
            }

            @Override
            public void finish(List<SelectableModel> userDatas) {
                // Only a null callback is checked, with no Releasable test, so the result is
                // delivered even to a released owner. run() returns a list in every case, so
                // onSuccess receives an empty one.
                if (userDatas == null && callBack != null) {
                    callBack.onFailure("getUserListByNumber failed!");
                }
                if (callBack != null) {
                    callBack.onSuccess(userDatas);
                }
            }
        });
    }


    /**
     * A TypeItem that adds an id which is not passed to the superclass constructor. getId returns
     * null until setId is called.
     */
    public static class UcContact extends TypeItem {
        private String id;
        public UcContact(int type, Object data) {
            super(type, data);
        }
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     *
     * @param departmentName 部门名称(组织、账号组)
     * @return 国际化的部门名称
     */
    public static String localizeDepartName(String departmentName) {
        //已经本地化的部门名称，这里直接放行
        return departmentName;
    }

    /**
     * Returns false on every call.
     */
    public static boolean isOrgLoadFinished() {
        return false;
    }


    /**
     * 添加扩展联系人。
     *
     * @param userName   联系人名称
     * @param email      联系人邮箱
     * @param groupName  扩展群名称
     * @param tokenNumberMap 号码列表信息
     * @param callBack
     */
    public static void addExtraContact(final String userName, final String email, final String groupName,
                                       final LinkedHashMap<String, String> tokenNumberMap,
                                       final CallBack<Void, String> callBack) {

    }

    public static void addExtraContactList(final String groupName, final List<SelectableModel> selectUserList,
                                           final CallBack<List[], String> callBack) {


    }

    /**
     * 添加扩展联系组。
     *
     * @param groupName    组名称。
     */
    public static void addExtraGroup(final String groupName, final CallBack<Void, String> callBack) {

    }

    /**
     * 删除扩展联系人。
     *
     * @param contactId contact ID
     */
    public static void delExtraContact(final String contactId, final CallBack<Void, String> callBack) {
    }

    /**
     * 删除扩展联系组。
     *
     * @param groupName    group   name
     */
    public static void deleteExtraGroup(final String groupName, final CallBack<Void, String> callBack) {

    }

    /**
     * 更新扩展联系人。
     *
     * @param extraContactData 扩展联系人。
     */
    public static void updateExtraContact(final ExtraContactData extraContactData, final CallBack<Void, String>
            callBack) {

    }

    /**
     * 获取扩展联系人组名字的处理。
     */
    public static void getExtraAllGroup(final CallBack<ArrayList<String>, Void> callBack) {


    }

    /**
     * 获取扩展联系人组的所有信息列表。
     */
    public static void getExtraAllGroupDetail(final CallBack<List<ExtraContactGroup>, Void> callBack) {


    }

    /**
     * 根据扩展联系人ID获取联系人数据信息并返回回调。
     *
     */
    public static void getExtraContactDataById(final String uId, final CallBack<ExtraContactData, Void> callBack) {

    }

    /**
     * 查询VMR信息
     *
     * @param deviceID 设备ID
     */
    public static void getMeetingVMRDataById(final String deviceID, final CallBack<MeetingRoomData, Void> callBack) {

    }


    /**
     * 查询会议设备信息
     *
     * @param deviceID 设备ID
     */
    public static void getMeetingDeviceDataById(final String deviceID, final CallBack<MeetingRoomData, Void> callBack) {

    }


    /**
     * @param deviceId device ID。
     */
    public static void getExternalDeviceDataById(final String deviceId, final CallBack<MeetingRoomData, Void> callBack) {

    }

    public static void getExtraGroupMaxCount(final CallBack<Integer, Void> callBack) {

    }

    public static void getExtraContactMaxCount(final CallBack<Integer, Void> groupQueryCallBack) {

    }

    public static void viewFullMobilePhone(String id, final CallBack<Boolean, String> callBack) {

    }

    public static void isMobileNumberVisible(String id, final CallBack<Boolean, String> callBack) {

    }

    public static void getFavoriteContact(String type, List<Integer> streamList,
                                          final CallBack<List<FavoriteContactData>, Void>
                                                  callBack) {

    }

    public static void isFavoritePhone(String number, String extra, final CallBack<Boolean, String> callBack) {

    }


    public static void isFavoriteExternal(String extra, final CallBack<Boolean, String> callBack) {

    }

    public static void isFavoriteExternalDevice(String extra, final CallBack<Boolean, String> callBack) {

    }

    public static void isFavoriteVmr(String extra, final CallBack<Boolean, String> callBack) {

    }

    public static void isFavoriteDevice(String extra, final CallBack<Boolean, String> callBack) {

    }

    public static void setFavoritePhoneContact(String contactName, boolean isFavorite, String phone,
                                               final CallBack<Void, String> callBack) {

    }

    public static void setFavoriteExternalDevice(String deviceName, boolean isFavorite,
                                                 final CallBack<Void, String> callBack) {

    }

    public static void setFavoriteMeetingVMR(String meetingName, boolean isFavorite,
                                             final CallBack<Void, String> callBack) {

    }

    public static void setFavoriteMeetingDevice(String deviceName, boolean isFavorite,
                                                final CallBack<Void, String> callBack) {

    }

    public static void setFavoriteExternalContact(String contactName, boolean isFavorite,
                                                  final CallBack<Void, String> callBack) {

    }

    /**
     * Overload taking a node object, instead of the id-and-type pair used by the Job-posting
     * getOrgNodeData above.
     */
    public static void getOrgNodeData(OrgNodeData orgNodeData, CallBack<OrgNodeData, Void> callBack) {

    }

    /**
     * Returns an empty string for every input, whatever the T9 flag.
     */
    public static String matchSubKey(String str, String key, boolean isT9Keyboard) {
        return "";
    }

}
