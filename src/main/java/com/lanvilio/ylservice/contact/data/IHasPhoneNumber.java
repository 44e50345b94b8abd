package com.lanvilio.ylservice.contact.data;

/**
 * Something that can be called on a telephone or a mobile number.
 */
public interface IHasPhoneNumber {

    String getTeleNumber();

    String getMobileNumber();
}
