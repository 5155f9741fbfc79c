package indi.shinado.piping.bill;

/**
 * A SKU offered for sale, keyed by the server id of the item it sells, with its price.
 */
public class SkuItem {

    public String sku;
    public String price;
    private final int id;

    public SkuItem(int id, String sku, String price) {
        this.id = id;
        this.sku = sku;
        this.price = price;
    }

    public int getId() {
        return id;
    }
}
