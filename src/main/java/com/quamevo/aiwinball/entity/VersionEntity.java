package com.quamevo.aiwinball.entity;

/**
 * Reply of version/queryVersion: the current version for the platform and whether review mode is on.
 */
public class VersionEntity {
    private String version;
    private boolean display;

    public String getVersion() {
        return version;
    }

    public boolean isDisplay() {
        return display;
    }
}
