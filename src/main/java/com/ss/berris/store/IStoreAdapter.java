/*
 * Operations on a list adapter of store items that PayableAdapterImpl uses to read the items,
 * apply prices and refresh the list.
 */
package com.ss.berris.store;

import indi.shinado.piping.bill.SkuItem;

import java.util.List;

public interface IStoreAdapter<T extends StoreItem> {

    void addData(List<? extends T> data);

    void addData(T data);

    void addSkuIds(List<? extends SkuItem> list);

    List<T> getData();

    void notifyDataSetChanged();

    void onItemPurchasedByHistoryQuery(int id);

    void remove(int position);

    void update(int position, T data);
}
