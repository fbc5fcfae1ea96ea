/*
 * Base for activities that exposes the application's component, manages a single loading dialog,
 * registers with the event bus and caches view lookups by id. Subclasses supply layoutId and
 * initViews, and onCreate uses both.
 */
package com.bralator.android.mfexpo.base

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.bralator.android.mfexpo.application.ExpoApplication
import com.bralator.android.mfexpo.di.AppComponent
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {

    private var progressDialog: LoadingDialogFragment? = null

    private var viewCache: HashMap<Int, View?>? = null

    fun getComponent(): AppComponent {
        return (application as ExpoApplication).applicationComponent
    }

    protected abstract val layoutId: Int

    protected abstract fun initViews()

    /**
     * Lazy keeps the first result, so every later read returns the same bus instance taken from
     * the component.
     */
    protected val eventBus: EventBus? by lazy { getComponent().eventBus() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setContentView(layoutId)
    }

    /**
     * The non-null check keeps repeated calls from stacking dialogs, and hideProgress clears the
     * field so the next call creates a fresh one.
     */
    fun showProgress() {
        if (null != progressDialog) {
            return
        }

        val dialogFragment = LoadingDialogFragment.newInstance()
        dialogFragment.show(supportFragmentManager, "TAG_PROGRESS_DIALOG")
        progressDialog = dialogFragment
    }

    fun hideProgress() {
        progressDialog?.
                run {
                    dismiss()
                }
        progressDialog = null
    }

    fun showSnackbar(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The isRegistered check lets this be called more than once, since EventBus rejects
     * registering the same subscriber twice; unregisterEventBus mirrors it so a call without a
     * prior register does nothing.
     */
    protected fun registerEventBus() {
        eventBus?.run {
            if (!isRegistered(this@BaseActivity)) {
                register(this@BaseActivity)
            }
        }
    }

    protected fun unregisterEventBus() {
        eventBus?.run {
            if (isRegistered(this@BaseActivity)) {
                unregister(this@BaseActivity)
            }
        }
    }


    /**
     * The map is created on the first call, and a found view is stored under its id so later calls
     * skip findViewById. A null entry counts as a miss, so an id with no matching view is looked
     * up again on every call.
     */
    open fun findCachedView(id: Int): View? =
        if (viewCache == null) {
            viewCache = hashMapOf()
            val viewInCache = viewCache!![id]
            viewInCache
                ?: findViewById<View>(id).also {
                    viewCache!![id] = it
                }
        } else {
            val viewInCache = viewCache!![id]
            viewInCache
                ?: findViewById<View>(id)?.also {
                    viewCache!![id] = it
                }
        }

}
