/*
 * Wraps a native cloud contact manager and turns its node records into Contact objects for
 * callers. Initialization and teardown run as jobs on one shared single-thread executor. Lookups
 * either run on the caller's thread or as ThreadPool jobs. Each job's finish step hands the result
 * to a CallBack, but only while that callback's releasable is not released. The native manager
 * reports progress through an observer. On those reports the service sets the initialized flag,
 * refreshes the user's own contact record, schedules a retry after a load failure, and forwards
 * each event to registered listeners on the main thread. Callers must run initialize, and the
 * manager must report a finished update, before isInitialized returns true and getMyInfo can
 * return a record.
 */
package com.lanvilio.ylservice.contact;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.vc.sdk.CloudContactManager;
import com.vc.sdk.CloudContactNodeType;
import com.vc.sdk.CloudContactObserver;
import com.vc.sdk.CloudNodeChangeNotifyEntity;
import com.vc.sdk.CloudNodeInfo;
import com.vc.sdk.CloudSubNodeInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.PriorityThreadFactory;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.NetworkUtils;
import com.lanvilio.ylservice.AbsService;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.listener.IContactListener;
import com.lanvilio.ylservice.manager.UserManager;
import com.lanvilio.ylservice.model.Contact;
import com.lanvilio.ylservice.model.PinyinModel;
import com.lanvilio.ylservice.model.SelectableModel;
import com.lanvilio.ylservice.utils.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Most calls that reach the native manager hold mManagerLock. The synchronous getNodeInfoById,
 * getResignationNodeInfoById and getVmrShareInfo do not take it.
 */
public class ContactService extends AbsService implements IContactService {

    private static final String TAG = "ContactService";
    /**
     * Guards creating and releasing mNativeManager, and most calls made through it, so that a
     * lookup cannot run while the manager is being created or torn down.
     */
    private final Object mManagerLock = new Object();
    /**
     * Stays null until the initialize job creates it, and is set back to null by the uninitialize
     * job. Every lookup checks it first and falls back to null, an empty list or a failure
     * callback.
     */
    private CloudContactManager mNativeManager;
    /**
     * Copy-on-write, so postContactEvent can iterate on the main thread while other threads add or
     * remove listeners, without a ConcurrentModificationException.
     */
    private List<IContactListener> mLsnr = new CopyOnWriteArrayList<>();

    /**
     * Static and single-threaded, so jobs posted to it run one at a time in the order they were
     * posted. This covers initialize, uninitialize and getCompanyRoot; an uninitialize posted
     * after an initialize always runs after it.
     */
    private static Executor mContactServiceExecutor = Executors.newSingleThreadExecutor(
            new PriorityThreadFactory("Contact-Job", Process.THREAD_PRIORITY_FOREGROUND));

    /**
     * Set to true only by the observer's onUpdateFinished, and set back to false by the
     * uninitialize job.
     */
    private boolean mIsInitialized = false;
    /**
     * Set only when an updateMyInfo refresh succeeds, and cleared by uninitialize.
     */
    private Contact mMyInfo;

    /**
     * Extension number that updateMyInfo looks up as the user's own record. While it is empty, no
     * lookup is made.
     */
    private String mExtionNumber = "";

