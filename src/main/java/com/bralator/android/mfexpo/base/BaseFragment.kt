/*
 * Base for fragments hosted by a BaseActivity. It inflates layoutId, calls initViews once the
 * activity is created, and forwards progress and snackbar calls to the host. It also registers
 * with the event bus, resolves components from a Provider host and caches view lookups. The cache
 * is emptied in onDestroyView, so a recreated view starts with fresh lookups.
 */
package com.bralator.android.mfexpo.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bralator.android.mfexpo.di.Provider
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment() {

    private var viewCache: HashMap<Int, View?>? = null

    protected abstract val layoutId: Int

    /**
     * Lazy stores the first result, including null when the host is not a BaseActivity, so that
     * result stays for the fragment's whole life.
     */
    protected val eventBus: EventBus? by lazy {
        baseActivity?.getComponent()?.eventBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, while a host
     * of another type yields null and turns the progress and snackbar helpers into no-ops.
     */
    protected val baseActivity: BaseActivity?
        get() {
            return requireActivity() as? BaseActivity
        }

    protected fun showProgress() {
        baseActivity?.run {
            showProgress()
        }
    }

    protected fun hideProgress() {
        baseActivity?.run {
            hideProgress()
        }
    }

    protected fun showSnackbar(view: View, message: String) {
        baseActivity?.run {
            showSnackbar(view, message)
        }
    }


    protected abstract fun initViews()

    /**
     * The host activity must implement Provider for C. Otherwise the cast throws
     * ClassCastException.
     */
    protected fun <C> getComponent(componentType: Class<C>): C {
        // The cast to Provider<C> cannot check C at runtime, so componentType.cast is the step
        // that throws if get returns an object of another type.
        return componentType.cast((activity as Provider<C>).get())
    }

    protected fun registerEventBus() {
        eventBus?.run {
            if (!isRegistered(this@BaseFragment)) {
                register(this@BaseFragment)
            }
        }
    }

    protected fun unregisterEventBus() {
        eventBus?.run {
            if (isRegistered(this@BaseFragment)) {
                unregister(this@BaseFragment)
            }
        }
    }

    /**
     * A null entry or a null view counts as a miss and is not stored, so the next call looks the
     * id up again.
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

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
