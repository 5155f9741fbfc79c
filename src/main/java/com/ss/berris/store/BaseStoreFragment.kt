/*
 * Shows store items in a RecyclerView, combining locally saved items with newer items fetched from
 * a backend query, then asks billing for purchases and SKU details. onViewCreated shows local data
 * first and then calls loadFromServer. Each fetched object is merged by onItemLoaded, and the
 * newest updatedAt is kept in the "stores" preferences so the next fetch asks only for later
 * changes. Tapping an item animates the list out and opens a preview through the parent
 * StoreFragment. Back presses run the exit animation and remove the preview after 400 ms.
 */
package com.ss.berris.store

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import billing.BillingManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.SimpleClickListener
import com.ss.a2is.R
import com.ss.common.ui.BaseFragment
import indi.shinado.piping.bill.IBillManager
import indi.shinado.piping.bill.PurchaseHistoryCallback
import indi.shinado.piping.bill.PurchaseItem
import indi.shinado.piping.bill.SkuItem
import indi.shinado.piping.bill.SkusQueryCallback
import indi.shinado.piping.downloadable.Payable
import indi.shinado.piping.saas.IFoundCallback
import indi.shinado.piping.saas.ISObject
import indi.shinado.piping.saas.SaasFactory
import java.util.Date

/**
 * Resolved with findViewById on every access, not cached.
 */
private val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
private val View.swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)

abstract class BaseStoreFragment<T : StoreItem> : BaseFragment() {

    // Set once from the abstract adapter in onViewCreated, so that one instance is the list's
    // adapter and holds the data the code reads.
    lateinit var mAdapter: BaseStoreAdapter<T, BaseViewHolder>
    // True during the 400 ms exit animation; back presses are consumed and ignored until it
    // clears.
    private var holdingOnBackPressed = false
    private val handler = Handler()
    var previewFragment: BasePreviewFragment? = null
    lateinit var sp: SharedPreferences

    abstract val adapter: BaseStoreAdapter<T, BaseViewHolder>

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_theme_store, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sp = context.getSharedPreferences("stores", Context.MODE_PRIVATE)
        mAdapter = adapter

        // initialize recycler view
        initRecyclerView()

        // Local items appear at once, before the server answers.
        mAdapter.setNewData(loadFromLocal())

