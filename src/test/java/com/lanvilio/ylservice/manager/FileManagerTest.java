/*
 * Sends a text file from one IM user to another through MessageManager. Logged in as the
 * recipient, the test then finds the file in the session's file list, downloads it with
 * FileManager and compares the copy's text with what was written. ImCore.login comes before each
 * user's steps, so the order matters: send as the sender, wait until the upload shows in the
 * session, then switch users.
 */
package com.lanvilio.ylservice.manager;

import static com.lanvilio.ylservice.ServiceTestSupport.waitFor;
import static com.lanvilio.ylservice.manager.ImTestSupport.Result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lanvilio.common.ImCore;
import com.lanvilio.ylservice.chat.data.MediaObject;
import com.lanvilio.ylservice.chat.data.SessionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    /** Ivy sends a report to Jon; Jon sees it waiting, downloads it, and has the same text. */
    @Test
    public void sendFileAndDownloadIt() throws Exception {
        // The file is written to the app's cache dir, and its name is what the recipient must see
        // later.
        File report = new File(RuntimeEnvironment.getApplication().getCacheDir(), "noon-report.txt");
        Files.write(report.toPath(), "Noon 31.2N 121.5E".getBytes(StandardCharsets.UTF_8));
        ImCore.login("ivy");
        MediaObject media = new MediaObject();
        media.setFilePath(report.getPath());
        Result<Void, String> sent = new Result<>();
        // The success type is Void, so sent.get() only waits for the answer and fails the test on
        // an error string.
        MessageManager.sendFile("jon", SessionData.SESSION_TYPE_USER, Arrays.asList(media), sent);
        sent.get();
        // The upload ends on the core's thread, and then the file is in the session.
        waitFor(() -> !files("jon").isEmpty());

        ImCore.login("jon");
        // As the recipient, the session is addressed by the sender's id, and the only file in it
        // is taken.
        MediaObject received = files("ivy").get(0);
        assertEquals("noon-report.txt", received.getName());
        assertEquals(MediaObject.STATE_NOT_DOWNLOAD, received.getStatus());

        Result<String, String> downloaded = new Result<>();
        FileManager.downloadFile(received.getFileId(), downloaded);
        downloaded.get();
        Result<MediaObject, String> info = new Result<>();
        FileManager.getFileInfo(received.getFileId(), info);
        // info.get() is called twice, and both calls return the same stored value, since Result
        // keeps the first answer.
        assertEquals(MediaObject.STATE_DOWNLOADED, info.get().getStatus());
        File copy = new File(info.get().getFilePath());
        // The downloaded path must differ from the original, so the text check below reads a
        // separate copy.
        assertNotEquals(report, copy);
        assertEquals("Noon 31.2N 121.5E", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Reads the file list of the one-to-one session with this peer, as seen by whoever is logged
     * in, and blocks until the manager answers.
     */
    private static List<MediaObject> files(String peer) {
        Result<List<MediaObject>, Void> files = new Result<>();
        MessageManager.getSessionFileList(peer, SessionData.SESSION_TYPE_USER, files);
        return files.get();
    }
}
