/*
 * Covers how FAFCustomParamHelper reads app custom parameters that TestData.custom sets and
 * clears. It checks the vector batch limit with its default and accepted range, and plain string
 * parameters with and without a caller default. clear unsets both parameters after each test, so
 * later tests see the defaults.
 */
package kd.fi.psa.common.base.helper;

import static kd.fi.psa.common.TestData.custom;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

class FAFCustomParamHelperTest {

    @AfterEach
    void clear() {
        custom("vector_batch_limit", null);
        custom("cparam_text", null);
    }

    @Test
    void customParametersWithDefaultsAndBounds() {
        // Unset, the limit is 1000. 100 and 10000 are accepted as inclusive bounds.
        assertEquals(1000, FAFCustomParamHelper.getVectorBatchLimit());
        custom("vector_batch_limit", "5000");
        assertEquals(5000, FAFCustomParamHelper.getVectorBatchLimit());
        custom("vector_batch_limit", "100");
        assertEquals(100, FAFCustomParamHelper.getVectorBatchLimit());
        custom("vector_batch_limit", "10000");
        assertEquals(10000, FAFCustomParamHelper.getVectorBatchLimit());
        // Values just outside 100..10000, non-numeric text and empty text all fall back to 1000.
        // The bad value is passed as the assertion message, so a failure names it.
        for (String bad : new String[]{"99", "10001", "abc", ""}) {
            custom("vector_batch_limit", bad);
            assertEquals(1000, FAFCustomParamHelper.getVectorBatchLimit(), bad);
        }
        // An unset text parameter reads as empty text, or as the caller's default when one is
        // given.
        assertEquals("", FAFCustomParamHelper.getCustomParam("cparam_text"));
        assertEquals("dflt", FAFCustomParamHelper.getCustomParam("cparam_text", "dflt"));
        custom("cparam_text", "v");
        assertEquals("v", FAFCustomParamHelper.getCustomParam("cparam_text", "dflt"));
        // another app's parameter is not the psa one
        SystemParamServiceHelper.saveAppCustomParameter("cparam-other-app", "cparam_text", "other");
        custom("cparam_text", null);
        assertEquals("", FAFCustomParamHelper.getCustomParam("cparam_text"));
    }
}
