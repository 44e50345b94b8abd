/*
 * Opens the old database only when its file exists, so on a device without one a read gives an
 * empty list and a drop does nothing. Each public method opens its own connection and closes it
 * before returning, and nothing stays open between calls. A read maps each row to an
 * OldAccountSession and turns the stored type names back into enums. Dropping the table removes
 * the rows for good, so the history must be read before deleteAccountTable is called.
 */
package com.lanvilio.ylservice.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.aqua.grandaccount.types.AccountType;
import com.lanvilio.ylservice.account.bean.LoginType;
import com.lanvilio.ylservice.account.bean.OldAccountSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The login history of earlier releases: the table account_session of their database account.db
 * in the app's databases dir. It is only read (to move it into the core's account history) and
 * then dropped; a device that never ran those releases has no such database, and gives none.
 */
public class AccountDao {
    private static final String TAG = "AccountDao";
    static final String DATABASE = "account.db";
    static final String TABLE = "account_session";

    /**
     * The remembered sign-ins, newest first, or oldest first when ascending.
     */
    public List<OldAccountSession> getHistoryLoginRecord(boolean ascending) {
        // Returned empty when the database file does not exist.
        List<OldAccountSession> sessions = new ArrayList<>();
        SQLiteDatabase db = open();
        if (db == null) {
            return sessions;
        }
        // try-with-resources closes the cursor before finally closes the database. The indices 0
        // to 11 below follow this column list, so any change to the list must change both
        // together. The sort direction is one of two fixed words.
        try (Cursor cursor = db.rawQuery("SELECT name, password, credential, algorithm, account_id, account_type, login_type,"
                + " ytms_server_address, ytms_proxy_address, proxy_port, create_time, ytms_remember_enterprise FROM " + TABLE
                + " ORDER BY create_time " + (ascending ? "ASC" : "DESC"), null)) {
            while (cursor.moveToNext()) {
                OldAccountSession session = new OldAccountSession();
                session.setName(cursor.getString(0));
                session.setPassword(cursor.getString(1));
                session.setCredential(cursor.getString(2));
                session.setAlgorithm(cursor.getString(3));
                session.setAccountId(cursor.getString(4));
                // A type name that matches no constant, or a null one, gives a null account type,
                // while the login type below falls back to NONE.
                session.setAccountType(accountType(cursor.getString(5)));
                session.setLoginTypeEnum(loginType(cursor.getString(6)));
                session.setYtmsServerAddress(cursor.getString(7));
                session.setYtmsProxyAddress(cursor.getString(8));
                session.setProxyPort(cursor.getInt(9));
                session.setCreateTime(cursor.getLong(10));
                // The flag is stored as an integer, and any non-zero value reads as true.
                session.setYtmsRememberEnterprise(cursor.getInt(11) != 0);
                sessions.add(session);
            }
        } catch (RuntimeException e) {
            YLog.e(TAG, "getHistoryLoginRecord: the old table cannot be read", e);
        } finally {
            db.close();
        }
        return sessions;
    }

    public void deleteAccountTable() {
        SQLiteDatabase db = open();
        if (db == null) {
            return;
        }
        try {
            // IF EXISTS makes a second call harmless. Only the table goes; the account.db file
            // stays. A failure here still closes the database and then reaches the caller.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        } finally {
            db.close();
        }
    }

    private SQLiteDatabase open() {
        File file = AppWrapper.getApp().getDatabasePath(DATABASE);
        // openDatabase without CREATE_IF_NECESSARY throws on a missing file, so the check turns
        // that case into null.
        if (!file.exists()) {
            return null;
        }
        // Read-write, because deleteAccountTable drops the table through this same connection.
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Exact, case-sensitive match on the constant's name.
     */
    private static AccountType accountType(String name) {
        for (AccountType type : AccountType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }

    private static LoginType loginType(String name) {
        for (LoginType type : LoginType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        // Used for a null or unknown name, so every session gets a login type.
        return LoginType.NONE;
    }
}
