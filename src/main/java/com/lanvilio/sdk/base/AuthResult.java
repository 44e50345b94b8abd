package com.lanvilio.sdk.base;

/**
 * Result of the SDK authentication, as returned by {@code IAuthService.getAuthResult}.
 */
public class AuthResult {
}
