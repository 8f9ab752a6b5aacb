/*
 * Keeps an in-memory list of fragments and serves it to a ViewPager by index.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages through the fragments added to it, in the order they were added.
 */
class AroundYouPagerAdapter(fragmentManager: FragmentManager, context: Context) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Only addFragment grows the list; nothing removes from it.
     */
    private val fragments = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
        // Without this call the pager would keep the old page count.
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
