package features;

/**
 * Whether the premium rows (go premium, redeem) are offered.
 */
public class PremiumFeature {

    public static boolean isEnabled() {
        return true;
    }
}
