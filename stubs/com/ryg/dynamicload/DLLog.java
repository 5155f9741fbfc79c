// Stand-in for the dynamic-load-apk plug-in framework (com.ryg.dynamicload): its log switch.
package com.ryg.dynamicload;

/**
 * The plug-in framework's log switch: true lets the framework log.
 */
public class DLLog {

    public static boolean enabled;
}
