/*
 * Supplies the shared store layout for store fragments: it inflates fragment_store and, once the
 * view exists, connects the inherited mAdapter to its ViewPager.
 */
package com.ss.berris.store

import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.a2is.R

abstract class BaseA2isStoreFragment<T: StoreItem> : BaseStoreFragment<T>() {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater?.inflate(R.layout.fragment_store, container, false)

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException unless mAdapter is a PagerAdapter; a null view or a
        // missing pager skips the assignment.
        view?.findViewById<ViewPager>(R.id.viewPager)?.adapter = mAdapter as PagerAdapter
    }

}
