package com.quamevo.aiwinball.entity;

/**
 * Reply of userball/upload: where the stored file is served.
 */
public class UploadBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