    @Override
    public synchronized void initialize(final String sipUri, final String fileName,
                                        final int port, final String extion) {
        // Without a logged-in account nothing is posted, so the manager is not created and the
        // service never becomes initialized.
        if (!ServiceManager.getAccountService().isLogined()) {
            YLog.e(TAG, "initialize when account is unregister");
            return;
        }
        // The synchronized method only queues the work; creating and configuring the manager
        // happens later on the contact executor.
        ThreadPool.post(new Job<Void>("initialize-contactservice") {
            @Override
            public Void run() {
                synchronized (mManagerLock) {
                    // A manager that already exists is reused, so calling initialize again only
                    // reconfigures it and starts another update.
                    if (mNativeManager == null) {
                        YLog.i(TAG, "initialize start");
                        mNativeManager = CloudContactManager.create();
                        YLog.i(TAG, "initialize end");
                    }

                    // Takes the else branch only when CloudContactManager.create() returned null.
                    if (mNativeManager != null) {
                        mExtionNumber = extion;
                        mNativeManager.addObserver(mContactObserver);
                        String serverUrl = sipUri;
                        // A port of 0 leaves the URL as it is. For example, sipUri "host" with
                        // port 5060 becomes "host:5060".
                        if (0 != port) {
                            serverUrl = serverUrl + ":" + port;
                        }
                        YLog.i(TAG, "Contact initialize server " + serverUrl + " ,dir " + AppWrapper.getApp().getFilesDir().getAbsolutePath() + " , dbName " + fileName);
                        // The fully qualified name is needed because the imported model class is
                        // also called Contact.
                        String VtsPath = com.lanvilio.aqua.contact.Contact.getCloudContactDbPath().getData().getWorkPath();
                        YLog.i(TAG, "Contact initialize: getCloudContactDbPath=" + VtsPath);
                        // The server URL, database path and file name are set before update(), so
                        // the load uses them. The outcome of update() arrives later through
                        // mContactObserver.
                        mNativeManager.setCloudPhoneBookConf(serverUrl, VtsPath, fileName);
                        mNativeManager.update();
                    } else {
                        YLog.e(TAG, "initialize finish manager is null !");
                    }
                    return null;
                }
            }

            @Override
            public void finish(Void param) {

            }
        }, mContactServiceExecutor);
    }

    /**
     * True only from a finished update until the next uninitialize.
     */
    @Override
    public boolean isInitialized() {
        return mIsInitialized;
    }

    @Override
    public synchronized void uninitialize() {
        // Posted to the same executor as initialize, so it waits for any initialize job still
        // queued.
        ThreadPool.post(new Job<Void>("uninitialize-contactservice") {
            @Override
            public Void run() {
                synchronized (mManagerLock) {
                    if (mNativeManager != null) {
                        YLog.i(TAG, "uninitialize start");
                        // The observer is detached and the manager released before the field is
                        // cleared. The state reset below makes isInitialized false and getMyInfo
                        // null until the next successful update.
                        mNativeManager.removeObserver(mContactObserver);
                        mNativeManager.releaseManager();
                        mNativeManager = null;
                        mIsInitialized = false;
                        mMyInfo = null;
                        YLog.i(TAG, "uninitialize end");
                    }
                }

                return null;
            }

            @Override
            public void finish(Void param) {

            }
        }, mContactServiceExecutor);

    }

    @Override
    public void addContactListener(IContactListener listener) {
        // The contains check stops the same listener from being registered, and then notified,
        // twice.
        if (!mLsnr.contains(listener)) {
            mLsnr.add(listener);
        }
    }

    @Override
    public void removeContactListener(IContactListener listener) {
        mLsnr.remove(listener);
    }

    /**
     * Null until the first successful updateMyInfo refresh, and again after uninitialize.
     */
    @Override
    public Contact getMyInfo() {
        return mMyInfo;
    }

    @Override
    public CloudNodeInfo getNodeInfoById(String id) {
        // Copies the field into a local, so the null check and the call use the same reference
        // even without taking the lock.
        CloudContactManager manager = mNativeManager;
        if (manager != null) {
            return manager.getNodeInfoById(id);
        }
        return null;
    }

