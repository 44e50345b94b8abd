/*
 * Signs in through the account service and waits for the contact service to report the user's own
 * entry. It then checks that entry's name, that the phone-book database file exists under the work
 * dir, and that a lookup by phone number finds a named contact. The listener is registered before
 * the login, so an entry reported while signing in is not missed.
 */
package com.lanvilio.ylservice.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.ServiceTestSupport;
import com.lanvilio.ylservice.listener.ContactLsnrAdapter;
import com.lanvilio.ylservice.model.Contact;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * After sign-in the contact service syncs the cloud phone book into the database the core's
 * contact module (the C library) places under the work dir, and finds the user's own entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactServiceTest {
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    @Test
    public void phoneBookSyncsIntoTheCoresDbPathAndFindsMyInfo() throws Exception {
        ServiceTestSupport.start(mTmp.getRoot());
        // This is a one-element array because the anonymous listener can capture only effectively
        // final locals. It stays null until onMyInfoChange runs.
        Contact[] mine = new Contact[1];
        ServiceManager.getContactService().addContactListener(new ContactLsnrAdapter() {
            @Override
            public void onMyInfoChange(Contact contact) {
                mine[0] = contact;
            }
        });
        ServiceManager.getAccountService().loginByCloudAccount(ServiceTestSupport.MOBILE, ServiceTestSupport.PASSWORD, null);
        // The login answers later, so the test polls until the listener has stored an entry before
        // it asserts anything.
        ServiceTestSupport.waitFor(() -> mine[0] != null);

        assertEquals(ServiceTestSupport.NAME, mine[0].getName().getValue());
        File db = new File(ServiceManager.getSettingsService().getWorkDir(), "contact/contact-cloud-scap.example-1001");
        assertTrue(db.exists());
        Contact captain = ServiceManager.getContactService().matchContactInfo("13800000002");
        assertNotNull(captain);
        assertEquals("Captain", captain.getName().getValue());

        // The test logs out as its last step, but a failed assertion above skips this call.
        ServiceManager.getAccountService().logout(null);
    }
}
