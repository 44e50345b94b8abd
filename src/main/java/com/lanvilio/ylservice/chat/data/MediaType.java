/*
 * Maps a file extension to one of MediaObject's type codes. The extension is normalised first,
 * then matched against fixed lists of extensions, one list per type.
 */
package com.lanvilio.ylservice.chat.data;

import java.util.Locale;

/**
 * The kind of a file (MediaObject.TYPE_*) told by its extension.
 */
public class MediaType {

    /**
     * ext may come with or without its dot, in any case: ".JPG" and "jpg" are both TYPE_IMAGE. An
     * unknown or missing extension is TYPE_OTHER.
     */
    public static int covertFileType(String ext) {
        // A null string would throw in toLowerCase and in a switch, so it is caught here.
        if (ext == null) {
            return MediaObject.TYPE_OTHER;
        }
        String e = ext.toLowerCase(Locale.ROOT);
        // Only one leading dot is dropped: ".JPG" becomes "jpg" and gives TYPE_IMAGE, but "..jpg"
        // leaves ".jpg" and gives TYPE_OTHER. A whole file name such as "a.jpg" is not split, so
        // it is TYPE_OTHER too.
        if (e.startsWith(".")) {
            e = e.substring(1);
        }
        switch (e) {
            // csv counts as a spreadsheet here, not as text.
            case "xls":
            case "xlsx":
            case "csv":
                return MediaObject.TYPE_EXCEL;
            case "doc":
            case "docx":
                return MediaObject.TYPE_WORD;
            case "pdf":
                return MediaObject.TYPE_PDF;
            case "ppt":
            case "pptx":
                return MediaObject.TYPE_PPT;
            case "txt":
                return MediaObject.TYPE_TEXT;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return MediaObject.TYPE_IMAGE;
            case "mp4":
            case "avi":
            case "mov":
            case "3gp":
            case "mkv":
            case "wmv":
            case "asf":
            case "mpeg":
            case "mpg":
                return MediaObject.TYPE_VIDEO;
            case "mp3":
            case "wav":
            case "wma":
            case "aac":
            case "amr":
            case "ogg":
            case "m4a":
            case "ra":
            case "mp2":
                return MediaObject.TYPE_AUDIO;
            case "apk":
                return MediaObject.TYPE_APK;
            case "zip":
            case "rar":
            case "7z":
            case "tar":
            case "gz":
            case "tgz":
            case "bz2":
            // jar is grouped with the archives.
            case "jar":
                return MediaObject.TYPE_ZIP;
            case "psd":
                return MediaObject.TYPE_PSD;
            // Also reached by "" and by a lone ".".
            default:
                return MediaObject.TYPE_OTHER;
        }
    }
}
