/*
 * Creates each SDK service lazily and caches it in a static field; every creation happens inside a
 * method synchronized on the ServiceManager class, so racing first calls still yield one instance.
 * Only the call service gets a collaborator: a static dispatch through which its events stop the
 * screen capture, move the frame dispatcher's current call, bind and release cooperation shares
 * and release the media devices. The dispatch fetches the media and cooperation services through
 * the same lazy accessors when an event arrives, so creating the call service does not create
 * them. No field is ever reset, so an instance lasts as long as the class stays loaded.
 */
package com.lanvilio.ylservice;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.call.ICallService;
import com.lanvilio.ylservice.call.IHandlerGroup;
import com.lanvilio.ylservice.call.coop.CoopService;
import com.lanvilio.ylservice.call.coop.ICoopService;
import com.lanvilio.ylservice.call.devicemedia.IMediaDeviceService;
import com.lanvilio.ylservice.call.devicemedia.MediaDeviceService;
import com.lanvilio.ylservice.call.impl.CallService;
import com.lanvilio.ylservice.call.impl.framedispatch.VideoFrameDispatcher;
import com.lanvilio.ylservice.call.smsglsn.ICallServiceDispatch;
import com.lanvilio.ylservice.ytms.IYtmsService;
import com.lanvilio.ylservice.ytms.YtmsService;
import com.lanvilio.ylservice.account.AccountService;
import com.lanvilio.ylservice.account.IAccountService;
import com.lanvilio.ylservice.call.IPhoneHistoryService;
import com.lanvilio.ylservice.call.impl.joinrecord.IJoinHistoryService;
import com.lanvilio.ylservice.call.impl.joinrecord.JoinHistoryService;
import com.lanvilio.ylservice.call.impl.phone.PhoneHistoryService;
import com.lanvilio.ylservice.call.smsglsn.PhoneHistoryServiceDispatch;
import com.lanvilio.ylservice.contact.ContactService;
import com.lanvilio.ylservice.contact.IContactService;
import com.lanvilio.ylservice.log.ILogService;
import com.lanvilio.ylservice.log.LogService;
import com.lanvilio.ylservice.schedule.ISchedule;
import com.lanvilio.ylservice.schedule.ScheduleService;
import com.lanvilio.ylservice.settings.ISettingsService;
import com.lanvilio.ylservice.settings.SettingsService;

/**
 * Hands out the SDK's services, one instance of each, made on first use.
 */
public class ServiceManager {
    private static final String TAG = "ServiceManager";
    private static IYtmsService sYtmsService;

    private static IAccountService sAccountService;
    private static ISettingsService sSettingsService;
    private static IContactService sContactService;
    private static IPhoneHistoryService sCallogService;
    private static ISchedule sScheduleService;
    private static IJoinHistoryService sJoinHistoryService;
    private static ILogService sLogService;

    /**
     * Every getter follows the same check-then-create pattern; the class lock makes the null check
     * and the assignment one step, so a second thread waits and then gets the instance the first
     * one made.
     */
    public static synchronized IAccountService getAccountService() {
        if (sAccountService == null) {
            sAccountService = new AccountService();
        }
        return sAccountService;
    }

    public static synchronized ISettingsService getSettingsService() {
        if (sSettingsService == null) {
            sSettingsService = new SettingsService();
        }
        return sSettingsService;
    }

    public static synchronized IContactService getContactService() {
        if (sContactService == null) {
            sContactService = new ContactService();
        }
        return sContactService;
    }

    /**
     * The call log, over the core's call history; it tells other services nothing.
     */
    public static synchronized IPhoneHistoryService getCallogService() {
        if (sCallogService == null) {
            sCallogService = new PhoneHistoryService(new PhoneHistoryServiceDispatch() {
            });
        }
        return sCallogService;
    }

    public static synchronized ISchedule getScheduleService() {
        if (sScheduleService == null) {
            sScheduleService = new ScheduleService();
        }
        return sScheduleService;
    }

