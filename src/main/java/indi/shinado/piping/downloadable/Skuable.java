package indi.shinado.piping.downloadable;

/**
 * Something sold under a store SKU, with its price as shown to the user.
 */
public interface Skuable {

    String getSku();

    String pricing();
}
