package com.lanvilio.ylservice.account.bean;

/**
 * The privacy policy the user agrees to, as the cloud last changed it. No caller reads its details.
 */
public class PrivacyPolicyModel {
}
