package com.lanvilio.call.view.svc.controller;

/**
 * The page indicator under the video pager: refreshed when the pages or the current page change.
 */
public interface IIndicatorController {
    void refresh();

    void show();

    void hide();
}