    @Override
    public CloudNodeInfo getResignationNodeInfoById(String id) {
        // The resignation lookup takes a list of ids, so the single id is wrapped in a list. The
        // first entry comes back, or null if nothing matched.
        if (mNativeManager != null) {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(id);
            ArrayList<CloudNodeInfo> list = mNativeManager.getResignationList(ids);
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    @Override
    public AsyncTask getNodeInfoById(final String id, final CallBack<Contact, Void> callback) {
        // postCommonJob is not given the contact executor, so this lookup does not queue behind
        // initialize.
        return ThreadPool.postCommonJob(new Job<Contact>("getNodeInfoById") {
            @Override
            public Contact run() {
                // Calls the unlocked synchronous overload from a worker thread and copies the
                // node's fields into a fresh Contact with an empty child list.
                CloudNodeInfo info = ContactService.this.getNodeInfoById(id);
                if (info == null) {
                    return null;
                }

                Contact result = new Contact();

                result.setType(info.getType());
                result.setNodeId(info.getNodeId());
                result.setCount(info.getContactCountRecursive());
                result.setInfo(info);
                result.setName(PinyinModel.create(info.getName(), info.getPinyin()));
                result.setDataLoadStatus(SelectableModel.DATA_LOADED);
                result.setChildList(new ArrayList<Contact>());
                return result;
            }

            @Override
            public void finish(Contact result) {
                // The result is dropped without notice if the callback or its releasable is null,
                // or if the releasable is released. Otherwise a null result becomes
                // onFailure(null).
                if (callback != null && callback.getReleasable() != null && !callback.getReleasable().isRelease()) {
                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(null);
                    }
                }
            }
        });
    }

    @Override
    public AsyncTask getCompanyRoot(final boolean withOutVmr, boolean onlyStaff, final CallBack<Contact, Void> callback) {
        final boolean onlyDirector = onlyStaff;
        // Runs on the contact executor, so a request made right after initialize waits for the
        // initialize job, and the manager already exists if creation succeeded.
        return ThreadPool.post(new Job<Contact>("ContactService-getNodeRoot") {

            @Override
            public Contact run() {
                // The lock is held for the whole build, including the child fetch, so other locked
                // lookups wait until the root is complete.
                synchronized (mManagerLock) {
                    if (mNativeManager == null) {
                        YLog.e(TAG, "getCompanyNodeData null ");
                        return null;
                    }
                    PerformanceTrack.startTrack("getCompanyRoot");
                    // The company id from the native manager selects the root node. If that node
                    // is missing, the callback gets a failure.
                    String companyId = mNativeManager.getCompanyId();
                    PerformanceTrack.endTrack("getCompanyRoot");
                    YLog.i(TAG, "getCompanyRoot " + companyId);
                    CloudNodeInfo info = mNativeManager.getNodeInfoById(companyId);
                    if (info == null) {
                        YLog.e(TAG, "getCompanyRoot info is null");
                        return null;
                    }

                    Contact result = new Contact();

                    result.setChildList(new ArrayList<Contact>());
                    result.setDataLoadStatus(SelectableModel.DATA_LOADED);
                    result.setChildLoadStatus(2);
                    result.setInfo(info);
                    result.setNodeId(info.getNodeId());
                    result.setType(info.getType());
                    result.setName(PinyinModel.create(info.getName(), info.getPinyin()));
                    result.setCount(info.getContactCountRecursive());

                    // Only the first level of children is fetched: at most 1000 nodes, starting at
                    // offset 0. Any child beyond that is neither listed nor subtracted from the
                    // count.
                    CloudSubNodeInfo cloudSubNodeInfo = mNativeManager.getSubNodeInfo(info.getNodeId(), false,
                            0, 1000, CloudContactNodeType.ALL);
                    if (cloudSubNodeInfo == null) {
                        YLog.e(TAG, "getCompanyRoot sub node is null");
                        return result;
                    }
                    // Read once before the loop and used as the second filter.
                    boolean nowPrivate = ServiceManager.getAccountService().isSupportPersonalVmr();
                    // Skipped child nodes are subtracted from the root's contact count
                    for (CloudNodeInfo cloudNodeInfo : cloudSubNodeInfo.getCloudInfoList()) {
                        if (cloudNodeInfo == null) {
                            continue;
                        }
                        // The first matching branch wins. The first filter, only when withOutVmr
                        // is set, matches either of two names against the name or the i18n name.
                        // The second, only when nowPrivate is set, matches the root name against
                        // getName alone. The third, only when onlyStaff is set, drops any child
                        // that is neither the staff root nor of type STAFF. For example, root
                        // count 120 with a matching child of 20 gives count 100, and that child is
                        // not added.
                        if (withOutVmr
                                && (TextUtils.equals("phone.book.vmr", cloudNodeInfo.getName())
                                || TextUtils.equals("phone.book.vmr", cloudNodeInfo.getI18nName())
                                || TextUtils.equals("phone.book.vmr.root.name", cloudNodeInfo.getName())
                                || TextUtils.equals("phone.book.vmr.root.name", cloudNodeInfo.getI18nName())
                        )) {
                            result.setCount(result.getCount() - cloudNodeInfo.getContactCountRecursive());
                        } else if (nowPrivate && TextUtils.equals("phone.book.vmr.root.name", cloudNodeInfo.getName())) {
                            result.setCount(result.getCount() - cloudNodeInfo.getContactCountRecursive());
                        } else if (onlyDirector && (!TextUtils.equals("phone.book.staff.root.name", cloudNodeInfo.getName()))
                                && cloudNodeInfo.getType() != CloudContactNodeType.STAFF) {
                            result.setCount(result.getCount() - cloudNodeInfo.getContactCountRecursive());
                        } else {
                            // A kept child links back to the root as its parent and gets an empty
                            // child list of its own. Its deeper levels are not loaded here.
                            Contact c = new Contact();

                            c.setDataLoadStatus(SelectableModel.DATA_LOADED);
                            c.setInfo(cloudNodeInfo);
                            c.setNodeId(cloudNodeInfo.getNodeId());
                            c.setType(cloudNodeInfo.getType());
                            c.setName(PinyinModel.create(
                                    cloudNodeInfo.getName(), cloudNodeInfo.getPinyin()));
                            c.setCount(cloudNodeInfo.getContactCountRecursive());
                            c.setParent(result);
                            c.setChildList(new ArrayList<Contact>());
                            result.getChildList().add(c);
                        }
                    }
                    return result;
                }
            }

            @Override
            public void finish(Contact result) {
                if (callback != null && callback.getReleasable() != null && !callback.getReleasable().isRelease()) {
                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(null);
                    }
                }
            }
        }, mContactServiceExecutor);
    }

