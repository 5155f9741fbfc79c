// Stand-in for the Google Play billing helper's premium answer (the real service can't run here).
package billing;

/**
 * Told whether the user has premium.
 */
public interface PremiumCallback {

    void onResult(boolean evaluate);
}
