package com.selvabex.final_tag;

import java.io.File;
import java.io.IOException;

/**
 * Files of the app.
 */
public class FileTools {

    /**
     * The file at path, created with its folders when it does not exist yet.
     */
    public static File getFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + path);
        }
        return file;
    }

    /**
     * The name of the file at path, without its folders.
     */
    public static String getFileName(String path) {
        return new File(path).getName();
    }
}
