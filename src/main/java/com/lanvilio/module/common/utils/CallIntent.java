/*
 * Wraps an Android Intent with typed getters and setters for call and meeting launch options, each
 * stored as an extra under a private MU_ key. A caller builds one with setCallType and the option
 * setters, then passes it on as an Intent. The receiver wraps the incoming Intent with the copy
 * constructor to read the values back. Getters fill in defaults when an extra is absent, and
 * getSubjectName falls back to a name generated from the current account.
 */
package com.lanvilio.module.common.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.R;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.CredentialModel;
import com.lanvilio.ylservice.model.InviteInfoModel;

import java.util.ArrayList;
import java.util.List;

public class CallIntent extends Intent {

    /**
     * Call kinds written by setCallType under MU_TYPE and read back by getCallType.
     */
    public final static int TYPE_UNKNOW = -1;
    public final static int TYPE_MEETING_NOW = 1;
    public final static int TYPE_JOIN_MEETING_BY_NUMBER = 2;
    public final static int TYPE_JOIN_MEETING_BY_URL = 3;
    public final static int TYPE_JOIN_MEETING_OFFLINE = 4;
    public final static int TYPE_DIAL = 5;
    public final static int TYPE_INCOMING = 6;
    public final static int TYPE_SIP_RECALL = 7;
    public final static int TYPE_MEETING_NOW_FOR_UPGRADE = 8;
    public final static int TYPE_JOIN_MEETING_FOR_UPGRADE = 9;
    public final static int TYPE_JOIN_TEAMS = 10;
    public final static int TYPE_PUSH_INCOMING = 11;
    public final static int TYPE_MEETING_NOW_FOR_REDIRECT = 12;

    /**
     * Extra keys; each getter must read the same key its setter writes, or it only ever sees the
     * default.
     */
    private static final String MU_ENABLE_VIDEO = "MU_ENABLE_VIDEO";
    private static final String MU_PASSWORD = "MU_PASSWORD";
    private static final String MU_TYPE = "MU_TYPE";
    private static final String MU_NUMBER = "MU_NUMBER";
    private static final String MU_INVITE_LIST = "MU_INVITE_LIST";
    private static final String MU_SUBJECT_NAME = "MU_SUBJECT_NAME";
    private static final String MU_ISEMAIL = "MU_ISEMAIL";
    private static final String MU_APPROVAL_STR = "MU_APPROVAL_STR";
    private static final String MU_AREA_CODE = "MU_AREA_CODE";
    private static final String MU_MEETING_TK = "MU_MEETING_TK";

    private static final String MU_MEETING_CredentialQuery = "MU_MEETING_CredentialQuery";

    private static final String MU_DISPLAY_NAME = "MU_DISPLAY_NAME";
    private static final String MU_OPEN_CAMERA = "MU_OPEN_CAMERA";
    private static final String MU_OPEN_MIC = "MU_OPEN_MIC";

    private static final String MU_CREDENTIAL = "MU_CREDENTIAL";
    private static final String MU_INVITETRANSID = "MU_INVITETRANSID";
    private static final String MU_BEFOREUPGRADEID = "MU_BEFOREUPGRADEID";
    private static final String MU_INCOMING_ID = "MU_INCOMING_ID";

    private static final String MU_SKIP_PREVIEW = "MU_SKIP_PREVIEW";

    private static final String MU_AVAILABLE_CAMERA = "MU_AVAILABLE_CAMERA";

    private static final String MU_AVAILABLE_MIC = "MU_AVAILABLE_MIC";

    private static final String MU_FINISH_MESSAGE = "MU_FINISH_MESSAGE";

    public CallIntent() {
    }

    /**
     * Copies the given Intent, extras included, so a received Intent can be read through the typed
     * getters.
     */
    public CallIntent(Intent intent) {
        super(intent);
    }

    /**
     * An Intent with no MU_TYPE extra reads as TYPE_DIAL (5), not TYPE_UNKNOW (-1).
     */
    public int getCallType() {
        return getIntExtra(MU_TYPE, TYPE_DIAL);
    }

    /**
     * Returns this so setters can be chained, e.g. new
     * CallIntent().setCallType(TYPE_DIAL).setNumber(n).
     */
    public CallIntent setCallType(int type) {
        putExtra(MU_TYPE, type);
        return this;
    }

    /**
     * Copies into a fresh ArrayList because the parcelable list extra needs an ArrayList. A null
     * list throws at addAll, and later changes to the caller's list do not reach the intent.
     */
    public CallIntent setInvitedModel(List<InviteInfoModel> model) {
        ArrayList<InviteInfoModel> list = new ArrayList<>();
        list.addAll(model);
        putParcelableArrayListExtra(MU_INVITE_LIST, list);
        return this;
    }

    /**
     * Never returns null: an absent extra yields a new empty list.
     */
    public List<InviteInfoModel> getInvitedModel() {
        ArrayList<InviteInfoModel> list = getParcelableArrayListExtra(MU_INVITE_LIST);
        return list == null ? new ArrayList<InviteInfoModel>() : list;
    }

    /**
     * A null or empty subject falls back to the tk_user_name_meeting string formatted with the
     * current account's user name, so a cleared subject and a missing one give the same result.
     */
    public String getSubjectName() {
        String name = getStringExtra(MU_SUBJECT_NAME);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        String userName = ServiceManager.getAccountService().getCurUserName();
        return AppWrapper.getString(R.string.tk_user_name_meeting, userName);
    }

