/*
 * Builds a loading dialog from the dialog_loading layout that cannot be cancelled, with a
 * transparent window, a light dim behind it and an accent-tinted progress bar. BaseActivity
 * creates it through newInstance and shows at most one at a time.
 */
package com.bralator.android.mfexpo.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Window
import android.widget.ProgressBar
import com.bralator.android.common.utils.ResourceUtil
import com.bralator.android.mfexpo.R

class LoadingDialogFragment : DialogFragment() {

    private var viewCache: HashMap<Int, Any?>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ResourceUtil.getColorDrawable(Color.TRANSPARENT))
            // Dim amount runs from 0 for none to 1 for fully dark, so 0.2 only lightly darkens the
            // content behind.
            window?.setDimAmount(0.2f)
            setContentView(R.layout.dialog_loading)
            setCanceledOnTouchOutside(false)
        }
        this.run {
            // isCancelable false on the fragment blocks back-button dismissal, and
            // setCanceledOnTouchOutside above blocks taps outside, so only a dismiss from code
            // closes the dialog.
            isCancelable = false
        }

        // indeterminateTintList and indeterminateTintMode need API 21, so older devices keep the
        // bar's default color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            dialog.findViewById<ProgressBar>(R.id.progressBar).indeterminateTintList =
                ResourceUtil.getColorStateList(R.color.colorAccent)
            dialog.findViewById<ProgressBar>(R.id.progressBar).indeterminateTintMode = PorterDuff.Mode.MULTIPLY
        }


        return dialog
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {

        fun newInstance(): LoadingDialogFragment {
            return LoadingDialogFragment()
        }
    }
}
