package com.lanvilio.call.view.svc.controller;

import com.lanvilio.call.view.svc.PagerModel;
import com.lanvilio.call.view.svc.scence.ScenceManager;

import java.util.List;

/**
 * The video pager of a P2P call: one page, the other party big and the local camera small.
 */
public class PhonePagerController extends AbsPagerController {

    @Override
    protected List<PagerModel> loadPages() {
        return ScenceManager.getInstance().loadPhonePages();
    }
}