    public static synchronized IJoinHistoryService getJoinHistoryService() {
        if (sJoinHistoryService == null) {
            sJoinHistoryService = new JoinHistoryService();
        }
        return sJoinHistoryService;
    }

    public static synchronized ILogService getLogService() {
        if (sLogService == null) {
            sLogService = new LogService();
        }
        return sLogService;
    }

    public static synchronized IYtmsService getYtmsService() {
        if (sYtmsService == null) {
            sYtmsService = new YtmsService();
        }
        return sYtmsService;
    }

    // ------------------------------------------------------------------ calls and meetings
    // (the call service, the active call, the media devices and the cooperation share)

    private static CallService sCallService;
    /**
     * These are held as concrete types, unlike the interface-typed fields above; the dispatch
     * calls bind, release and release on these concrete instances.
     */
    private static MediaDeviceService sMediaDeviceService;
    private static CoopService sCoopService;

    /**
     * What the call service tells the media and cooperation services: a share that stops sending
     * stops the screen capture, a replaced call moves the shown frames to the new call, the
     * cooperation share is bound and released per call, and when the last call is gone the
     * camera and the screen capture stop.
     */
    private static final ICallServiceDispatch CALL_SERVICE_DISPATCH = new ICallServiceDispatch() {
        @Override
        public void onShareRecvStart(int cid) {
            // Share starts are only logged; no service reacts to them.
            YLog.i(TAG, "onShareRecvStart " + cid);
        }

        @Override
        public void onShareSendStart(int cid) {
            YLog.i(TAG, "onShareSendStart " + cid);
        }

        @Override
        public void onMeetingShareSendStop(int cid) {
            // Meeting and phone shares end the same way, by stopping the one shared screen
            // capture; the cid is not read.
            getMediaDeviceService().stopScreenCapture();
        }

        @Override
        public void onPhoneShareSendStop(int cid) {
            getMediaDeviceService().stopScreenCapture();
        }

        @Override
        public void onReplace(int cid, int newCid) {
            // Only the call being shown is moved: while showing cid 3, onReplace(3, 7) sets the
            // current cid to 7, while onReplace(5, 7) leaves it at 3.
            if (VideoFrameDispatcher.getInstance().getCurCid() == cid) {
                VideoFrameDispatcher.getInstance().setCurCid(newCid);
            }
        }

        @Override
        public void coopshareBind(int cid) {
            // Uses the private accessor for the concrete CoopService, the same cached instance
            // that getCoopService returns, creating it if no caller has yet.
            coopService().bind(cid);
        }

        @Override
        public void coopshareRelease(int cid) {
            coopService().release(cid);
        }

        @Override
        public void mediaRelease(int cid, Object extra) {
            // Neither cid nor extra is read; the single MediaDeviceService is released whichever
            // call ended.
            mediaDeviceService().release();
        }
    };

    /**
     * The same static dispatch is passed on first creation; later calls return the cached service
     * without touching it.
     */
    public static synchronized ICallService getCallService() {
        if (sCallService == null) {
            sCallService = new CallService(CALL_SERVICE_DISPATCH);
        }
        return sCallService;
    }

    /** The active call; with no call, a group whose handlers answer as an idle call does. */
    public static IHandlerGroup getActiveCall() {
        // Not synchronized itself; the lock is taken only inside getCallService, and the active
        // call is read from the service outside that lock.
        return getCallService().getActiveCall();
    }

    public static IMediaDeviceService getMediaDeviceService() {
        return mediaDeviceService();
    }

    /**
     * Returns the concrete type for the dispatch above, while the public getter exposes only
     * IMediaDeviceService; both reach this one field.
     */
    private static synchronized MediaDeviceService mediaDeviceService() {
        if (sMediaDeviceService == null) {
            sMediaDeviceService = new MediaDeviceService();
        }
        return sMediaDeviceService;
    }

    public static ICoopService getCoopService() {
        return coopService();
    }

    private static synchronized CoopService coopService() {
        if (sCoopService == null) {
            sCoopService = new CoopService();
        }
        return sCoopService;
    }
}
