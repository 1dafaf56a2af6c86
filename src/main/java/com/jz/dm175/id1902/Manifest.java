/*
 * Holds the app's custom permission name as a single string constant.
 */
package com.jz.dm175.id1902;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jz.dm175.id1902.permission.JPUSH_MESSAGE";
    }
}
