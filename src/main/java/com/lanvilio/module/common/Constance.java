/*
 * Holds app-wide constants: preference keys, Intent and Activity extra keys, conversation mode
 * codes, size and page limits, and file paths. Most fields are string or int literals. The three
 * path fields are instead worked out when the class is initialised, from AppWrapper.getApp()'s
 * cache directory and from external storage. So the first read of a path field calls
 * AppWrapper.getApp() and needs it to return the application by then. Changing the text of a key
 * used for stored or passed data means earlier values stored under the old text can no longer be
 * looked up.
 */
package com.lanvilio.module.common;

import android.os.Environment;

import com.lanvilio.base.AppWrapper;

public class Constance {

    public static final String SESSION_TAB = "session_tab";
    /**
     * The int counterpart for chat notifications; the type is stored under KEY_NOTIFY_TYPE.
     */
    public static final int NOTIFY_TYPE_CHAT = 2;

    /************** SharePreference Key ****************/
    public static final String KEY_LOGIN_TYPE = "key_login_type";
    /**
     * These keys differ in style, some camel case and some prefixed. They must be kept letter for
     * letter, because reading back a stored value uses the exact string.
     */
    public static final String KEY_IS_FIRST_IN = "IsFirstIn";
    public static final String KEY_NOTIFY_TYPE = "NotifyType";
    public static final String KEY_USER_ID = "key_user_id";

    //会议类型
    public static final int MODE_TYPE_NONE = 0;         //未知
    public static final int MODE_TYPE_USER = 1;         //点对点
    public static final int MODE_TYPE_GROUP = 2;         //群
    /**
     * The mode codes run 0, 1, 2, 4; no constant here takes the value 3.
     */
    public static final int MODE_TYPE_MY_DEVICE = 4;    //其他登录设备


    public static final String KEY_DATA = "key_data";
    /************** Activity参数key ****************/
    public static final String KEY_USER_NAME = "key_user_name";

    /************** 会议相关的key ****************/
    public static final String KEY_MEETING_ROOM_ID = "key_meeting_room_id";
    public static final String KEY_MEETING_ROOM_TYPE = "key_meeting_room_type";

    public static final String KEY_AREA_CODE = "key_area_code";
    /************** 验证码的类型key ****************/
    public static final String PARAM_KEY = "param_key";
    public static final String PARAM_TYPE = "param_type";

    public static final String KEY_CURRENT_USER_ID = "key_current_user_id";

    /**
     * An upper-case key that does not follow the key_ prefix style; keep it exactly as written.
     */
    public static final String KEY_CONFIG_TRAFFIC_REMIND = "CONFIG_TRAFFIC_REMIND";

    //用于标识是否加载图片
    public static final String KEY_IS_LOAD_PICTURE_IN_4G = "IS_LOAD_PICTURE_IN_4G";

    /**
     * Caps for group name and group announcement; these are the largest allowed sizes.
     */
    public static final int GROUP_DEFAULT_NAME_MAX_SIZE = 50;       //群名称
    public static final int GROUP_DEFAULT_ANNOUNCE_MAX_SIZE = 1000;     //群公告

    public static final String KEY_IS_EXPERIENCE_DIALOG_SHOWED = "isExperienceDialogShowed";

    //申请群组列表中的群组id
    public static final String KEY_GROUP_ID = "key_group_id";

    //组织架构接口传参
    public static final String KEY_CURRENT_ORG_NODE = "currentOrgNode";
    //根节点id
    public static final String VIRTUAL_ROOT_NODE_ID = "VIRTUAL_ROOT_NODE_ID";

    /**
     * A bare upper-case key; it has no comment, so use it as it stands.
     */
    public static final String KEY_DEVELOP = "DEVELOP";

    public static final String KEY_SELECTED_USER_LIST = "key_selected_user_list";
    public static final String KEY_SOURCE_MANAGER = "sourceManager";
    public static final String KEY_MEMBER_LIMIT = "memberLimit";


