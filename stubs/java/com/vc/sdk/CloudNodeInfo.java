package com.vc.sdk;

/**
 * Stand-in for the native core's CloudNodeInfo (a Djinni record): a node of the cloud phone book,
 * a department or a person. A person has a dial number (the party's number, "*", the extension),
 * an extension, a mobile number (extensionNum), an email address and a gender; a department counts
 * the people under it.
 */
public final class CloudNodeInfo {
    final String nodeId;
    final String name;
    final String i18nName;
    final String pinyin;
    final CloudContactNodeType type;
    final int contactCountRecursive;
    final String number;
    final String phoneExtension;
    final String extensionNum;
    final String email;
    final CloudContactMemberGender gender;

    public CloudNodeInfo(String nodeId, String name, String i18nName, String pinyin, CloudContactNodeType type,
                         int contactCountRecursive, String number, String phoneExtension, String extensionNum,
                         String email, CloudContactMemberGender gender) {
        this.nodeId = nodeId;
        this.name = name;
        this.i18nName = i18nName;
        this.pinyin = pinyin;
        this.type = type;
        this.contactCountRecursive = contactCountRecursive;
        this.number = number;
        this.phoneExtension = phoneExtension;
        this.extensionNum = extensionNum;
        this.email = email;
        this.gender = gender;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getName() {
        return name;
    }

    public String getI18nName() {
        return i18nName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public CloudContactNodeType getType() {
        return type;
    }

    public int getContactCountRecursive() {
        return contactCountRecursive;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoneExtension() {
        return phoneExtension;
    }

    public String getExtensionNum() {
        return extensionNum;
    }

    public String getEmail() {
        return email;
    }

    public CloudContactMemberGender getGender() {
        return gender;
    }

    @Override
    public String toString() {
        return "CloudNodeInfo{nodeId=" + nodeId + ", name=" + name + ", type=" + type + ", number=" + number + "}";
    }
}
