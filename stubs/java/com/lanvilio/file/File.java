// Stand-in for the native core's file module (com.lanvilio.file): sending files and images in a
// session (an upload copies the file into the cloud's store inside the work dir), downloading them
// into the work dir, and their records and transfers, kept by the IM core stand-in (ImCore).
package com.lanvilio.file;

import com.lanvilio.common.ImCore;
import com.lanvilio.common.types.DeleteMode;
import com.lanvilio.common.types.FileAuditStatus;
import com.lanvilio.common.types.FileExtendedInfo;
import com.lanvilio.common.types.FileInfo;
import com.lanvilio.common.types.FileStatus;
import com.lanvilio.common.types.FileType;
import com.lanvilio.common.types.GetFileRecordResult;
import com.lanvilio.common.types.GetFileRecordsResult;
import com.lanvilio.common.types.GetImageRecordResult;
import com.lanvilio.common.types.IMFileRecord;
import com.lanvilio.common.types.IMImageRecord;
import com.lanvilio.common.types.ImageAttirbute;
import com.lanvilio.common.types.ListFileType;
import com.lanvilio.common.types.ListIMFileRecord;
import com.lanvilio.common.types.ListString;
import com.lanvilio.common.types.MessageMediaSubType;
import com.lanvilio.common.types.MessageMediaType;
import com.lanvilio.common.types.Session;
import com.lanvilio.common.types.Talker;
import com.lanvilio.common.types.TransferInfo;
import com.lanvilio.common.types.TransferStatus;
import com.lanvilio.file.callbacks.AfterFileMultiOperateCallbackCallBack;
import com.lanvilio.file.callbacks.AfterFileOperateCallbackCallBack;
import com.lanvilio.file.delegates.FileObserver;
import com.lanvilio.file.types.FileDeletedMessage;
import com.lanvilio.file.types.FileMultiOperateResult;
import com.lanvilio.file.types.FileOperateResult;
import com.lanvilio.file.types.ListLongLong;
import com.lanvilio.file.types.TransferProgress;
import com.lanvilio.file.types.TransferProgressResult;
import com.lanvilio.file.types.TransferStatusChangeMessage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A file's index is its record's key; the message that carries a file holds the index as its
 * foreign index. Each user has their own local copy and transfer state of a file: the sender's
 * copy is the file sent, a receiver has none until downloading it. Requests act as the user
 * logged in (ImCore.self()); transfers run on the core's thread and report through FileObserver.
 */
public class File {

    private static final List<FileObserver> sObservers = new CopyOnWriteArrayList<>();

    private static final class Local {
        String path = "";
        TransferStatus status = TransferStatus.NOT_DOWNLOADED;
        long offset;
        boolean hidden;
    }

    private static final class Rec {
        long index;
        String conv;
        String sender;
        String name;
        String ext;
        long size;
        long time;
        boolean image;
        int width;
        int height;
        boolean original;
        /** The cloud's copy; "" until uploaded. */
        String cloudPath = "";
        final Map<String, Local> locals = new HashMap<>();

        Local local(String user) {
            Local local = locals.get(user);
            if (local == null) {
                local = new Local();
                locals.put(user, local);
            }
            return local;
        }
    }

    private static final Map<Long, Rec> sFiles = new LinkedHashMap<>();
    private static long sNextIndex = 1;

    public static void addFileObserver(FileObserver observer) {
        sObservers.add(observer);
    }

    /** Where downloads go unless asked otherwise: work dir/im/download. */
    public static String getUserDefaultSavePath() {
        return ImCore.workDir("im/download").getAbsolutePath();
    }

    // ---- sending ----

    public static void sendFile(Session session, String path, AfterFileOperateCallbackCallBack callback) {
        send(session, path, false, 0, 0, false, callback);
    }

    public static void sendImage(Session session, String path, int width, int height, boolean original,
                                 AfterFileOperateCallbackCallBack callback) {
        send(session, path, true, width, height, original, callback);
    }

