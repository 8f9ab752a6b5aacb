/*
 * Supplies the text and label strings for a text item from providers keyed on its view info, and
 * creates a TextItemView carrying this model's id.
 */
package unnamed

import android.content.Context

class TextViewModel(
    viewInfo: ViewModelInfo,
    val view: TextInfo,
    dataSource: DataSource?,
    attributes: Attributes?,
    environment: Environment2,
    properties: Properties
) : ViewModel(viewInfo, dataSource, attributes, environment, properties) {
    /**
     * Both invoke and label cast viewInfo to ViewModelInfo, so a viewInfo of any other type throws
     * ClassCastException here.
     */
    public override operator fun invoke(context: Context): String {
        return contentProvider((viewInfo as ViewModelInfo))(context)
    }

    public override fun label(context: Context): String {
        return labelProvider((viewInfo as ViewModelInfo))(context)
    }

    public override fun createView(
        context: Context,
        viewEnvironment: ViewEnvironment,
        layoutState: LayoutState?
    ): TextItemView {
        val itemView = TextItemView(context, this, viewEnvironment, layoutState)
        itemView.setId(id())
        return itemView
    }
}
