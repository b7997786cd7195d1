/*
 * Orders files by last-modified time, newest first, for use with sort calls.
 */
package app.tilecache;

import java.io.File;
import java.util.Comparator;

public class FileAgeComparator implements Comparator
{
    @Override
    public int compare(Object o1, Object o2)
    {
        final File f1 = (File) o1;
        final File f2 = (File) o2;
        // sort newest/highest first
        long diff = f1.lastModified() - f2.lastModified();
        // Only the sign of the long difference is used, so no int cast can truncate it.
        return diff > 0 ? -1 : diff == 0 ? 0 : 1;
    }
}
