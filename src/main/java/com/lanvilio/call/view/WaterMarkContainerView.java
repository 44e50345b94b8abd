/*
 * Lays the watermark over the shared screen and takes it off again, showing or hiding this
 * container along with it.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.lanvilio.base.view.Watermark;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;

/**
 * Covers a shared screen with the local member's name, repeated diagonally, while shown.
 */
public class WaterMarkContainerView extends FrameLayout {

    public WaterMarkContainerView(Context context) {
        super(context);
        // Stays hidden until show is called.
        setVisibility(GONE);
    }

    public void show() {
        // Falls back to an empty name when there is no local member info or no display name.
        String name = "";
        MeetingMemberInfo self = ServiceManager.getActiveCall().getMeeting().selfGetInfo();
        if (self != null && self.getDisplayName() != null) {
            name = self.getDisplayName();
        }
        Watermark.getInstance().setText(name).show(this);
        setVisibility(VISIBLE);
    }

    public void hide() {
        Watermark.getInstance().hide(this);
        setVisibility(GONE);
    }
}
