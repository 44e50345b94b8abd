/*
 * Runs keyword searches over the cloud contact directory and the group service, and turns the hits
 * into TypeItem rows tagged with the SEARCH_TYPE_DATA codes declared below. Most methods wrap the
 * work in a Job posted through ThreadPool.postCommonJob. Its run step queries
 * CloudContactManager.searchContactInfo and/or Group.searchGroup, sorts or filters nodes by
 * CloudContactNodeType, and builds Contact, UserData or GroupData rows. Its finish step passes
 * that list to the CallBack, but only if the callback's Releasable is present and not released.
 * Many results start with a SEARCH_TYPE_DATA_HEAD row whose ContactGroup carries the category type
 * and hit count, while the two sync methods return plain Contact lists on the calling thread.
 */
package com.lanvilio.ylservice.manager;

import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.vc.sdk.CloudContactManager;
import com.vc.sdk.CloudContactNodeType;
import com.vc.sdk.CloudNodeInfo;
import com.vc.sdk.CloudSubNodeInfo;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.group.Group;
import com.lanvilio.group.types.GroupSearchField;
import com.lanvilio.group.types.GroupSearchType;
import com.lanvilio.group.types.GroupSummaryData;
import com.lanvilio.group.types.ListGroupSearchField;
import com.lanvilio.group.types.SearchGroupParam;
import com.lanvilio.group.types.SearchGroupResult;
import com.lanvilio.ylservice.chat.data.GroupData;
import com.lanvilio.ylservice.chat.data.TypeItem;
import com.lanvilio.ylservice.contact.data.UserData;
import com.lanvilio.ylservice.model.Contact;
import com.lanvilio.ylservice.model.ContactGroup;
import com.lanvilio.ylservice.model.PinyinModel;
import com.lanvilio.ylservice.model.SelectableModel;
import com.lanvilio.ylservice.utils.ModelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索管理类
 */
public class SearchManager {
    /**
     * One more than the highest code below (19), so it equals the number of distinct type codes 0
     * through 19; a new code has to raise it in step.
     */
    public static final int SEARCH_TYPE_DATA_COUNT = 20;// 搜索的数据类型个数
    /**
     * Row kind for a category header; in every method here that adds one, its payload is a
     * ContactGroup holding the category type and the hit count.
     */
    public static final int SEARCH_TYPE_DATA_HEAD = 1;// 数据头
    public static final int SEARCH_TYPE_DATA_MORE = 2;// 需要更多
    public static final int SEARCH_TYPE_DATA_LOCAL_CONTACT = 4;// 通讯录
    /**
     * Tag for staff rows in searchAll, searchUser and searchForward; searchContact also uses it
     * for whatever node types pass its filters.
     */
    public static final int SEARCH_TYPE_DATA_CONTACT = 3;// 联系人
    public static final int SEARCH_TYPE_DATA_GROUP = 5;// 群组
    public static final int SEARCH_TYPE_DATA_CALLLOG = 6;// 通话记录
    public static final int SEARCH_TYPE_DATA_MESSAGE_LOG = 7;// 消息记录
    public static final int SEARCH_TYPE_DATA_SESSION_LOG = 8;// 会话记录
    public static final int SEARCH_TYPE_DATA_BULLETIN = 9;// 公告
    public static final int SEARCH_TYPE_DATA_FILE = 10;// 文件
    public static final int SEARCH_TYPE_DATA_VOTE = 11;// 投票
    public static final int SEARCH_TYPE_DATA_SCHEDULE = 12;// 日程会议
    public static final int SEARCH_TYPE_DATA_FUNCTIONS = 13;// 功能
    /**
     * Tag for THIRD_PARTY directory nodes, used by searchAll and searchExtraContact.
     */
    public static final int SEARCH_TYPE_DATA_EXTRA_CONTACT = 14;// 异企业联系人
    /**
     * Tag shared by MEETING_ROOM and VMR nodes, which always land in one category together.
     */
    public static final int SEARCH_TYPE_DATA_MEETING_ROOM = 15;// 会议室
    /**
     * Tag for DEVICE directory nodes.
     */
    public static final int SEARCH_TYPE_DATA_EXTERNAL_DEVICE = 16;// 外设
    public static final int SEARCH_TYPE_DATA_DEPARTMENT = 17;// 部门
    public static final int SEARCH_TYPE_DATA_SERVICE_NUMBER = 18;// 服务号
    public static final int SEARCH_TYPE_DATA_SERVICE_NUMBER_GUEST = 19;// 服务号访客
    public static final int SEARCH_TYPE_DATA_UNKNOW = 0;// 未知类型
    private static final String TAG = "SearchManager";
    /**
     * Lazily created by getInstance; every search method is static and none of them reads this
     * instance.
     */
    private static SearchManager mInstance;
    /**
     * Row cap per category in searchAll, and it counts the header row: a category with 10 hits
     * yields a header with total 10 plus 3 entry rows, 4 items in all.
     */
    public static final int SEARCH_ALL_RESULT_MAX_COUNT = 4;// 全部搜索结果最大数量
    private SearchManager() {
    }

