package app.tiles;

/**
 * Where a map tile's image comes from when it is not in the disk cache.
 */
public interface TileSource {

    /** The encoded image of tile (x, y), or null when there is none. */
    byte[] getTile(int x, int y);
}
