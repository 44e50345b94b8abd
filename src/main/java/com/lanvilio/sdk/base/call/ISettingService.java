package com.lanvilio.sdk.base.call;

public interface ISettingService {

    /**
     * Whether the SDK shows its toasts.
     */
    void setShowToast(boolean show);

    /**
     * Whether starting a screen share moves the meeting task to the back.
     */
    void setShareMoveTaskToBack(boolean enable);
}
