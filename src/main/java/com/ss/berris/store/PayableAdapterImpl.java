/*
 * Joins billing data to a store list. It keeps SKUs keyed by item id, copies their prices onto the
 * adapter's items, and marks items purchased from purchase history or from a new purchase.
 * Purchase ids that arrive before any items are loaded are held in a set. onNewDataLoaded replays
 * them and reapplies prices, so it should be called after each data load.
 */
package com.ss.berris.store;

import android.util.SparseArray;

import com.ss.common.Logger;

import indi.shinado.piping.bill.IBillManager;
import indi.shinado.piping.bill.PurchaseItem;
import indi.shinado.piping.bill.PurchaseItemCallback;
import indi.shinado.piping.bill.SkuItem;
import indi.shinado.piping.downloadable.Payable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class PayableAdapterImpl {
    /**
     * Ids reported as purchased while the list was empty; entries are never removed, so every
     * onNewDataLoaded replays all of them.
     */
    private final HashSet<Integer> mPurchasedId;
    /**
     * SKUs keyed by their id, matched against each item's server id.
     */
    private SparseArray<SkuItem> mSKUs;
    private final IStoreAdapter<?> adapter;
    private final IBillManager billManager;

    private final void log(String message) {
        Logger.d("PayableAdapterImpl", message);
    }

    private final void onItemPurchased(Payable data) {
        data.purchased();
        adapter.notifyDataSetChanged();
    }

    private final void setupPrices() {
        if (!adapter.getData().isEmpty()) {
            log("setup prices");
            int size = adapter.getData().size();

            for (int i = 0; i < size; ++i) {
                StoreItem item = adapter.getData().get(i);
                // Items with no matching SKU keep their current price.
                SkuItem sku = mSKUs.get(item.getServerId());
                if (sku != null) {
                    item.setPrice(sku.price);
                }
            }

            adapter.notifyDataSetChanged();
        }

    }

    public final void addSkuIds(List<? extends SkuItem> list) {
        Iterator<? extends SkuItem> iterator = list.iterator();

        while (iterator.hasNext()) {
            SkuItem item = iterator.next();
            // Ids of zero or below are skipped, so those SKUs can neither price an item nor be
            // bought through purchase.
            if (item.getId() > 0) {
                mSKUs.put(item.getId(), item);
            }
        }

        // Prices are applied right away; if no items are loaded yet, onNewDataLoaded applies them
        // later.
        setupPrices();
    }

    public final IStoreAdapter<?> getAdapter() {
        return adapter;
    }

    public final IBillManager getBillManager() {
        return billManager;
    }

    public final SparseArray<SkuItem> getMSKUs() {
        return mSKUs;
    }

    public final void onItemPurchasedByHistoryQuery(int id) {
        List<? extends StoreItem> items = adapter.getData();
        if (!items.isEmpty()) {
            Iterator<? extends StoreItem> iterator = items.iterator();

            StoreItem item;
            // Marks only the first item whose server id matches; an unknown id on a non-empty list
            // is dropped, not queued.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                item = iterator.next();
            } while (item.getServerId() != id);

            onItemPurchased(item);

        } else {
            // No data yet: remember the id until data is loaded.
            mPurchasedId.add(id);
        }
    }

    public final void onNewDataLoaded() {
        if (!mPurchasedId.isEmpty()) {
            for (Integer integer : mPurchasedId) {
                onItemPurchasedByHistoryQuery(integer);
            }
        }
        setupPrices();
    }

    public final boolean purchase(int id) {
        // Returns false without contacting billing when no SKU is stored for the id; true means a
        // purchase was started, not that it finished.
        SkuItem item = mSKUs.get(id);
        boolean result;
        if (item != null) {
            billManager.startPurchase(item.sku, new PurchaseItemCallback() {
                // A cancelled purchase leaves the list unchanged.
                @Override
                public void onPurchaseCancelled(PurchaseItem purchase) {
                }

                @Override
                public void onPurchasesUpdated(PurchaseItem purchase) {
                    // The item is found by the id of the reported purchase, not by the id passed
                    // to purchase.
                    if (purchase != null) {
                        Iterator<? extends StoreItem> iterator = PayableAdapterImpl.this.getAdapter().getData().iterator();

                        StoreItem item;
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }

                            item = iterator.next();
                        } while (item.getServerId() != purchase.getId());

                        PayableAdapterImpl.this.onItemPurchased(item);

                    }
                }
            });
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Replaces the whole SKU map; prices are not reapplied until addSkuIds or onNewDataLoaded
     * runs.
     */
    public final void setMSKUs(SparseArray<SkuItem> mSKUs) {
        this.mSKUs = mSKUs;
    }

    public PayableAdapterImpl(IStoreAdapter<?> adapter, IBillManager billManager) {
        this.adapter = adapter;
        this.billManager = billManager;
        this.mPurchasedId = new HashSet<>();
        this.mSKUs = new SparseArray<>();
    }
}