        loadFromServer()
    }

    abstract fun loadFromLocal(): List<T>

    // Throws ClassCastException if this fragment is not a child of StoreFragment.
    fun getBillManager(): IBillManager {
        return (parentFragment as StoreFragment).getBillManager()
    }

    open val layoutManager: RecyclerView.LayoutManager
        get() = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    private fun initRecyclerView() {
        view.recyclerView.layoutManager = layoutManager
        view.recyclerView.adapter = mAdapter
        view.recyclerView.addOnItemTouchListener(object : SimpleClickListener() {

            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // getItem returns null for an out-of-range position, and the !! then throws.
                val item = mAdapter.getItem(position)!!
                onItemClicked(position, item, view)
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                onItemChildClicked(view.id, mAdapter.getItem(position)!!)
            }

            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            }

            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })
        view.swipeRefreshLayout.setOnRefreshListener { loadFromServer() }
    }

    open fun onItemChildClicked(viewId: Int, item: T) {

    }

    // Lets the adapter animate the list out for 60 ms before the preview fragment is shown.
    open fun onItemClicked(position: Int, item: T, view: View) {

        mAdapter.animateOut(position)
        Handler().postDelayed({
            goPreview(item, view)
        }, 60)

    }

    private fun goPreview(item: T, view: View) {
        previewFragment = getPreview(item, view)
        (parentFragment as StoreFragment).go(previewFragment!!, item.isLightTheme)
    }

    abstract fun getPreview(item: T, view: View): BasePreviewFragment

    abstract fun getObjectName(): String

    // Incremental fetch: only objects whose updatedAt is later than the stored time. With nothing
    // stored the default 0 becomes the epoch, so every object is fetched.
    private fun loadFromServer() {
        view.swipeRefreshLayout.isRefreshing = true

        val last = sp.getLong("lastUpdateTime", 0)

        val lastDate = Date(last)

        log("loadFromServer: $lastDate")
        val objName = getObjectName()

        val query = SaasFactory.getQuery(context, objName)

        query.greaterThan("updatedAt", lastDate)
                .orderByDescending("updatedAt")
                .find(object : IFoundCallback {
                    override fun found(objects: List<ISObject>?) {

                        // The callback can arrive after the fragment is destroyed, when its view
                        // is gone.
                        if (destroyed) return

                        // Written under a per-object-name key; nothing in this class reads it.
                        sp.edit().putLong("lastLoad" + objName, System.currentTimeMillis()).apply()

                        view.swipeRefreshLayout.isRefreshing = false

                        if (objects != null) {
                            // results are newest first, so the first one marks the last update time
                            var saveLastUpdate = true
                            for (obj: ISObject in objects) {
                                if (saveLastUpdate) {
                                    // For updatedAt values 30, 20 and 10 only 30 is stored, so the
                                    // next query asks for updatedAt greater than 30.
                                    sp.edit().putLong("lastUpdateTime", obj.getDate("updatedAt").time)
                                            .apply()
                                    saveLastUpdate = false
                                }
                                onItemLoaded(obj)
                            }

                            log("found: ${objects.size}")
                        }

                        // Runs on every successful answer, even an empty one, over the whole
                        // adapter list, local items included.
                        initBillingWhenDataLoaded(mAdapter.data)
                    }

                    override fun onFailed() {
                        log("failed")
                        if (destroyed) return

                        view.swipeRefreshLayout.isRefreshing = false

                        // Billing is still queried on failure, so local items get purchase state.
                        initBillingWhenDataLoaded(mAdapter.data)
                    }
                })

    }

    // Matching depends on T.equals. A known item is updated in place and removed if update returns
    // false. A new item is saved and inserted at the top only if it is valid.
    private fun onItemLoaded(obj: ISObject) {
        // These two fields are only logged.
        val target = obj.getInt("cTarget")
        val scope = obj.getInt("cScope")
        log("target->$scope, $target")

        val t = getItem(obj)

        if (mAdapter.data.contains(t)) {
            val index = mAdapter.data.indexOf(t)
            if (index >= 0 && index < mAdapter.data.size) {
                if (!mAdapter.data[index].update(t)) {
                    mAdapter.remove(index)
                }
            }
        } else {
            t.save()

            if (t.isValid) {
                mAdapter.addData(0, t)
            }
        }
    }

    open fun initBillingWhenDataLoaded(list: List<T>) {

        (getBillManager() as BillingManager).queryPurchases(
                activity,
                list,
                object : PurchaseHistoryCallback {
                    override fun onPurchasesUpdated(purchaseItems: List<PurchaseItem>?) {
                        purchaseItems?.forEach {
                            mAdapter.onItemPurchasedByHistoryQuery(it.id)
                        }
                    }

                },
                object : SkusQueryCallback {
                    override fun onSkuDetailsResponse(skuItems: List<SkuItem>?) {
                        mAdapter.addSkuIds(skuItems)
                    }
                }
        )
    }

    abstract fun getItem(sobject: ISObject): T

    // Has three cases. With a preview open, the first press starts the exit and later presses are
    // swallowed. While the exit is still pending, presses are swallowed. Otherwise the base class
    // decides.
    override fun onBackPressed(): Boolean {
        return when {
            previewFragment != null -> {
                if (holdingOnBackPressed)
                    true
                else {
                    holdingOnBackPressed = true
                    previewFragment!!.animateOut()

                    mAdapter.animateIn()

                    // 400 ms gives animateOut time to finish before the preview fragment is
                    // removed and the state resets.
                    handler.postDelayed({
                        holdingOnBackPressed = false
                        childFragmentManager.beginTransaction().remove(previewFragment).commit()
                        previewFragment = null
                    }, 400)
                    true
                }
            }
            holdingOnBackPressed -> true
            else -> super.onBackPressed()
        }
    }
}
