/*
 * Unlike the JNI class SWIG generates, whose entry points are all native methods, every method
 * here is plain Java. A pointer is a NativeHeap handle to a Java object, and upcalls reach the
 * object that connect stored in a Director.
 */
package com.lanvilio.aqua.callhistory.types;

import com.lanvilio.aqua.common.types.CallDirection;
import com.lanvilio.aqua.common.types.ListInt;
import com.lanvilio.aqua.common.types.Result;
import com.lanvilio.aqua.core.Core;
import com.lanvilio.aqua.core.NativeHeap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native core's callhistory JNI (the SWIG glue and the module behind it): the
 * call log of the device. The records that the SWIG proxies point at live in the stand-in's heap
 * (NativeHeap); the log itself (calls, Teams meetings, the count of unread missed calls) in
 * memory, begun anew when the core starts in another work dir. The meeting and call modules add
 * and update its records (callhistory_addCallRecord, _updateCallRecord, _addTeamsCallRecord,
 * reached through CallHistory); observers hear of every change, and the answers of requests come
 * back through the callback directors, on the core's thread.
 */
public class callhistoryJNI {
    private static final int NOT_FOUND = 900404;

    /** A call record (CallRecordInfo's fields). */
    static final class Record {
        int recordId;
        String remoteDisplayName = "";
        String remoteNumber = "";
        String inviteUri = "";
        String domain = "";
        int direction;
        int status;
        long beginTime;
        long establishedTime;
        long endTime;

        Record copy() {
            Record copy = new Record();
            copy.recordId = recordId;
            copy.remoteDisplayName = remoteDisplayName;
            copy.remoteNumber = remoteNumber;
            copy.inviteUri = inviteUri;
            copy.domain = domain;
            copy.direction = direction;
            copy.status = status;
            copy.beginTime = beginTime;
            copy.establishedTime = establishedTime;
            copy.endTime = endTime;
            return copy;
        }
    }

    /** A Teams meeting record (TeamsCallRecordInfo's fields). */
    static final class TeamsRecord {
        int recordId;
        String remoteDisplayName = "";
        String remoteNumber = "";
        long establishedTime;

        TeamsRecord copy() {
            TeamsRecord copy = new TeamsRecord();
            copy.recordId = recordId;
            copy.remoteDisplayName = remoteDisplayName;
            copy.remoteNumber = remoteNumber;
            copy.establishedTime = establishedTime;
            return copy;
        }
    }

    /** The Java object a director (observer or callback) pointer stands for. */
    static final class Director {
        Object self;
    }

    private static final List<Director> sObservers = new CopyOnWriteArrayList<>();
    private static final List<Record> sRecords = new ArrayList<>();
    private static final List<TeamsRecord> sTeamsRecords = new ArrayList<>();
    private static int sNextId = 1;
    private static int sUnread;
    private static int sGeneration;

    // ---- the module ----

    public static long callhistory_addObserver(long p, CallHistoryObserver observer) {
        Director director = NativeHeap.get(p);
        if (director == null) {
            return result(900400, "no observer");
        }
        if (!sObservers.contains(director)) {
            sObservers.add(director);
        }
        return result(Core.SUCCESS, "");
    }

    public static long callhistory_removeObserver(long p, CallHistoryObserver observer) {
        Director director = NativeHeap.get(p);
        return sObservers.remove(director) ? result(Core.SUCCESS, "") : result(NOT_FOUND, "no such observer");
    }

    /**
     * The call records of the directions and statuses asked, newest first.
     */
    public static void callhistory_getCallRecords(long directionsP, ListCallDirection directions, long statusesP, ListCallStatus statuses,
                                                  long callbackP, CallHistoryVectorCallRecordInfoCallbackClass callback) {
        final Set<CallDirection> wantedDirections = new HashSet<>(directions);
        final Set<CallStatus> wantedStatuses = new HashSet<>(statuses);
        Core.post(() -> {
            ListCallRecordInfo list = new ListCallRecordInfo();
            synchronized (callhistoryJNI.class) {
                log();
                for (int i = sRecords.size() - 1; i >= 0; i--) {
                    Record record = sRecords.get(i);
                    if (wantedDirections.contains(CallDirection.swigToEnum(record.direction))
                            && wantedStatuses.contains(CallStatus.swigToEnum(record.status))) {
                        list.add(new CallRecordInfo(NativeHeap.alloc(record.copy()), true));
                    }
                }
            }
            callback.OnCallHistoryVectorCallRecordInfoCallback(Core.SUCCESS, "", list);
        });
    }

