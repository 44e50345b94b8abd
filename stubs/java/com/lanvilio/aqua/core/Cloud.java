package com.lanvilio.aqua.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Stand-in for the vendor's meeting cloud as the core sees it: one party (enterprise), its
 * departments and users (the phone book), and which users may sign in with which password. It is
 * read from a small settings file: the path in the system property "aqua.cloud", or else
 * stubs/aqua/cloud.properties under the working dir. The file is read again when it changes, so a
 * test may write its own.
 */
public final class Cloud {
    public static final String PROPERTY = "aqua.cloud";
    public static final String DEFAULT_FILE = "stubs/aqua/cloud.properties";

    private static Cloud sCloud;
    private static File sFile;
    private static long sModified;

    public final Party party = new Party();
    /** Departments by key, in file order. */
    public final Map<String, Dept> depts = new LinkedHashMap<>();
    /** Users by extension number, in order of the number. */
    public final Map<String, User> users = new LinkedHashMap<>();

    private Cloud() {
    }

    public static synchronized Cloud get() {
        File file = new File(System.getProperty(PROPERTY, DEFAULT_FILE));
        if (sCloud == null || !file.equals(sFile) || file.lastModified() != sModified) {
            sCloud = read(file);
            sFile = file;
            sModified = file.lastModified();
        }
        return sCloud;
    }

    /**
     * The user that signs in with this name (mobile number or email address), or null.
     */
    public User findLogin(String name) {
        if (name == null) {
            return null;
        }
        for (User user : users.values()) {
            if (name.equals(user.mobile) || name.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    private static Cloud read(File file) {
        Cloud cloud = new Cloud();
        Properties p = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        cloud.party.uid = p.getProperty("party.uid", "");
        cloud.party.name = p.getProperty("party.name", "");
        cloud.party.number = p.getProperty("party.number", "");
        cloud.party.domain = p.getProperty("party.domain", "");
        cloud.party.enterprise = Boolean.parseBoolean(p.getProperty("party.enterprise", "true"));
        cloud.party.im = Boolean.parseBoolean(p.getProperty("party.im", "true"));
        for (String mode : p.getProperty("party.conferenceModes", "").split(",")) {
            if (!mode.trim().isEmpty()) {
                cloud.party.conferenceModes.add(mode.trim());
            }
        }
        for (String key : keys(p, "dept.")) {
            Dept dept = new Dept();
            dept.key = key;
            dept.name = p.getProperty("dept." + key + ".name", key);
            dept.parent = p.getProperty("dept." + key + ".parent", "");
            cloud.depts.put(key, dept);
        }
        for (String ext : keys(p, "user.")) {
            String prefix = "user." + ext + ".";
            User user = new User();
            user.extension = ext;
            user.name = p.getProperty(prefix + "name", ext);
            user.dept = p.getProperty(prefix + "dept", "");
            user.mobile = p.getProperty(prefix + "mobile", "");
            user.email = p.getProperty(prefix + "email", "");
            user.password = p.getProperty(prefix + "password");
            user.gender = p.getProperty(prefix + "gender", "");
            user.admin = Boolean.parseBoolean(p.getProperty(prefix + "admin", "false"));
            cloud.users.put(ext, user);
        }
        return cloud;
    }

    private static List<String> keys(Properties p, String prefix) {
        TreeSet<String> keys = new TreeSet<>();
        for (String name : p.stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                String rest = name.substring(prefix.length());
                int dot = rest.indexOf('.');
                keys.add(dot < 0 ? rest : rest.substring(0, dot));
            }
        }
        return new ArrayList<>(keys);
    }

    public static final class Party {
        public String uid;
        public String name;
        public String number;
        public String domain;
        public boolean enterprise;
        /** Whether the party's users have IM. */
        public boolean im;
        /** The names of the party's conference modes; none leaves them off. */
        public final List<String> conferenceModes = new ArrayList<>();
    }

    public static final class Dept {
        public String key;
        public String name;
        /** The key of the department above, or "" under the party. */
        public String parent;

        public String nodeId() {
            return "dept-" + key;
        }
    }

    public static final class User {
        public String extension;
        public String name;
        public String dept;
        public String mobile;
        public String email;
        /** Null for a user who is only in the phone book and cannot sign in. */
        public String password;
        public String gender;
        public boolean admin;

        public String uid() {
            return "user-" + extension;
        }
    }
}
