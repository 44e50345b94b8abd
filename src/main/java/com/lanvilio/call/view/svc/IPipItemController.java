package com.lanvilio.call.view.svc;

import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;

/**
 * Drives one PipItemView: binds the member it shows and keeps its name, role, mic and size state
 * current.
 */
public interface IPipItemController {

    void initialize(PipItemView memberView);

    void bindMemberInfo(MeetingMemberInfo memberInfo);

    MeetingMemberInfo getMemberInfo();

    void setPipViewSizeChangedListener(PipViewSizeChangedListener sizeChangedListener);

    void refresh();

    void uninitialize();

    /**
     * Reports the frame size of the tile's video, and whether the video is hidden (mute).
     */
    interface PipViewSizeChangedListener {
        void onFrameSizeChanged(boolean mute, int videoWidth, int videoHeight, float rotation);
    }
}
