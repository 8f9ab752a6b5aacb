/*
 * Serves onboarding fragments to a pager from a growing list, keeping only the visible page
 * resumed.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The onboarding pages, in the order they were added.
 */
class OnBoardingPagerAdapter(fragmentManager: FragmentManager, context: Context) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pages = ArrayList<Fragment>()

    fun add(page: Fragment) {
        pages.add(page)
        // Makes the pager read getCount again, so a page added after attaching still shows up.
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size
}
