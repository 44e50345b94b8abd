/*
 * Holds one meeting's data (times, server identifiers, dial-in details, members, rooms,
 * attachments and recurrence settings) and carries it between Android components through a Parcel.
 * Two display values, the upper-case title pinyin and the start-to-end time string, are computed
 * on first request and cached in fields. The member, room and attachment lists are created on
 * first access, so those getters return an empty list rather than null. Two meetings are equal
 * when both their scheduled id and meeting id match, and COMPARATOR orders meetings by start time,
 * then by title pinyin. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them.
 */
package com.lanvilio.ylservice.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvilio.base.utils.PinYinUtils;
import com.lanvilio.base.utils.YSonUtil;
import com.lanvilio.ylservice.chat.data.MediaObject;
import com.lanvilio.ylservice.contact.data.MeetingRoomData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Meeting implements IModel, Parcelable {

    /**
     * Values for mState; isExpire treats STATE_OUT_DATE as expired even when the mExpire flag is
     * false.
     */
    public static final int STATE_START = 0;//会议未结束
    public static final int STATE_NOT_START = 1;//当前时间小于结束时间
    public static final int STATE_OUT_DATE = 2;//当前时间大于结束时间
    /**
     * This value marks a grouping rather than a state of a single meeting, and WILL_START_MINUTES
     * is the size of its look-ahead window.
     */
    public static final int STATE_WILL_START = 3;//虚拟分组：即将开始的会议（未结束的会议+5分钟内将要开始的会议）
    public static final int WILL_START_MINUTES = 5;//即将开始的会议分钟数

    //星期
    public static final int DOW_SUNDAY = 1;
    /**
     * Single days 1 to 7 use the same numbers as java.util.Calendar's DAY_OF_WEEK constants, where
     * Sunday is 1 and Saturday is 7.
     */
    public static final int DOW_MONDAY = 2;
    public static final int DOW_TUESDAY = 3;
    public static final int DOW_WEDNESDAY = 4;
    public static final int DOW_THURSDAY = 5;
    public static final int DOW_FRIDAY = 6;
    public static final int DOW_SATURDAY = 7;
    /**
     * Values 8 to 10 stand for sets of days rather than one weekday, so they never collide with
     * the Calendar day numbers above.
     */
    public static final int DOW_DAY = 8;//每一天
    public static final int DOW_WEEKDAY = 9;//工作日
    public static final int DOW_WEEKENDDAY = 10;//周末

    //会议循环模式
    public static final int RT_NONE = 0;//无会议循环
    public static final int RT_DAILY = 1;//每天
    public static final int RT_WEEKLY = 2;//每周
    public static final int RT_MONTHLY = 3;//每月（日期）
    public static final int RT_MONTH_NTH = 4;//每月（具体某一天）
    public static final int RT_YEARLY = 5;//每年（日期）
    public static final int RT_YEAR_NTH = 6;//每年(具体某一天)

    private String mId;//本地数据库id
    private long mStartTime;//会议开始时间
    private long mEndTime;//会议结束时间
    /**
     * Holds one of the STATE_* values.
     */
    private int mState;//会议的状态
    private boolean isNew;
    private boolean isMessageNotifyEnable;//会议对应群组消息是否开启免打扰
    private boolean isVideoEnable;//是会议对应群组是否开启视频会议
    private String mTitle;//会议标题
    private String mOrganizer;//组织者
    private String mMeetingId;//会议cid
    private String mScheduledId;//预定会议的id
    private String mPlanId;//预定会议planId
    private String mNumber;//服务器生成的会议号
    private String mFoucusUri;//服务端分配的sip地址
    private String mAttendePin;//参会人pin码
    private String mPresenterPin;//主持人pin码
    /**
     * Marked transient, yet writeToParcel still writes it, so the member list survives passing
     * through a Parcel.
     */
    private transient List<MeetingMember> mMemberList;//会议成员列表
    private long mLastUpdateTime;//编辑会议时间
    private int mReminderMinutesBeforeStart;//会前提醒
    private int mCreationMinutesBeforeStart;//提前创建
    /**
     * Cache filled by getFormatTime. Once it is set, changes to mStartTime or mEndTime are not
     * reflected in it.
     */
    private transient String mFormatTime;//显示时间段
    private boolean hasData;//会议是否已加载明细
    private String mNote;//会议介绍
    private boolean mCanJoin;//是否可以加入会议
    private boolean isIgnoreRemind;//是否忽略提醒
    private String mOrganizerNumber;    //会议组织人的号码
    private String mSection;//微官网会议以科室為组织
    private List<MeetingRoomData> mMeetingRoomList;//会议房间
    private int mType;//会议类型
    private boolean mExpire;    //过期的
    private String mRtmpUrl;//直播地址
    // 以下字段是周期性页面使用
    private int mPattern;//会议循环模式，取值见RT_*
    private int mDailyType;//日期周期性类型
    private int mInterval;//循环间隔
    private long mRangeStartDate;//开始日期（自然0点0分0秒的时间毫秒数）
    private long mRangeEndDate;//结束日期（自然0点0分0秒的时间毫秒数）
    private boolean mHasNoEndDate;//是否一直重复（长期有效）
    private int mDayOfWeek;//周模式下的星期，取值见DOW_*
    /**
     * Public and possibly null, because it is never initialised here. getDaysOfWeeks returns this
     * same array instance.
     */
    public int[] mDaysOfWeeks;//当周模式，多个DOW
    private int mDayOfWeekIndex;//第几个星期几
    private int mDayOfMonth;//日期，比如15号
    private int mMonthOfYear;//月份
    private int mRecurrenceRange;//循环范围
    private int mOccurrences;//重复次数
    private String mMeetingMode;//会议模式，取值见CONF_MODE_*
    private List<MediaObject> mMeetingAttachList;//会议附件列表media
    private boolean mIsContainsQuestionnaire; //会议是否包含问卷
    private String mEntity;
    private boolean mIsOrderByMe;    //是否是自己预定的官网会议
    /**
     * Cache filled by getTitlePinyin. It is not written to the Parcel, so a copy rebuilds it on
     * first use.
     */
    private String mTitlePinyin;
    private boolean mBindTeam;   //是否绑定了群组
    private boolean mResend;
    private String mRelateGroupId;  //聊天服的群组id

    public String getRtmpUrl() {
        return mRtmpUrl;
    }

    public void setRtmpUrl(String url) {
        mRtmpUrl = url;
    }


    /**
     * Converts the title to pinyin and upper-cases it on the first call, then keeps returning the
     * stored value. If setTitle is called later, the result stays stale until setTitlePinyin
     * replaces it.
     */
    public String getTitlePinyin() {
        if (TextUtils.isEmpty(mTitlePinyin)) {
            mTitlePinyin = PinYinUtils.getPingYin(mTitle).toUpperCase();
        }
        return mTitlePinyin;
    }

    public void setTitlePinyin(String titlePinyin) {
        mTitlePinyin = titlePinyin;
    }

    /**
     * Sorts earlier start times first, breaks ties by upper-case title pinyin, and places null
     * entries after all non-null ones.
     */
    public static Comparator<Meeting> COMPARATOR = new Comparator<Meeting>() {
        @Override
        public int compare(Meeting o1, Meeting o2) {
            if (o1 != null && o2 != null) {
                // The explicit less-than and greater-than tests avoid subtracting the two long
                // values, which could overflow when cast to an int.
                if (o1.getStartTime() < o2.getStartTime()) {
                    return -1;
                } else if (o1.getStartTime() > o2.getStartTime()) {
                    return 1;
                } else {
                    // Equal start times fall back to comparing strings, so two 10:00 meetings
                    // titled with pinyin "A..." and "B..." sort A first.
                    return o1.getTitlePinyin().compareTo(o2.getTitlePinyin());
                }
            } else if (o1 == null && o2 != null) {
                // A null first argument counts as greater, so nulls end up at the end of an
                // ascending sort.
                return 1;
            } else if (o1 != null) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    public boolean isCanJoin() {
        return mCanJoin;
    }

    public void setCanJoin(boolean canJoin) {
        mCanJoin = canJoin;
    }

    public boolean isIgnoreRemind() {
        return isIgnoreRemind;
    }

    public void setIgnoreRemind(boolean ignoreRemind) {
        isIgnoreRemind = ignoreRemind;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public boolean isMessageNotifyEnable() {
        return isMessageNotifyEnable;
    }

    public void setMessageNotifyEnable(boolean messageNotifyEnable) {
        isMessageNotifyEnable = messageNotifyEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        isVideoEnable = videoEnable;
    }

    public boolean isVideoEnable() {
        return isVideoEnable;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        mNote = note;
    }

    /**
     * Creates and stores an empty list when none is set, so callers can add rooms straight into
     * the returned list and change this meeting.
     */
    public List<MeetingRoomData> getMeetingRoomList() {
        if (mMeetingRoomList == null) {
            mMeetingRoomList = new ArrayList<>();
        }
        return mMeetingRoomList;
    }

    public void setMeetingRoomList(List<MeetingRoomData> meetingRoomList) {
        this.mMeetingRoomList = meetingRoomList;
    }

    /**
     * Builds a new list of attachment ids on each call, skipping attachments whose id is null or
     * empty. Duplicate ids are kept.
     */
    public List<String> getMeetingAttachIdList() {
        List<String> idList = new ArrayList<>();
        if (mMeetingAttachList == null || mMeetingAttachList.isEmpty()) {
            return idList;
        }
        for (MediaObject attach : mMeetingAttachList) {
            if (!TextUtils.isEmpty(attach.getId())) {
                idList.add(attach.getId());
            }
        }
        return idList;
    }

    public List<MediaObject> getMeetingAttachList() {
        // Lazily creates and stores the list, so the returned list is the live backing list, not a
        // copy.
        if (mMeetingAttachList == null) {
            mMeetingAttachList = new ArrayList<>();
        }
        return mMeetingAttachList;
    }

    public void setMeetingAttachList(List<MediaObject> attachList) {
        this.mMeetingAttachList = attachList;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getOrganizer() {
        return mOrganizer;
    }

    public void setOrganizer(String organizer) {
        this.mOrganizer = organizer;
    }

    public String getOrganizerNumber() {
        return mOrganizerNumber;
    }

    public void setOrganizerNumber(String organizerNumber) {
        this.mOrganizerNumber = organizerNumber;
    }

    /**
     * Maps null to an empty string, as the scheduled-id and plan-id getters also do. As a result,
     * equals and hashCode treat a null id and an empty id as the same value.
     */
    public String getMeetingId() {
        return mMeetingId == null ? "" : mMeetingId;
    }

    public void setMeetingId(String meetingId) {
        this.mMeetingId = meetingId;
    }

    public String getScheduledId() {
        return mScheduledId == null ? "" : mScheduledId;
    }

    public void setScheduledId(String scheduledId) {
        this.mScheduledId = scheduledId;
    }

    public String getPlanId() {
        return mPlanId == null ? "" : mPlanId;
    }

    public void setPlanId(String planId) {
        this.mPlanId = planId;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public String getFoucusUri() {
        return mFoucusUri;
    }

    public void setFoucusUri(String focusUri) {
        this.mFoucusUri = focusUri;
    }

    public String getAttendePin() {
        return mAttendePin;
    }

    public void setAttendePin(String attendePin) {
        this.mAttendePin = attendePin;
    }

    public String getPresenterPin() {
        return mPresenterPin;
    }

    public void setPresenterPin(String presenterPin) {
        this.mPresenterPin = presenterPin;
    }

    /**
     * Collects the non-empty email of each member, in member-list order. It returns a fresh empty
     * list when there are no members.
     */
    public List<String> getEmailList() {
        List<String> emailList = new ArrayList<>();
        if (mMemberList == null || mMemberList.isEmpty()) {
            return emailList;
        }
        for (MeetingMember member : mMemberList) {
            if (!TextUtils.isEmpty(member.getEmail())) {
                emailList.add(member.getEmail());
            }
        }
        return emailList;
    }

    /**
     * Same lazy creation as the room list. Mutating the returned list mutates this meeting's
     * members.
     */
    public List<MeetingMember> getMemberList() {
        if (mMemberList == null) {
            mMemberList = new ArrayList<>();
        }
        return mMemberList;
    }

    public void setMemberList(List<MeetingMember> memberList) {
        this.mMemberList = memberList;
    }

    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.mLastUpdateTime = lastUpdateTime;
    }

    public int getReminderMinutesBeforeStart() {
        return mReminderMinutesBeforeStart;
    }

    public void setReminderMinutesBeforeStart(int reminderMinutesBeforeStart) {
        this.mReminderMinutesBeforeStart = reminderMinutesBeforeStart;
    }

    public int getPattern() {
        return mPattern;
    }

    public void setPattern(int mPattern) {
        this.mPattern = mPattern;
    }

    public int getDailyType() {
        return mDailyType;
    }

    public void setDailyType(int dailyType) {
        mDailyType = dailyType;
    }

    public int getDayOfMonth() {
        return mDayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.mDayOfMonth = dayOfMonth;
    }

    public int getDayOfWeek() {
        return mDayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.mDayOfWeek = dayOfWeek;
    }

    public int[] getDaysOfWeeks() {
        return mDaysOfWeeks;
    }

    public void setDaysOfWeeks(int daysOfWeeks[]) {
        this.mDaysOfWeeks = daysOfWeeks;
    }

    public int getDayOfWeekIndex() {
        return mDayOfWeekIndex;
    }

    public void setDayOfWeekIndex(int dayOfWeekIndex) {
        this.mDayOfWeekIndex = dayOfWeekIndex;
    }

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int interval) {
        this.mInterval = interval;
    }

    public int getMonthOfYear() {
        return mMonthOfYear;
    }

    public void setMonthOfYear(int monthOfYear) {
        this.mMonthOfYear = monthOfYear;
    }

    public int getRecurrenceRange() {
        return mRecurrenceRange;
    }

    public void setRecurrenceRange(int recurrenceRange) {
        this.mRecurrenceRange = recurrenceRange;
    }

    public boolean isHasNoEndDate() {
        return mHasNoEndDate;
    }

    public void setHasNoEndDate(boolean hasNoEndDate) {
        mHasNoEndDate = hasNoEndDate;
    }

    public int getOccurrences() {
        return mOccurrences;
    }

    public void setOccurrences(int occurrences) {
        this.mOccurrences = occurrences;
    }

    public long getRangeStartDate() {
        return mRangeStartDate;
    }

    public void setRangeStartDate(long rangeStartDate) {
        mRangeStartDate = rangeStartDate;
    }

    public long getRangeEndDate() {
        return mRangeEndDate;
    }

    public void setRangeEndDate(long rangeEndDate) {
        mRangeEndDate = rangeEndDate;
    }

    public int getCreationMinutesBeforeStart() {
        return mCreationMinutesBeforeStart;
    }

    public void setCreationMinutesBeforeStart(int minutesBeforeStart) {
        mCreationMinutesBeforeStart = minutesBeforeStart;
    }

    /**
     * True if either the explicit expiry flag is set or the state is STATE_OUT_DATE.
     */
    public boolean isExpire() {
        return mExpire || mState == STATE_OUT_DATE;
    }

    public void setExpire(boolean expire) {
        mExpire = expire;
    }

    /**
     * Compares the year and day-of-year of the start time with the current moment in the device's
     * default time zone. Matching both values avoids confusing the same day-of-year in a different
     * year.
     */
    public boolean isToday() {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(new Date());

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(getStartTime());

        return todayCalendar.get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR) &&
                todayCalendar.get(Calendar.DAY_OF_YEAR) == startCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Calendar.add moves the reference to the next day and rolls the year when needed. For
     * example, on the last day of a year the comparison expects year plus one and day 1.
     */
    public boolean isTomorrow() {
        Calendar tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.setTime(new Date());
        tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(getStartTime());

        return tomorrowCalendar.get(Calendar.YEAR) == startCalendar.get(Calendar.YEAR) &&
                tomorrowCalendar.get(Calendar.DAY_OF_YEAR) == startCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns only the day-of-year of the start time (1 to 366), so meetings on the same calendar
     * day of different years return the same number.
     */
    public int getDay() {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(getStartTime());
        return startCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Picks one of three shapes depending on how far the end is from the start, always using the
     * default time zone.
     */
    public String getFormatTime() {
        if (TextUtils.isEmpty(mFormatTime)) {
            Calendar tempStart = Calendar.getInstance();
            tempStart.setTimeInMillis(getStartTime());
            Calendar tempEnd = Calendar.getInstance();
            tempEnd.setTimeInMillis(getEndTime());

            int startHour = tempStart.get(Calendar.HOUR_OF_DAY);
            int startMin = tempStart.get(Calendar.MINUTE);
            int startDay = tempStart.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, so 1 is added to print January as 01.
            int startMonth = tempStart.get(Calendar.MONTH) + 1;
            int startYear = tempStart.get(Calendar.YEAR);

            int endHour = tempEnd.get(Calendar.HOUR_OF_DAY);
            int endMin = tempEnd.get(Calendar.MINUTE);
            int endDay = tempEnd.get(Calendar.DAY_OF_MONTH);
            int endMonth = tempEnd.get(Calendar.MONTH) + 1;
            int endYear = tempEnd.get(Calendar.YEAR);

            // Different years: the full end date is shown. For example, a start at 23:00 and an
            // end on the first of January at 01:00 give "23:00~", then the four-digit year, then
            // "-01-01 01:00".
            if (startYear != endYear) {
                mFormatTime = formatStr(startHour) + ":" + formatStr(startMin) + "~" + formatStr(endYear)
                        + "-" + formatStr(endMonth)
                        + "-" + formatStr(endDay)
                        + " " + formatStr(endHour) + ":" + formatStr(endMin);
            } else {
                // Same year but a different month or day: the end date is shown without the year.
                // For example, a start at 09:05 and an end on day 4 of month 3 at 01:00 give
                // "09:05~03-04 01:00".
                if (startMonth != endMonth || endDay != startDay) {
                    mFormatTime = formatStr(startHour) + ":" + formatStr(startMin) + "~" + formatStr(endMonth)
                            + "-" + formatStr(endDay)
                            + " " + formatStr(endHour) + ":" + formatStr(endMin);
                } else {
                    // Same day: only the two times are shown. For example, 09:05 to 10:30 gives
                    // "09:05~10:30".
                    mFormatTime = formatStr(startHour) + ":" + formatStr(startMin) + "~" +
                            formatStr(endHour) + ":" + formatStr(endMin);
                }
            }
        }
        return mFormatTime;
    }

    /**
     * Left-pads values below 10 with one zero, so 5 becomes "05" and 12 stays "12". Larger values
     * such as years are printed unchanged.
     */
    private String formatStr(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return num + "";
        }
    }

    public Meeting() {
    }

    /**
     * Identity short-circuits first. Otherwise the other object must be a Meeting with the same
     * scheduled id and meeting id. Other fields such as the title or times play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getters never return null, so this test only filters out objects that are not
        // Meetings.
        if (getMeetingId() == null || !(o instanceof Meeting) || getScheduledId() == null)
            return false;

        Meeting meeting = (Meeting) o;

        // Equivalent to requiring both ids to be equal. It is written as a negated OR of the two
        // mismatches.
        return !(!getScheduledId().equals(meeting.getScheduledId())
                || !getMeetingId().equals(meeting.getMeetingId()));
    }

    /**
     * Sums the hashes of the same two ids that equals compares, so equal meetings always produce
     * equal hash codes.
     */
    @Override
    public int hashCode() {
        if (getScheduledId() == null || getMeetingId() == null)
            return 0;

        return getScheduledId().hashCode() + getMeetingId().hashCode();
    }

    @Override
    public String toString() {
        // Serialises this object to JSON through the helper, which makes log output contain the
        // field values.
        return YSonUtil.convertModel2Json(this);
    }

    public boolean isOrderByMe() {
        return mIsOrderByMe;
    }

    public void setIsOrderByMe(boolean isOrderByMe) {
        this.mIsOrderByMe = isOrderByMe;
    }

    public String getSection() {
        return mSection;
    }

    public void setSection(String section) {
        this.mSection = section;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public boolean isContainsQuestionnaire() {
        return mIsContainsQuestionnaire;
    }

    public void setIsContainsQuestionnaire(boolean isContainsQuestionnaire) {
        this.mIsContainsQuestionnaire = isContainsQuestionnaire;
    }

    public String getEntity() {
        return mEntity;
    }

    public void setEntity(String entity) {
        this.mEntity = entity;
    }

    public String getPointKey() {
        return mPointKey;
    }

    public void setPointKey(String pointKey) {
        this.mPointKey = pointKey;
    }

    public String getMeetingMode() {
        return mMeetingMode;
    }

    public void setMeetingMode(String meetingMode) {
        this.mMeetingMode = meetingMode;
    }

    public boolean isBindTeam() {
        return mBindTeam;
    }

    public void setBindTeam(boolean bindTeam) {
        mBindTeam = bindTeam;
    }

    public boolean isResend() {
        return mResend;
    }

    public void setResend(boolean resend) {
        mResend = resend;
    }

    public String getRelateGroupId() {
        return mRelateGroupId;
    }

    public void setRelateGroupId(String relateGroupId) {
        this.mRelateGroupId = relateGroupId;
    }

    public static final String CONF_MODE_EDUCATION = "education";
    public static final String CONF_MODE_DEMONSTRATOR = "demonstrator";
    public static final String CONF_MODE_DEFAULT = "default";

    /**
     * Used only by getPointKey and setPointKey.
     */
    private String mPointKey;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor. Adding, removing or reordering a
     * field here without making the same change there shifts every later read onto the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeLong(this.mStartTime);
        dest.writeLong(this.mEndTime);
        dest.writeInt(this.mState);
        // Booleans travel as one byte, 1 or 0. The reader treats any non-zero byte as true.
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMessageNotifyEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVideoEnable ? (byte) 1 : (byte) 0);
        dest.writeString(this.mTitle);
        dest.writeString(this.mOrganizer);
        dest.writeString(this.mMeetingId);
        dest.writeString(this.mScheduledId);
        dest.writeString(this.mPlanId);
        dest.writeString(this.mNumber);
        dest.writeString(this.mFoucusUri);
        dest.writeString(this.mAttendePin);
        dest.writeString(this.mPresenterPin);
        // A null list is written with a marker, so createTypedArrayList on the reading side
        // returns null rather than an empty list.
        dest.writeTypedList(this.mMemberList);
        dest.writeLong(this.mLastUpdateTime);
        dest.writeInt(this.mReminderMinutesBeforeStart);
        dest.writeInt(this.mCreationMinutesBeforeStart);
        dest.writeString(this.mFormatTime);
        dest.writeString(this.mNote);
        dest.writeByte(this.mCanJoin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mExpire ? (byte) 1 : (byte) 0);
        dest.writeString(this.mOrganizerNumber);
        dest.writeTypedList(this.mMeetingRoomList);
        dest.writeInt(this.mType);
        dest.writeInt(this.mPattern);
        dest.writeInt(this.mDailyType);
        dest.writeInt(this.mInterval);
        dest.writeLong(this.mRangeStartDate);
        dest.writeLong(this.mRangeEndDate);
        dest.writeByte((byte) (this.mHasNoEndDate ? 1 : 0));
        dest.writeInt(this.mDayOfWeek);
        // Writes the recurrence day array. A null array is read back as null by createIntArray.
        dest.writeIntArray(this.mDaysOfWeeks);
        dest.writeInt(this.mDayOfMonth);
        dest.writeInt(this.mMonthOfYear);
        dest.writeInt(this.mRecurrenceRange);
        dest.writeString(this.mMeetingMode);
        dest.writeTypedList(this.mMeetingAttachList);
        dest.writeByte(this.mIsContainsQuestionnaire ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mBindTeam ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mResend ? (byte) 1 : (byte) 0);
        dest.writeString(this.mRelateGroupId);
    }

    /**
     * Restores the fields in the same sequence writeToParcel used. Fields it does not read keep
     * their defaults, and the cached pinyin, for example, is rebuilt on demand.
     */
    protected Meeting(Parcel in) {
        this.mId = in.readString();
        this.mStartTime = in.readLong();
        this.mEndTime = in.readLong();
        this.mState = in.readInt();
        this.isNew = in.readByte() != 0;
        this.isMessageNotifyEnable = in.readByte() != 0;
        this.isVideoEnable = in.readByte() != 0;
        this.mTitle = in.readString();
        this.mOrganizer = in.readString();
        this.mMeetingId = in.readString();
        this.mScheduledId = in.readString();
        this.mPlanId = in.readString();
        this.mNumber = in.readString();
        this.mFoucusUri = in.readString();
        this.mAttendePin = in.readString();
        this.mPresenterPin = in.readString();
        // Each element is rebuilt through MeetingMember's own CREATOR, so that type's Parcel
        // format must stay in step with its writer too.
        this.mMemberList = in.createTypedArrayList(MeetingMember.CREATOR);
        this.mLastUpdateTime = in.readLong();
        this.mReminderMinutesBeforeStart = in.readInt();
        this.mCreationMinutesBeforeStart = in.readInt();
        this.mFormatTime = in.readString();
        this.mNote = in.readString();
        this.mCanJoin = in.readByte() != 0;
        this.mExpire = in.readByte() != 0;
        this.mOrganizerNumber = in.readString();
        this.mMeetingRoomList = in.createTypedArrayList(MeetingRoomData.CREATOR);
        this.mType = in.readInt();
        this.mPattern = in.readInt();
        this.mDailyType = in.readInt();
        this.mInterval = in.readInt();
        this.mRangeStartDate = in.readLong();
        this.mRangeEndDate = in.readLong();
        this.mHasNoEndDate = in.readByte() != 0;
        this.mDayOfWeek = in.readInt();
        this.mDaysOfWeeks = in.createIntArray();
        this.mDayOfMonth = in.readInt();
        this.mMonthOfYear = in.readInt();
        this.mRecurrenceRange = in.readInt();
        this.mMeetingMode = in.readString();
        this.mMeetingAttachList = in.createTypedArrayList(MediaObject.CREATOR);
        this.mIsContainsQuestionnaire = in.readByte() != 0;
        this.mBindTeam = in.readByte() != 0;
        this.mResend = in.readByte() != 0;
        this.mRelateGroupId = in.readString();
    }

    /**
     * The Parcelable contract requires this CREATOR. It delegates to the Parcel constructor, and
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Meeting> CREATOR = new Parcelable.Creator<Meeting>() {
        @Override
        public Meeting createFromParcel(Parcel source) {
            return new Meeting(source);
        }

        @Override
        public Meeting[] newArray(int size) {
            return new Meeting[size];
        }
    };
}
