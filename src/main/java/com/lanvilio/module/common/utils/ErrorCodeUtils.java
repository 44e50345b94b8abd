/*
 * Turns server error codes from several operations (file sending, favoriting contacts, pinning,
 * group creation and processing later) into localized messages. Each method reads resources
 * through AppWrapper.getApp(). The methods are static and do not depend on each other. They differ
 * in whether the code arrives as a String or an int. They also differ in what an unrecognized code
 * produces: a generic failure text, an internal-error text with the code filled in, or an empty
 * string that the caller has to check for.
 */
package com.lanvilio.module.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.R;
import com.lanvilio.ylservice.model.LogicErrorCode;

public class ErrorCodeUtils {


    /**
     * 文件发送错误提示
     */
    public static String getFileSendErrorCode(String msgCode) {
        Context mContext = AppWrapper.getApp();
        String msg = "";
        // A switch on a String throws NullPointerException when msgCode is null. Every non-null
        // code without its own case falls to the default send_failure text, so a non-null code
        // always yields some message.
        switch (msgCode) {
            case "601561":
                msg = mContext.getString(R.string.logic_error_code_601561);
                break;
            case "601502":
                msg = mContext.getString(R.string.logic_error_code_601502);
                break;
            case "601550":
                msg = mContext.getString(R.string.logic_error_code_601550);
                break;
            case "601551":
                msg = mContext.getString(R.string.logic_error_code_601551);
                break;
            case "601552":
                msg = mContext.getString(R.string.logic_error_code_601552);
                break;
            case "601553":
                msg = mContext.getString(R.string.logic_error_code_601553);
                break;
            case "601554":
                msg = mContext.getString(R.string.logic_error_code_601554);
                break;
            case "601555":
                msg = mContext.getString(R.string.logic_error_code_601555);
                break;
            case "601556":
                msg = mContext.getString(R.string.logic_error_code_601556);
                break;
            case "601557":
                msg = mContext.getString(R.string.logic_error_code_601557);
                break;
            case "601558":
                msg = mContext.getString(R.string.logic_error_code_601558);
                break;
            case "601559":
                msg = mContext.getString(R.string.logic_error_code_601559);
                break;
            case "601560":
                msg = mContext.getString(R.string.logic_error_code_601560);
                break;
            default:  //发送失败
                msg = mContext.getString(R.string.send_failure);
                break;
        }
        return msg;
    }

    /**
     * 收藏或者取消收藏联系人-错误提示
     */
    public static String getFavoriteContactErrorCode(int errorCode, boolean isFollow) {
        Context mContext = AppWrapper.getApp();
        String msg = "";
        // Only 602204 (the favorites limit) has a specific message. Any other code leaves msg
        // empty, and the fallback below handles it.
        switch (errorCode) {
            case 602204:  //收藏联系人已达到上限
                msg = mContext.getString(R.string.max_number_of_favorite);
                break;
            default:
                break;
        }

        // This check works because msg starts as "". isFollow then picks the text: true gives
        // failed_to_set_as_favorite and false gives failed_to_cancel_favorite.
        if (TextUtils.isEmpty(msg)) {
            if (isFollow) {
                msg = mContext.getString(R.string.failed_to_set_as_favorite);
            } else {
                msg = mContext.getString(R.string.failed_to_cancel_favorite);
            }
        }

        return msg;
    }

    /**
     * 置顶
     */
    public static String getStickyTopError(String errorCode) {
        Resources resources = AppWrapper.getApp().getResources();
        // The numbers are compared by their decimal text, so the String "410004" matches the first
        // branch.
        if (String.valueOf(410004).equals(errorCode)) {
            return resources.getString(R.string.network_error);
        } else if (String.valueOf(410400).equals(errorCode)) {
            return resources.getString(R.string.network_timeout);
        }
        // Any other code, such as "500", is passed as the format argument of
        // internal_system_error, so the raw code appears in the message.
        return resources.getString(R.string.internal_system_error, errorCode);
    }

    /**
     * 创建群组
     */
    public static String getCreateGroupErrorCode(int errorCode) {
        Context mContext = AppWrapper.getApp();
        String msg = "";
        // Only these four codes map to a message. Every other code returns "", so callers must
        // treat an empty result as "no specific message".
        switch (errorCode) {
            case 601710:
                msg = mContext.getResources().getString(R.string.create_group_error_code_601710);
                break;
            case 601712:
                msg = mContext.getResources().getString(R.string.create_group_error_code_601712);
                break;
            case 601713:
                msg = mContext.getResources().getString(R.string.create_group_error_code_601713);
                break;
            case 601714:
                msg = mContext.getResources().getString(R.string.create_group_error_code_601714);
                break;
            default:
                break;
        }
        return msg;
    }

    /**
     * 自定义表情
     */
    public static String getEmoticonErrorCode(String errorCode) {
        AppWrapper.getApp();
        return "";

    }


    /**
     * 稍后处理
     */
    public static String getProcessingLaterError(String errorCode) {
        Resources resources = AppWrapper.getApp().getResources();
        // "602701" maps to the limit message and the LogicErrorCode network constant maps to the
        // network message. Any other code returns "".
        if ("602701".equals(errorCode)) {
            return resources.getString(R.string.message_processing_later_limit_error);
        } else if (LogicErrorCode.MESSAGE_ERROR_CODE_PROCESSING_LATER_NETWORK.equals(errorCode)) {
            return resources.getString(R.string.common_network_error);
        }
        return "";
    }

    /**
     * 收藏或取消收藏
     */
    public static String getCollectionError(int errorCode, boolean isAdd) {
        return "";
    }
}
