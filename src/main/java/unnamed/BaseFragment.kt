/*
 * onCreateView does the inflation, so subclasses override only getLayoutId and bindView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments: inflates the layout that getLayoutId names through data binding
 * and hands its binding and root view to bindView.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun bindView(binding: ViewDataBinding, view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // bindView runs before the view is returned, so the views are set up before onViewCreated.
        bindView(binding, binding.root)
        return binding.root
    }
}
