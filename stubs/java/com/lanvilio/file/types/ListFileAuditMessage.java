// Stand-in for the native core's file module (com.lanvilio.file): a list of FileAuditMessage, as the core's vector type.
package com.lanvilio.file.types;

import com.lanvilio.common.types.FileAuditMessage;
import java.util.ArrayList;

public class ListFileAuditMessage extends ArrayList<FileAuditMessage> {
}