    public static void callhistory_deleteCallRecord(int recordId, long callbackP, CallHistoryBizCodeCallbackClass callback) {
        Core.post(() -> {
            boolean removed;
            synchronized (callhistoryJNI.class) {
                log();
                removed = sRecords.removeIf(record -> record.recordId == recordId);
            }
            callback.OnCallHistoryBizCodeCallback(removed ? Core.SUCCESS : NOT_FOUND, removed ? "" : "no record " + recordId);
            if (removed) {
                ListInt ids = new ListInt();
                ids.add(recordId);
                for (Director director : sObservers) {
                    ((CallHistoryObserver) director.self).OnCallRecordDeleted(ids);
                }
            }
        });
    }

    public static void callhistory_clearCallRecord(long callbackP, CallHistoryBizCodeCallbackClass callback) {
        Core.post(() -> {
            synchronized (callhistoryJNI.class) {
                log();
                sRecords.clear();
                sUnread = 0;
            }
            callback.OnCallHistoryBizCodeCallback(Core.SUCCESS, "");
            for (Director director : sObservers) {
                ((CallHistoryObserver) director.self).OnCallRecordCleared();
                ((CallHistoryObserver) director.self).OnCallRecordUnread(0);
            }
        });
    }

    public static void callhistory_getCallRecordUnread(long callbackP, CallHistoryIntCallbackClass callback) {
        Core.post(() -> {
            int unread;
            synchronized (callhistoryJNI.class) {
                log();
                unread = sUnread;
            }
            callback.OnCallHistoryIntCallback(Core.SUCCESS, "", unread);
        });
    }

    public static void callhistory_resetCallRecordUnread(long callbackP, CallHistoryBizCodeCallbackClass callback) {
        Core.post(() -> {
            synchronized (callhistoryJNI.class) {
                log();
                sUnread = 0;
            }
            callback.OnCallHistoryBizCodeCallback(Core.SUCCESS, "");
            for (Director director : sObservers) {
                ((CallHistoryObserver) director.self).OnCallRecordUnread(0);
            }
        });
    }

    public static void callhistory_getTeamsCallRecords(long callbackP, CallHistoryVectorTeamsCallRecordInfoCallbackClass callback) {
        Core.post(() -> {
            ListTeamsCallRecordInfo list = new ListTeamsCallRecordInfo();
            synchronized (callhistoryJNI.class) {
                log();
                for (int i = sTeamsRecords.size() - 1; i >= 0; i--) {
                    list.add(new TeamsCallRecordInfo(NativeHeap.alloc(sTeamsRecords.get(i).copy()), true));
                }
            }
            callback.OnCallHistoryVectorTeamsCallRecordInfoCallback(Core.SUCCESS, "", list);
        });
    }

    public static void callhistory_deleteTeamsCallRecord(int recordId, long callbackP, CallHistoryBizCodeCallbackClass callback) {
        Core.post(() -> {
            boolean removed;
            synchronized (callhistoryJNI.class) {
                log();
                removed = sTeamsRecords.removeIf(record -> record.recordId == recordId);
            }
            callback.OnCallHistoryBizCodeCallback(removed ? Core.SUCCESS : NOT_FOUND, removed ? "" : "no record " + recordId);
            if (removed) {
                ListInt ids = new ListInt();
                ids.add(recordId);
                for (Director director : sObservers) {
                    ((CallHistoryObserver) director.self).OnTeamsCallRecordDeleted(ids);
                }
            }
        });
    }

    public static void callhistory_clearTeamsCallRecord(long callbackP, CallHistoryBizCodeCallbackClass callback) {
        Core.post(() -> {
            synchronized (callhistoryJNI.class) {
                log();
                sTeamsRecords.clear();
            }
            callback.OnCallHistoryBizCodeCallback(Core.SUCCESS, "");
            for (Director director : sObservers) {
                ((CallHistoryObserver) director.self).OnTeamsCallRecordCleared();
            }
        });
    }

