/*
 * The list shows each stored InstantEntity as an item row and always ends with one add row. A
 * row's list position is what gets saved as its index. Tapping the add row opens a chooser over
 * the configs passed to start. The delete button removes that row's entity, and vertical dragging
 * reorders rows. Delete and move both go through saveOrder, which rewrites every item's index and
 * posts InstantRunChangeEvent. Add saves its one new item and posts the event itself. The configs
 * travel as a serializable argument under "instantRuns".
 */
package com.ss.berris.configs

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.SimpleClickListener
import com.ss.a2is.R
import com.ss.berris.terminal.TerminalActivity
import com.ss.common.ui.BaseFragment
import com.ss.resources.AppResources
import indi.shinado.piping.pipes.impl.action.text.InstantEntity
import org.greenrobot.eventbus.EventBus

/**
 * Lists the stored instant runs and an add row. Adding picks one of the theme's InstantRunConfigs;
 * deleting and reordering save through the entries. Every change posts InstantRunChangeEvent.
 */
open class InstantRunConfigFragment : BaseFragment() {

    companion object {
        /**
         * configs may be null; add then finds nothing under "instantRuns" and returns without
         * opening a dialog.
         */
        fun start(context: Context, configs: ArrayList<InstantRunConfig>?) {
            val bundle = Bundle()
            bundle.putSerializable("instantRuns", configs)
            TerminalActivity.start(context, InstantRunConfigFragment::class.java, bundle, 0)
        }
    }

    val adapter = object : BaseMultiItemQuickAdapter<InstantItem, BaseViewHolder>() {
        init {
            addItemType(InstantItem.TYPE_ITEM, R.layout.item_instant_run)
            addItemType(InstantItem.TYPE_ADD, R.layout.item_instant_add)
        }

        // Only item rows are bound and register btn_delete, so onItemChildClick can only fire for
        // an item row and never for the add row.
        override fun convert(helper: BaseViewHolder, item: InstantItem) {
            if (item.type == InstantItem.TYPE_ITEM) {
                helper.setText(R.id.title, item.name)
                helper.setText(R.id.info, item.description)
                helper.addOnClickListener(R.id.btn_delete)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_configurations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        // The add row is appended after the stored items, so it sits at index size - 1; add, move
        // and saveOrder all rely on that position.
        val items = InstantEntity.getAll().map { InstantItem(it) }.toMutableList()
        items.add(InstantItem(InstantItem.TYPE_ADD))
        adapter.setNewData(items)

        recyclerView.addOnItemTouchListener(object : SimpleClickListener() {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // Only a tap on the add row does anything; tapping an item row is ignored.
                if (this@InstantRunConfigFragment.adapter.getItem(position)?.type == InstantItem.TYPE_ADD) add()
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                delete(position)
            }

            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {}
        })

        // Drag directions are UP and DOWN, and the swipe directions are 0, so rows can be
        // reordered but never swiped away.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
                return move(from.adapterPosition, to.adapterPosition)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(recyclerView)
    }

    private fun add() {
        @Suppress("UNCHECKED_CAST")
        val configs = arguments?.getSerializable("instantRuns") as ArrayList<InstantRunConfig>? ?: return
        AlertDialog.Builder(context)
                .setItems(configs.map { it.name }.toTypedArray()) { dialog, which ->
                    val entity = InstantEntity()
                    entity.name = configs[which].name
                    entity.desc = configs[which].desc
                    // The new entity takes the add row's current position, e.g. 3 stored rows plus
                    // the add row give size 4, so the index is 3, the slot the item fills just
                    // before the add row.
                    entity.index = adapter.data.size - 1
                    val item = InstantItem(entity)
                    item.save()
                    // Inserting at size - 1 puts the new item in front of the add row, which stays
                    // last.
                    adapter.addData(adapter.data.size - 1, item)
                    EventBus.getDefault().post(InstantRunChangeEvent())
                    dialog.dismiss()
                }
                .show()
    }

    private fun delete(position: Int) {
        // The entity is deleted before the row leaves the adapter, while position still points at
        // it; saveOrder then renumbers the rows behind it to close the gap.
        adapter.data[position].delete()
        adapter.remove(position)
        saveOrder()
    }

    /**
     * Moves a stored row; the add row stays last.
     */
    private fun move(from: Int, to: Int): Boolean {
        val last = adapter.data.size - 1
        // Refuses any move from or onto the add row, e.g. with 4 rows last is 3, so dragging row 1
        // onto position 3 returns false and nothing moves.
        if (from >= last || to >= last) return false
        // removeAt followed by add at to leaves the moved item exactly at to, matching the
        // notifyItemMoved call below.
        adapter.data.add(to, adapter.data.removeAt(from))
        adapter.notifyItemMoved(from, to)
        saveOrder()
        return true
    }

    private fun saveOrder() {
        // Each item row stores its current list position as its index; the add row is skipped
        // because it has no entity.
        adapter.data.forEachIndexed { i, item ->
            if (item.type == InstantItem.TYPE_ITEM) item.updateIndex(i)
        }
        EventBus.getDefault().post(InstantRunChangeEvent())
    }
}
