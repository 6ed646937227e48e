package com.galrora;

public final class Manifest {
    /**
     * Each permission name is prefixed with the app package, com.galrora.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.galrora.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.galrora.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.galrora.permission.MIPUSH_RECEIVE";
    }
}
