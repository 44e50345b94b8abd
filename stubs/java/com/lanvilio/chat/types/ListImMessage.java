// Stand-in for the native core's chat module (com.lanvilio.chat): a list of ImMessage, as the core's vector type.
package com.lanvilio.chat.types;

import java.util.ArrayList;

public class ListImMessage extends ArrayList<ImMessage> {
}
