/*
 * Request body for patrol_remove_image, writing session_key, id and image in that order as @Order
 * fixes. The key is read from Variables.user when the object is built, so that must be set first;
 * id and image are private and reach the body only through their setters.
 */
package com.selvabex.app.net.patrol;

import com.selvabex.base.Variables;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Describe: 删除巡查图片
 */
@Namespace(reference= "http://tempuri.org/")
@Root(name="patrol_remove_image", strict = false)
@Order(elements={"session_key", "id", "image"})
public class PatrolDelPicReq {

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="session_key", required = false)
    private String session_key = Variables.user.getSession_key();

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="id", required = false)
    private String id;

    @Namespace(reference= "http://tempuri.org/")
    @Element(name="image", required = false)
    private String image;

    // Without this call id stays null and, being optional, is simply left out of the body.
    public void setId(String id) {
        this.id = id;
    }

    // Like id, image stays null and is left out of the body unless this is called.
    public void setImage(String image) {
        this.image = image;
    }
}
