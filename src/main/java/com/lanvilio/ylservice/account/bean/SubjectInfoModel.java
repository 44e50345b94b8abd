/*
 * Describes the subject that signed in as a mutable holder. Gender starts as Unknown and the
 * phone-line holder is created up front, so neither getter returns null until a setter replaces
 * it. The remaining fields stay null until set. The nested PhoneInfoModel and the three enums are
 * used only through this class's fields.
 */
package com.lanvilio.ylservice.account.bean;

/**
 * The subject (the person or device) that signed in: its id, name, email, mobile, gender, phone
 * extension, whether it pays, and what kind of subject it is.
 */
public class SubjectInfoModel {
    private String mUid;
    private String mName;
    private String mEmail;
    private String mMobile;
    /**
     * Starts as Unknown, not null, so that reading the gender of a subject that gave none needs no
     * null check.
     */
    private SubjectGender mGender = SubjectGender.Unknown;
    /**
     * Created up front so that getPhoneInfoModel().setExtension(...) works on a fresh instance.
     */
    private PhoneInfoModel mPhoneInfoModel = new PhoneInfoModel();
    /**
     * Both stay null until set. Code that switches on them has to handle null first, because a
     * switch on a null enum throws NullPointerException.
     */
    private SubjectPayType mSubjectPayType;
    private SubjectType mSubjectType;

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public SubjectGender getGender() {
        return mGender;
    }

    public void setGender(SubjectGender gender) {
        mGender = gender;
    }

    public PhoneInfoModel getPhoneInfoModel() {
        return mPhoneInfoModel;
    }

    public void setPhoneInfoModel(PhoneInfoModel phoneInfoModel) {
        mPhoneInfoModel = phoneInfoModel;
    }

    public SubjectPayType getSubjectPayType() {
        return mSubjectPayType;
    }

    public void setSubjectPayType(SubjectPayType subjectPayType) {
        mSubjectPayType = subjectPayType;
    }

    public SubjectType getSubjectType() {
        return mSubjectType;
    }

    public void setSubjectType(SubjectType subjectType) {
        mSubjectType = subjectType;
    }

    @Override
    public String toString() {
        // Uid, email, mobile and gender stay out of the string. The phone prints through
        // PhoneInfoModel's toString as its extension only.
        return "SubjectInfoModel{name=" + mName + ", phone=" + mPhoneInfoModel + ", type=" + mSubjectType
                + ", payType=" + mSubjectPayType + "}";
    }

    /**
     * The subject's phone (SIP) line: its extension number.
     */
    public static class PhoneInfoModel {
        /**
         * The extension number as a string. It stays null until set.
         */
        private String mExtension;

        public String getExtension() {
            return mExtension;
        }

        public void setExtension(String extension) {
            mExtension = extension;
        }

        @Override
        public String toString() {
            return "PhoneInfoModel{extension=" + mExtension + "}";
        }
    }

    /**
     * Unknown is a subject that gave none.
     */
    public enum SubjectGender {
        /**
         * Listed first, so it has ordinal 0. Reordering the constants changes any stored ordinal
         * values.
         */
        Unknown,
        Male,
        Female
    }

    /**
     * Free or Pay, telling whether the subject pays.
     */
    public enum SubjectPayType {
        Free,
        Pay
    }

    /**
     * The only kind of subject there is, so any non-null value is User.
     */
    public enum SubjectType {
        User
    }
}
