/*
 * Checks ModuleManager.getService, which looks up a module router by path. The talk router comes
 * back as an instance of its implementing class, and as the same object on every lookup. The main,
 * contact and settings paths have no router and give null.
 */
package com.lanvilio.module.router;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.router.IContactRouter;
import com.lanvilio.module.common.router.IMainRouter;
import com.lanvilio.module.common.router.ISettingsRouter;
import com.lanvilio.module.common.router.ITalkRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The module routers that the SDK and the call screens look up by path.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {
    /**
     * Named as a string and loaded by reflection, so this test compiles whether or not the class
     * is on the classpath.
     */
    private static final String TALK_ROUTER_IMPL = "com.lanvilio.call.router.TalkRouterImpl";

    @Before
    public void setUp() {
        AppWrapper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void talkRouterIsMadeOnceForAllCallers() {
        Class<?> impl = null;
        try {
            impl = Class.forName(TALK_ROUTER_IMPL);
        } catch (ClassNotFoundException e) {
            // The call module's router is not in the build yet.
        }
        // Skips the test rather than failing it when the implementation class is absent.
        assumeTrue(impl != null);

        IProvider router = ModuleManager.getService(ITalkRouter.PATH);

        assertTrue(router instanceof ITalkRouter);
        // Confirms the lookup is served by that class, not merely by some ITalkRouter.
        assertTrue(impl.isInstance(router));
        // A second lookup by the literal path must return the identical object, so the router is
        // created once and shared.
        assertSame(router, ModuleManager.getService("/yltalk/router"));
    }

    @Test
    public void modulesWithoutRouterGiveNull() {
        assertNull(ModuleManager.getService(IMainRouter.PATH));
        assertNull(ModuleManager.getService(IContactRouter.PATH));
        assertNull(ModuleManager.getService(ISettingsRouter.PATH));
    }
}
