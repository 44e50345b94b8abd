package com.lanvilio.ylservice.dao;

/**
 * The SDK's own databases (plain SQLite): the login history that earlier releases kept.
 */
public class DaoManager {
    private static final AccountDao ACCOUNT_DAO = new AccountDao();

    public static AccountDao getAccountDao() {
        return ACCOUNT_DAO;
    }
}
