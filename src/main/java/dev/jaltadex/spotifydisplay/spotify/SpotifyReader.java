package dev.jaltadex.spotifydisplay.spotify;

import dev.jaltadex.spotifydisplay.SpotifyDisplay;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Follows the Spotify desktop app through its MPRIS interface, read with playerctl on a daemon
 * thread about once a second. The game only reads the last state seen.
 */
public final class SpotifyReader {
    private static final SpotifyReader INSTANCE = new SpotifyReader();
    // One line of tab-separated fields: status, artist(s), title and the art URL.
    private static final String FORMAT = "{{status}}\t{{artist}}\t{{title}}\t{{mpris:artUrl}}";

    private volatile boolean playing;
    private volatile String title = "";
    private volatile String artist = "";
    private volatile byte[] artPng;
    private volatile long artGeneration;
    private String artUrl = "";
    private Thread thread;

    private SpotifyReader() {}

    public static SpotifyReader get() {
        return INSTANCE;
    }

    /** Starts the polling thread; later calls do nothing. */
    public synchronized void start() {
        if (this.thread != null) return;
        this.thread = new Thread(() -> {
            while (true) {
                this.poll();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "SpotifyDisplay reader");
        this.thread.setDaemon(true);
        this.thread.start();
    }

    /** Reads Spotify once. No Spotify, or no playerctl, reads as not playing and without art. */
    synchronized void poll() {
        String[] fields = query();
        this.playing = fields != null && fields[0].equals("Playing");
        if (fields != null) {
            this.artist = fields[1];
            this.title = fields[2];
        }
        String url = fields == null ? "" : fields[3];
        if (!url.equals(this.artUrl)) {
            this.artUrl = url;
            this.artPng = url.isEmpty() ? null : readArt(url);
            this.artGeneration++;
        }
    }

    private static String[] query() {
        try {
            Process p = new ProcessBuilder("playerctl", "--player=spotify", "metadata", "--format", FORMAT)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) return null;
            String[] fields = out.split("\\R", 2)[0].split("\t", -1);
            return fields.length == 4 ? fields : null;
        } catch (Exception e) {
            SpotifyDisplay.LOGGER.debug("[SpotifyDisplay] Failed to run playerctl.", e);
            return null;
        }
    }

    /** The image at the URL (https or file) as PNG bytes, or null when it can't be read. */
    private static byte[] readArt(String url) {
        try (InputStream in = URI.create(url).toURL().openStream()) {
            BufferedImage image = ImageIO.read(in);
            if (image == null) throw new IllegalArgumentException("not an image");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            SpotifyDisplay.LOGGER.warn("[SpotifyDisplay] Failed to read album art from {}.", url, e);
            return null;
        }
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public String getTitle() {
        return this.title;
    }

    public String getArtist() {
        return this.artist;
    }

    /** Changes whenever the art does, going away included. */
    public long getArtGeneration() {
        return this.artGeneration;
    }

    /** The art as PNG bytes, or null when there is none. */
    public byte[] getArtPng() {
        return this.artPng;
    }
}