    /**
     * Adds a call that the call modules made or took; a missed incoming call counts as unread.
     * The id of the new record.
     */
    public static int callhistory_addCallRecord(long p, CallRecordInfo info) {
        Record record = ((Record) NativeHeap.get(p)).copy();
        final int unread;
        synchronized (callhistoryJNI.class) {
            log();
            record.recordId = sNextId++;
            sRecords.add(record);
            if (record.direction == CallDirection.Incoming.swigValue() && record.status == CallStatus.Missed.swigValue()) {
                sUnread++;
            }
            unread = sUnread;
        }
        final Record added = record.copy();
        Core.post(() -> {
            for (Director director : sObservers) {
                ((CallHistoryObserver) director.self).OnCallRecordAdded(new CallRecordInfo(NativeHeap.alloc(added.copy()), true));
            }
            if (added.status == CallStatus.Missed.swigValue() && added.direction == CallDirection.Incoming.swigValue()) {
                for (Director director : sObservers) {
                    ((CallHistoryObserver) director.self).OnCallRecordUnread(unread);
                }
            }
        });
        return record.recordId;
    }

    /**
     * Replaces the record of the same id (its status and times as the call went on).
     */
    public static long callhistory_updateCallRecord(long p, CallRecordInfo info) {
        Record update = ((Record) NativeHeap.get(p)).copy();
        synchronized (callhistoryJNI.class) {
            log();
            int index = -1;
            for (int i = 0; i < sRecords.size(); i++) {
                if (sRecords.get(i).recordId == update.recordId) {
                    index = i;
                }
            }
            if (index < 0) {
                return result(NOT_FOUND, "no record " + update.recordId);
            }
            sRecords.set(index, update);
        }
        Core.post(() -> {
            for (Director director : sObservers) {
                ((CallHistoryObserver) director.self).OnCallRecordUpdated(new CallRecordInfo(NativeHeap.alloc(update.copy()), true));
            }
        });
        return result(Core.SUCCESS, "");
    }

    /**
     * Adds a Teams meeting joined; the id of the new record.
     */
    public static int callhistory_addTeamsCallRecord(long p, TeamsCallRecordInfo info) {
        TeamsRecord record = ((TeamsRecord) NativeHeap.get(p)).copy();
        synchronized (callhistoryJNI.class) {
            log();
            record.recordId = sNextId++;
            sTeamsRecords.add(record);
        }
        final TeamsRecord added = record.copy();
        Core.post(() -> {
            for (Director director : sObservers) {
                ((CallHistoryObserver) director.self).OnTeamsCallRecordAdded(new TeamsCallRecordInfo(NativeHeap.alloc(added.copy()), true));
            }
        });
        return record.recordId;
    }

    // ---- records ----

    public static long new_CallRecordInfo() {
        // The pointer a proxy receives here is a handle to a Java Record in NativeHeap, not the
        // address of a native struct as with SWIG. The field getters and setters below read and
        // write that Record through rec.
        return NativeHeap.alloc(new Record());
    }

    public static void delete_CallRecordInfo(long p) {
        NativeHeap.free(p);
    }

    private static Record rec(long p) {
        return NativeHeap.get(p);
    }

    public static void CallRecordInfo_recordId_set(long p, CallRecordInfo self, int value) {
        rec(p).recordId = value;
    }

    public static int CallRecordInfo_recordId_get(long p, CallRecordInfo self) {
        return rec(p).recordId;
    }

    public static void CallRecordInfo_remoteDisplayName_set(long p, CallRecordInfo self, String value) {
        rec(p).remoteDisplayName = value;
    }

    public static String CallRecordInfo_remoteDisplayName_get(long p, CallRecordInfo self) {
        return rec(p).remoteDisplayName;
    }

    public static void CallRecordInfo_remoteNumber_set(long p, CallRecordInfo self, String value) {
        rec(p).remoteNumber = value;
    }

    public static String CallRecordInfo_remoteNumber_get(long p, CallRecordInfo self) {
        return rec(p).remoteNumber;
    }

    public static void CallRecordInfo_inviteUri_set(long p, CallRecordInfo self, String value) {
        rec(p).inviteUri = value;
    }

    public static String CallRecordInfo_inviteUri_get(long p, CallRecordInfo self) {
        return rec(p).inviteUri;
    }

