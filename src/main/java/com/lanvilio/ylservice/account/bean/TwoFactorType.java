package com.lanvilio.ylservice.account.bean;

/**
 * A second factor that the cloud may ask a sign-in for. The cloud names the factors it asks for.
 */
public enum TwoFactorType {
}
