package com.selvabex.final_tag;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import com.selvabex.app.album.Photo;
import com.selvabex.base.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files and pictures as Base64 text for the service; several pictures as one zip, with a title
 * that names each entry.
 */
public class Base64Utils {

    /**
     * The file's bytes as Base64, or "" when it cannot be read.
     */
    public static String fileToBase64Str(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /**
     * The picture as JPEG in Base64.
     */
    public static String fileToBase64Str(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The picture turned by degrees.
     */
    public static Bitmap rotaingImageView(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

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

    /**
     * {"classid":classId,"images":[{"name":entry name,"description":...}]}; classId "" for a
     * school column.
     */
    public static String getZipTitle(List<Photo> photos, String classId) {
        try {
            JSONArray images = new JSONArray();
            for (int i = 0; i < photos.size(); i++) {
                String description = photos.get(i).getDescription();
                images.put(new JSONObject().put("name", entryName(i, photos.get(i)))
                        .put("description", description == null ? "" : description));
            }
            return new JSONObject().put("classid", classId == null ? "" : classId).put("images", images).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String entryName(int index, Photo photo) {
        return index + "_" + new File(photo.getPath()).getName();
    }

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