    public static void CallRecordInfo_domain_set(long p, CallRecordInfo self, String value) {
        rec(p).domain = value;
    }

    public static String CallRecordInfo_domain_get(long p, CallRecordInfo self) {
        return rec(p).domain;
    }

    public static void CallRecordInfo_direction_set(long p, CallRecordInfo self, int value) {
        rec(p).direction = value;
    }

    public static int CallRecordInfo_direction_get(long p, CallRecordInfo self) {
        return rec(p).direction;
    }

    public static void CallRecordInfo_status_set(long p, CallRecordInfo self, int value) {
        rec(p).status = value;
    }

    public static int CallRecordInfo_status_get(long p, CallRecordInfo self) {
        return rec(p).status;
    }

    public static void CallRecordInfo_beginTime_set(long p, CallRecordInfo self, long value) {
        rec(p).beginTime = value;
    }

    public static long CallRecordInfo_beginTime_get(long p, CallRecordInfo self) {
        return rec(p).beginTime;
    }

    public static void CallRecordInfo_establishedTime_set(long p, CallRecordInfo self, long value) {
        rec(p).establishedTime = value;
    }

    public static long CallRecordInfo_establishedTime_get(long p, CallRecordInfo self) {
        return rec(p).establishedTime;
    }

    public static void CallRecordInfo_endTime_set(long p, CallRecordInfo self, long value) {
        rec(p).endTime = value;
    }

    public static long CallRecordInfo_endTime_get(long p, CallRecordInfo self) {
        return rec(p).endTime;
    }

    public static long new_TeamsCallRecordInfo() {
        return NativeHeap.alloc(new TeamsRecord());
    }

    public static void delete_TeamsCallRecordInfo(long p) {
        NativeHeap.free(p);
    }

    private static TeamsRecord teams(long p) {
        return NativeHeap.get(p);
    }

    public static void TeamsCallRecordInfo_recordId_set(long p, TeamsCallRecordInfo self, int value) {
        teams(p).recordId = value;
    }

    public static int TeamsCallRecordInfo_recordId_get(long p, TeamsCallRecordInfo self) {
        return teams(p).recordId;
    }

    public static void TeamsCallRecordInfo_remoteDisplayName_set(long p, TeamsCallRecordInfo self, String value) {
        teams(p).remoteDisplayName = value;
    }

    public static String TeamsCallRecordInfo_remoteDisplayName_get(long p, TeamsCallRecordInfo self) {
        return teams(p).remoteDisplayName;
    }

    public static void TeamsCallRecordInfo_remoteNumber_set(long p, TeamsCallRecordInfo self, String value) {
        teams(p).remoteNumber = value;
    }

    public static String TeamsCallRecordInfo_remoteNumber_get(long p, TeamsCallRecordInfo self) {
        return teams(p).remoteNumber;
    }

    public static void TeamsCallRecordInfo_establishedTime_set(long p, TeamsCallRecordInfo self, long value) {
        teams(p).establishedTime = value;
    }

    public static long TeamsCallRecordInfo_establishedTime_get(long p, TeamsCallRecordInfo self) {
        return teams(p).establishedTime;
    }

    // ---- ListCallDirection (a vector of enum values) ----

    public static long new_ListCallDirection__SWIG_0() {
        return NativeHeap.alloc(new ArrayList<Integer>());
    }

    public static long new_ListCallDirection__SWIG_1(long other, ListCallDirection otherObj) {
        return NativeHeap.alloc(new ArrayList<Integer>(ints(other)));
    }

    public static long new_ListCallDirection__SWIG_2(int count, int value) {
        return NativeHeap.alloc(new ArrayList<>(Collections.nCopies(count, value)));
    }

    public static void delete_ListCallDirection(long p) {
        NativeHeap.free(p);
    }

    /**
     * This gives the list's current size in this stub, while the std::vector capacity that SWIG's
     * vector wrapper reports can be larger than the size, for example after reserve.
     */
    public static long ListCallDirection_capacity(long p, ListCallDirection self) {
        return ints(p).size();
    }

    public static void ListCallDirection_reserve(long p, ListCallDirection self, long n) {
        ints(p).ensureCapacity((int) n);
    }

    public static boolean ListCallDirection_isEmpty(long p, ListCallDirection self) {
        return ints(p).isEmpty();
    }

