/*
 * Runs SpotifyReader against the fake MPRIS player through FakeSpotify, which writes the state
 * file and then calls poll() itself, so each assertion sees one synchronous read, not the
 * background thread's timing.
 */
package dev.jaltadex.spotifydisplay.spotify;

import static dev.jaltadex.spotifydisplay.spotify.FakeSpotify.COVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class SpotifyReaderTest {

    @Test
    void readsPlayingPausedAndNoSpotify() throws Exception {
        SpotifyReader reader = FakeSpotify.set("Playing", "Midnight Drive", COVER);
        assertTrue(reader.isPlaying());
        assertEquals("Midnight Drive", reader.getTitle());
        // The artist list comes back joined with ", " in playerctl's artist field.
        assertEquals("Nova Lane, The Echoes", reader.getArtist());
        assertFalse(FakeSpotify.set("Paused", "Midnight Drive", COVER).isPlaying());
        // Playing again first, so the poll after quitting shows a change away from playing.
        FakeSpotify.set("Playing", "Midnight Drive", COVER);
        // With the player gone, playerctl fails, so query gives null: not playing, and the art URL
        // becomes "", which clears the art.
        reader = FakeSpotify.quit();
        assertFalse(reader.isPlaying());
        assertNull(reader.getArtPng());
    }

    @Test
    void everyArtChangeChangesTheGeneration() throws Exception {
        // Starting with no art gives a known baseline generation.
        SpotifyReader reader = FakeSpotify.set("Playing", "Midnight Drive", "");
        long none = reader.getArtGeneration();
        assertNull(reader.getArtPng());
        FakeSpotify.set("Playing", "Midnight Drive", COVER);
        long cover = reader.getArtGeneration();
        assertNotEquals(none, cover);
        assertNotNull(reader.getArtPng());
        // pom.xml exists but is no image, so readArt gives null; the generation still changes
        // because the URL did.
        FakeSpotify.set("Playing", "Midnight Drive", Path.of("pom.xml").toAbsolutePath().toString());
        assertNotEquals(cover, reader.getArtGeneration());
        assertNull(reader.getArtPng());
    }
}
