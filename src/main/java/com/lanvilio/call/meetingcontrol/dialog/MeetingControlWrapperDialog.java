/*
 * Builds the member-list control menus as a plain AlertDialog item list. show asks a fresh
 * MeetingMemberAction and the Oem switches which entries apply, and pairs each label with a
 * Runnable in an Entry. A tap maps the list index back to its Entry, whose action calls one
 * DialogEvent method. Only one dialog is tracked, in mDialog: a new menu or the rename prompt
 * replaces it, and dismiss closes and forgets it.
 */
package com.lanvilio.call.meetingcontrol.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lanvilio.call.action.MeetingMemberAction;
import com.lanvilio.call.meetingcontrol.render.ItemMemberModel;
import com.lanvilio.module.common.utils.Oem;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberRole;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The control menus of the member list, built anew on each show from the local member's rights and
 * the state of the member shown: TYPE_MORE the meeting-wide controls (mute all, lobby, invite...),
 * TYPE_MEMBER those of one member (mute, camera, roles, spotlight, rename, chat, remove...). A
 * choice goes to the DialogEvent.
 */
public class MeetingControlWrapperDialog {
    /**
     * Any type but TYPE_MEMBER, or TYPE_MEMBER with a null model, shows the meeting-wide menu.
     */
    public static final int TYPE_MORE = 4;
    public static final int TYPE_MEMBER = 8;

    private final Activity mActivity;
    private final DialogEvent mEvent;
    private AlertDialog mDialog;

    public MeetingControlWrapperDialog(Activity activity, DialogEvent event) {
        mActivity = activity;
        mEvent = event;
    }

    public void show(int type) {
        show(type, null);
    }

