package com.teltelin.answer.utils

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackBarUtil {
    companion object {
        /**
         * To get the view to bind the snack bar. It also hides keyboard if open
         *
         * @return view
         */
        private fun getView(activity: Activity): View {
            // The content root works in any layout, and Snackbar searches upward from it for a
            // suitable parent.
            val view: View = activity.findViewById<View>(android.R.id.content)
            DeviceUtils.hideKeyboard(view)
            return view
        }

        /**
         * Static methods to show snack bar
         */
        fun showSnackbar(activity: Activity, message: String?) {
            // Null or empty messages show nothing and leave the keyboard open.
            if (!TextUtils.isEmpty(message)) {
                Snackbar.make(getView(activity), message.toString(), Snackbar.LENGTH_LONG).show()
            }
        }
    }
}
