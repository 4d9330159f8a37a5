/*
 * Creates the directory at a given path, with any missing parents, only when nothing exists there
 * yet.
 */
package lannerix.lazyutilities.core.utilities.file;

import java.io.File;
import java.nio.file.Path;

public class BuildPathOrFile {

    public static void buildPathFolder(Path path) {
        File dirPath = new File(path.toString());
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
    }
}