    /**
     * Two type tags given as strings. They are compared by exact text, so their values must not
     * change.
     */
    public static final String TYPE_SMS = "type_sms";
    public static final String TYPE_PWD = "type_pwd";

    public static final String KEY_NOTIFY_RECENT_MSG = "NotifyRecentMsg";

    /************** 路径 ****************/
    public final static String WORK_DIR_PATH = AppWrapper.getApp().getCacheDir().getAbsolutePath();
    /**
     * Both directories sit under the app cache directory. For example, if the cache path is
     * /data/x/cache, crop pictures go to /data/x/cache/cropPicture and upload pictures go to
     * /data/x/cache/files.
     */
    public static final String PATH_CROP_PICTURE_DIR = WORK_DIR_PATH + "/cropPicture"; //裁图地址
    public static final String PATH_UPLOAD_CACHE_PIC = WORK_DIR_PATH + "/files"; //图片上传文件夹
    /**
     * Unlike the two paths above, this one is on shared external storage. The File is joined to
     * the folder name through its path string, and the result is fixed once, when the class is
     * initialised.
     */
    public static final String PATH_PICTURE_SAVE = Environment.getExternalStorageDirectory() + "/LanvilioMeeting"; //保存图片的位置

    //group公开群相关参数
    public static final int GROUP_ADD_MEMBER_MIN_LIMIT = 2;
    /**
     * Page size used for each page of public group search results.
     */
    public static final int PUBLIC_GROUP_SEARCH_PAGE_SIZE = 15;     //搜索公开群分页size
    public static final int RECENT_GROUP_NTF_PAGE_SIZE = -50;       //查询最近群消息数量

    //进群是否已经显示 提示
    public static final String KEY_HAS_SHOW_PHONE_BOTTOM_TIPS = "hasShowPhoneBottomTips";
    public static final String KEY_HAS_SHOW_MEETING_BOTTOM_TIPS = "hasShowMeetingBottomTips";
    public static final String KEY_HAS_SHOW_TEAMS_BOTTOM_TIPS = "hasShowTeamsBottomTips";

    public static final String DATA_KEY = "data_key";
    public static final String KEY_IS_VIDEO = "key_is_video";
    public static final String KEY_IS_VIDEO_SETTING_GET = "isVideoSettingGet";
    public static final String KEY_IS_RESET_EDIT_TEXT = "key_is_reset_edit_text";
    public static final String KEY_IS_SEND_TEXT = "is_send_text";
    public static final String KEY_SCHEME_DATA = "key_scheme_data";

    /**
     * Suffixes added after a name. For example, a host named X gives "X's audio conference" or
     * "X's video conference"; the apostrophe is part of the suffix.
     */
    public static final String CONFERENCE_SUFFIX_AUDIO = "'s audio conference";
    public static final String CONFERENCE_SUFFIX = "'s video conference";
    public static final int FAVORITE_MAX_LIMIT = 200; // 个人收藏夹的消息上限
    public static final int MEETING_MAX_LIMIT = 100; //会议上限
    /**
     * Forwarding caps: 2000 for the shared message length and 10 for the number of members.
     */
    public static final int FORWARD_SHARE_MSG_LENGTH_LIMIT = 2000;
    public static final int FORWARD_MEMBER_MAX_LIMIT = 10;

    /**
     * Six generic extra keys, for screens that pass unnamed positional arguments through an
     * Intent.
     */
    public static final String EXTRA_ARG1 = "extra_arg1";
    public static final String EXTRA_ARG2 = "extra_arg2";
    public static final String EXTRA_ARG3 = "extra_arg3";
    public static final String EXTRA_ARG4 = "extra_arg4";
    public static final String EXTRA_ARG5 = "extra_arg5";
    public static final String EXTRA_ARG6 = "extra_arg6";
}
