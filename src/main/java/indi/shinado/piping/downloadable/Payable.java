package indi.shinado.piping.downloadable;

/**
 * A store item that may be paid for; its server id is the key its SKU is matched by.
 */
public interface Payable extends Skuable {

    void purchased();

    boolean isFree();

    void setPrice(String price);

    int getServerId();
}
