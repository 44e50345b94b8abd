package com.lanvilio.ylservice.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvilio.aqua.entry.Entry;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.ServiceTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings kept by the app (SharedPreferences) and by the core (meeting and media profiles) are
 * read back by a settings service made after the core started again in the same work dir.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsServiceTest {
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    @Test
    public void settingsPersistAcrossARestartOfTheServices() throws Exception {
        ServiceTestSupport.start(mTmp.getRoot());
        ISettingsService settings = ServiceManager.getSettingsService();
        assertTrue(settings.isDefaultOpenMic());
        settings.setDefaultOpenMic(false);
        settings.setSkipPreviewEnable(true);
        settings.setAudioChipAec(3);
        settings.setVideoQuality(VideoQuality.HD);
        settings.setUpgradeChannel(UpgradeChannel.INSIDERS);

        Entry.initialize(settings.getWorkDir());
        SettingsService restarted = new SettingsService();
        restarted.initialize();

        assertFalse(restarted.isDefaultOpenMic());
        assertTrue(restarted.getSkipPreviewEnable());
        assertEquals(3, restarted.getAudioChipAec());
        assertEquals(VideoQuality.HD, restarted.getVideoQuality());
        assertEquals(UpgradeChannel.INSIDERS, restarted.getUpgradeChannel());
    }
}
