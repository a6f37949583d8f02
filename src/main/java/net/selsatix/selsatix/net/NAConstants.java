/*
 * Holds shared string constants: extra keys for a title, text and id, a media player tag, and a
 * fixed reminder title and text; the private constructor keeps it from being instantiated.
 */
package net.selsatix.selsatix.net;

public class NAConstants {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_ID = "id";
    public static final String MediaPlayerO = "AthanMediaPlayer";

    public static final String TITLE = "Sleeping time";
    public static final String TEXT = "Hello, this is to reminder of your sleeping time";

    private NAConstants() {
        //not called
    }
}
