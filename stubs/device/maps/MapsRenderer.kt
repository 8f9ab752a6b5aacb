/*
 * Serves the Google Maps client library a renderer made of reflection proxies that keep state in
 * hash maps and draw nothing.
 */
package maps

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IMapFragmentDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzap
import com.google.android.gms.maps.internal.zze
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.google.android.gms.internal.maps.zze as BitmapDescriptorFactoryDelegate
import com.google.android.gms.internal.maps.zzt as MarkerDelegate

/**
 * Stand-in for the Google Maps renderer that Google Play services provides on a device (the module
 * that play-services-maps loads at run time, which needs the Play services app). The served client
 * library (SupportMapFragment, GoogleMap, CameraUpdateFactory, Marker, ...) runs for real against
 * it. It draws nothing: each map keeps its camera and its markers, calls the camera listeners
 * after every camera move and the marker-click listener for [MapStandIn.click]. Robolectric loads
 * it through [ShadowMapsCreator] (robolectric.properties).
 */
class MapStandIn {
    private val props = HashMap<String, Any?>()
    private val markerDelegates = ArrayList<MarkerDelegate>()
    private var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
    val delegate: IGoogleMapDelegate = stand(IGoogleMapDelegate::class.java, props) { name, args -> answer(name, args) }

    /** The client's view of this map, for moving its camera as a user's gesture would. */
    val map = GoogleMap(delegate)

    /** The markers on the map. */
    val markers: List<Marker> get() = markerDelegates.map { Marker(it) }

    /** A tap on [marker]: the marker-click listener hears of it. */
    fun click(marker: Marker) = fire("OnMarkerClickListener", "zza", markerDelegates.first { Marker(it) == marker })

    private fun answer(name: String, args: Array<Any?>): Any? = when (name) {
        "getCameraPosition" -> camera
        "moveCamera", "animateCamera" -> {
            // animateCamera jumps at once, like moveCamera, and ignores any duration or callback.
            // The move-started reason is always the developer-animation one, even for moves made
            // as a gesture. Camera updates other than newLatLngZoom are not built by this
            // renderer.
            camera = ObjectWrapper.unwrap(args[0] as IObjectWrapper) as CameraPosition
            main.post {
                fire("OnCameraMoveStartedListener", "onCameraMoveStarted", GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
                fire("OnCameraMoveListener", "onCameraMove")
                fire("OnCameraIdleListener", "onCameraIdle")
            }
        }
        "addMarker" -> marker(args[0] as MarkerOptions)
        "clear" -> markerDelegates.clear()
        "getUiSettings" -> props.getOrPut("UiSettings") { stand(IUiSettingsDelegate::class.java, HashMap()) }
        "getProjection" -> stand(IProjectionDelegate::class.java, HashMap()) { method, _ ->
            if (method == "getVisibleRegion") world else Unanswered
        }
        else -> Unanswered
    }

    private fun marker(options: MarkerOptions): MarkerDelegate {
        val state = hashMapOf<String, Any?>("Position" to options.position, "Visible" to options.isVisible,
            "Alpha" to options.alpha, "Title" to options.title, "Snippet" to options.snippet)
        lateinit var marker: MarkerDelegate
        marker = stand(MarkerDelegate::class.java, state) { name, args ->
            when {
                name == "getId" -> "m${System.identityHashCode(marker)}"
                name == "remove" -> markerDelegates.remove(marker)
                name == "zzj" && args.size == 1 -> marker === args[0]
                name == "zzj" -> System.identityHashCode(marker)
                else -> Unanswered
            }
        }
        markerDelegates.add(marker)
        return marker
    }

    /** Calls [method] of the listener that the map was handed under [key], if any. */
    private fun fire(key: String, method: String, vararg args: Any?) {
        val listener = props[key] ?: return
        listener.javaClass.methods.first { it.name == method && it.parameterCount == args.size }
            .apply { isAccessible = true }.invoke(listener, *args)
    }

    /** The map of one map fragment: its view is a blank area, and it is ready at once. */
    class Fragment {
        val stand = MapStandIn().also { maps.add(it) }
        val delegate: IMapFragmentDelegate = stand(IMapFragmentDelegate::class.java, HashMap()) { name, args ->
            when (name) {
                "onCreateView" -> ObjectWrapper.wrap(View((ObjectWrapper.unwrap(args[0] as IObjectWrapper) as LayoutInflater).context))
                "getMap" -> stand.delegate
                "isReady" -> true
                "getMapAsync" -> main.post { (args[0] as zzap).zza(stand.delegate) }
                else -> Unanswered
            }
        }
    }

    private object Unanswered

    companion object {
        /** Every map made so far, the newest last. */
        val maps = ArrayList<MapStandIn>()

        private val main = Handler(Looper.getMainLooper())
        private val world = LatLngBounds(LatLng(-85.0, -180.0), LatLng(85.0, 180.0)).let {
            VisibleRegion(it.southwest, LatLng(-85.0, 180.0), LatLng(85.0, -180.0), it.northeast, it)
        }

        /** The renderer's entry point, which the client library asks for the parts it needs. */
        val creator: zze = stand(zze::class.java, HashMap()) { name, args ->
            when (name) {
                "zzc" -> Fragment().delegate
                "zze" -> stand(ICameraUpdateFactoryDelegate::class.java, HashMap()) { update, values ->
                    if (update == "newLatLngZoom") ObjectWrapper.wrap(CameraPosition(values[0] as LatLng, values[1] as Float, 0f, 0f))
                    else Unanswered
                }
                "zzf" -> stand(BitmapDescriptorFactoryDelegate::class.java, HashMap()) { _, values ->
                    ObjectWrapper.wrap(values.firstOrNull() ?: "default marker")
                }
                else -> Unanswered
            }
        }

        /**
         * An object of [type] whose calls go to [answer] first; a call it leaves unanswered keeps a
         * setter's value in [state] for its getter, and otherwise gives the return type's zero.
         */
        private fun <T> stand(type: Class<T>, state: HashMap<String, Any?>,
                              answer: (String, Array<Any?>) -> Any? = { _, _ -> Unanswered }): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, arguments ->
                val args = arguments ?: arrayOf()
                when (method.name) {
                    "equals" -> proxy === args[0]
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> type.simpleName
                    "asBinder" -> null
                    else -> answer(method.name, args).let { if (it === Unanswered) kept(method, args, state) else it }
                }.let { if (method.returnType == Void.TYPE) null else it }
            })

        private fun kept(method: Method, args: Array<Any?>, state: HashMap<String, Any?>): Any? {
            val name = method.name
            if (name.startsWith("set") && args.size == 1) state[name.substring(3)] = args[0]
            val key = name.removePrefix("get").removePrefix("is")
            return if (args.isEmpty() && key != name && state[key] != null) state[key] else zero(method.returnType)
        }

        private fun zero(type: Class<*>): Any? = when (type) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            java.lang.Long.TYPE -> 0L
            else -> null
        }
    }
}

/** Hands the client library the renderer stand-in where it would load Play services' renderer. */
@Implements(className = "com.google.android.gms.maps.internal.zzbz", isInAndroidSdk = false)
class ShadowMapsCreator {
    companion object {
        @JvmStatic
        @Implementation
        fun zza(context: Context): zze = MapStandIn.creator
    }
}