    private static void send(Session session, String path, boolean image, int width, int height, boolean original,
                             final AfterFileOperateCallbackCallBack callback) {
        final FileOperateResult result = new FileOperateResult();
        final Rec rec;
        final String self = ImCore.self();
        synchronized (ImCore.LOCK) {
            String conv = self.isEmpty() ? null : ImCore.convOf(session, self);
            java.io.File file = path == null ? null : new java.io.File(path);
            int code = self.isEmpty() ? ImCore.ERR_NOT_LOGGED_IN
                    : conv == null ? ImCore.ERR_INVALID_PARAM
                    : file == null || !file.isFile() || !file.canRead() ? ImCore.ERR_NO_SUCH_FILE
                    : ImCore.canPost(conv, self);
            if (code != ImCore.OK) {
                rec = null;
                result.setReasonCode(code);
            } else {
                rec = new Rec();
                rec.index = sNextIndex++;
                rec.conv = conv;
                rec.sender = self;
                rec.name = file.getName();
                int dot = rec.name.lastIndexOf('.');
                rec.ext = dot > 0 ? rec.name.substring(dot) : "";
                rec.size = file.length();
                rec.time = System.currentTimeMillis();
                rec.image = image;
                rec.width = width;
                rec.height = height;
                rec.original = original;
                Local local = rec.local(self);
                local.path = file.getAbsolutePath();
                local.status = TransferStatus.WAITING;
                sFiles.put(rec.index, rec);
                result.setReasonCode(ImCore.OK);
                result.setFileIndex(rec.index);
            }
        }
        if (rec == null) {
            answer(callback, result);
        } else {
            ImCore.post(() -> upload(rec, self, callback));
        }
    }

    /** Copies the sender's file into the cloud's store, then posts its message in the session. */
    private static void upload(Rec rec, String user, AfterFileOperateCallbackCallBack callback) {
        Local local;
        synchronized (ImCore.LOCK) {
            local = rec.local(user);
            if (local.status == TransferStatus.CANCELED) {
                return;
            }
            transfer(rec, user, TransferStatus.TRANSFERRING, ImCore.OK);
        }
        java.io.File cloud = new java.io.File(ImCore.workDir("im/cloud"), rec.index + "_" + rec.name);
        int code = copy(new java.io.File(local.path), cloud);
        FileOperateResult result = new FileOperateResult();
        result.setFileIndex(rec.index);
        synchronized (ImCore.LOCK) {
            if (local.status == TransferStatus.CANCELED) {
                cloud.delete();
                return;
            }
            if (code == ImCore.OK) {
                rec.cloudPath = cloud.getAbsolutePath();
                local.offset = rec.size;
                transfer(rec, user, TransferStatus.FINISHED, code);
                ImCore.announce(ImCore.insert(rec.conv, rec.sender,
                        rec.image ? MessageMediaType.IMAGE : MessageMediaType.FILE, MessageMediaSubType.NONE,
                        rec.name, rec.index));
            } else {
                transfer(rec, user, TransferStatus.FAILED, code);
            }
            result.setReasonCode(code);
        }
        answer(callback, result);
    }

