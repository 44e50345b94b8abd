/*
 * Orders contacts by the first letter and pinyin of their PinyinModel names, for an alphabetical
 * contact list.
 */
package com.lanvilio.ylservice.model;

import android.text.TextUtils;

import java.util.Comparator;

public class ContactComparator implements Comparator<Contact> {

    /**
     * Names filed under "#" sort last; within "#", names starting with a digit come first.
     * Under the same letter, non-Chinese names come before Chinese ones.
     * **/
    @Override
    public int compare(Contact c1, Contact c2) {
        // Both names must be non-null; a contact without a PinyinModel throws NullPointerException
        // here.
        String l1 = c1.getName().getFirstLetter();
        String l2 = c2.getName().getFirstLetter();
        // A null first letter sorts after everything, even after "#".
        if(l1 == null && l2 == null){
            return 0;
        }else if(l1 == null){
            return 1;
        }else if(l2 == null){
            return -1;
        }else if(!"#".equals(l1) && !"#".equals(l2)){
            if(l1.equals(l2)){
                if(c1.isChinese() && !c2.isChinese()){
                    return 1;
                }else if(!c1.isChinese() && c2.isChinese()){
                    return -1;
                }
                return c1.getName().getPinyin().compareTo(c2.getName().getPinyin());
            }
            // Different letters fall back to plain String comparison of pinyin, which is
            // case-sensitive.
            return c1.getName().getPinyin().compareTo(c2.getName().getPinyin());
        }else if("#".equals(l1) && "#".equals(l2)){
            // Inside "#", an empty or null pinyin sorts last.
            if(TextUtils.isEmpty(c1.getName().getPinyin()) && TextUtils.isEmpty(c2.getName().getPinyin())){
                return 0;
            }else if(TextUtils.isEmpty(c1.getName().getPinyin())){
                return 1;
            }else if(TextUtils.isEmpty(c2.getName().getPinyin())){
                return -1;
            }else {
                char chars1 = c1.getName().getPinyin().charAt(0);
                char chars2 = c2.getName().getPinyin().charAt(0);
                // For example, pinyin "8abc" against "!x" returns -1, since only the first starts
                // with a digit. Two digit-led names, or two names that do not start with a digit,
                // go to String comparison.
                if(chars1 >= '0' && chars1 <='9' && (chars2 < '0' || chars2 > '9')){
                    return -1;
                }else if(chars2 >= '0' && chars2 <='9' && (chars1 < '0' || chars1 > '9')){
                    return 1;
                }
                return c1.getName().getPinyin().compareTo(c2.getName().getPinyin());
            }
        }else if("#".equals(l1)){
            // Exactly one name is under "#", and that one goes after the other.
            return 1;
        }else{
            return -1;
        }
    }
}
