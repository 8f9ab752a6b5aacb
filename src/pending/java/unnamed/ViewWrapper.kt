package unnamed

import android.content.Context

/**
 * Wraps another view info.
 * Represented in the view hierarchy as a [WrappedView].
 */
public class ViewWrapper(
    viewInfo: ViewInfo,
    public val wrappedView: BaseViewInfo,
    environment: Environment2,
    properties: Properties,
) : BaseViewInfo(viewInfo, environment, properties) {

    /**
     * The new WrappedView's Android id is set to this info's viewId.
     */
    override fun createView(
        context: Context,
        viewEnvironment: ViewEnvironment,
        viewState: ViewState?,
    ): WrappedView = WrappedView(context, this, viewEnvironment).apply { id = viewId }
}
