package com.belrelia.muye;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Full permission name: the app package name followed by the permission suffix.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.belrelia.muye.permission.JPUSH_MESSAGE";
    }
}
