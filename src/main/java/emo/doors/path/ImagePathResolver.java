package emo.doors.path;

import java.io.File;

/**
 * Image path resolver: an image path stored in a document is read relative to the document's file.
 */
public class ImagePathResolver {

    /** whether the two paths lie in the same folder (a missing path counts as the same) */
    public static boolean isSameLocation(String a0, String a1) {
        if (a0 == null || a1 == null) {
            return true;
        }
        String p0 = new File(a0).getAbsoluteFile().getParent();
        String p1 = new File(a1).getAbsoluteFile().getParent();
        return p0 == null ? p1 == null : p0.equals(p1);
    }

    /** path a1 read against the folder of file a0; an absolute a1 stays as it is */
    public static String resolveRelative(String a0, String a1) {
        if (a0 == null || a1 == null || new File(a1).isAbsolute()) {
            return a1;
        }
        return new File(new File(a0).getParentFile(), a1).getPath();
    }

}
