/*
 * Builds fixed sample data in memory for the chat layer: recent sessions, one group's details, a
 * chat history, shared file lists, and records for sent text, files and images. The public methods
 * fill objects through setters and share the private helpers createFile, createImage (which calls
 * createImagePath) and createChatFile. Each helper returns a new object on every call, so a caller
 * can change one record's file or image without touching another record. Several methods draw from
 * java.util.Random, so the order, types, statuses, times and sender ids of some results differ
 * between calls. Sender objects come from UserManager.getUserData, and fetchRecentSession checks
 * the account service before it builds anything.
 */
package com.lanvilio.ylservice.utils;

import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.chat.data.ChatRecordData;
import com.lanvilio.ylservice.chat.data.GroupData;
import com.lanvilio.ylservice.chat.data.GroupMember;
import com.lanvilio.ylservice.chat.data.ImageRecord;
import com.lanvilio.ylservice.chat.data.MediaObject;
import com.lanvilio.ylservice.chat.data.SessionData;
import com.lanvilio.ylservice.contact.data.UserData;
import com.lanvilio.ylservice.manager.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Declares only static methods and no fields, so nothing inside this class carries over from one
 * call to the next.
 */
public class ModelFactory {

    /**
     * Returns an empty list for a personal user. Otherwise it returns six sessions followed by 20
     * repeats drawn from them, 26 entries in all. Type 2 entries set a member count and a last
     * sender name, which the type 1 entries do not.
     */
    public static List<SessionData> fetchRecentSession() {
        List<SessionData> datas = new ArrayList<>();
        // This check runs before anything is built, so a personal user gets a new, empty,
        // modifiable ArrayList rather than null.
        if (ServiceManager.getAccountService().isPersonalUser()) {
            return datas;
        }
        // The first entry is pinned, has reminders on and shows 100 new messages. Its session id
        // is the same text used as the owner id, the sender id and the UserManager key elsewhere
        // in this class.
        SessionData data1 = new SessionData();
        data1.setName("张三");
        data1.setSessionId("cmy");
        data1.setContent("发送内容");
        data1.setLastContentType(2);
        data1.setType(1);
        data1.setLastRecordType(3);
        data1.setDraftContent("");
        data1.setTime(System.currentTimeMillis());
        data1.setNewMsgCount(100);
        data1.setRemind(true);
        data1.setTop(true);
        datas.add(data1);

        // Unlike the first entry, this one has a non-empty draft and 10 unread messages, with
        // reminders and pinning turned off.
        SessionData data2 = new SessionData();
        data2.setName("dsfsdfasdfasdfadfsdfsdfdasfasd");
        data2.setSessionId("2");
        data2.setFemale(true);
        data2.setContent("发送内容很长很长很长很长很长很长很长很长很长很长很长很长");
        data2.setLastContentType(2);
        data2.setType(1);
        data2.setLastRecordType(3);
        data2.setDraftContent("我是草稿");
        data2.setTime(System.currentTimeMillis());
        data2.setNewMsgCount(10);
        data2.setRemind(false);
        data2.setTop(false);
        datas.add(data2);
        // This entry never calls setDraftContent, so its draft keeps whatever default SessionData
        // gives it, and it has zero unread messages.
        SessionData data4 = new SessionData();
        data4.setName("尼古拉赵四");
        data4.setSessionId("7");
        data4.setFemale(false);
        data4.setContent("发送内容很长很长很长很长很长很长很长很长很长很长很长很长");
        data4.setLastContentType(2);
        data4.setType(1);
        data4.setLastRecordType(3);
        data4.setTime(System.currentTimeMillis());
        data4.setNewMsgCount(0);
        data4.setRemind(false);
        data4.setTop(false);
        datas.add(data4);
        // Session id "3" is the one id for which getGroupData sets an owner.
        SessionData data5 = new SessionData();
        data5.setName("研发二中心");
        data5.setSessionId("3");
        data5.setContent("发送内容xxxx");
        data5.setLastSenderName("陈明远");
        data5.setLastContentType(2);
        data5.setType(2);
        data5.setMemberCount(1000);
        data5.setLastRecordType(3);
        data5.setDraftContent("");
        data5.setTime(System.currentTimeMillis());
        data5.setNewMsgCount(100);
        data5.setRemind(false);
        data5.setTop(false);
        data5.setHasAt(true);
        // This second draft call replaces the empty draft set a few lines above, so the entry ends
        // up with a non-empty draft.
        data5.setDraftContent("哈哈哈草稿");
        // The three group entries use last record statuses 2, 1 and 3 in turn, so each of those
        // values appears once among them.
        data5.setLastRecordStatus(2);
        datas.add(data5);
        // A pinned group with reminders on and 99 unread messages, one below the 100 used by other
        // entries.
        SessionData data3 = new SessionData();
        data3.setName("群名称很长很长很长很长很长很长很长很长很长很长很长很长");
        data3.setSessionId("4");
        data3.setContent("发送内容xxxx很长很长很长很长很长很长很长很长很长很长很长很长");
        data3.setLastSenderName("陈明远");
        data3.setLastContentType(2);
        data3.setType(2);
        data3.setMemberCount(100);
        data3.setLastRecordType(3);
        data3.setDraftContent("");
        data3.setTime(System.currentTimeMillis());
        data3.setNewMsgCount(99);
        data3.setRemind(true);
        data3.setTop(true);
        data3.setLastRecordStatus(1);
        datas.add(data3);

        // Session id "5" is not "3", so getGroupData returns this group without an owner.
        SessionData data7 = new SessionData();
        data7.setName("我不是群主");
        data7.setSessionId("5");
        data7.setContent("发送内容xxxx很长很长很长很长很长很长很长很长很长很长很长很长");
        data7.setLastSenderName("张三丰");
        data7.setLastContentType(2);
        data7.setType(2);
        data7.setMemberCount(100);
        data7.setLastRecordType(3);
        data7.setDraftContent("");
        data7.setTime(System.currentTimeMillis());
        data7.setNewMsgCount(100);
        data7.setRemind(false);
        data7.setTop(false);
        data7.setLastRecordStatus(3);
        datas.add(data7);
        // With six sessions, the first pass calls nextInt(5) and gets an index from 0 to 4. Each
        // added entry raises the bound by one, so the last pass calls nextInt(24).
        Random random = new Random();
        for (int i = 0; i < 20; i++) {
            int index = random.nextInt(datas.size() - 1);
            // The same SessionData reference is added again rather than a copy, so a change to one
            // repeated entry shows in all of its occurrences.
            datas.add(datas.get(index));
        }
        return datas;
    }

