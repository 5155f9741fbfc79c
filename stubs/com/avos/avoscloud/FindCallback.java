// Stand-in for LeanCloud's FindCallback (the LeanCloud SDK is not served by a registry).
package com.avos.avoscloud;

import java.util.List;

/**
 * Result of AVQuery.findInBackground: the objects found, or (list null) the exception.
 */
public abstract class FindCallback<T extends AVObject> {

    public abstract void done(List<T> list, AVException e);
}
