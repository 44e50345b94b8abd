/*
 * A read-only holder for one recording, filled by reflection when a reply is parsed.
 * CallRecordAdapter shows one per row.
 */
package com.sytevel.scap.http.api.bean;

/**
 * A recording of a meeting (app/enforcement/info/user/recordings).
 */
public class RecordBean {

    /**
     * CallRecordsActivity sends this id to ask for the recording's address.
     */
    private String recordingFileId;
    private String subject;
    private String meetingNumber;
    private long startTimeStamp;
    /**
     * CallRecordAdapter splits this with / 60 and % 60, so 150 gives 2 and 30.
     */
    private long duration;

    public String getRecordingFileId() {
        return recordingFileId;
    }

    public String getSubject() {
        return subject;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public long getDuration() {
        return duration;
    }
}
