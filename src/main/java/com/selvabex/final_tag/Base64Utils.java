package com.selvabex.final_tag;

import android.util.Base64;

import com.selvabex.app.album.Photo;
import com.selvabex.base.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Pictures for upload: one zip of the files in Base64, with a title that names each entry.
 */
public class Base64Utils {

    /**
     * Whether the files together stay within Constants.TOTAL_UPLOAD_LIMIT.
     */
    public static boolean canUpload(List<Photo> photos) {
        long total = 0;
        for (Photo photo : photos) {
            total += new File(photo.getPath()).length();
        }
        return total <= Constants.TOTAL_UPLOAD_LIMIT;
    }

    /**
     * The files zipped (entry i named by entryName) in Base64, or "" for no files.
     */
    public static String getZipBase64Str(List<Photo> photos) {
        if (photos.isEmpty()) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < photos.size(); i++) {
                zip.putNextEntry(new ZipEntry(entryName(i, photos.get(i))));
                try (InputStream in = new FileInputStream(photos.get(i).getPath())) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The entry names of getZipBase64Str, comma separated, in the same order.
     */
    public static String getZipTitle2(List<Photo> photos) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < photos.size(); i++) {
            if (i > 0) {
                names.append(',');
            }
            names.append(entryName(i, photos.get(i)));
        }
        return names.toString();
    }

    private static String entryName(int index, Photo photo) {
        return index + "_" + new File(photo.getPath()).getName();
    }
}
