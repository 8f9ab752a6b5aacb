/*
 * A BaseViewInfo whose createView builds a ViewComponent bound to this info object, with its id
 * set from viewId().
 */
package unnamed

import android.content.Context

internal class ViewFactory(
    viewInfo: ViewInfo,
    environment: Environment2,
    properties: Properties
) : BaseViewInfo(viewInfo, environment, properties) {

    override fun createView(
        context: Context,
        viewEnvironment: ViewEnvironment,
        viewState: ViewState?
    ): ViewComponent {
        return ViewComponent(context, this).apply { id = viewId() }
    }


}
