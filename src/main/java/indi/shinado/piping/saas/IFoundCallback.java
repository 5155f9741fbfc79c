/*
 * Reports a query's find outcome: the found objects, or failure.
 */
package indi.shinado.piping.saas;

import java.util.List;

/**
 * Result of ISQuery.find.
 */
public interface IFoundCallback {

    void found(List<? extends ISObject> list);

    void onFailed();
}