    public static void ListCallDirection_clear(long p, ListCallDirection self) {
        ints(p).clear();
    }

    public static int ListCallDirection_doSize(long p, ListCallDirection self) {
        return ints(p).size();
    }

    public static void ListCallDirection_doAdd__SWIG_0(long p, ListCallDirection self, int x) {
        ints(p).add(x);
    }

    public static void ListCallDirection_doAdd__SWIG_1(long p, ListCallDirection self, int index, int x) {
        ints(p).add(index, x);
    }

    public static int ListCallDirection_doRemove(long p, ListCallDirection self, int index) {
        return ints(p).remove(index);
    }

    public static int ListCallDirection_doGet(long p, ListCallDirection self, int index) {
        return ints(p).get(index);
    }

    public static int ListCallDirection_doSet(long p, ListCallDirection self, int index, int value) {
        return ints(p).set(index, value);
    }

    public static void ListCallDirection_doRemoveRange(long p, ListCallDirection self, int fromIndex, int toIndex) {
        ints(p).subList(fromIndex, toIndex).clear();
    }

    // ---- ListCallStatus (a vector of enum values) ----

    public static long new_ListCallStatus__SWIG_0() {
        return NativeHeap.alloc(new ArrayList<Integer>());
    }

    public static long new_ListCallStatus__SWIG_1(long other, ListCallStatus otherObj) {
        return NativeHeap.alloc(new ArrayList<Integer>(ints(other)));
    }

    public static long new_ListCallStatus__SWIG_2(int count, int value) {
        return NativeHeap.alloc(new ArrayList<>(Collections.nCopies(count, value)));
    }

    public static void delete_ListCallStatus(long p) {
        NativeHeap.free(p);
    }

    /**
     * As for ListCallDirection, this is the size, not a std::vector capacity that may exceed it.
     */
    public static long ListCallStatus_capacity(long p, ListCallStatus self) {
        return ints(p).size();
    }

    public static void ListCallStatus_reserve(long p, ListCallStatus self, long n) {
        ints(p).ensureCapacity((int) n);
    }

    public static boolean ListCallStatus_isEmpty(long p, ListCallStatus self) {
        return ints(p).isEmpty();
    }

    public static void ListCallStatus_clear(long p, ListCallStatus self) {
        ints(p).clear();
    }

    public static int ListCallStatus_doSize(long p, ListCallStatus self) {
        return ints(p).size();
    }

    public static void ListCallStatus_doAdd__SWIG_0(long p, ListCallStatus self, int x) {
        ints(p).add(x);
    }

    public static void ListCallStatus_doAdd__SWIG_1(long p, ListCallStatus self, int index, int x) {
        ints(p).add(index, x);
    }

    public static int ListCallStatus_doRemove(long p, ListCallStatus self, int index) {
        return ints(p).remove(index);
    }

    public static int ListCallStatus_doGet(long p, ListCallStatus self, int index) {
        return ints(p).get(index);
    }

    public static int ListCallStatus_doSet(long p, ListCallStatus self, int index, int value) {
        return ints(p).set(index, value);
    }

    public static void ListCallStatus_doRemoveRange(long p, ListCallStatus self, int fromIndex, int toIndex) {
        ints(p).subList(fromIndex, toIndex).clear();
    }

    // ---- ListTeamsCallRecordInfo (a vector of records, kept as copies) ----

    public static long new_ListTeamsCallRecordInfo__SWIG_0() {
        return NativeHeap.alloc(new ArrayList<Long>());
    }

    public static long new_ListTeamsCallRecordInfo__SWIG_1(long other, ListTeamsCallRecordInfo otherObj) {
        ArrayList<Long> copy = new ArrayList<>();
        for (long item : longs(other)) {
            copy.add(copyTeams(item));
        }
        return NativeHeap.alloc(copy);
    }

