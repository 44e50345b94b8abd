/*
 * Checks ErrorUtils' message lookup for business codes. A bare code gives its local text or null,
 * and a BizCodeModel prefers the local text, then the text carried in the model, then "Unknown
 * error.".
 */
package com.lanvilio.module.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.ylservice.model.BizCodeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorUtilsTest {

    @Before
    public void setUp() {
        // The texts come from app resources, so AppWrapper needs the application first.
        AppWrapper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void knownCodeHasItsTextAndUnknownCodeNone() {
        assertEquals("Wrong meeting password.", ErrorUtils.getBizCodeMessage(901309));
        assertEquals("Could not turn the call into a meeting.", ErrorUtils.getBizCodeMessage(901320));
        // 123456 has no entry, giving null rather than a default.
        assertNull(ErrorUtils.getBizCodeMessage(123456));
    }

    @Test
    public void resultFallsBackToTheServersTextThenToUnknownError() {
        // The local text wins even though the model carries its own text.
        assertEquals("Wrong meeting password.", ErrorUtils.getBizCodeMessage(BizCodeModel.create(901309, "password mismatch")));
        assertEquals("Server busy", ErrorUtils.getBizCodeMessage(BizCodeModel.create(123456, "Server busy")));
        // With neither local nor model text, the fixed fallback is returned.
        assertEquals("Unknown error.", ErrorUtils.getBizCodeMessage(BizCodeModel.create(123456)));
    }
}
