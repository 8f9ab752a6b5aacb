/*
 * Hosts a camera recognizer screen whose state lives in a view model built from the fragment's
 * arguments. onCreateView builds the view model factory from the scan options and camera
 * characteristics in the arguments, then inflates the layout, themed when the view model supplies
 * a UI config. onViewCreated starts collectors for the view model's flows: view state drives
 * buttons, tooltips and image animations, actions drive the RecognizerView and the permission
 * request, and results are passed to the host with setFragmentResult. Click listeners send user
 * input back to the view model. The factory must exist before the lazy view model is first read,
 * and the animator and stored jobs are cancelled in onDestroyView.
 */
package com.microblink.camera.ui

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.microblink.RecognizerView
import com.microblink.ScanOptions
import com.microblink.camera.hardware.orientation.Orientation
import com.microblink.camera.ui.databinding.FragmentUiRecognizerBinding
import com.microblink.camera.ui.internal.ButtonDomainModel
import com.microblink.camera.ui.internal.ImageAnimation
import com.microblink.camera.ui.internal.RecognizerAction
import com.microblink.camera.ui.internal.RecognizerScanViewModel
import com.microblink.camera.ui.internal.RecognizerScanViewModelFactory
import com.microblink.camera.ui.internal.ScanViewAnimator
import com.microblink.camera.ui.internal.SimpleAnimationListener
import com.microblink.camera.ui.internal.calculateOffsetFromTop
import com.microblink.camera.ui.internal.log
import com.microblink.camera.view.CameraAspectMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The CameraRecognizerFragment is the UI portion of the Receipt Scanning Module.
 *
 * This Fragment can be used to add the UI layer of the Receipt Scanning Workflow into an application.
 * This Fragment should be instantiated through its Builder so that the scan options are provided
 * as arguments.
 */
@Keep
class CameraRecognizerFragment : Fragment() {

    /**
     * Assigned only in createViewmodelFactory during onCreateView; the lazy view model below reads
     * it on first access, so touching the view model earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModelFactory: RecognizerScanViewModelFactory
    private val viewmodel by lazy {
        ViewModelProvider(this, viewModelFactory)[RecognizerScanViewModel::class.java]
    }

    /**
     * Reassigned on every onCreateView and not cleared in onDestroyView.
     */
    private lateinit var _binding: FragmentUiRecognizerBinding
    private val binding get() = _binding

    /**
     * Created in initImageViews and added to the overlay after its first layout; shown at full
     * overlay size above the captured view and receives the bitmap once a confirm animation ends.
     */
    private lateinit var confirmedImageView: ImageView

    /**
     * Inset to the scan region inside the overlay and always shows the view state's pending
     * bitmap.
     */
    private lateinit var capturedImageView: ImageView

    /**
     * Registered in a property initializer so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                viewmodel.permissionGranted()
            } else {
                viewmodel.permissionDenied(true)
            }
        }

    /**
     * Shared by every animation on this screen, so onDestroyView can cancel them all with one
     * call.
     */
    private val animator = ScanViewAnimator()

    /**
     * Kept so onDestroyView can cancel them; all four are launched in the view lifecycle scope,
     * which also cancels them when the view is destroyed.
     */
    private var receiptDataJob: Job? = null
    private var recognizerActionJob: Job? = null
    private var torchButtonJob: Job? = null
    private var scanResultFlowJob: Job? = null

