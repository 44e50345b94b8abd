/*
 * Keeps one phone book in static fields that all instances share, guarded by a lock on the class,
 * so queries from any thread see the map that update() last swapped in. update() posts its work to
 * Core: it calls onUpdating, then either calls onLoadFail and stops when the party has no uid, or
 * builds a fresh map, empties the held one if Core's generation changed, diffs the two and swaps
 * the new one in. Observers then get onEnableStatusChange(true) when the held map was empty, or
 * else onNodeChange if the diff found any INSERT, MOVE or DELETE, and onUpdateFinished after
 * either. The file is written only once setCloudPhoneBookConf has given a non-empty path and name,
 * and a failed write throws out of the posted task before any observer hears of the new book.
 * Lookups and searches walk the map in insertion order, cut their hits into pages and report the
 * full hit count.
 */
package com.vc.sdk;

import com.lanvilio.aqua.core.Cloud;
import com.lanvilio.aqua.core.Core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native core's CloudContactManager (a Djinni interface): the cloud phone book of
 * the signed-in party, held in memory. An update reads it from the cloud settings file (Cloud):
 * the party as the root, its departments, and its users (people, STAFF) under their departments;
 * it writes the book to the database file the configuration names and tells the observers, with
 * the nodes that changed since the last update. Every manager made with create() reads the one
 * book, as the core has one; a core started again begins with none until it updates.
 */
public class CloudContactManager {
    private static final List<CloudContactObserver> sObservers = new CopyOnWriteArrayList<>();
    /** The nodes by id, parents before children. */
    private static Map<String, Node> sNodes = new LinkedHashMap<>();
    private static String sCompanyId = "";
    private static String sServer = "";
    private static String sDbPath = "";
    private static String sDbName = "";
    private static int sGeneration;

    public static CloudContactManager create() {
        return new CloudContactManager();
    }

    public void releaseManager() {
    }

    public void addObserver(CloudContactObserver observer) {
        if (!sObservers.contains(observer)) {
            sObservers.add(observer);
        }
    }

    public void removeObserver(CloudContactObserver observer) {
        sObservers.remove(observer);
    }

    public void setCloudPhoneBookConf(String server, String dbPath, String dbName) {
        synchronized (CloudContactManager.class) {
            sServer = server;
            sDbPath = dbPath;
            sDbName = dbName;
        }
    }

    /**
     * Brings the book up to date, on the core's thread.
     */
    public void update() {
        Core.post(() -> {
            for (CloudContactObserver observer : sObservers) {
                observer.onUpdating();
            }
            Cloud cloud = Cloud.get();
            if (cloud.party.uid == null || cloud.party.uid.isEmpty()) {
                for (CloudContactObserver observer : sObservers) {
                    observer.onLoadFail();
                }
                return;
            }
            Map<String, Node> nodes = build(cloud);
            ArrayList<CloudNodeChangeNotifyEntity> changes;
            boolean first;
            synchronized (CloudContactManager.class) {
                if (sGeneration != Core.getGeneration()) {
                    sGeneration = Core.getGeneration();
                    sNodes = new LinkedHashMap<>();
                }
                first = sNodes.isEmpty();
                changes = changes(sNodes, nodes);
                sNodes = nodes;
                sCompanyId = cloud.party.uid;
                write(nodes);
            }
            if (first) {
                for (CloudContactObserver observer : sObservers) {
                    observer.onEnableStatusChange(true);
                }
            } else if (!changes.isEmpty()) {
                for (CloudContactObserver observer : sObservers) {
                    observer.onNodeChange(changes);
                }
            }
            for (CloudContactObserver observer : sObservers) {
                observer.onUpdateFinished();
            }
        });
    }

    public String getCompanyId() {
        synchronized (CloudContactManager.class) {
            return sCompanyId;
        }
    }

    public CloudNodeInfo getNodeInfoById(String id) {
        synchronized (CloudContactManager.class) {
            Node node = sNodes.get(id);
            return node == null ? null : info(node);
        }
    }

