/*
 * Checks how SpotifyConfig loads and clamps, using TestConfig to write or delete the file and
 * clear the singleton before each load.
 */
package dev.jaltadex.spotifydisplay.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SpotifyConfigTest {

    @Test
    void missingEmptyOrUnreadableFileGivesDefaultsAndIsWritten() throws Exception {
        // null deletes the file, "" leaves it empty and "{not json" is unparsable; each must give
        // defaults and rewrite the file, and the contents label a failing case.
        for (String contents : new String[]{null, "", "{not json"}) {
            SpotifyConfig cfg = TestConfig.load(contents);
            assertTrue(cfg.enabled);
            assertEquals(200, cfg.backgroundOpacity);
            assertEquals(200, TestConfig.saved().get("backgroundOpacity").getAsInt(), String.valueOf(contents));
        }
    }

    @Test
    void keysMissingFromTheFileKeepTheirDefaults() throws Exception {
        SpotifyConfig cfg = TestConfig.load("{\"x\": 50, \"enabled\": false}");
        assertEquals(50, cfg.x);
        assertEquals(6, cfg.y);
        assertEquals(100, cfg.scalePercent);
        assertEquals(false, cfg.enabled);
    }

    @Test
    void scaleAndBackgroundAreClamped() throws Exception {
        SpotifyConfig cfg = TestConfig.load(null);
        // Default opacity 200 is alpha 0xC8 over the fixed 0x121212.
        assertEquals(0xC8121212, cfg.backgroundColor());
        // 300% clamps to 2.5 and 300 to 255 (0xFF); below, 20% clamps to 0.5 and -5 to 0.
        cfg.scalePercent = 300;
        cfg.backgroundOpacity = 300;
        assertEquals(2.5f, cfg.scale());
        assertEquals(0xFF121212, cfg.backgroundColor());
        cfg.scalePercent = 20;
        cfg.backgroundOpacity = -5;
        assertEquals(0.5f, cfg.scale());
        assertEquals(0x00121212, cfg.backgroundColor());
    }
}