    public static long new_ListTeamsCallRecordInfo__SWIG_2(int count, long value, TeamsCallRecordInfo valueObj) {
        ArrayList<Long> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(copyTeams(value));
        }
        return NativeHeap.alloc(list);
    }

    public static void delete_ListTeamsCallRecordInfo(long p) {
        for (long item : longs(p)) {
            NativeHeap.free(item);
        }
        NativeHeap.free(p);
    }

    /**
     * The size again, not a std::vector capacity.
     */
    public static long ListTeamsCallRecordInfo_capacity(long p, ListTeamsCallRecordInfo self) {
        return longs(p).size();
    }

    public static void ListTeamsCallRecordInfo_reserve(long p, ListTeamsCallRecordInfo self, long n) {
        longs(p).ensureCapacity((int) n);
    }

    public static boolean ListTeamsCallRecordInfo_isEmpty(long p, ListTeamsCallRecordInfo self) {
        return longs(p).isEmpty();
    }

    public static void ListTeamsCallRecordInfo_clear(long p, ListTeamsCallRecordInfo self) {
        longs(p).clear();
    }

    public static int ListTeamsCallRecordInfo_doSize(long p, ListTeamsCallRecordInfo self) {
        return longs(p).size();
    }

    public static void ListTeamsCallRecordInfo_doAdd__SWIG_0(long p, ListTeamsCallRecordInfo self, long x, TeamsCallRecordInfo xObj) {
        longs(p).add(copyTeams(x));
    }

    public static void ListTeamsCallRecordInfo_doAdd__SWIG_1(long p, ListTeamsCallRecordInfo self, int index, long x, TeamsCallRecordInfo xObj) {
        longs(p).add(index, copyTeams(x));
    }

    /** The removed record, now owned by the caller. */
    public static long ListTeamsCallRecordInfo_doRemove(long p, ListTeamsCallRecordInfo self, int index) {
        return longs(p).remove(index);
    }

    /** A pointer into the list, not owned by the caller. */
    public static long ListTeamsCallRecordInfo_doGet(long p, ListTeamsCallRecordInfo self, int index) {
        return longs(p).get(index);
    }

    /** The replaced record, now owned by the caller. */
    public static long ListTeamsCallRecordInfo_doSet(long p, ListTeamsCallRecordInfo self, int index, long value, TeamsCallRecordInfo valueObj) {
        return longs(p).set(index, copyTeams(value));
    }

    public static void ListTeamsCallRecordInfo_doRemoveRange(long p, ListTeamsCallRecordInfo self, int fromIndex, int toIndex) {
        List<Long> range = longs(p).subList(fromIndex, toIndex);
        for (long item : range) {
            NativeHeap.free(item);
        }
        range.clear();
    }

    // ---- directors (observers and callbacks) ----

    private static void connect(Object self, long p) {
        Director director = NativeHeap.get(p);
        if (director != null) {
            director.self = self;
        }
    }

    public static long new_CallHistoryObserver() {
        return NativeHeap.alloc(new Director());
    }

    public static void delete_CallHistoryObserver(long p) {
        sObservers.remove(NativeHeap.<Director>get(p));
        NativeHeap.free(p);
    }

    /**
     * memOwn and weakGlobal are ignored here, and the Director keeps a plain Java reference to
     * self. SWIG's director_connect holds a JNI global reference instead, and that reference is
     * weak when weakGlobal is set or memOwn is not.
     */
    public static void CallHistoryObserver_director_connect(CallHistoryObserver self, long p, boolean memOwn, boolean weakGlobal) {
        connect(self, p);
    }

    /**
     * This does nothing in this stub. SWIG's generated code would switch the director's global
     * reference to self to weak when take is true and to strong when it is false.
     */
    public static void CallHistoryObserver_change_ownership(CallHistoryObserver self, long p, boolean take) {
    }

    /** The base class's own handler: it does nothing. */
    public static void CallHistoryObserver_OnTeamsCallRecordAdded(long p, CallHistoryObserver self, long p2, TeamsCallRecordInfo newRecord) {
    }

    public static void CallHistoryObserver_OnTeamsCallRecordAddedSwigExplicitCallHistoryObserver(long p, CallHistoryObserver self, long p2, TeamsCallRecordInfo newRecord) {
    }

    /** The base class's own handler: it does nothing. */
    public static void CallHistoryObserver_OnTeamsCallRecordDeleted(long p, CallHistoryObserver self, long p2, ListInt ids) {
    }

    public static void CallHistoryObserver_OnTeamsCallRecordDeletedSwigExplicitCallHistoryObserver(long p, CallHistoryObserver self, long p2, ListInt ids) {
    }

    /** The base class's own handler: it does nothing. */
    public static void CallHistoryObserver_OnTeamsCallRecordCleared(long p, CallHistoryObserver self) {
    }

    public static void CallHistoryObserver_OnTeamsCallRecordClearedSwigExplicitCallHistoryObserver(long p, CallHistoryObserver self) {
    }

    /** The base class's own handler: it does nothing. */
    public static void CallHistoryObserver_OnCallRecordAdded(long p, CallHistoryObserver self, long p2, CallRecordInfo newRecord) {
    }

    public static void CallHistoryObserver_OnCallRecordAddedSwigExplicitCallHistoryObserver(long p, CallHistoryObserver self, long p2, CallRecordInfo newRecord) {
    }

    /** The base class's own handler: it does nothing. */
    public static void CallHistoryObserver_OnCallRecordUpdated(long p, CallHistoryObserver self, long p2, CallRecordInfo record) {
    }

    public static void CallHistoryObserver_OnCallRecordUpdatedSwigExplicitCallHistoryObserver(long p, CallHistoryObserver self, long p2, CallRecordInfo record) {
    }

    /** The base class's own handler: it does nothing. */
    public static void CallHistoryObserver_OnCallRecordDeleted(long p, CallHistoryObserver self, long p2, ListInt ids) {
    }

    public static void CallHistoryObserver_OnCallRecordDeletedSwigExplicitCallHistoryObserver(long p, CallHistoryObserver self, long p2, ListInt ids) {
    }

    /** The base class's own handler: it does nothing. */
    public static void CallHistoryObserver_OnCallRecordCleared(long p, CallHistoryObserver self) {
    }

    public static void CallHistoryObserver_OnCallRecordClearedSwigExplicitCallHistoryObserver(long p, CallHistoryObserver self) {
    }

    /** The base class's own handler: it does nothing. */
    public static void CallHistoryObserver_OnCallRecordUnread(long p, CallHistoryObserver self, int missedCount) {
    }

    public static void CallHistoryObserver_OnCallRecordUnreadSwigExplicitCallHistoryObserver(long p, CallHistoryObserver self, int missedCount) {
    }

    public static long new_CallHistoryIntCallbackClass() {
        return NativeHeap.alloc(new Director());
    }

    public static void delete_CallHistoryIntCallbackClass(long p) {
        sObservers.remove(NativeHeap.<Director>get(p));
        NativeHeap.free(p);
    }

    /**
     * connect ignores memOwn and weakGlobal here too, keeping a plain reference where SWIG would
     * keep a global one.
     */
    public static void CallHistoryIntCallbackClass_director_connect(CallHistoryIntCallbackClass self, long p, boolean memOwn, boolean weakGlobal) {
        connect(self, p);
    }

    /**
     * Empty here, unlike SWIG, which would switch the director's reference between weak and
     * strong.
     */
    public static void CallHistoryIntCallbackClass_change_ownership(CallHistoryIntCallbackClass self, long p, boolean take) {
    }

    /** The base class's own handler: it does nothing. */
    public static void CallHistoryIntCallbackClass_OnCallHistoryIntCallback(long p, CallHistoryIntCallbackClass self, int httpCode, String reason, int result) {
    }

    public static void CallHistoryIntCallbackClass_OnCallHistoryIntCallbackSwigExplicitCallHistoryIntCallbackClass(long p, CallHistoryIntCallbackClass self, int httpCode, String reason, int result) {
    }

    public static long new_CallHistoryVectorTeamsCallRecordInfoCallbackClass() {
        return NativeHeap.alloc(new Director());
    }

    public static void delete_CallHistoryVectorTeamsCallRecordInfoCallbackClass(long p) {
        sObservers.remove(NativeHeap.<Director>get(p));
        NativeHeap.free(p);
    }

    public static void CallHistoryVectorTeamsCallRecordInfoCallbackClass_director_connect(CallHistoryVectorTeamsCallRecordInfoCallbackClass self, long p, boolean memOwn, boolean weakGlobal) {
        connect(self, p);
    }

    /**
     * Empty here; SWIG would switch the director's reference between weak and strong.
     */
    public static void CallHistoryVectorTeamsCallRecordInfoCallbackClass_change_ownership(CallHistoryVectorTeamsCallRecordInfoCallbackClass self, long p, boolean take) {
    }

    /** The base class's own handler: it does nothing. */
    public static void CallHistoryVectorTeamsCallRecordInfoCallbackClass_OnCallHistoryVectorTeamsCallRecordInfoCallback(long p, CallHistoryVectorTeamsCallRecordInfoCallbackClass self, int httpCode, String reason, long p2, ListTeamsCallRecordInfo result) {
    }

    public static void CallHistoryVectorTeamsCallRecordInfoCallbackClass_OnCallHistoryVectorTeamsCallRecordInfoCallbackSwigExplicitCallHistoryVectorTeamsCallRecordInfoCallbackClass(long p, CallHistoryVectorTeamsCallRecordInfoCallbackClass self, int httpCode, String reason, long p2, ListTeamsCallRecordInfo result) {
    }

    public static long new_CallHistoryBizCodeCallbackClass() {
        return NativeHeap.alloc(new Director());
    }

    public static void delete_CallHistoryBizCodeCallbackClass(long p) {
        sObservers.remove(NativeHeap.<Director>get(p));
        NativeHeap.free(p);
    }

    public static void CallHistoryBizCodeCallbackClass_director_connect(CallHistoryBizCodeCallbackClass self, long p, boolean memOwn, boolean weakGlobal) {
        connect(self, p);
    }

    /**
     * Empty here; SWIG would switch the director's reference between weak and strong, so
     * swigReleaseOwnership only changes the proxy's own flag.
     */
    public static void CallHistoryBizCodeCallbackClass_change_ownership(CallHistoryBizCodeCallbackClass self, long p, boolean take) {
    }

    /** The base class's own handler: it does nothing. */
    public static void CallHistoryBizCodeCallbackClass_OnCallHistoryBizCodeCallback(long p, CallHistoryBizCodeCallbackClass self, int httpCode, String reason) {
    }

    public static void CallHistoryBizCodeCallbackClass_OnCallHistoryBizCodeCallbackSwigExplicitCallHistoryBizCodeCallbackClass(long p, CallHistoryBizCodeCallbackClass self, int httpCode, String reason) {
    }

    public static long new_CallHistoryVectorCallRecordInfoCallbackClass() {
        return NativeHeap.alloc(new Director());
    }

    public static void delete_CallHistoryVectorCallRecordInfoCallbackClass(long p) {
        sObservers.remove(NativeHeap.<Director>get(p));
        NativeHeap.free(p);
    }

    public static void CallHistoryVectorCallRecordInfoCallbackClass_director_connect(CallHistoryVectorCallRecordInfoCallbackClass self, long p, boolean memOwn, boolean weakGlobal) {
        connect(self, p);
    }

    /**
     * Empty here; SWIG would switch the director's reference between weak and strong.
     */
    public static void CallHistoryVectorCallRecordInfoCallbackClass_change_ownership(CallHistoryVectorCallRecordInfoCallbackClass self, long p, boolean take) {
    }

    /** The base class's own handler: it does nothing. */
    public static void CallHistoryVectorCallRecordInfoCallbackClass_OnCallHistoryVectorCallRecordInfoCallback(long p, CallHistoryVectorCallRecordInfoCallbackClass self, int httpCode, String reason, ListCallRecordInfo result) {
    }

    public static void CallHistoryVectorCallRecordInfoCallbackClass_OnCallHistoryVectorCallRecordInfoCallbackSwigExplicitCallHistoryVectorCallRecordInfoCallbackClass(long p, CallHistoryVectorCallRecordInfoCallbackClass self, int httpCode, String reason, ListCallRecordInfo result) {
    }

    // ---- helpers ----

    private static long result(int bizCode, String message) {
        return Result.newPointer(bizCode, message);
    }

    private static ArrayList<Integer> ints(long p) {
        return NativeHeap.get(p);
    }

    private static ArrayList<Long> longs(long p) {
        return NativeHeap.get(p);
    }

    private static long copyTeams(long p) {
        return NativeHeap.alloc(((TeamsRecord) NativeHeap.get(p)).copy());
    }

    /**
     * The log of the core's work dir: a core started in another work dir begins with an empty one.
     */
    private static void log() {
        if (sGeneration != Core.getGeneration()) {
            sGeneration = Core.getGeneration();
            sRecords.clear();
            sTeamsRecords.clear();
            sUnread = 0;
        }
    }
}
