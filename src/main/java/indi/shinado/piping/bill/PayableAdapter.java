package indi.shinado.piping.bill;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ss.berris.store.IStoreAdapter;
import com.ss.berris.store.PayableAdapterImpl;
import com.ss.berris.store.StoreItem;

import indi.shinado.piping.downloadable.Payable;

import java.util.List;

/**
 * A list adapter of payable items that prices rows by their SKUs and marks purchased ones,
 * through PayableAdapterImpl. A newly loaded list gets the known prices and buffered purchases;
 * single rows added later are priced by the billing query that follows each load.
 */
public abstract class PayableAdapter<T extends Payable, K extends BaseViewHolder> extends BaseQuickAdapter<T, K>
        implements IStoreAdapter {

    private final PayableAdapterImpl impl;

    public PayableAdapter(IBillManager b, int layoutResId) {
        super(layoutResId);
        impl = new PayableAdapterImpl(this, b);
    }

    /**
     * IStoreAdapter is raw, so its list methods take raw lists and its items are StoreItems.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void addSkuIds(List list) {
        impl.addSkuIds(list);
    }

    @Override
    public void onItemPurchasedByHistoryQuery(int id) {
        impl.onItemPurchasedByHistoryQuery(id);
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
        impl.onNewDataLoaded();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addData(List data) {
        super.addData(data);
        impl.onNewDataLoaded();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addData(StoreItem data) {
        addData((T) data);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void update(int position, StoreItem data) {
        getData().set(position, (T) data);
        notifyItemChanged(position);
    }
}