    /**
     * The nodes right under the node, of the type asked (ALL for any), one page of them.
     */
    public CloudSubNodeInfo getSubNodeInfo(String id, boolean recursive, int start, int count, CloudContactNodeType type) {
        List<Node> found = new ArrayList<>();
        synchronized (CloudContactManager.class) {
            for (Node node : sNodes.values()) {
                boolean under = recursive ? isUnder(node, id) : id.equals(node.parent);
                if (under && (type == CloudContactNodeType.ALL || node.type == type)) {
                    found.add(node);
                }
            }
            return page(found, start, count);
        }
    }

    /**
     * The people who left the party; the book keeps none.
     */
    public ArrayList<CloudNodeInfo> getResignationList(ArrayList<String> ids) {
        return new ArrayList<>();
    }

    /**
     * The person with this number: the dial number, the extension or the mobile number.
     */
    public CloudNodeInfo getCloudNodeInfoByNumber(String number) {
        synchronized (CloudContactManager.class) {
            for (Node node : sNodes.values()) {
                if (node.hasNumber(number)) {
                    return info(node);
                }
            }
            return null;
        }
    }

    public ArrayList<CloudNodeInfo> getCloudNodeInfoByNumbers(ArrayList<String> numbers) {
        ArrayList<CloudNodeInfo> result = new ArrayList<>();
        for (String number : numbers) {
            result.add(getCloudNodeInfoByNumber(number));
        }
        return result;
    }

    /**
     * The people whose number is this one, one page of them.
     */
    public CloudSubNodeInfo matchContactInfo(String number, int start, int count) {
        List<Node> found = new ArrayList<>();
        synchronized (CloudContactManager.class) {
            for (Node node : sNodes.values()) {
                if (node.hasNumber(number)) {
                    found.add(node);
                }
            }
            return page(found, start, count);
        }
    }

    /**
     * The people whose name, pinyin, number, extension or email holds the key (any case), one page
     * of them.
     */
    public CloudSubNodeInfo searchContactInfo(String key, int start, int count) {
        String lower = key == null ? "" : key.toLowerCase(Locale.ROOT);
        List<Node> found = new ArrayList<>();
        synchronized (CloudContactManager.class) {
            for (Node node : sNodes.values()) {
                if (node.type == CloudContactNodeType.STAFF && !lower.isEmpty()
                        && (contains(node.name, lower) || contains(node.pinyin, lower) || contains(node.number, lower)
                        || contains(node.extension, lower) || contains(node.mobile, lower) || contains(node.email, lower))) {
                    found.add(node);
                }
            }
            return page(found, start, count);
        }
    }

    /**
     * The text that invites to a meeting room: its number and, when it has one, its password.
     */
    public String getVmrShareInfo(String vmrNumber, long boardTimes, String password) {
        if (vmrNumber == null || vmrNumber.isEmpty()) {
            return "";
        }
        return "Meeting room " + vmrNumber + (password == null || password.isEmpty() ? "" : ", password " + password);
    }

    private static Map<String, Node> build(Cloud cloud) {
        Map<String, Node> nodes = new LinkedHashMap<>();
        Node root = new Node(cloud.party.uid, cloud.party.name, CloudContactNodeType.DEPARTMENT, "");
        nodes.put(root.id, root);
        for (Cloud.Dept dept : cloud.depts.values()) {
            String parent = dept.parent.isEmpty() ? root.id : "dept-" + dept.parent;
            Node node = new Node(dept.nodeId(), dept.name, CloudContactNodeType.DEPARTMENT, parent);
            nodes.put(node.id, node);
        }
        for (Cloud.User user : cloud.users.values()) {
            String parent = user.dept.isEmpty() ? root.id : "dept-" + user.dept;
            Node node = new Node(user.uid(), user.name, CloudContactNodeType.STAFF, parent);
            node.extension = user.extension;
            node.number = cloud.party.number + "*" + user.extension;
            node.mobile = user.mobile;
            node.email = user.email;
            node.gender = "female".equalsIgnoreCase(user.gender) ? CloudContactMemberGender.FEMALE
                    : "male".equalsIgnoreCase(user.gender) ? CloudContactMemberGender.MALE : CloudContactMemberGender.UNKNOWN;
            nodes.put(node.id, node);
        }
        for (Node node : nodes.values()) {
            if (node.type == CloudContactNodeType.STAFF) {
                for (Node above = nodes.get(node.parent); above != null; above = nodes.get(above.parent)) {
                    above.count++;
                }
            }
        }
        return nodes;
    }