    /**
     * Returns one group for any id. The name, the count of 100 and the member list are fixed, and
     * only the id and the presence of an owner depend on chatId. chatId must not be null, because
     * equals is called on it.
     */
    public static GroupData getGroupData(String chatId) {
        GroupData groupData = new GroupData();
        groupData.setId(chatId);
        groupData.setName("研发二中心");
        groupData.setCount(100);
        List<GroupMember> groupMemberList = new ArrayList<>();
        GroupMember owner = new GroupMember();
        // Only id "3", which is the session id of the 1000-member group in fetchRecentSession,
        // gets an owner. For any other id setOwner is never called. The owner is not added to the
        // member list.
        if (chatId.equals("3")) {
            owner.setId("cmy");
            owner.setUserName("陈明远");
            owner.setGroupLevel(2);
            owner.setDataLoadStatus(2);
            owner.setIsChinese(true);
            owner.setIsFemale(false);
            groupData.setOwner(owner);
        }
        // All five list entries get group level 0 and load status 2.
        GroupMember manager = new GroupMember();
        manager.setId("12");
        manager.setUserName("张三丰");
        manager.setGroupLevel(0);
        manager.setDataLoadStatus(2);
        manager.setIsChinese(true);
        manager.setIsFemale(false);
        groupMemberList.add(manager);
        GroupMember member = new GroupMember();
        member.setId("1");
        member.setUserName("李小四");
        member.setGroupLevel(0);
        member.setDataLoadStatus(2);
        member.setIsChinese(true);
        member.setIsFemale(true);
        groupMemberList.add(member);
        // This entry and the next never call setIsChinese, so that flag keeps GroupMember's
        // default.
        GroupMember member2 = new GroupMember();
        member2.setId("2");
        member2.setUserName("王伟");
        member2.setGroupLevel(0);
        member2.setDataLoadStatus(2);
        member2.setIsFemale(true);
        groupMemberList.add(member2);
        GroupMember member3 = new GroupMember();
        member3.setId("3");
        member3.setUserName("王巍12345679d");
        member3.setGroupLevel(0);
        member3.setDataLoadStatus(2);
        member3.setIsFemale(false);
        groupMemberList.add(member3);
        GroupMember member4 = new GroupMember();
        // This entry reuses id "3", so two list entries share that id.
        member4.setId("3");
        member4.setUserName("Helen");
        member4.setGroupLevel(0);
        member4.setDataLoadStatus(2);
        member4.setIsFemale(true);
        member4.setIsChinese(false);
        groupMemberList.add(member4);
        // The count set above stays 100 while the list holds five entries; nothing in this method
        // ties the two together.
        groupData.setUserDatas(groupMemberList);
        GroupData.Announcement announcement = new GroupData.Announcement();
        announcement.setContent("这是一个公告内容");
        // The editor is a new UserData made here rather than one fetched from UserManager, so
        // naming it changes no other object.
        UserData userData = new UserData();
        userData.setId("cmy");
        userData.setUserName("陈明远");
        announcement.setEditor(userData);
        announcement.setEditTime(System.currentTimeMillis());
        groupData.setAnnouncement(announcement);
        return groupData;
    }

