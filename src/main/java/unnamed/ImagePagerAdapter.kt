/*
 * ViewPager adapter with one page per drawable resource in the images array: each page is an
 * inflated pager_item binding whose image view shows images[position]. The root view is added to
 * the container and returned as the page key.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import com.teltelin.answer.R

class ImagePagerAdapter(private var context: Context, private var images: IntArray) :
    PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The page key is the inflated root view, so removing it detaches that page from the
        // pager.
        container.removeView(`object` as LinearLayout)
    }
    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding: PagerItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pager_item,
            container,
            false
        )
        binding.imageView.setImageResource(images[position])
        container.addView(binding.root)
        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A view matches a key only if it is that same instance.
        return view === `object` as LinearLayout
    }
}
