package com.lanvilio.module.common.guide.util;

/**
 * Marks the paging views of the video area.
 */
public interface GuidePagerView {
}
