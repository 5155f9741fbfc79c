// Stand-in for the dynamic-load-apk plug-in framework's log switch (shrunk name com.ryg.a.a_2).
package com.ryg.a;

/**
 * The plug-in framework's log switch: true lets the framework log.
 */
public class a_2 {

    public static boolean a;
}
