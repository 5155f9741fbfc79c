// Stand-in for LeanCloud's AVException (the LeanCloud SDK is not served by a registry).
package com.avos.avoscloud;

/**
 * A failed request to the object store.
 */
public class AVException extends Exception {

    public AVException(String message) {
        super(message);
    }
}
