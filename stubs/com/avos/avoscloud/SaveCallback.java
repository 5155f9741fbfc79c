// Stand-in for LeanCloud's SaveCallback (the LeanCloud SDK is not served by a registry).
package com.avos.avoscloud;

/**
 * Result of AVObject.saveInBackground: null on success.
 */
public abstract class SaveCallback {

    public abstract void done(AVException e);
}
