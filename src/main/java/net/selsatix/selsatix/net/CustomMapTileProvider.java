package net.selsatix.selsatix.net;

import android.content.res.AssetManager;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Serves 256x256 map tiles from the app's assets instead of the network.
 */
public class CustomMapTileProvider implements TileProvider {
    private static final int TILE_WIDTH = 256;
    private static final int TILE_HEIGHT = 256;
    private static final int BUFFER_SIZE = 16 * 1024;
    private AssetManager mAssets;
    private String PageName;

    public CustomMapTileProvider(AssetManager assets, String strPageName) {
        mAssets = assets;
        this.PageName = strPageName;
    }

    @Override
    public Tile getTile(int x, int y, int z) {
        // Example: page "A", z=3, x=2, y=5 gives flipped y 2 and the asset "map/3/2/2AMAP1.png".
        byte[] image = readTileImage(x, fixYCoordinate(y, z), z, PageName + "MAP1");
        // Returns null when the tile asset cannot be read.
        return image == null ? null : new Tile(TILE_WIDTH, TILE_HEIGHT,
                image);
    }

    /**
     * Reads the bytes of a tile image.
     *
     * @param x    X coordinate of the tile.
     * @param y    Y coordinate of the tile.
     * @param zoom Zoom level.
     * @param name Suffix appended to the tile file name.
     * @return A byte array containing the tile image, or null if no image exists
     * for the given tile.
     */
    private byte[] readTileImage(int x, int y, int zoom, String name) {
        InputStream in = null;
        ByteArrayOutputStream buffer = null;
        try {
            in = mAssets.open(getTileFilename(x, y, zoom, name));
            buffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[BUFFER_SIZE];
            while ((nRead = in.read(data, 0, BUFFER_SIZE)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.flush();
            return buffer.toByteArray();
        } catch (IOException e) {
            // A missing asset means there is no tile at that position.
            return null;
        } catch (OutOfMemoryError e) {
            // An oversized tile is skipped instead of crashing the map.
            return null;
        } finally {
            // Both streams are closed on every path. Errors on close are ignored because the
            // result is already decided.
            if (in != null)
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            if (buffer != null)
                try {
                    buffer.close();
                } catch (Exception ignored) {
                }
        }
    }

    private String getTileFilename(int x, int y, int zoom, String name) {
        return "map/" + zoom + '/' + x + '/' + y + name + ".png";
    }

    // Converts the Google tile Y coordinate to the TMS scheme used by the asset tiles
    private int fixYCoordinate(int y, int zoom) {
        // Example: zoom 3 gives size 8, so y 0 becomes 7 and y 7 becomes 0.
        int size = 1 << zoom;
        return size - 1 - y;
    }
}
