package com.lanvilio.call.qa.construct;

/**
 * The Q&A list's side of its presenter.
 */
public interface BaseQAConstruct {

    interface View {
        /**
         * Shows the questions again from the meeting.
         */
        void refresh();
    }
}
