/*
 * Maps the patrol_remove_imageResponse element, keeping the patrol_remove_imageResult text in
 * result and the optional xmlns attribute in nameSpace; the strict root rejects unknown child
 * elements.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Describe: 删除巡查图片的结果
 */
@Root(name = "patrol_remove_imageResponse")
public class PatrolDelPicRes {

    @Element(name = "patrol_remove_imageResult", required = false)
    public String result;

    @Attribute(empty = "http://tempuri.org/", name = "xmlns", required = false)
    public String nameSpace;
}
