/*
 * Holds one menu entry as a background image id, an image id, a display name and a red-dot count,
 * exposed through plain getters and setters.
 */
package com.selvabex.app;

/**
 * 功能菜单项
 *
 */
public class Function {
    /**
     * 图片背景
     */
    private int function_bg;

    /**
     * 图片
     */
    private int function_iv;

    /**
     * 名称
     */
    private String function_name;

    /**
     * 小红点数字
     */
    private int dotnum;

    /**
     * Sets background, image and name; dotnum starts at 0 until setDotnum is called.
     */
    public Function(int function_bg, int function_iv, String function_name) {
        super();
        this.function_bg = function_bg;
        this.function_iv = function_iv;
        this.function_name = function_name;
    }

    /**
     * Leaves function_bg and dotnum at their default of 0.
     */
    public Function(int function_iv, String function_name) {
        super();
        this.function_iv = function_iv;
        this.function_name = function_name;
    }

    public int getFunction_bg() {
        return function_bg;
    }

    public void setFunction_bg(int function_bg) {
        this.function_bg = function_bg;
    }

    public int getFunction_iv() {
        return function_iv;
    }

    public void setFunction_iv(int function_iv) {
        this.function_iv = function_iv;
    }

    public String getFunction_name() {
        return function_name;
    }

    public void setFunction_name(String function_name) {
        this.function_name = function_name;
    }

    public int getDotnum() {
        return dotnum;
    }

    public void setDotnum(int dotnum) {
        this.dotnum = dotnum;
    }

    /**
     * dotnum is not included in this text.
     */
    @Override
    public String toString() {
        return "Function [function_bg=" + function_bg + ", function_iv=" + function_iv + ", function_name="
                + function_name + "]";
    }

}
