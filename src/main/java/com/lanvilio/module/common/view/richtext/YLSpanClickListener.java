/*
 * Callbacks a host implements to receive taps on URL, phone and aite spans.
 */
package com.lanvilio.module.common.view.richtext;

public interface YLSpanClickListener {
    void onClickUrl(String url);

    void onClickPhoneNumber(String number);

    void onClickAite(String id,String name);
}
