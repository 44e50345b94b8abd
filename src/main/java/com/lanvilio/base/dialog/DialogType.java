package com.lanvilio.base.dialog;

/**
 * The layouts of YlAlertDialog.
 */
public enum DialogType {
    /** Title, content and one button at the bottom. */
    TITLE_CONTENT_BOTTOM_BTN,
    /** Title, content and a left (cancel) and a right (confirm) button. */
    TITLE_CONTENT_LEFT_RIGHT_BTN,
    /** Title, an input field and a left (cancel) and a right (confirm) button. */
    INPUT_LEFT_RIGHT_BTN
}
