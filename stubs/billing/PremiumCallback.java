package billing;

/**
 * Stand-in for the Google Play billing helper's premium answer (the real service can't run here).
 */
public interface PremiumCallback {

    void onResult(boolean evaluate);
}
