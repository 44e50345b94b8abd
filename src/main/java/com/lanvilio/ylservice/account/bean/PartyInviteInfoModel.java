package com.lanvilio.ylservice.account.bean;

/**
 * How others are invited to the party (enterprise). No caller reads its details.
 */
public class PartyInviteInfoModel {
}