    //历史预查的数据
    public static List<ChatRecordData> getHistoryPrepareSession() {
        // The object returned by UserManager is renamed in place and then set as the sender of
        // every record in the first group, so all of those records share one UserData instance.
        UserData userData = UserManager.getUserData("cmy");
        userData.setUserName("尼古拉赵四");
        // The list holds eight records with sender id "cmy", followed by eight with sender id
        // "xxx", sixteen in all. They mix record types 3, 1 and 2 with statuses from 1 to 3.
        List<ChatRecordData> dataList = new ArrayList<>();
        ChatRecordData record1 = new ChatRecordData();
        record1.setRecordId("1");
        record1.setContent("这是一条文本很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长");
        record1.setRecordType(3);
        record1.setDisplayTime(System.currentTimeMillis());
        record1.setSender(userData);
        record1.setSenderId("cmy");
        record1.setStatus(3);
        record1.setSessionId("1");
        record1.setSessionType(1);
        dataList.add(record1);

        ChatRecordData record2 = new ChatRecordData();
        record2.setRecordId("2");
        record2.setRecordType(1);
        // The display time is one minute after now: 60 * 1000 milliseconds.
        record2.setDisplayTime(System.currentTimeMillis() + 60 * 1000);
        record2.setSender(userData);
        record2.setSenderId("cmy");
        record2.setStatus(3);
        record2.setSessionId("1");
        record2.setSessionType(1);
        // createFile makes a new object on each call, so this record and the next each get their
        // own MediaObject.
        record2.setFileObject(createFile());
        dataList.add(record2);

        ChatRecordData record5 = new ChatRecordData();
        // Record ids are not unique in this list: this record repeats "2", and several later
        // records share "3".
        record5.setRecordId("2");
        record5.setRecordType(1);
        record5.setDisplayTime(System.currentTimeMillis() + 60 * 1000);
        record5.setSender(userData);
        record5.setSenderId("cmy");
        record5.setStatus(2);
        record5.setSessionId("1");
        record5.setSessionType(1);
        MediaObject mo = createFile();
        // Status 4 is set only on this record's file object. The file in record2 keeps status 1
        // from createFile.
        mo.setStatus(4);
        record5.setFileObject(mo);
        dataList.add(record5);

        ChatRecordData record3 = new ChatRecordData();
        record3.setRecordId("3");
        // A text record whose content is a string of digits rather than prose.
        record3.setContent("13000000000");
        record3.setRecordType(3);
        record3.setDisplayTime(System.currentTimeMillis());
        record3.setSender(userData);
        record3.setSenderId("cmy");
        record3.setStatus(2);
        record3.setSessionId("1");
        record3.setSessionType(1);
        dataList.add(record3);

        ChatRecordData record21 = new ChatRecordData();
        record21.setRecordId("3");
        // The same long sentence repeated three times, at status 1.
        record21.setContent("这是一条文本很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长这是一条文本很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长这是一条文本很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长");
        record21.setRecordType(3);
        record21.setDisplayTime(System.currentTimeMillis());
        record21.setSender(userData);
        record21.setSenderId("cmy");
        record21.setStatus(1);
        record21.setSessionId("1");
        record21.setSessionType(1);
        dataList.add(record21);

        ChatRecordData record4 = new ChatRecordData();
        record4.setRecordId("3");
        // Image records carry empty text content; their data sits in the ImageRecord.
        record4.setContent("");
        record4.setRecordType(2);
        record4.setDisplayTime(System.currentTimeMillis());
        record4.setSender(userData);
        record4.setSenderId("cmy");
        record4.setStatus(2);
        record4.setSessionId("1");
        record4.setSessionType(1);
        record4.setImageRecord(createImage());
        dataList.add(record4);

        ChatRecordData record7 = new ChatRecordData();
        record7.setRecordId("3");
        record7.setContent("");
        record7.setRecordType(2);
        record7.setDisplayTime(System.currentTimeMillis());
        record7.setSender(userData);
        record7.setSenderId("cmy");
        record7.setStatus(3);
        record7.setSessionId("1");
        record7.setSessionType(1);
        // createImage gives the large, original and thumbnail paths separate ImagePath objects.
        // Emptying the original path here leaves the thumbnail path set, and status 4 applies to
        // the thumbnail only.
        ImageRecord record = createImage();
        record.getOriginalPath().setPath("");
        record.getThumbnailPath().setStatus(4);
        // The offset is 140288 / 2 = 70144, halfway through the size that createImage sets.
        record.getThumbnailPath().setTransferOffset(record.getSize() / 2);
        record7.setImageRecord(record);
        dataList.add(record7);


        ChatRecordData record71 = new ChatRecordData();
        record71.setRecordId("3");
        record71.setContent("");
        record71.setRecordType(2);
        record71.setDisplayTime(System.currentTimeMillis());
        record71.setSender(userData);
        record71.setSenderId("cmy");
        record71.setStatus(3);
        record71.setSessionId("1");
        record71.setSessionType(1);
        // Status 6 and the empty path apply to the original path only; the thumbnail and large
        // paths keep their own values.
        ImageRecord record1x = createImage();
        // The load count belongs to the image record itself, not to any of its paths.
        record1x.setLoadCount(2);
        record1x.getOriginalPath().setPath("");
        record1x.getOriginalPath().setStatus(6);
        record71.setImageRecord(record1x);
        dataList.add(record71);


        // A second UserData from UserManager, renamed in place and shared as the sender of the
        // eight records below. Their sender id is the separate text "xxx".
        UserData userData1 = UserManager.getUserData("123");
        userData1.setUserName("洪荒之力");

        ChatRecordData recordc1 = new ChatRecordData();
        recordc1.setRecordId("1");
        recordc1.setContent("这是一条文本很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长");
        recordc1.setRecordType(3);
        recordc1.setDisplayTime(System.currentTimeMillis());
        recordc1.setSender(userData1);
        recordc1.setSenderId("xxx");
        recordc1.setStatus(3);
        recordc1.setSessionId("1");
        recordc1.setSessionType(1);
        dataList.add(recordc1);

        ChatRecordData recordc2 = new ChatRecordData();
        recordc2.setRecordId("2");
        recordc2.setRecordType(1);
        recordc2.setDisplayTime(System.currentTimeMillis() + 60 * 1000);
        recordc2.setSender(userData1);
        recordc2.setSenderId("xxx");
        recordc2.setStatus(3);
        recordc2.setSessionId("1");
        recordc2.setSessionType(1);
        // This file is left exactly as createFile built it: status 1, with half of its 1 MiB
        // transferred.
        recordc2.setFileObject(createFile());
        dataList.add(recordc2);

        ChatRecordData recordc3 = new ChatRecordData();
        recordc3.setRecordId("2");
        recordc3.setRecordType(1);
        recordc3.setDisplayTime(System.currentTimeMillis() + 60 * 1000);
        recordc3.setSender(userData1);
        recordc3.setSenderId("xxx");
        recordc3.setStatus(3);
        recordc3.setSessionId("1");
        recordc3.setSessionType(1);
        MediaObject mo1 = createFile();
        mo1.setStatus(4);
        // Besides status 4, this file is marked as sent, which the file in record5 is not.
        mo1.setSended(true);
        recordc3.setFileObject(mo1);
        dataList.add(recordc3);

        ChatRecordData recordc4 = new ChatRecordData();
        recordc4.setRecordId("3");
        recordc4.setContent("");
        recordc4.setRecordType(2);
        recordc4.setDisplayTime(System.currentTimeMillis());
        recordc4.setSender(userData1);
        recordc4.setSenderId("xxx");
        recordc4.setStatus(3);
        recordc4.setSessionId("1");
        recordc4.setSessionType(1);
        // The image is left exactly as createImage built it, so all three paths have status 3 and
        // the default path.
        ImageRecord image1 = createImage();
        recordc4.setImageRecord(image1);
        dataList.add(recordc4);

        ChatRecordData recordc5 = new ChatRecordData();
        recordc5.setRecordId("3");
        recordc5.setContent("");
        recordc5.setRecordType(2);
        recordc5.setDisplayTime(System.currentTimeMillis());
        recordc5.setSender(userData1);
        recordc5.setSenderId("xxx");
        recordc5.setStatus(3);
        recordc5.setSessionId("1");
        recordc5.setSessionType(1);
        // Thumbnail status 4 with offset 70,144, half of the size. The original path keeps its
        // own values.
        ImageRecord image = createImage();
        image.getThumbnailPath().setStatus(4);
        image.getThumbnailPath().setTransferOffset(image.getSize() / 2);
        recordc5.setImageRecord(image);
        dataList.add(recordc5);

        ChatRecordData recordc6 = new ChatRecordData();
        recordc6.setRecordId("3");
        recordc6.setContent("");
        recordc6.setRecordType(2);
        recordc6.setDisplayTime(System.currentTimeMillis());
        recordc6.setSender(userData1);
        recordc6.setSenderId("xxx");
        recordc6.setStatus(3);
        recordc6.setSessionId("1");
        recordc6.setSessionType(1);
        // These are the same changes as in record71, made in a different order. Each setter hits a
        // different target, so the result is the same.
        ImageRecord image3 = createImage();
        image3.getOriginalPath().setPath("");
        image3.getOriginalPath().setStatus(6);
        image3.setLoadCount(2);
        recordc6.setImageRecord(image3);
        dataList.add(recordc6);

        ChatRecordData recordc7 = new ChatRecordData();
        recordc7.setRecordId("3");
        recordc7.setContent("");
        recordc7.setRecordType(2);
        recordc7.setDisplayTime(System.currentTimeMillis());
        recordc7.setSender(userData1);
        recordc7.setSenderId("xxx");
        recordc7.setStatus(3);
        recordc7.setSessionId("1");
        recordc7.setSessionType(1);
        ImageRecord image4 = createImage();
        image4.getOriginalPath().setPath("");
        image4.getOriginalPath().setStatus(1);
        image4.setLoadCount(2);
        // The extension replaces the "jpg" set by createImage, while the original path gets an
        // empty path and status 1.
        image4.setFileExt(".gif");
        recordc7.setImageRecord(image4);
        dataList.add(recordc7);
        ChatRecordData recordc8 = new ChatRecordData();
        recordc8.setRecordId("3");
        recordc8.setContent("");
        recordc8.setRecordType(1);
        recordc8.setDisplayTime(System.currentTimeMillis());
        recordc8.setSender(userData1);
        recordc8.setSenderId("xxx");
        recordc8.setStatus(3);
        recordc8.setSessionId("1");
        recordc8.setSessionType(1);
        // The type, extension and name are overwritten after createFile. Type 8 with .mp3 matches
        // the pairing in createChatFile, and the size and offset stay at 1 MiB and 512 KiB.
        MediaObject mo2 = createFile();
        mo2.setFileType(8);
        mo2.setFileExt(".mp3");
        mo2.setName("哈哈哈.mp3");
        recordc8.setFileObject(mo2);
        dataList.add(recordc8);

        return dataList;

    }

