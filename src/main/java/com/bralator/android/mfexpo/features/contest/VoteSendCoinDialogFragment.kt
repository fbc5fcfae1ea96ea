/*
 * Shows a full-screen, frameless dialog where the user types a coin amount. It then sends that
 * amount or cancels. The caller supplies a callback through newInstance. Window sizing and button
 * wiring happen in onActivityCreated, once the dialog and its view exist. Either button dismisses
 * the dialog.
 */
package com.bralator.android.mfexpo.features.contest

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseDialogFragment
import com.bralator.android.mfexpo.features.common.CustomButton
import com.bralator.android.mfexpo.ui.setSafeClickListener

class VoteSendCoinDialogFragment : BaseDialogFragment() {

    /**
     * Receives the parsed amount when Send is tapped. If it is null, Send only dismisses.
     */
    var onSendListener: ((Int) -> Unit)? = null

    companion object {
        fun newInstance(listener: ((Int) -> Unit)?): VoteSendCoinDialogFragment {
            return VoteSendCoinDialogFragment().apply {
                onSendListener = listener
            }
        }
    }

    // The style must be set before the dialog is created.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FullDialog together with the transparent window background set later gives an unframed
        // overlay.
        setStyle(STYLE_NO_FRAME, R.style.FullDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the view is created, so the view!! lookups in setupButtons find the inflated
        // layout.
        setupDialogWindow()
        setupButtons()
    }

    private fun setupDialogWindow() {
        // Set dialog to cover full screen
        val window = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun setupButtons() {
        view!!.findViewById<CustomButton>(R.id.btnCancel).setSafeClickListener {
            dismiss()
        }

        view!!.findViewById<CustomButton>(R.id.btnSend).setSafeClickListener {
            // Parsing falls back to 0 for empty or non-numeric text. For example "15" sends 15,
            // while "" or "1.5" sends 0.
            val input = view!!.findViewById<EditText>(R.id.editInput)
                .text?.toString()?.toIntOrNull() ?: 0
            // The listener is invoked before dismiss, so the caller gets the value even though the
            // dialog closes right away.
            onSendListener?.invoke(input)
            dismiss()
        }
    }

    /**
     * Names the layout that holds btnCancel, btnSend and editInput, which setupButtons looks up.
     */
    override val layoutId get(): Int {
        return R.layout.dialog_vote_send_coin
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
