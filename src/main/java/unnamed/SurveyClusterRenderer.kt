/*
 * Lets the clustering library draw survey markers: before a single marker or a cluster is shown,
 * the matching hook writes into one reusable inflated layout and renders it to a bitmap icon. Each
 * IconGenerator owns one layout for the renderer's whole life, so icons are snapshots, not live
 * views.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Survey

/**
 * Draws the mission surveys on the map: a marker with its SB for each survey (green when it is near
 * by), and a marker with the count for a cluster of them.
 */
class SurveyClusterRenderer(
    context: Context,
    map: GoogleMap?,
    clusterManager: ClusterManager<Survey>?,
    activity: Activity
) : DefaultClusterRenderer<Survey>(context, map, clusterManager) {

    private val itemIcon = IconGenerator(context)
    private val clusterIcon = IconGenerator(context)
    /**
     * Inflated once without a parent and shared by every item marker, so each call overwrites the
     * previous survey's text and image.
     */
    private val itemBinding: MarkerLayoutBinding =
        DataBindingUtil.inflate(activity.layoutInflater, R.layout.marker_layout, null, false)
    private val clusterBinding: CustomClusterLayoutBinding =
        DataBindingUtil.inflate(activity.layoutInflater, R.layout.custom_cluster_layout, null, false)

    init {
        // Removing the generator's default background leaves only the inflated layout in the icon.
        itemIcon.setBackground(null)
        itemIcon.setContentView(itemBinding.root)
        clusterIcon.setBackground(null)
        clusterIcon.setContentView(clusterBinding.root)
    }

    override fun onBeforeClusterItemRendered(item: Survey, markerOptions: MarkerOptions) {
        itemBinding.textView.text = item.sb.toString()
        itemBinding.img.setImageResource(if (item.isNearBy) R.drawable.green_marker else R.drawable.map_marker)
        // makeIcon snapshots the layout as it stands, so the text and image must be set before it
        // runs.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(itemIcon.makeIcon()))
    }

    override fun onBeforeClusterRendered(cluster: Cluster<Survey>, markerOptions: MarkerOptions) {
        clusterBinding.clusterTxt.text = cluster.size.toString()
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIcon.makeIcon()))
    }
}
