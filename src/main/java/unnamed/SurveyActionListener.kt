/*
 * Two no-argument callbacks, one per dialog action, returning nothing.
 */
package unnamed

/**
 * The actions of the receipt-upload error dialog: scan again, or get help.
 */
interface SurveyActionListener {
    fun onRetry()
    fun onHelpClick()
}
