/*
 * Holds fixed app settings: an empty app id, a per-upload limit of 102,400 bytes and a total limit
 * of 4,194,304 bytes.
 */
package com.selvabex.base;

public class Constants {

    /**
     * APP ID
     **/
    public static final String APP_ID = "";

    /**
     * 每次上传的最大文件大小
     */
    public static final int UPLOAD_LIMIT = 1024*100;

    /**
     * 总共上传的文件大小
     */
    public static final long TOTAL_UPLOAD_LIMIT = 1024*1024*4;



    public static final String WCF_TXT = "wcf.txt";
}