    /**
     * synchronized so two threads calling at once cannot both see null and build two instances.
     */
    public static synchronized SearchManager getInstance() {
        if (mInstance == null) {
            mInstance = new SearchManager();
        }
        return mInstance;
    }

    /**
     * Column set for a phone-number query on the Android contacts provider: display name, number,
     * photo id and contact id.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    /**
     * 全部分类搜索
     */
    public static AsyncTask searchAll(final String searchId, final String key, final List<String> keyList,
                                      final int index, final CallBack<List<TypeItem>, String> callBack) {
        // The returned AsyncTask is the caller's handle on the posted job; run does the searches
        // and finish reports the merged list.
        return ThreadPool.postCommonJob(new Job<List<TypeItem>>("searchAll") {
            @Override
            public List<TypeItem> run() {
                // Turns true once any category has at least one hit; if none does, run returns
                // null and finish reports failure rather than an empty success.
                boolean isSuccess = false;
                List<CloudNodeInfo> staffNodeInfoList = new ArrayList<>();// 员工
                List<CloudNodeInfo> deviceNodeInfoList = new ArrayList<>();// 外设
                List<CloudNodeInfo> meetingRoomNodeInfoList = new ArrayList<>();// 会议室
                List<CloudNodeInfo> thirdPartyNodeInfoList = new ArrayList<>();// 其他企业用户
                // One directory call fetches every match from index onward (count
                // Integer.MAX_VALUE); the four lists above then split the nodes by type.
                CloudSubNodeInfo cloudSubNodeInfo = CloudContactManager.create().searchContactInfo(key, index,
                        Integer.MAX_VALUE);
                // A null or empty hit list leaves all four buckets empty, so only the group search
                // can still make the overall result succeed.
                if (cloudSubNodeInfo.getCloudInfoList() != null && !cloudSubNodeInfo.getCloudInfoList().isEmpty()) {
                    for (CloudNodeInfo cloudNodeInfo : cloudSubNodeInfo.getCloudInfoList()) {
                        // Each node lands in at most one bucket, chosen by its directory node
                        // type.
                        switch (cloudNodeInfo.getType()) {
                            case STAFF:
                                staffNodeInfoList.add(cloudNodeInfo);
                                break;
                            case DEVICE:
                                deviceNodeInfoList.add(cloudNodeInfo);
                                break;
                            // VMR falls through to MEETING_ROOM, so both appear under the meeting
                            // room header.
                            case VMR:
                            case MEETING_ROOM:
                                meetingRoomNodeInfoList.add(cloudNodeInfo);
                                break;
                            case THIRD_PARTY:
                                thirdPartyNodeInfoList.add(cloudNodeInfo);
                                break;
                            // Any other node type is dropped from this search.
                            default:
                                break;
                        }
                    }
                }
                // This list also becomes the merged result, so staff rows always come first,
                // followed by devices, meeting rooms, other-enterprise contacts and groups.
                List<TypeItem> userResult = new ArrayList<>();// 用户结果
                if (!staffNodeInfoList.isEmpty()) {
                    isSuccess = true;
                    ContactGroup userTotalInfo = new ContactGroup();
                    userTotalInfo.setType(SEARCH_TYPE_DATA_CONTACT);
                    // The header keeps the full bucket size, not the number of rows that follow
                    // it.
                    userTotalInfo.setTotalCount(staffNodeInfoList.size());
                    userResult.add(new TypeItem(SEARCH_TYPE_DATA_HEAD, userTotalInfo));// 员工总结果
                    for (CloudNodeInfo user : staffNodeInfoList) {
                        // Checked before adding, so the list stops at header plus three rows; with
                        // 5 staff hits the sizes go 1, 2, 3, 4 and the fourth and fifth hits are
                        // skipped.
                        if (userResult.size() == SEARCH_ALL_RESULT_MAX_COUNT) break;
                        // Staff rows carry the full user record looked up by node id, whereas the
                        // other categories wrap the directory node itself.
                        UserData userData = UserManager.getUserData(user.getNodeId());
                        TypeItem userSearch = new TypeItem(SEARCH_TYPE_DATA_CONTACT, userData);
                        userResult.add(userSearch);
                    }
                    // Drops the header when no entry row followed it, so a header never stands
                    // alone in the result.
                    if (userResult.size() == 1) {// 结果为0移除结果总数
                        userResult.remove(0);
                    }
                    YLog.d(TAG, "userResult size:" + userResult.size());
                }

                List<TypeItem> deviceResult = new ArrayList<>();// 外设结果
                if (!deviceNodeInfoList.isEmpty()) {
                    isSuccess = true;
                    ContactGroup deviceTotalInfo = new ContactGroup();
                    deviceTotalInfo.setType(SEARCH_TYPE_DATA_EXTERNAL_DEVICE);
                    deviceTotalInfo.setTotalCount(deviceNodeInfoList.size());
                    deviceResult.add(new TypeItem(SEARCH_TYPE_DATA_HEAD, deviceTotalInfo));// 外设总结果
                    for (CloudNodeInfo device : deviceNodeInfoList) {
                        // Same cap as for staff: header plus up to three device rows.
                        if (deviceResult.size() == SEARCH_ALL_RESULT_MAX_COUNT) break;
                        Contact contact = new Contact();
                        // Builds a Contact from the directory node the same way every non-staff
                        // category does: the raw node is kept as info, the name pairs display name
                        // with pinyin, and status DATA_LOADED is set with an empty child list.
                        contact.setType(device.getType());
                        contact.setNodeId(device.getNodeId());
                        contact.setCount(device.getContactCountRecursive());
                        contact.setInfo(device);
                        contact.setName(PinyinModel.create(device.getName(), device.getPinyin()));
                        contact.setDataLoadStatus(SelectableModel.DATA_LOADED);
                        contact.setChildList(new ArrayList<>());
                        TypeItem item = new TypeItem(SEARCH_TYPE_DATA_EXTERNAL_DEVICE, contact);
                        deviceResult.add(item);
                    }
                    if (deviceResult.size() == 1) {// 结果为0移除结果总数
                        deviceResult.remove(0);
                    }
                    YLog.d(TAG, "deviceResult size:" + deviceResult.size());
                }

                List<TypeItem> meetRoomResult = new ArrayList<>();// 会议室结果
                if (!meetingRoomNodeInfoList.isEmpty()) {
                    isSuccess = true;
                    ContactGroup meetingRoomTotalInfo = new ContactGroup();
                    meetingRoomTotalInfo.setType(SEARCH_TYPE_DATA_MEETING_ROOM);
                    meetingRoomTotalInfo.setTotalCount(meetingRoomNodeInfoList.size());
                    meetRoomResult.add(new TypeItem(SEARCH_TYPE_DATA_HEAD, meetingRoomTotalInfo));// 会议室总结果
                    for (CloudNodeInfo group : meetingRoomNodeInfoList) {
                        // Header plus up to three rooms, VMR and physical rooms mixed in the order
                        // the directory returned them.
                        if (meetRoomResult.size() == SEARCH_ALL_RESULT_MAX_COUNT) break;
                        Contact contact = new Contact();
                        contact.setType(group.getType());
                        contact.setNodeId(group.getNodeId());
                        contact.setCount(group.getContactCountRecursive());
                        contact.setInfo(group);
                        contact.setName(PinyinModel.create(group.getName(), group.getPinyin()));
                        contact.setDataLoadStatus(SelectableModel.DATA_LOADED);
                        contact.setChildList(new ArrayList<>());
                        TypeItem item = new TypeItem(SEARCH_TYPE_DATA_MEETING_ROOM, contact);
                        meetRoomResult.add(item);
                    }
                    if (meetRoomResult.size() == 1) {// 结果为0移除结果总数
                        meetRoomResult.remove(0);
                    }

                    YLog.d(TAG, "meetRoomResult size:" + meetRoomResult.size());
                }

                List<TypeItem> extraContactResult = new ArrayList<>();// 异企业联系人结果
                if (!thirdPartyNodeInfoList.isEmpty()) {
                    isSuccess = true;
                    ContactGroup extraContactTotalInfo = new ContactGroup();
                    extraContactTotalInfo.setType(SEARCH_TYPE_DATA_EXTRA_CONTACT);
                    extraContactTotalInfo.setTotalCount(thirdPartyNodeInfoList.size());
                    extraContactResult.add(new TypeItem(SEARCH_TYPE_DATA_HEAD, extraContactTotalInfo));// 异企业联系人结果总数
                    for (CloudNodeInfo extraContact : thirdPartyNodeInfoList) {
                        // Header plus up to three other-enterprise contacts.
                        if (extraContactResult.size() == SEARCH_ALL_RESULT_MAX_COUNT) break;
                        Contact contact = new Contact();
                        contact.setType(extraContact.getType());
                        contact.setNodeId(extraContact.getNodeId());
                        contact.setCount(extraContact.getContactCountRecursive());
                        contact.setInfo(extraContact);
                        contact.setName(PinyinModel.create(extraContact.getName(), extraContact.getPinyin()));
                        contact.setDataLoadStatus(SelectableModel.DATA_LOADED);
                        contact.setChildList(new ArrayList<>());
                        TypeItem item = new TypeItem(SEARCH_TYPE_DATA_EXTRA_CONTACT, contact);
                        extraContactResult.add(item);
                    }
                    if (extraContactResult.size() == 1) {// 结果为0移除结果总数
                        extraContactResult.remove(0);
                    }
                    YLog.d(TAG, "extraContactResult size:" + extraContactResult.size());
                }

                List<TypeItem> groupResult = new ArrayList<>();// 群组结果
                // Group search is a separate service call using only key, with the ALL search type
                // over ALL fields.
                SearchGroupParam orgParam = new SearchGroupParam();
                orgParam.setSearchKey(key);
                orgParam.setType(GroupSearchType.ALL);
                orgParam.setFieldList(new ListGroupSearchField());
                orgParam.getFieldList().add(GroupSearchField.ALL);
                SearchGroupResult searchGroupResult = Group.searchGroup(orgParam);
                // Group hits count only on reason code 0 with a non-empty list; any other outcome
                // leaves groupResult empty without failing the whole search.
                if (searchGroupResult != null && searchGroupResult.getReasonCode() == 0 && searchGroupResult.getGroupSummaryDataList() != null &&
                        !searchGroupResult.getGroupSummaryDataList().isEmpty()) {
                    isSuccess = true;
                    ContactGroup calllogTotalInfo = new ContactGroup();
                    calllogTotalInfo.setType(SEARCH_TYPE_DATA_GROUP);
                    // Header for the group category carrying the full number of groups found.
                    calllogTotalInfo.setTotalCount(searchGroupResult.getGroupSummaryDataList().size());
                    groupResult.add(new TypeItem(SEARCH_TYPE_DATA_HEAD, calllogTotalInfo));// 群组结果总数
                    for (GroupSummaryData calllog : searchGroupResult.getGroupSummaryDataList()) {
                        if (groupResult.size() == SEARCH_ALL_RESULT_MAX_COUNT) break;
                        // Converts each group summary into the GroupData payload that group rows
                        // carry.
                        GroupData groupData = GroupData.covertGetGroupSummaryDataResult(calllog);
                        TypeItem item = new TypeItem(SEARCH_TYPE_DATA_GROUP, groupData);
                        groupResult.add(item);
                    }
                    if (groupResult.size() == 1) {// 结果为0移除结果总数
                        groupResult.remove(0);
                    }
                }
                YLog.d(TAG, "groupResult size:" + groupResult.size());
                // Appends the categories in fixed order onto the staff list; an empty category
                // list adds nothing.
                if (isSuccess) {
                    userResult.addAll(deviceResult);
                    userResult.addAll(meetRoomResult);
                    userResult.addAll(extraContactResult);
                    userResult.addAll(groupResult);
                    return userResult;
                }
                // Returning null here, not an empty list, is what makes finish call onFailure.
                return null;
            }

            // Receives the list run returned, or null when no category matched.
            @Override
            public void finish(List<TypeItem> result) {
                // With no callback the result is simply discarded.
                if (callBack != null) {
                    // Results are dropped silently when the callback has no Releasable or it is
                    // released, so a callback must carry a live Releasable to hear either success
                    // or failure.
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (result == null) {
                        callBack.onFailure("searchAll failed !");
                    } else {
                        callBack.onSuccess(result);
                    }
                }
            }
        });
    }

