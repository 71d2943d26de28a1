/*
 * Holds one entry's values as a plain mutable bean. Each private field has a getter and setter
 * that store or return the value unchanged, with no validation or defaults. Every field is a
 * String except view_type, an int, so strings that were never set read back null and view_type
 * reads back 0.
 */
package com.selvabex.app.apply.bean;

public class ProcedureBean {
    /**
     * Identifier-like values such as listid and addid are kept as Strings, so any caller that
     * needs a number must parse them itself.
     */
    private String listid;
    private String title;
    private String valuetype;
    private String text;
    private String isadd;
    private String addid;
    private String value;
    private String adddate;
    private String image;
    private String signimage;
    private int view_type;
    private String charSequence;//扩展要 显示的信息
    private String schoolsigndate;
    /**
     * The field and its accessors keep the spelling bailee_iamge, and callers must use that exact
     * name.
     */
    private String bailee_iamge;

    public String getBailee_iamge() {
        return bailee_iamge;
    }

    public void setBailee_iamge(String bailee_iamge) {
        this.bailee_iamge = bailee_iamge;
    }

    public String getSchoolsigndate() {
        return schoolsigndate;
    }

    public void setSchoolsigndate(String schoolsigndate) {
        this.schoolsigndate = schoolsigndate;
    }

    /**
     * Despite its name, this returns a String rather than a CharSequence, so styled text cannot be
     * kept here without first converting it to plain text.
     */
    public String getCharSequence() {
        return charSequence;
    }

    public void setCharSequence(String charSequence) {
        this.charSequence = charSequence;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValuetype() {
        return valuetype;
    }

    public void setValuetype(String valuetype) {
        this.valuetype = valuetype;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIsadd() {
        return isadd;
    }

    public void setIsadd(String isadd) {
        this.isadd = isadd;
    }

    public String getAddid() {
        return addid;
    }

    public void setAddid(String addid) {
        this.addid = addid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSignimage() {
        return signimage;
    }

    public void setSignimage(String signimage) {
        this.signimage = signimage;
    }
}
