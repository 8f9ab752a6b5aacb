/*
 * Implementers get button clicks through the inherited onClick, each answer pick with its row
 * position and type, and the confirm press as a separate call.
 */
package unnamed

import android.view.View
import com.teltelin.answer.pojo.beans.Answer

/**
 * The about-me screen's actions: its buttons, an answer picked in the list (type 3: several may be
 * checked, 4: one), and the list's confirm button.
 */
interface AnswerListener : View.OnClickListener {
    fun onAnswerSelected(answer: Answer, position: Int, type: Int)
    fun onConfirm()
}
