/*
 * Extends MediaPlayer so it remembers the last path given to setDataSource(String), which
 * getDataSource() returns.
 */
package net.selsatix.selsatix.net;

import android.media.MediaPlayer;

import java.io.IOException;

public class CustomMediaPlayer extends MediaPlayer {

    String dataSource;

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(path);
        // The path is recorded only after the parent call succeeds, so a path that throws is not
        // kept.
        this.dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }
}
