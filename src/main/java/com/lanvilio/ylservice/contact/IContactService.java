/*
 * Contract for the contact directory. Callers initialize it with server, account, port and
 * password, use uninitialize to end that state, and check isInitialized to see which state holds.
 * Lookups come in two styles: sync-named methods return results directly, while the
 * AsyncTask-returning methods hand their results to a CallBack, and several of those take an
 * isAsync flag. The company and favorite trees are walked from their roots through node data and
 * child lists.
 */
package com.lanvilio.ylservice.contact;

import android.os.AsyncTask;

import com.vc.sdk.CloudNodeInfo;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.listener.IContactListener;
import com.lanvilio.ylservice.model.Contact;

import java.util.ArrayList;
import java.util.List;

public interface IContactService {

    void initialize(String server, String account, int port, String password);
    void uninitialize();
    boolean isInitialized();

    void addContactListener(IContactListener listener);
    void removeContactListener(IContactListener listener);

    Contact getMyInfo();

    /**
     * Works from a single number, as syncFindNodeByNumber does; the list overloads below resolve
     * many numbers or ids in one call.
     */
    Contact matchContactInfo(String number);

    Contact syncFindNodeByNumber(String number);

    List<Contact> syncFindNodeByNumber(ArrayList<String> numberList);

    List<Contact> syncFindNodeByIds(ArrayList<String> idList);

    AsyncTask getCompanyRoot(boolean isAsync, boolean containDevice, final CallBack<Contact, Void> callback);

    AsyncTask getFavoriteRoot(boolean isAsync, final CallBack<Contact, Void> callback);

    AsyncTask getCompanyNodeData(Contact parent, boolean isAsync, final CallBack<Contact, Void> callback);

    AsyncTask getFavoriteNodeData(Contact parent, boolean isAsync, final CallBack<Contact, Void> callback);

    AsyncTask getCompanyChildList(String parentId, boolean isAsync, final CallBack<List<Contact>, Void> callback);

    AsyncTask getFavoriteChildList(String parentId, boolean isAsync, final CallBack<List<Contact>, Void> callback);

    /**
     * The two getNodeInfoById overloads differ only in parameters and return type. This one
     * returns an AsyncTask and delivers a Contact to the callback; the next returns a
     * CloudNodeInfo directly.
     */
    AsyncTask getNodeInfoById(String id, final CallBack<Contact, Void> callback);

    CloudNodeInfo getNodeInfoById(String id);

    CloudNodeInfo getResignationNodeInfoById(String id);

    /**
     * 根据部门id获取部门所在树节点父节点的显示名称
     *
     * @param depIds 部门id列表
     * @return 父节点的显示名称列表
     */
    List<String> syncGetDepartment(ArrayList<String> depIds);

    /**
     * 根据节点遍历底下的叶子节点
     */
    List<Contact> syncGetLeafNode(Contact contact);

    /**
     * Takes its own server argument instead of the one passed to initialize, and reports through a
     * CallBack whose both type arguments are String.
     */
    void getVmrShareInfo(String server, long meetingId, String uid, CallBack<String, String> callback);
}