    /**
     * Each call returns a new type 3 .pdf file with status 1 and a creation time one minute ahead
     * of the call. Its transfer offset of 524,288 bytes is exactly half of its 1,048,576-byte
     * size.
     */
    private static MediaObject createFile() {

        MediaObject mediaObject = new MediaObject();
        mediaObject.setFileType(3);
        mediaObject.setFileId("1");
        mediaObject.setCreateTime(System.currentTimeMillis() + 60 * 1000);
        mediaObject.setCreator("cmy");
        mediaObject.setCreatorId("cmy");
        mediaObject.setName("这是一个PDF文件长很长很长很长很长很长很长很长很长很长很长很长很长很长很长.pdf");
        mediaObject.setFileExt(".pdf");
        mediaObject.setServerExists(true);
        mediaObject.setStatus(1);
        mediaObject.setSessionId("1");
        mediaObject.setSize(1024 * 1024);
        mediaObject.setTransferOffset(512 * 1024);
        mediaObject.setTransferId("");
        mediaObject.setSourceType(1);
        return mediaObject;
    }

    /**
     * The large, original and thumbnail slots each get their own ImagePath with the same starting
     * values. A setter called through one getter changes only that slot.
     */
    private static ImageRecord createImage() {
        ImageRecord imageRecord = new ImageRecord();
        imageRecord.setFileId("1");
        // The extension is set without a leading dot, unlike the .pdf and .gif extensions
        // elsewhere in this class.
        imageRecord.setFileExt("jpg");
        imageRecord.setHeight(1080);
        imageRecord.setWidth(810);
        // The size 140,288 is the base for the halved transfer offset of 70,144 that is applied to
        // thumbnail paths above.
        imageRecord.setSize(140288);
        imageRecord.setLargePath(createImagePath());
        imageRecord.setOriginalPath(createImagePath());
        imageRecord.setThumbnailPath(createImagePath());
        return imageRecord;
    }

