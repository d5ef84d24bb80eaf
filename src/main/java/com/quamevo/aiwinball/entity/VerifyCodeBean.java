package com.quamevo.aiwinball.entity;

/**
 * Reply of imge/verifyCode: the slider challenge's images, or none when no challenge is needed.
 */
public class VerifyCodeBean {
    private String big_img;
    private String small_img;

    public String getBig_img() {
        return big_img;
    }

    public String getSmall_img() {
        return small_img;
    }
}
