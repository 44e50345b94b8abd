/*
 * Fills a round avatar view for a meeting member, a chat item or a bare name. Each overload
 * unpacks its input into a female flag, a display name and an endpoint type, then calls the
 * four-argument setHeader. That method asks getHeadIconType which kind of avatar to draw. The two
 * member kinds get a gender colour and placeholder text built from the name; every other kind gets
 * a fixed icon resource.
 */
package com.lanvilio.call.utils;

import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.chat.dialog.ChatItemWrapper;
import com.lanvilio.call.meetingcontrol.render.ItemMemberModel;
import com.lanvilio.call.model.HeadIconType;
import com.lanvilio.module.common.utils.ImageLoadUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingEndpointType;
import com.lanvilio.ylservice.call.impl.meeting.entity.MeetingMemberInfo;

public class HeaderHelper {

    /**
     * Returns without change when the view or the model is null; getRawData is expected to be
     * non-null.
     */
    public static void setHeader(CircleImageView circleImageView, ItemMemberModel itemMemberModel) {
        if (circleImageView == null || itemMemberModel == null) {
            return;
        }
        setHeader(circleImageView, itemMemberModel.requestFemale(), itemMemberModel.getDisplayName(), itemMemberModel.getRawData().getEndpointType());
    }

    public static void setHeader(CircleImageView circleImageView, ChatItemWrapper model) {
        if (circleImageView == null || model == null) {
            return;
        }
        setHeader(circleImageView, model.getIsFemale(), model.getName(), model.getEndpointType());
    }

    public static void setHeader(CircleImageView circleImageView, MeetingMemberInfo model) {
        if (circleImageView == null || model == null) {
            return;
        }
        setHeader(circleImageView, model.requestFemale(), model.getDisplayName(), model.getEndpointType());
    }

    /**
     * These overloads carry no gender, so they pass false and get the non-female colour. The
     * name-only form passes a null type, which maps to DEFAULT and its icon.
     */
    public static void setHeader(CircleImageView circleImageView, String name, MeetingEndpointType endpointType) {
        if (circleImageView == null) {
            return;
        }
        setHeader(circleImageView, false, name, endpointType);
    }

    public static void setHeader(CircleImageView circleImageView, String name) {
        if (circleImageView == null) {
            return;
        }
        setHeader(circleImageView, false, name, null);
    }

    /**
     * circleImageView must be non-null here, since only the overloads check for it.
     */
    public static void setHeader(CircleImageView circleImageView, boolean isFemale, String name, MeetingEndpointType endpointType) {
        HeadIconType headIconType = getHeadIconType(endpointType);
        switch (headIconType) {
            case MEMBER:
                circleImageView.setDefaultColorBackground(com.lanvilio.module.common.R.color.calendar_title_color);
                circleImageView.setDefaultColorBackground(isFemale ? com.lanvilio.module.common.R.color.head_default_color_women : com.lanvilio.module.common.R.color.head_default_color_man);
                circleImageView.setDefaultText(ImageLoadUtils.getHeaderPlaceholderName(name, true, 2));
                break;
            case MEMBER_WITH_CUSTOM:
                circleImageView.setDefaultColorBackground(isFemale ? com.lanvilio.module.common.R.color.head_default_color_women : com.lanvilio.module.common.R.color.head_default_color_man);
                circleImageView.setDefaultText(ImageLoadUtils.getHeaderPlaceholderName(name, true, 2));
                break;
            // All non-member kinds, DEFAULT included, use the icon resource that their
            // HeadIconType gives.
            default:
                circleImageView.setImageResource(headIconType.getIconRes());
                break;
        }
    }

    /**
     * A null type and any unlisted type give DEFAULT, and the first listed type gets its own
     * dedicated kind. The three app-client types give MEMBER_WITH_CUSTOM when the meeting shows
     * avatars and MEMBER otherwise. SIP, H323 and two other external types give THIRD_PARTY_JOIN,
     * while PSTN and VCS each get their own kind.
     */
    public static HeadIconType getHeadIconType(MeetingEndpointType endpointType) {
        if (endpointType == null) {
            return HeadIconType.DEFAULT;
        }
        switch (endpointType) {
            case WECHAT_MP:
                return HeadIconType.WECHAT_MINI_PROGRAM;
            case MOBILE:
            case DESKTOP:
            case WEB_APP:
                // The avatar setting is read from the active call's meeting on every lookup, so a
                // change takes effect at the next setHeader.
                boolean showAvatar = ServiceManager.getActiveCall().getMeeting().getShowAvatar();
                return showAvatar ? HeadIconType.MEMBER_WITH_CUSTOM : HeadIconType.MEMBER;
            case SIP:
            case H323:
            case TENCENT:
            case TEAMS:
                return HeadIconType.THIRD_PARTY_JOIN;
            case PSTN:
                return HeadIconType.PSTN;
            case VCS:
                return HeadIconType.HARDWARE;
            default:
                return HeadIconType.DEFAULT;
        }
    }
}
