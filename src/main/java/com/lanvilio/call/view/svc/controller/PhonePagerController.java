/*
 * Shows the single page of a P2P call. loadPages takes the page from ScenceManager.loadPhonePages.
 * A call listener, added in initialize and removed in release, reloads the pages when receiving a
 * share starts or stops.
 */
package com.lanvilio.call.view.svc.controller;

import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.call.view.svc.PagerModel;
import com.lanvilio.call.view.svc.VideoPagerView;
import com.lanvilio.call.view.svc.scence.ScenceManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallLsnrAdapter;
import com.lanvilio.ylservice.call.ICallListener;

import java.util.List;

/**
 * The video pager of a P2P call: one page, the other party (or its share) big and the local camera
 * small.
 */
public class PhonePagerController extends AbsPagerController {

    @Override
    public void initialize(VideoPagerView pagerView, YLViewPager viewPager) {
        ServiceManager.getCallService().addCallListener(mCallListener);
        super.initialize(pagerView, viewPager);
    }

    @Override
    protected List<PagerModel> loadPages() {
        // The big video is the share or the remote camera, depending on whether the active call is
        // receiving a share.
        return ScenceManager.getInstance().loadPhonePages();
    }

    @Override
    public void release() {
        ServiceManager.getCallService().removeCallListener(mCallListener);
        super.release();
    }

    private final ICallListener mCallListener = new CallLsnrAdapter() {
        @Override
        public void onShareRecvStart(int cid) {
            // Reloads at once, with no throttling, so the big video switches to the share.
            reloadData();
        }

        @Override
        public void onShareRecvStop(int cid) {
            // Switches the big video back to the remote camera.
            reloadData();
        }
    };
}
