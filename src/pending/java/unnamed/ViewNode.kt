/*
 * Node that builds a NodeView for itself with the view's id taken from nodeId(), and reserves a
 * fresh platform view id in viewId when constructed.
 */
package unnamed

import android.content.Context
import android.view.View

public class ViewNode(
    viewInfo: ViewInfo,
    style: NodeStyle?,
    frame: NodeFrame?,
    environment: Environment2,
    properties: Properties
) : BaseNode(viewInfo, style, frame, environment, properties) {

    val viewId = View.generateViewId()


    override fun createView(context: Context, viewEnvironment: ViewEnvironment, viewState: ViewState?): NodeView {
        return NodeView(context, this, viewEnvironment, viewState).apply {
            id = nodeId()
        }
    }

}
