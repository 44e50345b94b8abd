package com.lanvilio.ylservice.account.bean;

/**
 * A sign-in refused because it was tried too often. No caller reads its details.
 */
public class OperationFrequentModel {
}
