/*
 * Base for dialog fragments that inflate their layout from layoutId and find child views through a
 * per-id cache, which is emptied whenever the fragment's view is destroyed.
 */
package com.bralator.android.mfexpo.base

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseDialogFragment : DialogFragment() {

    private var viewCache: HashMap<Int, View?>? = null

    protected abstract val layoutId: Int

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * Lookups go through the fragment's current view, so before onCreateView the result is null
     * and nothing is cached.
     */
    open fun findCachedView(id: Int): View? {
        return if (viewCache == null) {
            viewCache = hashMapOf()
            viewCache!![id]
                ?: view?.findViewById<View>(id)?.also {
                    viewCache!![id] = it
                }
        } else {
            viewCache!![id]
                ?: view?.findViewById<View>(id)?.also {
                    viewCache!![id] = it
                }
        }
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clearing here stops the cache from handing back views of a destroyed hierarchy once the view
     * is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