    /** Sends a file the user can see to another session, sharing the cloud's copy. */
    public static FileOperateResult forwardFile(Session session, long index) {
        FileOperateResult result = new FileOperateResult();
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            Rec src = sFiles.get(index);
            String conv = self.isEmpty() ? null : ImCore.convOf(session, self);
            int code = conv == null ? ImCore.ERR_INVALID_PARAM
                    : src == null || src.cloudPath.isEmpty() || !sees(src, self) ? ImCore.ERR_NO_SUCH_FILE
                    : ImCore.canPost(conv, self);
            result.setReasonCode(code);
            if (code == ImCore.OK) {
                Rec rec = new Rec();
                rec.index = sNextIndex++;
                rec.conv = conv;
                rec.sender = self;
                rec.name = src.name;
                rec.ext = src.ext;
                rec.size = src.size;
                rec.time = System.currentTimeMillis();
                rec.image = src.image;
                rec.width = src.width;
                rec.height = src.height;
                rec.original = src.original;
                rec.cloudPath = src.cloudPath;
                Local from = src.local(self);
                Local local = rec.local(self);
                local.path = from.path;
                local.status = from.status;
                local.offset = from.offset;
                sFiles.put(rec.index, rec);
                result.setFileIndex(rec.index);
                ImCore.announce(ImCore.insert(conv, self, rec.image ? MessageMediaType.IMAGE : MessageMediaType.FILE,
                        MessageMediaSubType.NONE, rec.name, rec.index));
            }
        }
        return result;
    }

    // ---- downloading ----

    /** Downloads into savePath's folder (or the default one), under the file's own name. */
    public static void downloadFile(long index, String savePath, boolean overwrite, AfterFileOperateCallbackCallBack callback) {
        String dir = savePath == null || savePath.isEmpty() ? getUserDefaultSavePath() : savePath;
        download(index, dir, overwrite, callback);
    }

    public static void downloadImage(long index, AfterFileOperateCallbackCallBack callback) {
        download(index, ImCore.workDir("im/image").getAbsolutePath(), false, callback);
    }

    public static void continueToDownload(long index, AfterFileOperateCallbackCallBack callback) {
        download(index, getUserDefaultSavePath(), false, callback);
    }

    /** Starts again an upload of the user's that was stopped or failed. */
    public static void continueToSend(long index, final AfterFileOperateCallbackCallBack callback) {
        final FileOperateResult result = new FileOperateResult();
        result.setFileIndex(index);
        final Rec rec;
        final String self = ImCore.self();
        synchronized (ImCore.LOCK) {
            Rec found = sFiles.get(index);
            if (found == null || !found.sender.equals(self) || !found.cloudPath.isEmpty()) {
                rec = null;
                result.setReasonCode(found == null ? ImCore.ERR_NO_SUCH_FILE : ImCore.ERR_INVALID_PARAM);
            } else {
                rec = found;
                rec.local(self).status = TransferStatus.WAITING;
            }
        }
        if (rec == null) {
            answer(callback, result);
        } else {
            ImCore.post(() -> upload(rec, self, callback));
        }
    }

    private static void download(long index, final String dir, final boolean overwrite,
                                 final AfterFileOperateCallbackCallBack callback) {
        final FileOperateResult result = new FileOperateResult();
        result.setFileIndex(index);
        final Rec rec;
        final String user;
        synchronized (ImCore.LOCK) {
            user = ImCore.self();
            Rec found = sFiles.get(index);
            if (found == null || !sees(found, user)) {
                rec = null;
                result.setReasonCode(ImCore.ERR_NO_SUCH_FILE);
            } else {
                rec = found;
                rec.local(user).status = TransferStatus.WAITING;
            }
        }
        if (rec == null) {
            answer(callback, result);
            return;
        }
        ImCore.post(() -> {
            Local local;
            String cloudPath;
            synchronized (ImCore.LOCK) {
                local = rec.local(user);
                if (local.status == TransferStatus.CANCELED) {
                    return;
                }
                cloudPath = rec.cloudPath;
                transfer(rec, user, TransferStatus.TRANSFERRING, ImCore.OK);
            }
            java.io.File target = new java.io.File(dir, rec.name);
            if (!overwrite && target.exists() && !target.getAbsolutePath().equals(local.path)) {
                target = new java.io.File(dir, rec.index + "_" + rec.name);
            }
            int code = cloudPath.isEmpty() ? ImCore.ERR_NO_SUCH_FILE : copy(new java.io.File(cloudPath), target);
            synchronized (ImCore.LOCK) {
                if (local.status == TransferStatus.CANCELED) {
                    return;
                }
                if (code == ImCore.OK) {
                    local.path = target.getAbsolutePath();
                    local.offset = rec.size;
                    local.hidden = false;
                }
                transfer(rec, user, code == ImCore.OK ? TransferStatus.FINISHED : TransferStatus.FAILED, code);
                result.setReasonCode(code);
            }
            answer(callback, result);
        });
    }

    // ---- transfers ----

    /** Stops the user's transfer of that file if it has not finished; returns the reason code. */
    public static int stopTransfer(long index) {
        synchronized (ImCore.LOCK) {
            Rec rec = sFiles.get(index);
            if (rec == null) {
                return ImCore.ERR_NO_SUCH_FILE;
            }
            Local local = rec.local(ImCore.self());
            if (local.status != TransferStatus.WAITING && local.status != TransferStatus.TRANSFERRING) {
                return ImCore.ERR_NOT_TRANSFERRING;
            }
            transfer(rec, ImCore.self(), TransferStatus.CANCELED, ImCore.OK);
            return ImCore.OK;
        }
    }

    public static void stopAllTransfer() {
        synchronized (ImCore.LOCK) {
            for (Rec rec : sFiles.values()) {
                Local local = rec.locals.get(ImCore.self());
                if (local != null && (local.status == TransferStatus.WAITING || local.status == TransferStatus.TRANSFERRING)) {
                    transfer(rec, ImCore.self(), TransferStatus.CANCELED, ImCore.OK);
                }
            }
        }
    }

    public static TransferProgressResult getTransferProgress(long index) {
        TransferProgressResult result = new TransferProgressResult();
        TransferProgress progress = new TransferProgress();
        synchronized (ImCore.LOCK) {
            Rec rec = sFiles.get(index);
            result.setReasonCode(rec == null ? ImCore.ERR_NO_SUCH_FILE : ImCore.OK);
            if (rec != null) {
                progress.setSize(rec.size);
                progress.setTransmitted(rec.local(ImCore.self()).offset);
            }
        }
        result.setProgress(progress);
        return result;
    }

    // ---- records ----

    public static GetFileRecordResult getFileRecord(long index) {
        GetFileRecordResult result = new GetFileRecordResult();
        synchronized (ImCore.LOCK) {
            Rec rec = sFiles.get(index);
            boolean found = rec != null && sees(rec, ImCore.self());
            result.setReasonCode(found ? ImCore.OK : ImCore.ERR_NO_SUCH_FILE);
            if (found) {
                result.setRecord(record(rec, ImCore.self()));
            }
        }
        return result;
    }

    /** An image's record; the cloud keeps the original only, so it answers every size asked. */
    public static GetImageRecordResult getImageRecord(long index, int width, int height) {
        GetImageRecordResult result = new GetImageRecordResult();
        synchronized (ImCore.LOCK) {
            Rec rec = sFiles.get(index);
            boolean found = rec != null && rec.image && sees(rec, ImCore.self());
            result.setReasonCode(found ? ImCore.OK : ImCore.ERR_NO_SUCH_FILE);
            if (found) {
                IMFileRecord file = record(rec, ImCore.self());
                ImageAttirbute attribute = new ImageAttirbute();
                attribute.setWidth(rec.width);
                attribute.setHeight(rec.height);
                attribute.setIsSendOriginal(rec.original);
                IMImageRecord record = new IMImageRecord();
                record.setFile(file.getFile());
                record.setTransfer(file.getTransfer());
                record.setExtended(file.getExtended());
                record.setAttribute(attribute);
                result.setRecord(record);
            }
        }
        return result;
    }

    /** The session's files of the given types, from the given senders (all when empty), oldest first. */
    public static GetFileRecordsResult getSessionFileRecords(Session session, ListFileType types, ListString senders,
                                                             boolean newestFirst) {
        synchronized (ImCore.LOCK) {
            List<Rec> list = files(session, types, senders);
            if (list == null) {
                return recordsResult(ImCore.ERR_INVALID_PARAM, null);
            }
            if (newestFirst) {
                java.util.Collections.reverse(list);
            }
            return recordsResult(ImCore.OK, list);
        }
    }

    /** Up to count files of the types after the one at index. */
    public static GetFileRecordsResult moreSessionFileRecordAfterIndex(Session session, long index, ListFileType types, int count) {
        synchronized (ImCore.LOCK) {
            List<Rec> list = files(session, types, null);
            int at = position(list, index);
            return at < 0 ? recordsResult(ImCore.ERR_NO_SUCH_FILE, null)
                    : recordsResult(ImCore.OK, list.subList(at + 1, Math.min(list.size(), at + 1 + count)));
        }
    }

    /** Up to count files of the types before the one at index. */
    public static GetFileRecordsResult moreSessionFileRecordBeforeIndex(Session session, long index, ListFileType types, int count) {
        synchronized (ImCore.LOCK) {
            List<Rec> list = files(session, types, null);
            int at = position(list, index);
            return at < 0 ? recordsResult(ImCore.ERR_NO_SUCH_FILE, null)
                    : recordsResult(ImCore.OK, list.subList(Math.max(0, at - count), at));
        }
    }

    /** The file at index with up to count files of the types on each side. */
    public static GetFileRecordsResult moreSessionFileRecordAroundIndex(Session session, long index, ListFileType types, int count) {
        synchronized (ImCore.LOCK) {
            List<Rec> list = files(session, types, null);
            int at = position(list, index);
            return at < 0 ? recordsResult(ImCore.ERR_NO_SUCH_FILE, null)
                    : recordsResult(ImCore.OK, list.subList(Math.max(0, at - count), Math.min(list.size(), at + 1 + count)));
        }
    }

    /**
     * LOCAL_FILE removes the user's downloaded copy (one inside the work dir; a file the user sent
     * from elsewhere is only let go); LOCAL_RECORD also drops the record from the user's lists.
     */
    public static void deleteFileRecord(ListLongLong indexes, DeleteMode mode, final AfterFileMultiOperateCallbackCallBack callback) {
        final FileMultiOperateResult result = new FileMultiOperateResult();
        int code = ImCore.OK;
        synchronized (ImCore.LOCK) {
            String self = ImCore.self();
            java.io.File work = ImCore.workDir("");
            for (Long index : indexes) {
                Rec rec = index == null ? null : sFiles.get(index);
                if (rec == null || !sees(rec, self)) {
                    code = ImCore.ERR_NO_SUCH_FILE;
                    continue;
                }
                Local local = rec.local(self);
                if (!local.path.isEmpty() && local.path.startsWith(work.getAbsolutePath())) {
                    new java.io.File(local.path).delete();
                }
                local.path = "";
                local.offset = 0;
                local.status = TransferStatus.NOT_DOWNLOADED;
                local.hidden = mode == DeleteMode.LOCAL_RECORD;
                final FileDeletedMessage msg = new FileDeletedMessage();
                msg.setSession(ImCore.sessionOf(rec.conv, self));
                msg.setFileIndex(rec.index);
                msg.setMode(mode);
                ImCore.post(() -> {
                    for (FileObserver observer : sObservers) {
                        observer.afterFileDeleted(msg);
                    }
                });
            }
        }
        result.setReasonCode(code);
        if (callback != null) {
            ImCore.post(() -> callback.onAfterFileMultiOperateCallback(result));
        }
    }

    // ---- helpers (call with ImCore.LOCK held) ----

    /** Whether the user can see the file: they sent it, or can read its message. */
    private static boolean sees(Rec rec, String user) {
        if (user.isEmpty()) {
            return false;
        }
        if (rec.sender.equals(user)) {
            return true;
        }
        for (ImCore.Msg m : ImCore.messages(rec.conv, user)) {
            if (m.foreignIndex == rec.index) {
                return true;
            }
        }
        return false;
    }

    private static List<Rec> files(Session session, ListFileType types, ListString senders) {
        String self = ImCore.self();
        String conv = self.isEmpty() ? null : ImCore.convOf(session, self);
        if (conv == null) {
            return null;
        }
        List<Rec> list = new ArrayList<>();
        for (Rec rec : sFiles.values()) {
            if (!rec.conv.equals(conv) || rec.cloudPath.isEmpty() || rec.local(self).hidden || !sees(rec, self)) {
                continue;
            }
            if (types != null && !types.isEmpty() && !types.contains(rec.image ? FileType.IMAGE : FileType.FILE)) {
                continue;
            }
            if (senders != null && !senders.isEmpty() && !senders.contains(rec.sender)) {
                continue;
            }
            list.add(rec);
        }
        return list;
    }

    private static int position(List<Rec> list, long index) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).index == index) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static GetFileRecordsResult recordsResult(int code, List<Rec> list) {
        ListIMFileRecord records = new ListIMFileRecord();
        if (list != null) {
            for (Rec rec : list) {
                records.add(record(rec, ImCore.self()));
            }
        }
        GetFileRecordsResult result = new GetFileRecordsResult();
        result.setReasonCode(code);
        result.setRecords(records);
        return result;
    }

    private static IMFileRecord record(Rec rec, String user) {
        Local local = rec.local(user);
        FileInfo file = new FileInfo();
        file.setFileId(rec.cloudPath.isEmpty() ? "" : "file-" + rec.index);
        file.setFileIndex(rec.index);
        file.setName(rec.name);
        file.setExt(rec.ext);
        file.setSize(rec.size);
        file.setLocalPath(local.path);
        Talker sender = new Talker();
        sender.setId(rec.sender);
        TransferInfo transfer = new TransferInfo();
        transfer.setSession(ImCore.sessionOf(rec.conv, user));
        transfer.setSender(sender);
        transfer.setIsSend(rec.sender.equals(user));
        transfer.setDisplayTime(rec.time);
        transfer.setExpiredTime(0);
        transfer.setOffset(local.offset);
        transfer.setFileStatus(rec.cloudPath.isEmpty() || new java.io.File(rec.cloudPath).exists()
                ? FileStatus.NORMAL : FileStatus.SERVER_NOT_EXIST);
        transfer.setTransferStatus(local.status);
        FileExtendedInfo extended = new FileExtendedInfo();
        extended.setAuditStatus(FileAuditStatus.NONE);
        IMFileRecord record = new IMFileRecord();
        record.setFile(file);
        record.setTransfer(transfer);
        record.setExtended(extended);
        return record;
    }

    private static void transfer(Rec rec, String user, TransferStatus status, int code) {
        rec.local(user).status = status;
        if (!user.equals(ImCore.self())) {
            return;
        }
        final TransferStatusChangeMessage msg = new TransferStatusChangeMessage();
        msg.setSession(ImCore.sessionOf(rec.conv, user));
        msg.setFileIndex(rec.index);
        msg.setStatus(status);
        msg.setReasonCode(code);
        ImCore.post(() -> {
            for (FileObserver observer : sObservers) {
                observer.afterTransferStatusChange(msg);
            }
        });
    }

    private static int copy(java.io.File from, java.io.File to) {
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return ImCore.OK;
        } catch (IOException e) {
            return ImCore.ERR_FILE_IO;
        }
    }

    private static void answer(final AfterFileOperateCallbackCallBack callback, final FileOperateResult result) {
        if (callback != null) {
            ImCore.post(() -> callback.onAfterFileOperateCallback(result));
        }
    }
}
