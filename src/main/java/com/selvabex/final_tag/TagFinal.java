package com.selvabex.final_tag;

import com.selvabex.base.App;

import java.io.File;

/**
 * Fixed places of the app.
 */
public class TagFinal {

    /**
     * The app's own folder for the files it writes, ending in a separator.
     */
    public static String getAppFile() {
        File dir = App.getApp().getExternalFilesDir(null);
        if (dir == null) {
            dir = App.getApp().getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