    private static ArrayList<CloudNodeChangeNotifyEntity> changes(Map<String, Node> before, Map<String, Node> after) {
        ArrayList<CloudNodeChangeNotifyEntity> changes = new ArrayList<>();
        if (before.isEmpty()) {
            return changes;
        }
        for (Node node : after.values()) {
            Node old = before.get(node.id);
            if (old == null) {
                changes.add(new CloudNodeChangeNotifyEntity(node.id, "INSERT", node.type, node.parent, ""));
            } else if (!old.parent.equals(node.parent)) {
                changes.add(new CloudNodeChangeNotifyEntity(node.id, "MOVE", node.type, node.parent, old.parent));
            }
        }
        for (Node old : before.values()) {
            if (!after.containsKey(old.id)) {
                changes.add(new CloudNodeChangeNotifyEntity(old.id, "DELETE", old.type, old.parent, old.parent));
            }
        }
        return changes;
    }

    /**
     * The book as the core's database file keeps it: a node a line.
     */
    private static void write(Map<String, Node> nodes) {
        if (sDbPath == null || sDbPath.isEmpty() || sDbName == null || sDbName.isEmpty()) {
            return;
        }
        File dir = new File(sDbPath);
        dir.mkdirs();
        try (Writer writer = new FileWriter(new File(dir, sDbName))) {
            for (Node node : nodes.values()) {
                writer.write(node.id + "\t" + node.parent + "\t" + node.type + "\t" + node.name + "\t"
                        + (node.number == null ? "" : node.number) + "\n");
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the phone book to " + dir, e);
        }
    }

    private static boolean isUnder(Node node, String id) {
        for (Node above = sNodes.get(node.parent); above != null; above = sNodes.get(above.parent)) {
            if (above.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static CloudSubNodeInfo page(List<Node> found, int start, int count) {
        ArrayList<CloudNodeInfo> list = new ArrayList<>();
        int end = (int) Math.min((long) start + count, found.size());
        for (int i = Math.max(0, start); i < end; i++) {
            list.add(info(found.get(i)));
        }
        return new CloudSubNodeInfo(list, found.size());
    }

    private static boolean contains(String text, String lowerKey) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerKey);
    }

    private static CloudNodeInfo info(Node node) {
        return new CloudNodeInfo(node.id, node.name, node.name, node.pinyin, node.type, node.count,
                node.number == null ? "" : node.number, node.extension == null ? "" : node.extension,
                node.mobile == null ? "" : node.mobile, node.email == null ? "" : node.email, node.gender);
    }

    private static final class Node {
        final String id;
        final String name;
        final String pinyin;
        final CloudContactNodeType type;
        final String parent;
        String number;
        String extension;
        String mobile;
        String email;
        CloudContactMemberGender gender = CloudContactMemberGender.UNKNOWN;
        int count;

        Node(String id, String name, CloudContactNodeType type, String parent) {
            this.id = id;
            this.name = name;
            this.pinyin = name.toUpperCase(Locale.ROOT);
            this.type = type;
            this.parent = parent;
        }

        boolean hasNumber(String value) {
            return type == CloudContactNodeType.STAFF && value != null && !value.isEmpty()
                    && (value.equals(number) || value.equals(extension) || value.equals(mobile));
        }
    }
}
