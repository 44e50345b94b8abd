/*
 * Builds the list of More entries again each time it is shown, reading the meeting's state at that
 * moment, and appends a cancel entry before the base PopWindow shows it. The entries come in a
 * fixed order: dial pad, the entries that depend on role and meeting settings, the local video
 * switch, settings, feedback and, in debug builds only, the dump entries. A subclass replaces
 * buildMenus and reuses addLocalVideoMenu and addFeedbackMenu, as PhoneMorePopMenu does. No click
 * listener is set here; restore() hands one over through setMenuListner.
 */
package com.lanvilio.call.pop;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.action.MeetingAction;
import com.lanvilio.call.action.MeetingChatAction;
import com.lanvilio.module.common.router.ISettingsRouter;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.module.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.ytms.VersionHelper;
import com.lanvilio.yltalk.R;

/**
 * The More menu of the meeting's bottom bar. Its entries follow the meeting when it opens; the
 * bottom bar handles a tap by the entry's tag:
 * 1 dial pad, 2 cloud recording, 5 meeting settings, 6 live streaming, 7/8 audio dump on/off,
 * 9 hide / 10 show the local video, 11 camera image dump, 12 chat, 13 feedback, 14 Q&amp;A,
 * 15 vote.
 */
public class MorePopMenu extends PopWindow implements PopWindowManager.ISupportRestore<InnerListView.OnItemClickListener> {

    /**
     * PhoneMorePopMenu uses 2 and 12 for its own entries, so what a tag means depends on which
     * menu sent it.
     */
    public static final int TAG_DTMF = 1;
    public static final int TAG_RECORD = 2;
    public static final int TAG_SETTING = 5;
    public static final int TAG_RTMP = 6;
    public static final int TAG_START_AUDIO_DUMP = 7;
    public static final int TAG_STOP_AUDIO_DUMP = 8;
    public static final int TAG_HIDE_LOCAL_VIDEO = 9;
    public static final int TAG_SHOW_LOCAL_VIDEO = 10;
    public static final int TAG_VIDEO_DUMP = 11;
    public static final int TAG_CHAT = 12;
    public static final int TAG_FEEDBACK = 13;
    public static final int TAG_QA = 14;
    public static final int TAG_VOTE = 15;

    /**
     * Starts true, so the menu offers hiding the local video unless setIsLocalVisible(false) was
     * called before show().
     */
    protected boolean mIsLocalVisible = true;

    public void setIsLocalVisible(boolean isLocalVisible) {
        mIsLocalVisible = isLocalVisible;
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        // The base class's entry list is emptied first; without this a second opening would repeat
        // the entries of the first.
        mData.clear();
        buildMenus();
        // The cancel entry always comes after every entry that buildMenus added.
        addCancelMenu();
        super.show(fragmentManager);
    }

    /**
     * The meeting's entries, as the local user's role and the meeting's settings allow them.
     */
    protected void buildMenus() {
        // Both helper actions are made for this build only and released in the finally block, so
        // they are released even when a check throws; the exception still leaves show().
        MeetingAction meetingAction = new MeetingAction();
        MeetingChatAction chatAction = new MeetingChatAction();
        addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_dtmf), TAG_DTMF));
        try {
            // Chat needs all three: the OEM switch not hiding it, chat support, and a user who is
            // not in a webinar's audience.
            if (!Oem.getInstance().isNoButtonChat() && chatAction.supportChat() && !meetingAction.isAudienceInWebinar()) {
                addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_chat), TAG_CHAT));
            }
            // Q&A depends on the role check alone; no OEM switch applies.
            if (meetingAction.isPresenterOrHonoredGuestEnableQA()) {
                addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_qa), TAG_QA));
            }
            if (!Oem.getInstance().isNoMoreVote() && ServiceManager.getActiveCall().getMeeting().isVoteEnable() && !meetingAction.isAudienceInWebinar()) {
                addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_vote), TAG_VOTE));
            }
            // Recording and live streaming each need manager permission and their own OEM switch
            // to be off.
            if (meetingAction.hasManagerPermission() && !Oem.getInstance().isNoMoreRecord()) {
                addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_record), TAG_RECORD));
            }
            if (meetingAction.hasManagerPermission() && !Oem.getInstance().isNoMoreRtmp()) {
                addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_rtmp), TAG_RTMP));
            }
        } finally {
            meetingAction.release();
            chatAction.release();
        }
        // These entries lie outside the try: they don't use the two meeting actions.
        addLocalVideoMenu();
        if (!Oem.getInstance().isNoMoreSetting()) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_setting), TAG_SETTING));
        }
        addFeedbackMenu();
        // Debug builds get the three dump entries at the very end.
        if (VersionHelper.isDebug()) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_start_audio_dump), TAG_START_AUDIO_DUMP));
            addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_stop_audio_dump), TAG_STOP_AUDIO_DUMP));
            addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_video_dump), TAG_VIDEO_DUMP));
        }
    }

    protected void addLocalVideoMenu() {
        // The entry offers the opposite of the current state: visible gives hide (9), hidden gives
        // show (10).
        if (mIsLocalVisible) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_hide_local_video), TAG_HIDE_LOCAL_VIDEO));
        } else {
            addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_show_local_video), TAG_SHOW_LOCAL_VIDEO));
        }
    }

    /**
     * Both OEM feedback switches must be off as well; PhoneMorePopMenu adds its feedback entry
     * through this method too.
     */
    protected void addFeedbackMenu() {
        // feedback is the settings module's screen: offered only where that module is in the app
        if (!Oem.getInstance().isNoFeedback() && !Oem.getInstance().isNoMoreFeedback() && ModuleManager.getService(ISettingsRouter.PATH) != null) {
            addMenu(new Item(AppWrapper.getString(R.string.tk_morepop_feedback), TAG_FEEDBACK));
        }
    }

    @Override
    public void saved(Bundle outState) {
    }

    @Override
    public void restore(InnerListView.OnItemClickListener listener) {
        setMenuListner(listener);
    }

    @Override
    public boolean isShowing() {
        // Follows the fragment's added state.
        return isAdded();
    }

    @Override
    public String getSavedTag() {
        // The runtime class name is the tag, so a subclass such as PhoneMorePopMenu is saved under
        // its own name.
        return getClass().getName();
    }
}