    public void show(int type, final ItemMemberModel model) {
        if (mActivity.isFinishing()) {
            return;
        }
        List<Entry> entries = new ArrayList<>();
        String title;
        // A new action per show, released in the finally even if building the entries throws, so
        // each menu reads the member state of that moment.
        MeetingMemberAction memberAction = new MeetingMemberAction();
        try {
            if (type == TYPE_MEMBER && model != null) {
                title = model.getDisplayName();
                addMemberEntries(entries, memberAction, model);
            } else {
                title = mActivity.getString(R.string.tk_member_control_more);
                addMoreEntries(entries, memberAction);
            }
        } finally {
            memberAction.release();
        }
        // With nothing to offer, no dialog opens and a menu already shown stays; for example, a
        // non-host tapping another member whose chat is off gets an empty list.
        if (entries.isEmpty()) {
            return;
        }
        // Closes a menu that is still open before mDialog is pointed at the new one.
        dismiss();
        // labels keeps the order of entries, so the index the list reports picks the matching
        // Entry.
        String[] labels = new String[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            labels[i] = mActivity.getString(entries.get(i).label);
        }
        final List<Entry> shown = entries;
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shown.get(which).action.run();
                    }
                })
                .setNegativeButton(R.string.tk_cancel, null)
                .create();
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog was already closed, so the next dismiss has nothing to act
        // on.
        mDialog = null;
    }

    private void addMoreEntries(List<Entry> entries, MeetingMemberAction memberAction) {
        // The bulk mute, unmute, hand-up and lobby entries are host-only. The last three appear
        // only when some member raises a hand, someone waits in the lobby, or the meeting is
        // locked; there is an unlock entry but no lock entry.
        if (memberAction.getSelfIsHoster()) {
            entries.add(new Entry(R.string.tk_member_control_mute_all, mEvent::onMuteAll));
            entries.add(new Entry(R.string.tk_member_control_unmute_all, mEvent::onUnMuteAll));
            if (!memberAction.getHandingUpMembers().isEmpty()) {
                entries.add(new Entry(R.string.tk_member_control_refuse_all_hand_up, mEvent::onRefuseAllHandUp));
            }
            if (!memberAction.getLobbySimpleMembers().isEmpty()) {
                entries.add(new Entry(R.string.tk_member_control_allow_all_lobby, mEvent::onAllowAllLobbyMoveToParticipant));
                entries.add(new Entry(R.string.tk_member_control_refuse_all_lobby, mEvent::onRefuseAllLobbyMoveToParticipant));
            }
            if (ServiceManager.getActiveCall().getMeeting().getLock()) {
                entries.add(new Entry(R.string.tk_member_control_unlock_meeting, mEvent::onUnLockMeeting));
            }
        }
        // Turning invites off skips all three invite entries but keeps the host entries already
        // added; a non-host then gets an empty menu, and show opens nothing.
        if (Oem.getInstance().isNoInvite()) {
            return;
        }
        if (!Oem.getInstance().isNoInviteCopyInfo()) {
            entries.add(new Entry(R.string.tk_member_control_invite_copy, mEvent::onInviteByCopyMeetingInfo));
        }
        if (!Oem.getInstance().isNoInviteCompany()) {
            entries.add(new Entry(R.string.tk_member_control_invite_contacts, mEvent::onInviteByEnterpriseContacts));
        }
        if (!Oem.getInstance().isNoInviteOtherClient()) {
            entries.add(new Entry(R.string.tk_member_control_invite_other, mEvent::onInviteByOtherConnections));
        }
    }

    private void addMemberEntries(List<Entry> entries, MeetingMemberAction memberAction, final ItemMemberModel model) {
        // isBySelf is passed as true for the local member's own row and false for the host acting
        // on another member.
        boolean isSelf = model.getIsSelf();
        boolean selfIsHoster = memberAction.getSelfIsHoster();
        // The local member gets only its own mic, camera, hand-down and rename entries. The return
        // keeps private chat, lobby and remove off its own row even when it is host.
        if (isSelf) {
            if (!Oem.getInstance().isNoMemberMic()) {
                if (model.getIsMute()) {
                    entries.add(new Entry(R.string.tk_member_control_unmute, () -> mEvent.onUnMute(model, true)));
                } else {
                    entries.add(new Entry(R.string.tk_member_control_mute, () -> mEvent.onMute(model, true)));
                }
            }
            if (!Oem.getInstance().isNoMemberCamera()) {
                if (model.getCameraOn()) {
                    entries.add(new Entry(R.string.tk_member_control_close_camera, () -> mEvent.onCloseCamera(model, true)));
                } else {
                    entries.add(new Entry(R.string.tk_member_control_open_camera, () -> mEvent.onOpenCamera(model, true)));
                }
            }
            if (model.getIsHandingUp()) {
                entries.add(new Entry(R.string.tk_member_control_hand_down, () -> mEvent.onHandDown(model, true)));
            }
            if (!Oem.getInstance().isNoMemberModifyName()) {
                entries.add(new Entry(R.string.tk_member_control_rename, () -> askName(model)));
            }
            return;
        }
        // Controls over another member need the local member to be host.
        if (selfIsHoster) {
            if (model.getIsHandingUp()) {
                entries.add(new Entry(R.string.tk_member_control_allow_hand_up, () -> mEvent.onAllowHandUp(model)));
                // Here onHandDown gets false, whereas the own row passes true.
                entries.add(new Entry(R.string.tk_member_control_hand_down, () -> mEvent.onHandDown(model, false)));
            }
            if (!Oem.getInstance().isNoMemberMic()) {
                if (model.getIsMute()) {
                    entries.add(new Entry(R.string.tk_member_control_unmute, () -> mEvent.onUnMute(model, false)));
                } else {
                    entries.add(new Entry(R.string.tk_member_control_mute, () -> mEvent.onMute(model, false)));
                }
            }
            if (!Oem.getInstance().isNoMemberCamera()) {
                if (model.getCameraOn()) {
                    entries.add(new Entry(R.string.tk_member_control_close_camera, () -> mEvent.onCloseCamera(model, false)));
                } else {
                    entries.add(new Entry(R.string.tk_member_control_open_camera, () -> mEvent.onOpenCamera(model, false)));
                }
            }
            if (!Oem.getInstance().isNoMemberSpotLight()) {
                if (model.getIsSpotLight()) {
                    entries.add(new Entry(R.string.tk_member_control_spotlight_off, () -> mEvent.spotLightOff(model, false)));
                } else {
                    entries.add(new Entry(R.string.tk_member_control_spotlight_on, () -> mEvent.spotLightOn(model, false)));
                }
            }
            if (!Oem.getInstance().isNoMemberRoleChange()) {
                // An audience member can be made attendee, and a host gets no role entry. Every
                // other role, a null one included, can be made host or audience;
                // AUDIENCE.equals(role) and HOST.equals(role) are false on null, so no null check
                // is needed.
                MeetingMemberRole role = model.getRole();
                if (MeetingMemberRole.AUDIENCE.equals(role)) {
                    entries.add(new Entry(R.string.tk_member_control_set_attender, () -> mEvent.onSetToAttender(model)));
                } else if (!MeetingMemberRole.HOST.equals(role)) {
                    entries.add(new Entry(R.string.tk_member_control_set_host, () -> mEvent.onSetToHost(model)));
                    entries.add(new Entry(R.string.tk_member_control_set_audience, () -> mEvent.onSetToAudience(model)));
                }
            }
            // Stop share appears only while the member sends a share. The record entries appear
            // only when local recording is enabled, and they toggle by whether recording is
            // permitted now.
            if (model.getIsShareSending() && !Oem.getInstance().isNoMemberStopSharing()) {
                entries.add(new Entry(R.string.tk_member_control_stop_share, () -> mEvent.onStopShare(model)));
            }
            if (model.isLocalRecordEnable() && !Oem.getInstance().isNoMemberRecord()) {
                if (model.getPermitRecord()) {
                    entries.add(new Entry(R.string.tk_member_control_record_forbid, () -> mEvent.onRecordForbid(model)));
                } else {
                    entries.add(new Entry(R.string.tk_member_control_record_allow, () -> mEvent.onRecordAllow(model)));
                }
            }
            if (!Oem.getInstance().isNoMemberModifyName()) {
                entries.add(new Entry(R.string.tk_member_control_rename, () -> askName(model)));
            }
        }
        // Private chat is the only entry a non-host can get for another member. It sits between
        // the host's own controls and the host's lobby and remove entries, which end the list.
        if (model.getChatEnable() && !Oem.getInstance().isNoMemberPrivateChat()) {
            entries.add(new Entry(R.string.tk_member_control_private_chat, () -> mEvent.onPrivateChat(model)));
        }
        if (selfIsHoster) {
            if (!Oem.getInstance().isNoMemberSetToLobby()) {
                entries.add(new Entry(R.string.tk_member_control_set_lobby, () -> mEvent.onSetToLobby(model)));
            }
            if (!Oem.getInstance().isNoMemberRemove()) {
                entries.add(new Entry(R.string.tk_member_control_remove, () -> mEvent.onRemoveMember(model)));
            }
        }
    }

    /**
     * Asks for the new name; an empty or unchanged one is dropped.
     */
    private void askName(final ItemMemberModel model) {
        final EditText input = new EditText(mActivity);
        input.setSingleLine(true);
        input.setText(model.getDisplayName());
        // The prompt replaces mDialog; the menu it came from is already closed, because
        // AlertDialog list items dismiss the dialog on tap.
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.tk_member_control_rename)
                .setView(input)
                .setPositiveButton(R.string.tk_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so "  Ann " becomes "Ann"; if that equals the shown
                        // name, or is empty, nothing is set or reported.
                        String name = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(name) && !name.equals(model.getDisplayName())) {
                            // The name is stored on the model before the event, so onModifyName
                            // reads it from there.
                            model.setModifyName(name);
                            mEvent.onModifyName(model);
                        }
                    }
                })
                .setNegativeButton(R.string.tk_cancel, null)
                .create();
        mDialog.show();
    }

    /**
     * label is a string resource id resolved in show; action runs on the tap.
     */
    private static class Entry {
        final int label;
        final Runnable action;

        Entry(int label, Runnable action) {
            this.label = label;
            this.action = action;
        }
    }

    /**
     * What the user chose in the control menus.
     */
    public interface DialogEvent {
        void onMuteAll();

        void onUnMuteAll();

        void onRefuseAllHandUp();

        void onAllowAllLobbyMoveToParticipant();

        void onRefuseAllLobbyMoveToParticipant();

        void onUnLockMeeting();

        void onInviteByCopyMeetingInfo();

        void onInviteByEnterpriseContacts();

        void onInviteByOtherConnections();

        void onMute(ItemMemberModel itemMemberModel, boolean isBySelf);

        void onUnMute(ItemMemberModel itemMemberModel, boolean isBySelf);

        void onCloseCamera(ItemMemberModel itemMemberModel, boolean isBySelf);

        void onOpenCamera(ItemMemberModel itemMemberModel, boolean isBySelf);

        void onHandDown(ItemMemberModel itemMemberModel, boolean isHoster);

        void onAllowHandUp(ItemMemberModel itemMemberModel);

        void spotLightOn(ItemMemberModel itemMemberModel, boolean isBySelf);

        void spotLightOff(ItemMemberModel itemMemberModel, boolean isBySelf);

        void onSetToHost(ItemMemberModel itemMemberModel);

        void onSetToAttender(ItemMemberModel itemMemberModel);

        void onSetToAudience(ItemMemberModel itemMemberModel);

        void onSetToLobby(ItemMemberModel itemMemberModel);

        void onStopShare(ItemMemberModel itemMemberModel);

        void onRecordAllow(ItemMemberModel itemMemberModel);

        void onRecordForbid(ItemMemberModel itemMemberModel);

        void onModifyName(ItemMemberModel itemMemberModel);

        void onPrivateChat(ItemMemberModel itemMemberModel);

        void onRemoveMember(ItemMemberModel itemMemberModel);
    }
}
