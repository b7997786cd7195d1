/*
 * Holds a tile's grid coordinates and an optional tile source. cacheFilePath is computed once,
 * when the class loads, from the app cache directory.
 */
package app.tilecache;

import app.system.SystemUtils;

import java.io.File;

import app.tiles.TileSource;

public class TileRef
{
    public static final String cacheFilePath = SystemUtils.getContext().getCacheDir().getAbsolutePath() + File.separator + "tileFile";

    public TileSource store;

    public int tileX;
    public int tileY;

    public TileRef(int x, int y)
    {
        tileX = x;
        tileY = y;
    }
}
