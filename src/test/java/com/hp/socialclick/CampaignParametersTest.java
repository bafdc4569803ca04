/*
 * Checks how CampaignParameters.buildFromString splits an install referrer's campaign string into
 * its utm fields. It takes '=' and '&' either plain or percent-encoded (%3D and %26), leaves a
 * field null when its key is missing or its value is empty, skips pairs without '=', and throws
 * IllegalArgumentException for null or for a string with neither separator.
 */
package com.hp.socialclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.hp.socialclick.model.CampaignParameters;

import org.junit.Test;

/**
 * How an install referrer's campaign string is read.
 */
public class CampaignParametersTest {

    @Test
    public void encodedAndPlainSeparatorsGiveTheSameFields() {
        // The same five pairs as the plain string below, with every separator percent-encoded, so
        // the loop can check both with one set of asserts.
        CampaignParameters encoded = CampaignParameters.buildFromString(
                "utm_source%3Dplay%26utm_medium%3Dad%26utm_term%3DGOOD1%26utm_content%3DC1%26utm_sourcecampaign%3Dspring");
        CampaignParameters plain = CampaignParameters.buildFromString(
                "utm_source=play&utm_medium=ad&utm_term=GOOD1&utm_content=C1&utm_sourcecampaign=spring");
        for (CampaignParameters params : new CampaignParameters[]{encoded, plain}) {
            assertEquals("play", params.getUtm_source());
            assertEquals("ad", params.getUtm_medium());
            assertEquals("GOOD1", params.getUtm_term());
            assertEquals("C1", params.getUtm_content());
            assertEquals("spring", params.getUtm_sourcecampaign());
        }
        // One pair, no pair separator.
        assertEquals("GOOD1", CampaignParameters.buildFromString("utm_term%3DGOOD1").getUtm_term());
    }

    @Test
    public void missingValuesLeaveFieldsNull() {
        // "utm_term=" has an empty value, which must read as null rather than "". "junk" has no
        // '=', so it is skipped without an exception while the other pairs still parse.
        CampaignParameters params = CampaignParameters.buildFromString("utm_source=play&utm_term=&utm_content=C1&junk");
        assertEquals("play", params.getUtm_source());
        assertNull(params.getUtm_term());
        assertEquals("C1", params.getUtm_content());
        assertNull(params.getUtm_medium());
        assertNull(CampaignParameters.buildFromString("a&b").getUtm_term());
        // Unlike "a&b", these have no '&' or '=' at all; null and the space-separated pair must
        // both throw rather than give an empty result.
        for (String bad : new String[]{null, "utm_term GOOD1"}) {
            try {
                CampaignParameters.buildFromString(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