    /**
     * Every path starts with status 3, the same 810 by 1080 size that createImage sets, and an
     * empty transfer id. Callers change the status or the path afterwards when they need another
     * state.
     */
    private static ImageRecord.ImagePath createImagePath() {
        ImageRecord.ImagePath imagePath = new ImageRecord.ImagePath();
        imagePath.setPath("storage/emulated/0/Download/fcfcf43816a95cf1024376450d8eb56d.jpeg");
        imagePath.setStatus(3);
        imagePath.setHeight(1080);
        imagePath.setWidth(810);
        imagePath.setTransferId("");
        return imagePath;
    }

    /**
     * Builds 20 files with indexes 1 to 20 and re-sorts the list with MediaObject.COMPARATOR after
     * each add, so the list leaves this method sorted by that comparator.
     */
    public static List<MediaObject> getSessionFileList() {
        List<MediaObject> fileData = new ArrayList<>();
        for (int i = 1; i < 21; i++) {
            // Each file's type, status and creation time come from its own random draw in
            // createChatFile, so the final order can change between calls.
            MediaObject chatFileData1 = createChatFile(i);
            fileData.add(chatFileData1);
            Collections.sort(fileData, MediaObject.COMPARATOR);
        }
        return fileData;
    }

    /**
     * Builds the same kind of 20 files as getSessionFileList, except that source type 2 replaces
     * the 1 set in createChatFile before each file is added.
     */
    public static List<MediaObject> getGroupChatFileList() {
        List<MediaObject> fileData = new ArrayList<>();
        for (int i = 1; i < 21; i++) {
            MediaObject chatFileData1 = createChatFile(i);
            chatFileData1.setSourceType(2);
            fileData.add(chatFileData1);
            Collections.sort(fileData, MediaObject.COMPARATOR);
        }
        return fileData;
    }