    public CallIntent setSubjectName(String name) {
        putExtra(MU_SUBJECT_NAME, name);
        return this;
    }

    public String getNumber() {
        return getStringExtra(MU_NUMBER);
    }

    public CallIntent setNumber(String number) {
        putExtra(MU_NUMBER, number);
        return this;
    }

    /**
     * Video is on by default: an intent that never called setEnableVideo reads true.
     */
    public boolean getEnableVideo() {
        return getBooleanExtra(MU_ENABLE_VIDEO, true);
    }

    public CallIntent setEnableVideo(boolean enable) {
        putExtra(MU_ENABLE_VIDEO, enable);
        return this;
    }

    public String getPassword() {
        return getStringExtra(MU_PASSWORD);
    }

    public CallIntent setPassword(String password) {
        putExtra(MU_PASSWORD, password);
        return this;
    }

    public boolean getIsEmail() {
        return getBooleanExtra(MU_ISEMAIL, false);
    }

    public CallIntent setIsEmail(boolean enable) {
        putExtra(MU_ISEMAIL, enable);
        return this;
    }

    public String getApproval() {
        return getStringExtra(MU_APPROVAL_STR);
    }

    public CallIntent setApproval(String str) {
        putExtra(MU_APPROVAL_STR, str);
        return this;
    }

    public String getArea() {
        return getStringExtra(MU_AREA_CODE);
    }

    public CallIntent setArea(String str) {
        putExtra(MU_AREA_CODE, str);
        return this;
    }

    public String getTk() {
        return getStringExtra(MU_MEETING_TK);
    }

    public CallIntent setTk(String tk) {
        putExtra(MU_MEETING_TK, tk);
        return this;
    }

    public String getCredentialQuery() {
        return getStringExtra(MU_MEETING_CredentialQuery);
    }

    public CallIntent setCredentialQuery(String tk) {
        putExtra(MU_MEETING_CredentialQuery, tk);
        return this;
    }


    /**
     * From here on the setters return void, so they cannot be chained like the setters above.
     */
    public String getDisplayName() {
        return getStringExtra(MU_DISPLAY_NAME);
    }

    public void setDisplayName(String displayName) {
        putExtra(MU_DISPLAY_NAME, displayName);
    }

    /**
     * Opening the camera and mic defaults to false, while their availability (isCameraAvailable,
     * isMicAvailable) defaults to true.
     */
    public boolean isOpenCamera() {
        return getBooleanExtra(MU_OPEN_CAMERA, false);
    }

    public void setOpenCamera(boolean isOpenCamera) {
        putExtra(MU_OPEN_CAMERA, isOpenCamera);
    }

    public boolean isOpenMic() {
        return getBooleanExtra(MU_OPEN_MIC, false);
    }

    public void setOpenMic(boolean isOpenMic) {
        putExtra(MU_OPEN_MIC, isOpenMic);
    }

    /**
     * Returns null when no credential was set.
     */
    public CredentialModel getCredential() {
        return getParcelableExtra(MU_CREDENTIAL);
    }

    public void setCredential(CredentialModel credential) {
        putExtra(MU_CREDENTIAL, credential);
    }


    public String getInvitetransid() {
        return getStringExtra(MU_INVITETRANSID);
    }

    public void setInvitetransid(String invitetransid) {
        putExtra(MU_INVITETRANSID, invitetransid);
    }

    public void setBeUpgradedPhoneId(int cid) {
        putExtra(MU_BEFOREUPGRADEID, cid);
    }

    /**
     * Reads -1 when no id was stored, so a stored -1 cannot be told apart from a missing one.
     */
    public int getBeUpgradedPhoneId() {
        return getIntExtra(MU_BEFOREUPGRADEID, -1);
    }

    public void setIncomingId(int cid) {
        putExtra(MU_INCOMING_ID, cid);
    }

    /**
     * Same -1 default as getBeUpgradedPhoneId.
     */
    public int getIncomingId() {
        return getIntExtra(MU_INCOMING_ID, -1);
    }

    /**
     * The preview is kept unless skipping was set explicitly.
     */
    public boolean getSkipPreview() {
        return getBooleanExtra(MU_SKIP_PREVIEW, false);
    }

    public void setSkipPreview(boolean skipPreview) {
        putExtra(MU_SKIP_PREVIEW, skipPreview);
    }

    /**
     * Defaults to true: an intent that never set availability treats the camera as available.
     */
    public boolean isCameraAvailable() {
        return getBooleanExtra(MU_AVAILABLE_CAMERA, true);
    }

    public void setCameraAvailable(boolean isCameraAvailable) {
        putExtra(MU_AVAILABLE_CAMERA, isCameraAvailable);
    }

    public boolean isMicAvailable() {
        return getBooleanExtra(MU_AVAILABLE_MIC, true);
    }

    public void setMicAvailable(boolean isMicAvailable) {
        putExtra(MU_AVAILABLE_MIC, isMicAvailable);
    }
    /**
     * Returns null when no finish message was set.
     */
    public BizCodeModel getFinishMessage(){
        return getParcelableExtra(CallIntent.MU_FINISH_MESSAGE);
    }

    public void setFinishMessage(BizCodeModel finishMessage) {
        putExtra(CallIntent.MU_FINISH_MESSAGE, finishMessage);
    }

}
