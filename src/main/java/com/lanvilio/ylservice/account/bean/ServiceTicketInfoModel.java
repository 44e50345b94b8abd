package com.lanvilio.ylservice.account.bean;

/**
 * A service ticket (a bought service package) of the account. No caller reads its details.
 */
public class ServiceTicketInfoModel {
}