    /**
     * Draws i1 from 0 to 729 and uses it both to choose the extension and file type and to set the
     * status and creation time. The index i fixes the ids, size and expiry.
     */
    private static MediaObject createChatFile(int i) {
        String name = "java高级编程技巧";
        String fileExt = ".xxx";
        Random random = new Random();
        int i1 = random.nextInt(730);
        int type = 0;
        // The first test that divides i1 decides the result: 10 gives .pdf and type 3, 15 gives
        // .doc and type 2, 25 gives .mp3 and type 8, and 49 gives .mp4 and type 7.
        if (i1 % 2 == 0) {
            name = name + ".pdf";
            fileExt = ".pdf";
            type = 3;
        } else {
            if (i1 % 3 == 0) {
                name = name + ".doc";
                fileExt = ".doc";
                type = 2;
            } else {
                if (i1 % 5 == 0) {
                    name = name + ".mp3";
                    fileExt = ".mp3";
                    type = 8;
                } else {
                    if (i1 % 7 == 0) {
                        name = name + ".mp4";
                        fileExt = ".mp4";
                        type = 7;
                    } else {
                        if (i1 % 9 == 0) {
                            name = name + ".apk";
                            fileExt = ".apk";
                            type = 9;
                        } else {
                            // 121 is odd and is not divisible by 3, 5 or 7, so it reaches this
                            // test and gives .zip with type 10. 169 reaches the next test and
                            // gives .jpg with type 6.
                            if (i1 % 11 == 0) {
                                name = name + ".zip";
                                fileExt = ".zip";
                                type = 10;
                            } else {
                                if (i1 % 13 == 0) {
                                    name = name + ".jpg";
                                    fileExt = ".jpg";
                                    type = 6;
                                } else {
                                    if (i1 % 14 == 0) {
                                        name = name + ".txt";
                                        fileExt = ".txt";
                                        type = 5;
                                    } else {
                                        // An i1 that passes none of the tests, such as 1, keeps
                                        // the .xxx extension and type 0.
                                        name = name + fileExt;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        MediaObject chatFileData = new MediaObject();
        // The same i becomes the id, the transfer id and the file id, so indexes 1 to 20 give ids
        // "1" to "20".
        chatFileData.setId(i + "");
        chatFileData.setTransferId(i + "");
        chatFileData.setName(name);
        chatFileData.setCreatorId("chenmy");
        chatFileData.setCreator("尼古拉斯凯奇");
        chatFileData.setServerExists(true);
        chatFileData.setFilePath("");
        chatFileData.setSourceType(1);

        // The L suffix makes the last multiply a long one. For i1 = 729, the int product is
        // 62,985,600, and the long result is 62,985,600,000 ms, which is 729 days back.
        chatFileData.setCreateTime(System.currentTimeMillis() - i1 * 24 * 60 * 60 * 1000L);
        chatFileData.setFileExt(fileExt);
        chatFileData.setFileType(type);
        // The expiry lies i days ahead, so file 20 expires 20 days after the call.
        chatFileData.setOvertime(System.currentTimeMillis() + i * 24 * 60 * 60 * 1000L);
        chatFileData.setSended(true);
        chatFileData.setStatus(1);
        // The size grows by 1 MiB per index: i = 20 gives 20,971,520 bytes, which is within int
        // range.
        chatFileData.setSize(1024 * 1024 * i);
        chatFileData.setSessionId("123");
        chatFileData.setFileId(i + "");
        // The offset is half the size, for example 10,485,760 when i = 20.
        chatFileData.setTransferOffset(chatFileData.getSize()/2);
        // The status tests run in a different order from the type tests. i1 = 6 gets type .pdf but
        // status 3 with the sample path, 10 gets status 6, 14 gets 5, 4 gets 4, and 1 keeps status
        // 1.
        if (i1 % 3 == 0) {
            chatFileData.setStatus(3);
            chatFileData.setFilePath("/storage/emulated/0/Download/browser/示例科技项目奖激励制度.pdf");
        } else if (i1 % 5 == 0) {
            chatFileData.setStatus(6);
        } else if (i1 % 7 == 0) {
            chatFileData.setStatus(5);
        } else if (i1 % 2 == 0) {
            chatFileData.setStatus(4);
        }
        // Type 6 comes only from the .jpg branch. No image record is set in this method, so these
        // calls act on whatever getImageRecord returns for a new MediaObject.
        if (chatFileData.getFileType() == 6) {
            chatFileData.getImageRecord().setWidth(320);
            chatFileData.getImageRecord().setHeight(480);
        }

        return chatFileData;
    }

    /**
     * Pages 2 and above return an empty list. Page 1 and any smaller value get 20 image records,
     * each with record id "3", status 3, sender id "xxx" and a new image from createImage.
     */
    public static List<ChatRecordData> getChatImageRecord(int page) {
        List<ChatRecordData> dataList = new ArrayList<>();
        if (page >=2){
            return dataList;
        }
        for(int i=1;i<21;i++){
            Random ra = new Random();
            int j = ra.nextInt();
            ChatRecordData record4 = new ChatRecordData();
            record4.setRecordId("3");
            record4.setContent("");
            record4.setRecordType(2);
            // For i = 1 the factor i - 1 is 0, so the first record shows the current time. Later
            // records depend on the random j.
            record4.setDisplayTime(System.currentTimeMillis()-j * 24 * 60 * 60 * 1000*(i-1));
            // The sender object is the user stored under "cmy", while the sender id is set to
            // "xxx".
            record4.setSender(UserManager.getUserData("cmy"));
            record4.setSenderId("xxx");
            record4.setStatus(3);
            record4.setSessionId("1");
            record4.setSessionType(1);
            record4.setImageRecord(createImage());
            dataList.add(record4);
        }

        return dataList;
    }

    /**
     * Builds a single text record for the given session without sending anything. The sender
     * object is always the "cmy" user, while the sender id is chosen at random.
     */
    public static ChatRecordData sendTextMsg(String textMsg, int sessionType, String sessionId) {
        Random ra = new Random();
        // nextInt(2) yields 0 or 1, so j % 2 == 0 picks "cmy" for 0 and "xxx" for 1, each about
        // half the time.
        int j = ra.nextInt(2);
        ChatRecordData record = new ChatRecordData();
        // The id is the current time in milliseconds as text, so two records made in the same
        // millisecond get the same id.
        record.setRecordId(System.currentTimeMillis()+"");
        record.setContent(textMsg);
        record.setRecordType(3);
        record.setDisplayTime(System.currentTimeMillis());
        record.setSender(UserManager.getUserData("cmy"));
        record.setSenderId(j%2==0?"cmy":"xxx");
        record.setStatus(3);
        record.setSessionId(sessionId);
        record.setSessionType(sessionType);
        return record;
    }

    /**
     * Wraps each MediaObject, in list order, in its own file record that holds the object by
     * reference. The first argument becomes the session id of every record. An empty list gives an
     * empty result, and a null list throws from the for-each.
     */
    public static List<ChatRecordData> sendFile(String textMsg, int sessionType, List<MediaObject> mediaObjects) {
        List<ChatRecordData> records = new ArrayList<>();
        for (MediaObject mediaObject : mediaObjects) {
            // A new Random is made for each file, and each record draws its sender id
            // independently as in sendTextMsg.
            Random ra = new Random();
            int j = ra.nextInt(2);
            ChatRecordData record = new ChatRecordData();
            // The ids come from the clock, so records built within the same millisecond in this
            // loop share an id.
            record.setRecordId(System.currentTimeMillis()+"");
            record.setContent("");
            record.setRecordType(1);
            record.setDisplayTime(System.currentTimeMillis());
            record.setSender(UserManager.getUserData("cmy"));
            record.setSenderId(j%2==0?"cmy":"xxx");
            record.setStatus(3);
            record.setSessionId(textMsg);
            record.setSessionType(sessionType);
            record.setFileObject(mediaObject);
            records.add(record);
        }

        return records;
    }
    /**
     * Returns a one-element list holding a single image record, and the first argument becomes its
     * session id. The width and height replace 810 by 1080 on the ImageRecord only; its three
     * ImagePath objects keep 810 by 1080 from createImagePath.
     */
    public static List<ChatRecordData> sendImage(String textMsg, int sessionType,String path,boolean isOriginal,int width,int height) {
        List<ChatRecordData> records = new ArrayList<>();
        Random ra = new Random();
        int j = ra.nextInt(2);
        ChatRecordData record = new ChatRecordData();
        record.setRecordId(System.currentTimeMillis()+"");
        record.setContent("");
        record.setRecordType(2);
        record.setDisplayTime(System.currentTimeMillis());
        record.setSender(UserManager.getUserData("cmy"));
        record.setSenderId(j%2==0?"cmy":"xxx");
        record.setStatus(3);
        record.setSessionId(textMsg);
        record.setSessionType(sessionType);
        ImageRecord imageRecord=createImage();
        // The isOriginal argument is stored on the image record as given.
        imageRecord.setOriginal(isOriginal);
        imageRecord.setWidth(width);
        imageRecord.setHeight(height);
        // Only the thumbnail path takes this path and status 3; the original and large paths keep
        // their own values.
        imageRecord.getThumbnailPath().setPath(path);
        imageRecord.getThumbnailPath().setStatus(3);
        record.setImageRecord(imageRecord);
        records.add(record);
        return records;
    }

}