    @Keep
    companion object {
        /**
         * Argument keys written by Builder.build and read back in createViewmodelFactory.
         */
        const val OPTIONS = "OPTIONS_KEY"
        const val CAMERA_CHARACTERISTICS = "CAMERA_CHARACTERISTICS"
        /**
         * Request key the host listens on with a fragment result listener; SCAN_RESULTS_KEY is the
         * key of the results inside that bundle.
         */
        const val SCAN_SESSION_RESULTS_KEY = "SCAN_SESSION_RESULTS_KEY"
        const val SCAN_RESULTS_KEY = "SCAN_RESULTS_KEY"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before anything reads viewmodel, because the lazy initializer needs the
        // factory.
        createViewmodelFactory()

        // When the config is non-null, its style wraps the context so the layout inflates with
        // that theme; when null the original inflater is used unchanged.
        val characteristics = viewmodel.recognizerUIConfig()
        val styledInflater = characteristics?.run {
            val contextWrapper = ContextThemeWrapper(requireContext(), style)
            inflater.cloneInContext(contextWrapper)
        }
        _binding = FragmentUiRecognizerBinding.inflate(
            styledInflater ?: inflater
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops running animations whose end listeners would otherwise still touch the views and
        // the view model.
        animator.cancelAnimations()
        receiptDataJob?.cancel()
        recognizerActionJob?.cancel()
        torchButtonJob?.cancel()
        scanResultFlowJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Image views must be created before the view state collector starts, because its handler
        // uses both lateinit image views. All collectors are started before viewmodel.initialize()
        // so they are in place when it begins emitting.
        initCameraScanResultsFlowCollector()
        initImageViews()
        initReceiptDataObserver()
        initDynamicViewportBorder()
        initViewStateObserver()
        initRecognizerStateObserver()
        initClickListeners()
        initActionObservers()

        viewmodel.initialize()
    }

    private fun initCameraScanResultsFlowCollector() {
        // flowWithLifecycle with the default STARTED state pauses collection while the view is
        // below STARTED and restarts it afterwards. Each emission is wrapped in a new Bundle and
        // set as the result for SCAN_SESSION_RESULTS_KEY.
        scanResultFlowJob = viewmodel.cameraRecognizerResults
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { results ->
                log("SETTING_FRAGMENT_LISTENER: RESULTS AVAILABLE FROM FLOW $results")

                val bundle = Bundle()
                bundle.putParcelable(SCAN_RESULTS_KEY, results)
                setFragmentResult(SCAN_SESSION_RESULTS_KEY, bundle)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun createViewmodelFactory() {
        // On API 33 and above the type-safe getParcelable is used; below it, the untyped call plus
        // a safe cast turns a wrongly typed value into null. Missing arguments or a null value
        // fall back to default characteristics.
        @SuppressLint("CompatOperationAccessToGetParcelable") val cameraCharacteristics =
            arguments?.run {
                if (Build.VERSION.SDK_INT >= 33) {
                    getParcelable(CAMERA_CHARACTERISTICS, CameraCharacteristics::class.java)
                } else {
                    getParcelable<Parcelable>(CAMERA_CHARACTERISTICS) as? CameraCharacteristics
                }
            } ?: CameraCharacteristics.Builder().build()

        // Unlike the characteristics, the options have no fallback: missing or wrongly typed
        // options make onCreateView throw.
        @SuppressLint("CompatOperationAccessToGetParcelable") val options =
            arguments?.run {
                if (Build.VERSION.SDK_INT >= 33) {
                    getParcelable(OPTIONS, ScanOptions::class.java)
                } else {
                    getParcelable<Parcelable>(OPTIONS) as? ScanOptions
                }
            }
                ?: throw Exception("No Scan Options arguments found in Fragment Instance. Please " +
                        "use the provide ScanOptions through newInstance(scanOptions: " +
                        "ScanOptions, cameraCharacteristics: CameraCharacteristics) to" +
                        " instantiate fragment")

        val application = requireActivity().application
        viewModelFactory = RecognizerScanViewModelFactory(cameraCharacteristics, options, application)
    }

    private fun initImageViews() {
        // New views with generated ids are created each time the view is created, so they never
        // carry over from a destroyed view.
        capturedImageView = ImageView(requireContext())
        capturedImageView.id = View.generateViewId()
        confirmedImageView = ImageView(requireContext())
        confirmedImageView.id = View.generateViewId()
        // Waits for a layout pass because the overlay's width and height are 0 before it is
        // measured, which would give zero margins.
        binding.capturedFrameOverlay.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                capturedImageView.scaleType = ImageView.ScaleType.FIT_XY
                confirmedImageView.scaleType = ImageView.ScaleType.FIT_XY

                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    // need to apply the margins on the captured image view
                    val overlayRect = viewmodel.scanRegion
                    // The scan region is treated as fractions of the overlay size. Example:
                    // overlay 1000x2000 and region left 0.1, top 0.2, right 0.9, bottom 0.8 give
                    // margins start 100, top 400, end 100, bottom 400; toInt truncates fractions.
                    val overlayHeight = binding.capturedFrameOverlay.height
                    val overlayWidth = binding.capturedFrameOverlay.width
                    val start = (overlayRect.left * overlayWidth).toInt()
                    val top = (overlayRect.top * overlayHeight).toInt()
                    val end = (overlayWidth - (overlayRect.right * overlayWidth)).toInt()
                    val bottom =
                        (overlayHeight - (overlayRect.bottom * overlayHeight)).toInt()
                    setMargins(start, top, end, bottom)
                }
                // Index 0 puts the captured view beneath the overlay's existing children; the
                // confirmed view at index 1 is drawn above it but still beneath the rest.
                binding.capturedFrameOverlay.addView(
                    capturedImageView,
                    0,
                    params
                )
                binding.capturedFrameOverlay.addView(
                    confirmedImageView, 1, ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                )
                // Without removal, the next layout pass would add the same views again, and
                // addView throws for a view that already has a parent.
                removeOnGlobalLayoutListener(binding.capturedFrameOverlay, this)
            }
        })
    }

    private fun initReceiptDataObserver() {
        // Each emission is a list of chip entries; each one updates a matching chip or adds a new
        // one, so repeated values do not duplicate chips.
        receiptDataJob = viewmodel.recognizerReceiptData().onEach { chipInfo ->
            chipInfo.forEach {
                binding.foundReceiptPropertyContainer.addOrUpdateExistingChip(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initDynamicViewportBorder() {
        // Uses the same scan region as the margins and metering, passing left and top with width
        // and height rather than right and bottom.
        val rect = viewmodel.scanRegion
        binding.dynamicViewPort.setViewPort(
            rect.left, rect.top, rect.width(), rect.height()
        )
    }

    private fun initViewStateObserver() {
        // This job is not stored; it ends when the view lifecycle scope is cancelled. Every
        // emission reapplies the whole state to the views.
        viewmodel.viewState.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { state ->
            log("applying updated UIDomainModel: $state")
            applyModel(binding.exitButton, state.exitScanButton)
            applyModel(binding.torchButton, state.torchButton)
            applyModel(binding.captureButton, state.captureButton)
            applyModel(binding.confirmButton, state.confirmImageButton)
            applyModel(binding.retakePhotoButton, state.retakeButton)
            applyModel(binding.finishScanButton, state.finishScanButton)

            binding.progressBar.visibility = state.progressBarVisibility
            binding.capturedFrameCapturingView.visibility = state.capturingOverlayVisibility
            binding.dynamicViewPort.isActivated = state.scanFrameActivated
            // The missing-data area switches between a loading animation and a static state on
            // every emission.
            if (state.displayMissingDataLoading) {
                binding.foundReceiptPropertyContainer.setLoadingAnimationOnMissingData()
            } else {
                binding.foundReceiptPropertyContainer.setStaticStateOnMissingData()
            }

            handleTooltipViewDisplay(
                state.displayInitialTooltip,
                binding.initialReceiptTooltip,
                ScanViewAnimator.TooltipAnimations.AlignEdgesLongReceiptTooltip,
                SimpleAnimationListener("Initial Tooltip Animation")
            )
            handleTooltipViewDisplay(
                state.displayAddMorePhotosTooltip,
                binding.longReceiptTooltip,
                ScanViewAnimator.TooltipAnimations.LongReceiptAddPhotos,
                SimpleAnimationListener("Long Receipt Animation")
            )
            handleTooltipViewDisplay(
                state.displayBlurryTooltip,
                binding.blurryTooltip,
                ScanViewAnimator.TooltipAnimations.BlurryImage,
                SimpleAnimationListener("Blurry Image Animation")
            )
            handleTooltipViewDisplay(
                state.displayMissingDataTooltip,
                binding.missingDataTooltip,
                ScanViewAnimator.TooltipAnimations.MissingData,
                SimpleAnimationListener("Missing Data Animation")
            )

            // The confirm path chains animations: the captured image moves, the pending bitmap
            // moves to the confirmed view, the captured view is cleared and reset, then the view
            // model is told the image was added. The closures keep this emission's state even if
            // newer states arrive meanwhile.
            when (state.imageAnimation) {
                ImageAnimation.CAPTURE -> animator.animateCapturedImage(binding.capturedFrameShutter)
                ImageAnimation.CONFIRM -> {
                    // The confirmed view starts above the overlay by height times the computed
                    // offset; for a 2000 px overlay and an offset of 0.25 the start is -500.
                    animator.initializePositionAnimation(
                        confirmedImageView,
                        -(binding.capturedFrameOverlay.height
                                * calculateOffsetFromTop(viewmodel.previousFrameOverlayPercentage))
                    )
                    animator.animateConfirmedImage(
                        capturedImageView,
                        viewmodel.previousFrameOverlayPercentage,
                        if (state.displayStartNewImageImageHereTooltip) binding.guidelineHintView else null,
                        object : SimpleAnimationListener("Confirmation Animation") {
                            override fun onAnimationEnd(animation: Animator) {
                                confirmedImageView.setImageBitmap(state.pendingBitmap)
                                capturedImageView.setImageBitmap(null)
                                animator.resetCapturedImagePosition(capturedImageView,
                                    object: SimpleAnimationListener("Clear and Reset Animation"){
                                        override fun onAnimationEnd(animation: Animator) {
                                            // Called only after both animations finish, so the
                                            // view model hears of the addition once the images are
                                            // in place.
                                            viewmodel.imageAdditionComplete(state.pendingBitmap)
                                            if (state.displayStartNewImageImageHereTooltip) {
                                                applyNextFrameHintConstraints()
                                                animator.fadeInFadeOutView(binding.alignNextImageTooltip,
                                                    ScanViewAnimator.TooltipAnimations.StartNextPhoto)
                                            }
                                        }
                                    })
                            }
                        }
                    )
                }
                ImageAnimation.NONE -> { }
            }

            // Passed to the recognizer view on every emission that carries a confirmed bitmap.
            state.confirmedBitmap?.let {
                binding.recognizerView.confirmPicture(it)
            }

            // Runs on every emission, including the confirm path, where the end listener later
            // clears the view; a null pending bitmap clears it immediately.
            capturedImageView.setImageBitmap(state.pendingBitmap)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Fades the tooltip [view] in and out when [conditionToAnimate] is set, otherwise stops a
     * running animation on it and hides it.
     */
    private fun handleTooltipViewDisplay(
        conditionToAnimate: Boolean,
        view: View,
        animationConfig: ScanViewAnimator.TooltipAnimations,
        animatorListener: Animator.AnimatorListener = SimpleAnimationListener()
    ) {
        // A false flag hides the view only if its animation is still running; a view that is not
        // animating keeps its current alpha.
        if (conditionToAnimate) {
            animator.fadeInFadeOutView(view, animationConfig, animatorListener)
        } else if (animator.isViewAnimationRunning(view)) {
            animator.cancelAnimation(view)
            view.alpha = 0f
        }
    }

    private fun initRecognizerStateObserver() {
        // Desired state, ensure backend torch state is reflected with UI icon
        torchButtonJob =
            viewmodel.recognizerViewState().filter { lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
                .onEach { recognizerViewState ->
                    binding.recognizerView.setTorchState(
                        recognizerViewState.torch,
                        {
                            lifecycleScope.launch(Dispatchers.Main) {
                                binding.torchButton.isActivated = it && recognizerViewState.torch
                            }
                        }
                    )
                }
            .flowOn(Dispatchers.Main).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initClickListeners() {
        // The buttons only forward input; the view model answers through view state and actions.
        binding.torchButton.setOnClickListener {
            viewmodel.toggleTorch()
        }
        // Terminates the recognizer view directly as well as telling the view model to cancel the
        // scan.
        binding.exitButton.setOnClickListener {
            binding.recognizerView.terminate()
            viewmodel.cancelScan()
        }

        binding.retakePhotoButton.setOnClickListener {
            viewmodel.retakeImage()
        }

        binding.finishScanButton.setOnClickListener {
            viewmodel.finishScan()
        }

        binding.captureButton.setOnClickListener {
            viewmodel.captureImage()
        }

        binding.confirmButton.setOnClickListener {
            viewmodel.confirmImage()
        }
    }

    /**
     * Example: guideline y 800 and tooltip height 120 place the tooltip at y 920.
     */
    private fun applyNextFrameHintConstraints() {
        // place the align-next-image tooltip one tool tip height from the guideline.
        binding.alignNextImageTooltip.y =
            binding.guidelineHintView.y + binding.alignNextImageTooltip.toolTipHeight
    }

    private fun initActionObservers() {
        // Gated on the fragment lifecycle at CREATED rather than the view lifecycle, yet launched
        // in the view lifecycle scope, so it stops when the view is destroyed.
        recognizerActionJob = viewmodel.action.flowWithLifecycle(
            lifecycle,
            Lifecycle.State.CREATED
        ).onEach {
            log("Action received $it")
            // Each action maps to one call on the recognizer view or one visibility change; only
            // RequestCameraPermission goes through the fragment.
            when (it) {
                is RecognizerAction.InitializeRecognizer -> initializeRecognizerView(it.scanOptions)
                RecognizerAction.FinishScan -> binding.recognizerView.finishedScanning()
                RecognizerAction.CancelScan -> binding.recognizerView.terminate()
                is RecognizerAction.TakePicture -> binding.recognizerView.takePicture(it.takePictureListener)
                is RecognizerAction.MoveCloserSuggestion -> binding.moveCloserSuggestion.visibility =
                    it.visibility
                is RecognizerAction.MoveFurtherSuggestion -> binding.moveFurtherSuggestion.visibility =
                    it.visibility
                RecognizerAction.RequestCameraPermission -> requestCameraPermission()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The metering area matches the scan region so focus locks on the region being scanned;
     * portrait orientation and fill aspect mode are fixed here.
     */
    private fun configurePreInitializationRecognizerViewSettings(options: ScanOptions) {
        binding.recognizerView.apply {
            // Need to be initialized before the SDK is initialized.
            // Identifies the space to lock focus on.
            setMeteringAreas(arrayOf(viewmodel.scanRegion), true)

            setInitialOrientation(Orientation.ORIENTATION_PORTRAIT)

            setAspectMode(CameraAspectMode.ASPECT_FILL)

            // applies the video resolution preset from the frame characteristics, if any
            options.frameCharacteristics().videoResolutionPreset()?.let {
                setVideoResolutionPreset(it)
            }
        }
    }

    /**
     * Initializes the [RecognizerView] using lifecycle aware integration using the [options]
     * provided to the Fragment.
     */
    private fun initializeRecognizerView(options: ScanOptions) {
        // Settings go in this order: pre-initialization settings, scan region and result callback,
        // then initialize, then the lifecycle binding.
        binding.recognizerView.apply {
            configurePreInitializationRecognizerViewSettings(options)

            // These can be set before the initialization
            // Identifies the space to scan within.
            scanRegion(viewmodel.scanRegion)

            // Callback receiving the recognizer results
            recognizerCallback(viewmodel.cameraRecognizerListener)

            initialize(options)

            // binds the view to the view lifecycle owner
            lifecycle(viewLifecycleOwner)
        }
    }

    /**
     * Applies a button model update to a button.
     */
    private fun applyModel(button: ImageButton, model: ButtonDomainModel) {
        // Enabled state, visibility and activated state are copied as-is, so the model fully
        // decides these three properties each time.
        button.isEnabled = model.isEnabled
        button.visibility = model.visibility
        button.isActivated = model.isActivated
    }

    /**
     * Requests permission for the camera to launch the [RecognizerView]
     */
    private fun requestCameraPermission() {
        // The result comes back through requestPermissionLauncher, which calls the view model's
        // permissionGranted or permissionDenied.
        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Used by the layout listener to detach itself after its first call.
     */
    private fun removeOnGlobalLayoutListener(
        v: View,
        listener: ViewTreeObserver.OnGlobalLayoutListener
    ) {
        v.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    /**
     * Builder for the [CameraRecognizerFragment]. Use the Builder to configure the scan options
     * and camera characteristics for this fragment.
     */
    @Keep
    class Builder {
        /**
         * Defaults let build() succeed without any setters, so a built fragment always has options
         * and avoids the exception in createViewmodelFactory.
         */
        private var options: ScanOptions = ScanOptions.newBuilder().build()
        private var cameraCharacteristics: CameraCharacteristics =
            CameraCharacteristics.Builder().build()

        /**
         * Sets the scan options for the [CameraRecognizerFragment]
         */
        fun options(options: ScanOptions) = apply { this.options = options }

        /**
         * Sets the camera characteristics for the [CameraRecognizerFragment].
         */
        fun cameraCharacteristics(cameraCharacteristics: CameraCharacteristics) =
            apply { this.cameraCharacteristics = cameraCharacteristics }

        /**
         * Creates a new instance of [CameraRecognizerFragment] using the properties of this
         * instance.
         */
        fun build(): CameraRecognizerFragment {
            // Both values go into the arguments under the keys that createViewmodelFactory reads
            // back when the view is created.
            return CameraRecognizerFragment().apply {
                val bundle = Bundle().apply {
                    putParcelable(OPTIONS, options)
                    putParcelable(CAMERA_CHARACTERISTICS, cameraCharacteristics)
                }
                arguments = bundle
            }
        }
    }
}
