package com.lanvilio.ylservice.account.bean;

/**
 * A conference mode that an enterprise offers for new meetings, shown by its name.
 */
public class ConferenceModelEntity {
    private String mModelName;

    public String getModelName() {
        return mModelName;
    }

    public void setModelName(String modelName) {
        mModelName = modelName;
    }

    @Override
    public String toString() {
        return "ConferenceModelEntity{modelName=" + mModelName + "}";
    }
}
