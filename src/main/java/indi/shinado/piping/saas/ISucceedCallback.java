/*
 * Reports a save's outcome: an object id, or a failure message.
 */
package indi.shinado.piping.saas;

/**
 * Result of ISObject.save.
 */
public interface ISucceedCallback {

    void onSucceed(String objectId);

    void onFail(String message);
}
