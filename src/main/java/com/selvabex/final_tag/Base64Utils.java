package com.selvabex.final_tag;

import android.util.Base64;

import com.selvabex.app.album.Photo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Pictures for upload: their names, and the files zipped and Base64-encoded.
 */
public class Base64Utils {

    /** The file names, comma separated, in the order of the zip entries. */
    public static String getZipTitleNotice(List<Photo> photos) {
        StringBuilder names = new StringBuilder();
        for (Photo photo : photos) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(photo.getFileName());
        }
        return names.toString();
    }

    /** The files in one zip (one entry per file name), Base64; "" for no files. */
    public static String filesToZipBase64Notice(List<Photo> photos) {
        if (photos.isEmpty()) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (Photo photo : photos) {
                    zip.putNextEntry(new ZipEntry(photo.getFileName()));
                    zip.write(Files.readAllBytes(new File(photo.getPath()).toPath()));
                    zip.closeEntry();
                }
            }
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + e.getMessage(), e);
        }
    }
}