    @Override
    public AsyncTask getFavoriteRoot(boolean withOutVmr, final CallBack<Contact, Void> callback) {
        // run always returns null, so a callback that is still live always receives
        // onFailure(null).
        return ThreadPool.post(new Job<Contact>("ContactService-getNodeRoot") {

            @Override
            public Contact run() {
                return null;
            }

            @Override
            public void finish(Contact result) {
                if (callback != null && callback.getReleasable() != null && !callback.getReleasable().isRelease()) {
                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(null);
                    }
                }
            }
        });
    }

    @Override
    public AsyncTask getCompanyNodeData(final Contact orgNode, final boolean withOutVmr,
                                        final CallBack<Contact, Void> callback) {
        // With a null node no job is posted: the caller gets null instead of an AsyncTask, and the
        // callback is never called.
        if (orgNode == null) {
            YLog.i(TAG, "getCompanyNodeData null ");
            return null;
        }
        YLog.i(TAG, "getCompanyNodeData " + orgNode.getNodeId());
        return ThreadPool.post(new Job<Contact>("ContactService-getCompanyNodeData") {
            @Override
            public Contact run() {
                synchronized (mManagerLock) {
                    if (mNativeManager == null) {
                        YLog.e(TAG, "getCompanyNodeData When not initialize");
                        return null;
                    }
                    YLog.i(TAG, "getCompanyNodeData " + orgNode.getNodeId());
                    CloudNodeInfo node = mNativeManager.getNodeInfoById(orgNode.getNodeId());
                    if (node == null) {
                        YLog.e(TAG, "getCompanyNodeData node is null");
                        return null;
                    }
                    // Refreshes the caller's own orgNode in place and returns that same object.
                    // Any children it held are replaced by an empty list.
                    orgNode.setInfo(node);
                    orgNode.setDataLoadStatus(SelectableModel.DATA_LOADED);
                    orgNode.setCount(node.getContactCountRecursive());
                    orgNode.setType(node.getType());
                    orgNode.setName(PinyinModel.create(node.getName(), node.getPinyin()));
                    orgNode.setChildList(new ArrayList<>());
                    return orgNode;
                }
            }

            @Override
            public void finish(Contact results) {
                if (callback != null && callback.getReleasable() != null && !callback.getReleasable().isRelease()) {
                    if (results != null) {
                        callback.onSuccess(results);
                    } else {
                        callback.onFailure(null);
                    }
                }
            }
        });
    }

    @Override
    public AsyncTask getFavoriteNodeData(final Contact orgNode, boolean withOutVmr, final CallBack<Contact, Void> callback) {
        if (orgNode == null) {
            YLog.i(TAG, "ContactService-getFavoriteNodeData null ");
            return null;
        }
        YLog.i(TAG, "getFavoriteNodeData " + orgNode.getNodeId());
        // run always returns null, so a live callback always gets onFailure(null).
        return ThreadPool.post(new Job<Contact>("getFavoriteNodeData") {

            @Override
            public Contact run() {
                return null;
            }

            @Override
            public void finish(Contact results) {
                if (callback != null && callback.getReleasable() != null && !callback.getReleasable().isRelease()) {
                    if (results != null) {
                        callback.onSuccess(results);
                    } else {
                        callback.onFailure(null);
                    }
                }
            }
        });
    }

    @Override
    public List<Contact> syncGetLeafNode(final Contact orgNode) {
        synchronized (mManagerLock) {
            if (mNativeManager == null) {
                YLog.e(TAG, "syncGetLeafNode When not initialize");
                // Returns an empty list rather than null when uninitialized, so callers can
                // iterate the result without a check.
                return new ArrayList<>();
            }
            YLog.i(TAG, "syncGetLeafNode " + orgNode.getNodeId());
            CloudSubNodeInfo infos = mNativeManager.getSubNodeInfo(orgNode.getNodeId(), false, 0, 1000, CloudContactNodeType.ALL);

            List<Contact> cList = new ArrayList<>();
            if (infos == null) {
                YLog.e(TAG, "syncGetLeafNode orgNode[" + orgNode + "] result is null!");
                return cList;
            }

            // Each child points to orgNode as its parent, but the method does not set orgNode's
            // child list. Attaching the returned list is up to the caller.
            for (CloudNodeInfo info : infos.getCloudInfoList()) {
                if (info == null) {
                    continue;
                }
                Contact c = new Contact();
                c.setDataLoadStatus(SelectableModel.DATA_LOADED);
                c.setInfo(info);
                c.setNodeId(info.getNodeId());
                c.setType(info.getType());
                c.setCount(info.getContactCountRecursive());
                c.setName(PinyinModel.create(info.getName(), info.getPinyin()));
                c.setParent(orgNode);
                c.setChildList(new ArrayList<Contact>());
                cList.add(c);
            }
            return cList;
        }
    }

    @Override
    public AsyncTask getFavoriteChildList(final String orgId, boolean withOutVmr, final CallBack<List<Contact>, Void> callback) {

        // run always returns null, so a live callback always gets onFailure(null).
        return ThreadPool.post(new Job<List<Contact>>("ContactService-getFavoriteChildList") {
            @Override
            public List<Contact> run() {
                return null;
            }

            @Override
            public void finish(List<Contact> results) {
                if (callback != null && callback.getReleasable() != null && !callback.getReleasable().isRelease()) {
                    if (results != null) {
                        callback.onSuccess(results);
                    } else {
                        callback.onFailure(null);
                    }
                }
            }
        });
    }

    @Override
    public Contact syncFindNodeByNumber(String number) {
        // Runs on the caller's thread under the lock. A null or empty number returns null without
        // calling the native manager.
        synchronized (mManagerLock) {
            if (mNativeManager == null) {
                return null;
            }
            if (TextUtils.isEmpty(number)) {
                return null;
            }
            AccountSession session = ServiceManager.getAccountService().getAccountSession();
            if (session != null) {
                // Short numbers are qualified with the company id
                if (!number.contains("*") && !number.contains(".")) {
                    String companyId = session.getCompanyId();
                    if (!TextUtils.isEmpty(companyId)) {
                        number = companyId + "*" + number;
                    }
                }
            }
            CloudNodeInfo info = mNativeManager.getCloudNodeInfoByNumber(number);

            // A record with an empty node id counts as not found.
            if (info == null || TextUtils.isEmpty(info.getNodeId())) {
                return null;
            }

            Contact result = new Contact();
            result.setType(info.getType());
            result.setNodeId(info.getNodeId());
            result.setCount(info.getContactCountRecursive());
            result.setInfo(info);
            result.setName(PinyinModel.create(info.getName(), info.getPinyin()));
            result.setDataLoadStatus(SelectableModel.DATA_LOADED);
            result.setChildList(new ArrayList<Contact>());
            return result;
        }
    }

    @Override
    public Contact matchContactInfo(String phoneNum) {
        synchronized (mManagerLock) {
            if (mNativeManager == null) {
                return null;
            }
            // Searches at most 1000 matches starting at offset 0. A total of 0 returns null.
            CloudSubNodeInfo info = mNativeManager.matchContactInfo(phoneNum, 0, 1000);
            if (info == null || info.getTotal() == 0) {
                return null;
            }
            Contact result = new Contact();
            // The fields come from the first match, but the count is the number of matches
            // returned, not a recursive contact count. For example, three matches give count 3.
            CloudNodeInfo info1 = info.getCloudInfoList().get(0);
            if (info1 == null || TextUtils.isEmpty(info1.getNodeId())) {
                return null;
            }

            result.setType(info1.getType());
            result.setNodeId(info1.getNodeId());
            result.setCount(info.getCloudInfoList().size());
            result.setInfo(info1);
            result.setName(PinyinModel.create(info1.getName(), info1.getPinyin()));
            result.setDataLoadStatus(SelectableModel.DATA_LOADED);
            result.setChildList(new ArrayList<Contact>());
            return result;
        }
    }

    @Override
    public List<Contact> syncFindNodeByNumber(ArrayList<String> numbers) {
        synchronized (mManagerLock) {
            if (mNativeManager == null) {
                YLog.e(TAG, "syncFindNodeByNumber When not initialize");
                return null;
            }
            List<CloudNodeInfo> list = mNativeManager.getCloudNodeInfoByNumbers(numbers);
            List<Contact> result = new ArrayList<>();
            for (CloudNodeInfo info : list) {
                if (info == null) {
                    continue;
                }
                Contact c = new Contact();

                c.setType(info.getType());
                c.setNodeId(info.getNodeId());
                c.setCount(info.getContactCountRecursive());
                c.setInfo(info);
                c.setName(PinyinModel.create(info.getName(), info.getPinyin()));
                c.setDataLoadStatus(SelectableModel.DATA_LOADED);
                c.setChildList(new ArrayList<Contact>());
                result.add(c);
            }
            return result;
        }
    }

    @Override
    public List<Contact> syncFindNodeByIds(ArrayList<String> ids) {
        synchronized (mManagerLock) {
            if (mNativeManager == null) {
                YLog.e(TAG, "syncFindNodeByIds When not initialize");
                return new ArrayList<>();
            }
            List<Contact> result = new ArrayList<>();
            for (String id : ids) {
                CloudNodeInfo info = mNativeManager.getNodeInfoById(id);
                if (info == null) {
                    continue;
                }
                Contact c = new Contact();

                c.setType(info.getType());
                c.setNodeId(info.getNodeId());
                c.setCount(info.getContactCountRecursive());
                c.setInfo(info);
                c.setName(PinyinModel.create(info.getName(), info.getPinyin()));
                c.setDataLoadStatus(SelectableModel.DATA_LOADED);
                c.setChildList(new ArrayList<Contact>());
                result.add(c);
            }
            return result;
        }
    }

    @Override
    public List<String> syncGetDepartment(ArrayList<String> ids) {
        synchronized (mManagerLock) {
            if (mNativeManager == null) {
                YLog.e(TAG, "syncFindNodeByIds When not initialize");
                return null;
            }
            List<String> result = new ArrayList<>();
            for (String id : ids) {
                CloudNodeInfo info = mNativeManager.getNodeInfoById(id);
                if (info == null) {
                    continue;
                }
                result.add(info.getName());
            }
            return result;
        }
    }

    @Override
    public AsyncTask getCompanyChildList(final String orgId, final boolean withOutVmr,
                                         final CallBack<List<Contact>, Void> callback) {
        // Runs on the general pool rather than the contact executor. Children get no parent link,
        // and no count is adjusted when a child is filtered out.
        return ThreadPool.post(new Job<List<Contact>>("ContactService-getCompanyChildList") {

            @Override
            public List<Contact> run() {
                synchronized (mManagerLock) {
                    if (mNativeManager == null) {
                        YLog.e(TAG, "getCompanyChildList When not initialize");
                        return null;
                    }
                    List<Contact> list = new ArrayList<>();
                    // Like getCompanyRoot, lists at most 1000 direct children of orgId. A missing
                    // result gives an empty list, which means success with no children.
                    CloudSubNodeInfo subNode = mNativeManager.getSubNodeInfo(orgId, false, 0, 1000, CloudContactNodeType.ALL);
                    if (subNode == null) {
                        YLog.e(TAG, "getCompanyChildList " + orgId + " is null!");
                        return list;
                    }
                    YLog.i(TAG, "getCompanyChildList " + subNode.getCloudInfoList().size());
                    for (CloudNodeInfo node : subNode.getCloudInfoList()) {
                        if (node == null) {
                            continue;
                        }
                        // The empty branch drops VMR-type children only when withOutVmr is set.
                        // Every other non-null child is added.
                        if (CloudContactNodeType.VMR.equals(node.getType()) && withOutVmr) {

                        } else {
                            Contact c = new Contact();
                            c.setDataLoadStatus(SelectableModel.DATA_LOADED);
                            c.setInfo(node);
                            c.setNodeId(node.getNodeId());
                            c.setType(node.getType());
                            c.setName(PinyinModel.create(node.getName(), node.getPinyin()));
                            c.setCount(node.getContactCountRecursive());
                            c.setChildList(new ArrayList<Contact>());
                            list.add(c);
                        }
                    }
                    return list;
                }
            }

            @Override
            public void finish(List<Contact> results) {
                if (callback != null && callback.getReleasable() != null && !callback.getReleasable().isRelease()) {
                    if (results != null) {
                        callback.onSuccess(results);
                    } else {
                        callback.onFailure(null);
                    }
                }
            }
        });
    }

    @Override
    public void getVmrShareInfo(final String vmrNumber, final long boardTimes, final String password,
                                final CallBack<String, String> callback) {

        // The caller gets no handle to cancel this job. The field is read without the lock, so a
        // manager released at the same moment is seen only through the null check.
        ThreadPool.post(new Job<String>("getVmrShareInfo") {

            @Override
            public String run() {
                if (mNativeManager == null) {
                    YLog.e(TAG, "mNativeManager is null");
                    return null;
                }
                return mNativeManager.getVmrShareInfo(vmrNumber, boardTimes, password);
            }

            @Override
            public void finish(String shareContent) {
                if (callback != null && callback.getReleasable() != null && !callback.getReleasable().isRelease()) {
                    YLog.i(TAG, "getVmrShareInfo shareContent=" + shareContent);
                    // A null or empty share text is treated as failure, and the callback receives
                    // onFailure with an empty string.
                    if (!TextUtils.isEmpty(shareContent)) {
                        callback.onSuccess(shareContent);
                    } else {
                        callback.onFailure("");
                    }
                }
            }
        });
    }

    /**
     * Looks up the user's own record by extension number on the default pool. A failed lookup
     * keeps the previous mMyInfo.
     */
    public void updateMyInfo() {
        ThreadPool.post(new Job<Contact>("updateMyInfo") {

            @Override
            public Contact run() {
                synchronized (mManagerLock) {
                    if (mNativeManager == null) {
                        YLog.e(TAG, "syncFindNodeByNumber When not initialize");
                        return null;
                    }

                    if (TextUtils.isEmpty(mExtionNumber)) {
                        return null;
                    }
                    CloudNodeInfo info = mNativeManager.getCloudNodeInfoByNumber(mExtionNumber);
                    if (info == null) {
                        return null;
                    }
                    Contact result = new Contact();
                    result.setType(info.getType());
                    result.setNodeId(info.getNodeId());
                    result.setCount(info.getContactCountRecursive());
                    result.setInfo(info);
                    result.setName(PinyinModel.create(info.getName(), info.getPinyin()));
                    result.setDataLoadStatus(SelectableModel.DATA_LOADED);
                    result.setChildList(new ArrayList<Contact>());
                    return result;
                }
            }

            @Override
            public void finish(final Contact contact) {
                if (contact == null) {
                    YLog.e(TAG, "updateMyInfo failed!");
                    return;
                }
                // On each successful refresh, UserManager's stored id is cleared before the new
                // record replaces mMyInfo and listeners are told of the change.
                UserManager.clearMyId();
                mMyInfo = contact;
                postContactEvent(new Function<IContactListener>() {
                    @Override
                    public void doSomething(IContactListener listener) {
                        listener.onMyInfoChange(contact);
                    }
                });
            }
        });
    }

    /**
     * Multiplied by 60 when scheduling a retry: 3000 × 60 = 180000 ms, which is three minutes
     * after a load failure.
     */
    private static final int DELAY_MILLISECOND_MAX = 3000;

    /**
     * Runs on the main looper but takes mManagerLock. It retries only if the network is available
     * and the manager still exists, so nothing is retried after uninitialize.
     */
    private Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (mManagerLock) {
                if (NetworkUtils.isNetworkAvailable(AppWrapper.getApp()) && mNativeManager != null) {
                    YLog.i(TAG, "onLoadFail - update");
                    mNativeManager.update();
                }
            }
        }
    };

    /**
     * The native manager calls this observer. Listener notification is always moved to the main
     * thread through postContactEvent.
     */
    private CloudContactObserver mContactObserver = new CloudContactObserver() {

        @Override
        public void onUpdating() {
            YLog.i(TAG, "onUpdating");
        }

        @Override
        public void onUpdateFinished() {
            YLog.i(TAG, "onUpdateFinished");
            // The flag is set as soon as the update finishes. Because updateMyInfo is itself
            // asynchronous, listeners may get onUpdateFinished before onMyInfoChange.
            mIsInitialized = true;
            updateMyInfo();
            // The try only covers posting the event. Listener code runs later inside the posted
            // runnable on the main thread, so exceptions thrown there are not caught here.
            try {
                postContactEvent(new Function<IContactListener>() {
                    @Override
                    public void doSomething(IContactListener listener) {
                        listener.onUpdateFinished();
                    }
                });
            } catch (Exception e) {
                YLog.e(TAG, "onUpdateFinished " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onEnableStatusChange(final boolean available) {
            YLog.i(TAG, "onEnableStatusChange " + available);
            // The own record is refreshed only when the service becomes available. Listeners are
            // told of both changes.
            if (available) {
                updateMyInfo();
            }
            try {
                postContactEvent(new Function<IContactListener>() {
                    @Override
                    public void doSomething(IContactListener listener) {
                        listener.onEnableStatusChange(available);
                    }
                });
            } catch (Exception e) {
                YLog.e(TAG, "onEnableStatusChange " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onLoadFail() {
            YLog.i(TAG, "onLoadFail: ");
            // Removing the pending retry first keeps at most one scheduled retry. Each new failure
            // restarts the three-minute wait.
            mMainHandler.removeCallbacks(mRetryRunnable);
            mMainHandler.postDelayed(mRetryRunnable, DELAY_MILLISECOND_MAX * 60);
        }

        @Override
        public void onNodeChange(final ArrayList<CloudNodeChangeNotifyEntity> changeData) {
            YLog.i(TAG, "onNodeChange: ");
            // The own record is refreshed only if one of the changed nodes is the user's own node.
            // The break stops it from being refreshed more than once for a single batch of
            // changes.
            if (mMyInfo != null) {
                for (CloudNodeChangeNotifyEntity entity : changeData) {
                    if (mMyInfo.getNodeId().equals(entity.getNodeId())) {
                        updateMyInfo();
                        break;
                    }
                }
            }
            try {
                postContactEvent(new Function<IContactListener>() {
                    @Override
                    public void doSomething(IContactListener listener) {
                        listener.onNodeChange(changeData);
                    }
                });
            } catch (Exception e) {
                YLog.e(TAG, "onNodeChange " + e.getLocalizedMessage());
            }
        }
    };

    /**
     * Bound to the main looper, so retries and listener events run on the UI thread no matter
     * which thread the observer is called on.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Skips null listeners. The copy-on-write iterator walks the list as it stood when the loop
     * began, so a listener added during a dispatch is first called on the next event.
     */
    public void postContactEvent(final Function<IContactListener> function) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IContactListener l : mLsnr) {
                    if (l != null) {
                        function.doSomething(l);
                    }
                }
            }
        });
    }
}
