package com.lanvilio.ylservice.account.bean;

/**
 * What a free account may still do in meetings. No caller reads its details.
 */
public class FreeConferenceAbilityInfoModel {
}
