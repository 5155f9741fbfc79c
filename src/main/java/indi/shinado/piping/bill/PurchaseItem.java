package indi.shinado.piping.bill;

/**
 * A purchase: the server id of what was bought, its SKU, and whether it grants premium.
 */
public class PurchaseItem {

    private final int id;
    private final String skuId;
    private final boolean isPremium;

    public PurchaseItem(int id, String skuId, boolean isPremium) {
        this.id = id;
        this.skuId = skuId;
        this.isPremium = isPremium;
    }

    public int getId() {
        return id;
    }

    public String getSkuId() {
        return skuId;
    }

    public boolean isPremium() {
        return isPremium;
    }
}