    /**
     * 搜索联系人
     */
    public static AsyncTask searchUser(final String key, final int count, final int index,
                                       final CallBack<List<TypeItem>, String> callBack) {
        // Defaults isSearchCount to true, so the first page gets a header row.
        return searchUser(key, count, index, true, callBack);
    }

    /**
     * 搜索联系人
     */
    public static AsyncTask searchUser(final String key, final int count, final int index, final boolean isSearchCount,
                                       final CallBack<List<TypeItem>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<TypeItem>>("searchUser") {
            @Override
            public List<TypeItem> run() {
                List<TypeItem> userResult = new ArrayList<>();
                // Asks for every match from index onward (count Integer.MAX_VALUE) in a single
                // directory call.
                CloudSubNodeInfo cloudSubNodeInfo = CloudContactManager.create().searchContactInfo(key, index, Integer.MAX_VALUE);
                if (cloudSubNodeInfo.getCloudInfoList() != null && !cloudSubNodeInfo.getCloudInfoList().isEmpty()) {
                    for (CloudNodeInfo staff : cloudSubNodeInfo.getCloudInfoList()) {
                        // Only STAFF nodes become rows, each carrying the UserData looked up by
                        // node id.
                        if (staff.getType() == CloudContactNodeType.STAFF) {
                            UserData userData = UserManager.getUserData(staff.getNodeId());
                            userResult.add(new TypeItem(SEARCH_TYPE_DATA_CONTACT, userData));
                        }
                    }
                }
                // A header is prepended only when requested, only for the page starting at index 0
                // and only if something matched, so pages fetched later carry bare rows.
                if (isSearchCount) {
                    if (index == 0 && userResult.size() > 0) {
                        ContactGroup userTotalInfo = new ContactGroup();
                        userTotalInfo.setType(SEARCH_TYPE_DATA_CONTACT);
                        // Counts the rows in this result only; 7 staff hits give a header with
                        // total 7 and a list of 8 items.
                        userTotalInfo.setTotalCount(userResult.size());
                        userResult.add(0, new TypeItem(SEARCH_TYPE_DATA_HEAD, userTotalInfo));
                    }
                }
                // Never null, so a search with no hits reaches onSuccess with an empty list.
                return userResult;
            }

            @Override
            public void finish(List<TypeItem> userDatas) {
                if (callBack != null) {
                    // Same Releasable gate as searchAll: no callback at all if it is missing or
                    // released.
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (userDatas == null) {
                        callBack.onFailure("searchUser failed !");
                    } else {
                        callBack.onSuccess(userDatas);
                    }
                }
            }
        });
    }

    /**
     * 搜索自己及部门/群组 非分页异步
     */
    public static AsyncTask searchContact(String key, int startIndex, int count,
                                          final boolean excludeVMR,
                                          final boolean onlyStaff,
                                          final CallBack<List<TypeItem>, String> callBack) {
        // Honours startIndex and count and wraps each node as a Contact, where searchUser wraps
        // UserData.
        return ThreadPool.postCommonJob(new Job<List<TypeItem>>("SearchManager-searchContact") {
            @Override
            public List<TypeItem> run() {
                List<TypeItem> showList = new ArrayList<>();
                CloudSubNodeInfo cloudSubNodeInfo = CloudContactManager.create().searchContactInfo(key, startIndex, count);
                for (CloudNodeInfo cloudNodeInfo : cloudSubNodeInfo.getCloudInfoList()) {
                    // A node is kept when it passes both filters: onlyStaff limits to STAFF and
                    // excludeVMR drops VMR; onlyStaff false with excludeVMR true keeps staff,
                    // devices, meeting rooms and third-party nodes but no VMRs.
                    if ((!onlyStaff || cloudNodeInfo.getType() == CloudContactNodeType.STAFF) &&
                            !(cloudNodeInfo.getType() == CloudContactNodeType.VMR && excludeVMR)) {
                        Contact contact = new Contact();
                        contact.setType(cloudNodeInfo.getType());
                        contact.setNodeId(cloudNodeInfo.getNodeId());
                        contact.setCount(cloudNodeInfo.getContactCountRecursive());
                        contact.setInfo(cloudNodeInfo);
                        contact.setName(PinyinModel.create(cloudNodeInfo.getName(), cloudNodeInfo.getPinyin()));
                        contact.setDataLoadStatus(SelectableModel.DATA_LOADED);
                        contact.setChildList(new ArrayList<>());
                        // Every kept row is tagged as a contact whatever its node type.
                        TypeItem item = new TypeItem(SEARCH_TYPE_DATA_CONTACT, contact);
                        showList.add(item);
                    }
                }
                // No header row is added in this method.
                return showList;
            }

            @Override
            public void finish(List<TypeItem> result) {
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    // run always returns a list, so a search with no hits arrives through
                    // onSuccess.
                    if (result != null) {
                        callBack.onSuccess(result);
                    } else {
                        callBack.onFailure("searchContact failed");
                    }
                }
            }
        });
    }

    /**
     * 搜索带有分机的联系人
     *
     * @param key        关键字
     * @param startIndex 开始
     * @param count      数量
     * @return List<Contact>
     */
    public static List<Contact> syncSearchPhoneContact(String key, int startIndex, int count) {
        // Runs on the calling thread and returns only once the directory search has finished.
        List<Contact> result = new ArrayList<>();

        CloudSubNodeInfo cloudSubNodeInfo = CloudContactManager.create().searchContactInfo(key, startIndex, count);
        for (CloudNodeInfo cloudNodeInfo : cloudSubNodeInfo.getCloudInfoList()) {
            // Keeps only nodes with a phone extension; TextUtils.isEmpty treats both null and an
            // empty string as missing.
            if (!TextUtils.isEmpty(cloudNodeInfo.getPhoneExtension())) {
                Contact contact = new Contact();
                contact.setType(cloudNodeInfo.getType());
                contact.setNodeId(cloudNodeInfo.getNodeId());
                contact.setCount(cloudNodeInfo.getContactCountRecursive());
                contact.setInfo(cloudNodeInfo);
                contact.setName(PinyinModel.create(cloudNodeInfo.getName(), cloudNodeInfo.getPinyin()));

                contact.setDataLoadStatus(SelectableModel.DATA_LOADED);
                contact.setChildList(new ArrayList());
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * 搜索联系人 非分页
     *
     * @param key        关键字
     * @param startIndex 开始
     * @param count      数量
     * @param excludeVMR 是否排除VMR
     * @return List<Contact>
     */
    public static List<Contact> syncSearchContact(String key, int startIndex, int count, boolean excludeVMR) {
        // Synchronous counterpart of searchContact, without the onlyStaff filter and without
        // TypeItem wrapping.
        List<Contact> result = new ArrayList<>();
        CloudSubNodeInfo cloudSubNodeInfo = CloudContactManager.create().searchContactInfo(key, startIndex, count);
        for (CloudNodeInfo cloudNodeInfo : cloudSubNodeInfo.getCloudInfoList()) {
            // Drops a node only when it is a VMR and excludeVMR is set; with excludeVMR false
            // every node type is kept.
            if (cloudNodeInfo.getType() != CloudContactNodeType.VMR || !excludeVMR) {
                Contact contact = new Contact();
                contact.setType(cloudNodeInfo.getType());
                contact.setNodeId(cloudNodeInfo.getNodeId());
                contact.setCount(cloudNodeInfo.getContactCountRecursive());
                contact.setInfo(cloudNodeInfo);
                contact.setName(PinyinModel.create(cloudNodeInfo.getName(), cloudNodeInfo.getPinyin()));

                contact.setDataLoadStatus(SelectableModel.DATA_LOADED);
                contact.setChildList(new ArrayList());
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * 转发 搜索成员/群组/讨论组
     *
     * @param callBack 搜索结果回调
     */
    public static AsyncTask searchForward(final String key, final int index, final int count,
                                          final CallBack<List<TypeItem>, String> callBack) {
        // Collects staff from the directory first and groups second, so staff rows always precede
        // group rows.
        return ThreadPool.postCommonJob(new Job<List<TypeItem>>("searchForward") {
            @Override
            public List<TypeItem> run() {
                List<TypeItem> contactList = new ArrayList<>();
                // index and count go straight to the directory search and page the staff part; the
                // group search below receives neither.
                CloudSubNodeInfo cloudSubNodeInfo = CloudContactManager.create().searchContactInfo(key, index, count);
                for (CloudNodeInfo cloudNodeInfo : cloudSubNodeInfo.getCloudInfoList()) {
                    // Only STAFF nodes are kept; devices, rooms and other node types are left out.
                    if (cloudNodeInfo.getType() == CloudContactNodeType.STAFF) {
                        Contact contact = new Contact();
                        contact.setType(cloudNodeInfo.getType());
                        contact.setNodeId(cloudNodeInfo.getNodeId());
                        contact.setCount(cloudNodeInfo.getContactCountRecursive());
                        contact.setInfo(cloudNodeInfo);
                        contact.setName(PinyinModel.create(cloudNodeInfo.getName(), cloudNodeInfo.getPinyin()));

                        contact.setDataLoadStatus(SelectableModel.DATA_LOADED);
                        contact.setChildList(new ArrayList<>());
                        TypeItem item = new TypeItem(SEARCH_TYPE_DATA_CONTACT, contact);
                        contactList.add(item);
                    }
                }
                SearchGroupParam orgParam = new SearchGroupParam();
                orgParam.setSearchKey(key);
                // Uses the JOINED group search type, where searchAll uses ALL.
                orgParam.setType(GroupSearchType.JOINED);
                orgParam.setFieldList(new ListGroupSearchField());
                orgParam.getFieldList().add(GroupSearchField.ALL);
                SearchGroupResult searchGroupResult = Group.searchGroup(orgParam);
                // A failed or nonzero group search leaves only the staff rows; this method adds no
                // header.
                if (searchGroupResult != null &&
                        searchGroupResult.getReasonCode() == 0) {
                    for (GroupSummaryData group : searchGroupResult.getGroupSummaryDataList()) {
                        GroupData groupData = GroupData.covertGetGroupSummaryDataResult(group);
                        TypeItem item = new TypeItem(SEARCH_TYPE_DATA_GROUP, groupData);
                        contactList.add(item);
                    }
                }
                return contactList;
            }

            @Override
            public void finish(List<TypeItem> result) {
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (result == null) {
                        callBack.onFailure("searchForward failed !");
                    } else {
                        callBack.onSuccess(result);
                    }
                }
            }
        });
    }

    /**
     * 我的群/讨论组
     */
    public static AsyncTask searchMyGroup(final List<String> keyList, final int index, final int count,
                                          int joinType, final CallBack<List<TypeItem>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<TypeItem>>("searchMyGroup") {
            @Override
            public List<TypeItem> run() {
                List<TypeItem> groupResult = new ArrayList<>();
                SearchGroupParam orgParam = new SearchGroupParam();
                // Only the first key is searched; keyList must hold at least one entry or get(0)
                // throws IndexOutOfBoundsException.
                orgParam.setSearchKey(keyList.get(0));
                // joinType is mapped to a group search type by
                // ModelUtil.revertGroupSearchStatusType.
                orgParam.setType(ModelUtil.revertGroupSearchStatusType(joinType));
                orgParam.setFieldList(new ListGroupSearchField());
                orgParam.getFieldList().add(GroupSearchField.ALL);
                SearchGroupResult searchGroupResult = Group.searchGroup(orgParam);
                if (searchGroupResult != null &&
                        searchGroupResult.getReasonCode() == 0) {
                    for (GroupSummaryData group : searchGroupResult.getGroupSummaryDataList()) {
                        GroupData groupData = GroupData.covertGetGroupSummaryDataResult(group);
                        TypeItem item = new TypeItem(SEARCH_TYPE_DATA_GROUP, groupData);
                        groupResult.add(item);
                    }
                }

                // Header rule as in searchUser: added only for index 0 and a non-empty result,
                // with the count of groups in this list.
                if (index == 0 && groupResult.size() > 0) {
                    ContactGroup contactTotalInfo = new ContactGroup();
                    contactTotalInfo.setType(SEARCH_TYPE_DATA_GROUP);
                    contactTotalInfo.setTotalCount(groupResult.size());
                    groupResult.add(0, new TypeItem(SEARCH_TYPE_DATA_HEAD, contactTotalInfo));
                }
                return groupResult;
            }

            @Override
            public void finish(List<TypeItem> groupDatas) {
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (groupDatas == null) {
                        callBack.onFailure("searchGroupAndDiscussion failed !");
                    } else {
                        callBack.onSuccess(groupDatas);
                    }
                }
            }
        });
    }

    /**
     * 异企业联系人
     */
    public static AsyncTask searchExtraContact(final String groupName, final String key,
                                               final CallBack<List<TypeItem>, Void> callBack) {
        return ThreadPool.postCommonJob(new Job<List<TypeItem>>("searchExtraContact") {
            @Override
            public List<TypeItem> run() {
                List<TypeItem> userResult = new ArrayList<>();
                // Fetches all directory matches from index 0 with no upper limit, then keeps
                // THIRD_PARTY nodes.
                CloudSubNodeInfo cloudSubNodeInfo = CloudContactManager.create().searchContactInfo(key, 0, Integer.MAX_VALUE);
                if (cloudSubNodeInfo.getCloudInfoList() != null && !cloudSubNodeInfo.getCloudInfoList().isEmpty()) {
                    for (CloudNodeInfo extra : cloudSubNodeInfo.getCloudInfoList()) {
                        if (extra.getType() == CloudContactNodeType.THIRD_PARTY) {
                            Contact contact = new Contact();
                            contact.setType(extra.getType());
                            contact.setNodeId(extra.getNodeId());
                            contact.setCount(extra.getContactCountRecursive());
                            contact.setInfo(extra);
                            contact.setName(PinyinModel.create(extra.getName(), extra.getPinyin()));
                            contact.setDataLoadStatus(SelectableModel.DATA_LOADED);
                            contact.setChildList(new ArrayList<>());
                            userResult.add(new TypeItem(SEARCH_TYPE_DATA_EXTRA_CONTACT, contact));
                        }
                    }
                }
                // The header is added whenever there are hits; there is no index check here.
                if (userResult.size() > 0) {
                    ContactGroup userTotalInfo = new ContactGroup();
                    userTotalInfo.setType(SEARCH_TYPE_DATA_EXTRA_CONTACT);
                    userTotalInfo.setTotalCount(userResult.size());
                    userResult.add(0, new TypeItem(SEARCH_TYPE_DATA_HEAD, userTotalInfo));
                }
                return userResult;
            }

            @Override
            public void finish(List<TypeItem> result) {
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (result != null) {
                        callBack.onSuccess(result);
                    } else {
                        // The failure type is Void, so failure carries null; it is reached only on
                        // a null result, which run never returns.
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * 会议室
     */
    public static AsyncTask searchMeetingRoom(final String key, final int index, final int count,
                                              final CallBack<List<TypeItem>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<TypeItem>>("searchMeetingRoom") {
            @Override
            public List<TypeItem> run() {
                List<TypeItem> meetingRoomResult = new ArrayList<>();
                // Always starts at 0 with no upper limit, so every matching room comes back in one
                // list.
                CloudSubNodeInfo cloudSubNodeInfo = CloudContactManager.create().searchContactInfo(key, 0, Integer.MAX_VALUE);
                if (cloudSubNodeInfo.getCloudInfoList() != null && !cloudSubNodeInfo.getCloudInfoList().isEmpty()) {
                    for (CloudNodeInfo room : cloudSubNodeInfo.getCloudInfoList()) {
                        // VMR and MEETING_ROOM both count as meeting rooms, as in searchAll.
                        if (room.getType() == CloudContactNodeType.MEETING_ROOM || room.getType() == CloudContactNodeType.VMR) {
                            Contact contact = new Contact();
                            contact.setType(room.getType());
                            contact.setNodeId(room.getNodeId());
                            contact.setCount(room.getContactCountRecursive());
                            contact.setInfo(room);
                            contact.setName(PinyinModel.create(room.getName(), room.getPinyin()));
                            contact.setDataLoadStatus(SelectableModel.DATA_LOADED);
                            contact.setChildList(new ArrayList<>());
                            meetingRoomResult.add(new TypeItem(SEARCH_TYPE_DATA_MEETING_ROOM, contact));
                        }
                    }
                }
                // Header first with the full count; 2 rooms and 1 VMR give a header of 3 and four
                // items in total.
                if (meetingRoomResult.size() > 0) {
                    ContactGroup meetingRoomTotalInfo = new ContactGroup();
                    meetingRoomTotalInfo.setType(SEARCH_TYPE_DATA_MEETING_ROOM);
                    meetingRoomTotalInfo.setTotalCount(meetingRoomResult.size());
                    meetingRoomResult.add(0, new TypeItem(SEARCH_TYPE_DATA_HEAD, meetingRoomTotalInfo));// 会议室总结果
                }
                return meetingRoomResult;
            }

            @Override
            public void finish(List<TypeItem> meetingRoomDatas) {
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    if (meetingRoomDatas == null) {
                        callBack.onFailure("searchMeetingRoom failed !");
                    } else {
                        callBack.onSuccess(meetingRoomDatas);
                    }
                }
            }
        });
    }

    /**
     * 外设
     */
    public static AsyncTask searchExternalDevice(final String key, final int index, final int count,
                                                 final CallBack<List<TypeItem>, String> callBack) {
        return ThreadPool.postCommonJob(new Job<List<TypeItem>>("searchExternalDevice") {
            @Override
            public List<TypeItem> run() {
                List<TypeItem> externalDeviceResult = new ArrayList<>();
                // Same unpaged fetch as searchMeetingRoom, from 0 with no upper limit.
                CloudSubNodeInfo cloudSubNodeInfo = CloudContactManager.create().searchContactInfo(key, 0, Integer.MAX_VALUE);
                if (cloudSubNodeInfo.getCloudInfoList() != null && !cloudSubNodeInfo.getCloudInfoList().isEmpty()) {
                    for (CloudNodeInfo device : cloudSubNodeInfo.getCloudInfoList()) {
                        // Only DEVICE nodes are kept.
                        if (device.getType() == CloudContactNodeType.DEVICE) {
                            Contact contact = new Contact();
                            contact.setType(device.getType());
                            contact.setNodeId(device.getNodeId());
                            contact.setCount(device.getContactCountRecursive());
                            contact.setInfo(device);
                            contact.setName(PinyinModel.create(device.getName(), device.getPinyin()));
                            contact.setDataLoadStatus(SelectableModel.DATA_LOADED);
                            contact.setChildList(new ArrayList<>());
                            externalDeviceResult.add(new TypeItem(SEARCH_TYPE_DATA_EXTERNAL_DEVICE, contact));
                        }
                    }
                }
                // The header is added whenever any device matched.
                if (externalDeviceResult.size() > 0) {
                    ContactGroup externalDeviceTotalInfo = new ContactGroup();
                    externalDeviceTotalInfo.setType(SEARCH_TYPE_DATA_EXTERNAL_DEVICE);
                    externalDeviceTotalInfo.setTotalCount(externalDeviceResult.size());
                    externalDeviceResult.add(0, new TypeItem(SEARCH_TYPE_DATA_HEAD, externalDeviceTotalInfo));// 外设总结果
                }
                return externalDeviceResult;
            }

            @Override
            public void finish(List<TypeItem> externalDeviceDatas) {
                if (callBack != null) {
                    if (callBack.getReleasable() == null || callBack.getReleasable().isRelease()) {
                        return;
                    }
                    // run never returns null, so a search without devices reports onSuccess with
                    // an empty list.
                    if (externalDeviceDatas == null) {
                        callBack.onFailure("searchExternalDevice failed !");
                    } else {
                        callBack.onSuccess(externalDeviceDatas);
                    }
                }
            }
        });
    }

}
