/*
 * Wires one NativeAdData onto the views of a NativeAdLayout by creating one binder per bound view
 * and collecting them in views, so dispose() can tear them all down. The container binder is built
 * first because its viewable tracker later feeds the video binder. Every click listener and page
 * binder shares one tracker and one URL click handler. A lifecycle subscription calls
 * binder.unbind() on ON_DESTROY. Optional views that are null in the layout get no binder, and
 * most views get a click listener only when their layout flag allows it.
 */
package com.kakao.adfit.ads.na

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.kakao.adfit.ads.CouponDataSource
import com.kakao.adfit.ads.media.MediaAdView
import com.kakao.adfit.ads.media.NativeAdBinder
import com.kakao.adfit.ads.media.NativeAdLayout
import com.kakao.adfit.ads.media.NativeAdVideoPlayPolicy
import com.kakao.adfit.ads.na.NativeAdData.ImageInfo
import com.kakao.adfit.ads.na.NativeAdData.TextInfo
import com.kakao.adfit.ads.na.NativeAdData.VideoInfo
import com.kakao.adfit.common.lifecycle.LifecycleBinding
import com.kakao.adfit.common.util.LifecycleCallback
import com.kakao.adfit.common.util.Subscription
import com.kakao.adfit.common.util.ViewableTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class NativeAdViewBinders(
    val binder: NativeAdBinder,
    val layout: NativeAdLayout,
    private val lifecycle: Lifecycle,
    private val ad: NativeAdData,
    imageContainer: ImageContainer,
) {

    /**
     * Binders in creation order; emptied by dispose().
     */
    private val views = ArrayList<BinderBase>()
    /**
     * One tracker shared by every click listener and page binder created below.
     */
    private val tracker = Card()
    // The listener is only read; URL clicks are never consumed here.
    private val urlClickHandler: (String) -> Boolean = { _ ->
        binder.privateAdEventListener
        false
    }
    private val clickHandler: (View) -> Unit = { _ -> binder.adClickListener }
    /**
     * Observes the lifecycle from construction onward; when it reaches ON_DESTROY, the owning
     * NativeAdBinder is asked to unbind.
     */
    private val disposable: Subscription = LifecycleBinding.observe(
        lifecycle = lifecycle,
        callback = object : LifecycleCallback<Lifecycle.Event> {
            override fun onEvent(next: Lifecycle.Event) {
                if (next == Lifecycle.Event.ON_DESTROY) {
                    binder.unbind()
                }
            }
        }
    )
    private val viewableTracker: ViewableTracker

    /**
     * Stops lifecycle observation first, then disposes each binder. Clearing the list means a
     * later call finds no binders left to dispose.
     */
    fun dispose() {
        disposable.dispose()
        views.forEach(BinderBase::dispose)
        views.clear()
    }

    /**
     * The property initializers above run before this block, so tracker, both handlers and the
     * subscription already exist when binders are created. viewableTracker must be assigned here
     * before the media view at the end reads it through createMediaVideoBinder.
     */
    init {
        val containerBinder = createContainerBinder(layout.containerView)
        viewableTracker = containerBinder.viewableTracker()
        views.add(containerBinder)
        if (layout.containerViewClickable) {
            views.add(createClickListener(layout.containerView))
        }

        layout.titleView?.let { titleView ->
            views.add(createTextBinder(titleView, ad.titleInfo()))
            if (layout.titleViewClickable) {
                views.add(createClickListener(titleView))
            }
        }

        layout.bodyView?.let { bodyView ->
            views.add(createTextBinder(bodyView, ad.bodyInfo()))
            if (layout.bodyViewClickable) {
                views.add(createClickListener(bodyView))
            }
        }

        // The call-to-action button always gets a click listener, with no layout flag checked.
        layout.callToActionButton?.let { callToActionButton ->
            views.add(createTextBinder(callToActionButton, ad.callToActionInfo()))
            views.add(createClickListener(callToActionButton))
        }

        // A link-style ad info icon gets a PageFragment built with ad.pageUrl() in place of the
        // click listener built with the landing URL.
        layout.adInfoIconView?.let { adInfoIconView ->
            if (ad.hasAdInfoImage()) {
                // adInfoIconResIds must be non-null whenever the ad has an ad info image, or !!
                // throws.
                views.add(createAdInfoIconBinder(adInfoIconView, ad.adInfoIcon(), layout.adInfoIconResIds!!, imageContainer))
            }
            if (ad.isAdInfoIconLink()) {
                views.add(createImpressionTracker(adInfoIconView))
            } else {
                views.add(createClickListener(adInfoIconView))
            }
        }

        layout.profileIconView?.let {
            val imageInfo = ad.profileIcon()
            // Bound whatever imageInfo is, so profileIconResIds must be non-null whenever this
            // view exists, or !! throws.
            views.add(createProfileIconBinder(it, imageInfo, layout.profileIconResIds!!, imageContainer))
            if (layout.profileIconViewClickable) {
                views.add(createClickListener(it))
            }
        }

        layout.profileNameView?.let {
            views.add(createTextBinder(it, ad.profileName()))
            if (layout.profileNameViewClickable) {
                views.add(createClickListener(it))
            }
        }

        layout.mediaAdView?.let {
            // Image media can get a click listener; video media gets none here; any other media
            // value binds nothing.
            when (val media = ad.media()) {
                is ImageInfo -> {
                    views.add(createMediaImageBinder(it, media, imageContainer))
                    if (layout.mediaAdViewClickable) {
                        views.add(createClickListener(it))
                    }
                }
                is VideoInfo -> {
                    views.add(createMediaVideoBinder(it, media, imageContainer))
                }
            }
        }
    }

    private fun createTextBinder(view: TextView, text: TextInfo): TextBinder {
        return TextBinder(view, text)
    }

    private fun createProfileIconBinder(
        view: ImageView,
        info: ImageInfo?,
        ids: NativeAdLayout.ImageResIds,
        imageContainer: ImageContainer,
    ): AgreementItemBindingBase {
        return AgreementItemBindingBase(view, info, ids.defaultResId, ids.errorResId, imageContainer)
    }

    private fun createAdInfoIconBinder(
        view: ImageView,
        info: ImageInfo?,
        ids: NativeAdLayout.ImageResIds,
        imageContainer: ImageContainer,
    ): ImageBinder {
        return ImageBinder(view, info, ids.defaultResId, ids.errorResId, imageContainer)
    }

    /**
     * Each listener targets its own view but shares the container view, landing URL, data source,
     * click type, tracker and handlers with the others.
     */
    private fun createClickListener(view: View): CarFragment {
        return CarFragment(
            targetView = view,
            containerView = layout.containerView,
            landingUrl = ad.landingUrl(),
            event = ad.dataSource(),
            clickType = ad.dataSource().options().clickType(),
            tracker = tracker,
            urlClickHandler = urlClickHandler,
            clickHandler = clickHandler,
        )
    }

    private fun createImpressionTracker(view: View): PageFragment {
        return PageFragment(view, ad.pageUrl(), tracker, urlClickHandler)
    }

    private fun createMediaImageBinder(
        view: MediaAdView,
        image: ImageInfo,
        imageContainer: ImageContainer,
    ): MediaImageBinder {
        return MediaImageBinder(view, image, ad.contentDescription(), imageContainer)
    }

    private fun createMediaVideoBinder(
        view: MediaAdView,
        video: VideoInfo,
        imageContainer: ImageContainer
    ): MediaVideoBinder {
        // binder.videoPlayPolicy must be non-null for video media. The container's viewableTracker
        // drives the video's visibility updates.
        return MediaVideoBinder(view, video, ad.contentDescription(), binder.videoPlayPolicy!!, ad.dataSource(), viewableTracker, imageContainer)
    }

    private fun createContainerBinder(
        view: View,
    ): ContainerBinder {
        return ContainerBinder(
            view = view,
            layoutName = layout.name,
            lifecycle = lifecycle,
            event = ad.dataSource(),
            impressionTrackers = ad.impressionTrackers(),
            clickTrackers = ad.clickTrackers(),
        )
    }

    /**
     * Shows image media through a MediaImageViewModel, using a cached bitmap at once or loading it
     * on the main dispatcher.
     */
    private class MediaImageBinder(
        private val view: MediaAdView,
        image: ImageInfo,
        description: String?,
        imageContainer: ImageContainer
    ) : BinderBase() {

        private val viewModel: MediaImageViewModel

        init {
            // Created first because setImage writes into it, possibly synchronously just below.
            viewModel = MediaImageViewModel(view, image)

            val imageUrl = image.url()
            val bitmap = imageContainer.getBitmap(imageUrl)
            if (bitmap == null) {
                // A null load result leaves the model without a drawable. A loaded bitmap is
                // applied only while isActive() returns true.
                CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
                    imageContainer.loadBitmap(imageUrl)?.let { loaded ->
                        if (isActive()) {
                            setImage(loaded)
                        }
                    }
                }
            } else {
                setImage(bitmap)
            }

            // Attached after any cached image is set, so the view receives a model that already
            // holds it.
            view.setViewModel(viewModel)
            view.contentDescription = description
        }

        fun setImage(image: Bitmap) {
            viewModel.setDrawable(BitmapDrawable(view.resources, image))
        }

        override fun release() {
            view.setViewModel(null)
        }
    }

    /**
     * Plays video media through a VideoBinder and loads its poster the way image media is loaded.
     * It passes visibility, taken from the container's viewable ratio, to the VideoBinder.
     */
    private class MediaVideoBinder(
        private val view: MediaAdView,
        video: VideoInfo,
        description: String?,
        policy: NativeAdVideoPlayPolicy,
        event: CouponDataSource,
        viewableTracker: ViewableTracker,
        imageContainer: ImageContainer,
    ) : BinderBase() {

        private val videoBinder: VideoBinder
        /**
         * Shares its name with the constructor parameter: init reads the parameter's tracker,
         * while this field holds the resulting subscription.
         */
        private var viewableTracker: Subscription? = null

        init {
            videoBinder = VideoBinder(
                context = view.context,
                adMediaView = view,
                videoInfo = video,
                playPolicy = policy
            )

            // With no poster or poster URL, no poster drawable is set.
            video.poster()?.url()?.let { posterImageUrl ->
                val bitmap = imageContainer.getBitmap(posterImageUrl)
                if (bitmap == null) {
                    CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).launch {
                        imageContainer.loadBitmap(posterImageUrl)?.let { loaded ->
                            if (isActive()) {
                                setImage(loaded)
                            }
                        }
                    }
                } else {
                    setImage(bitmap)
                }
            }

            view.setViewModel(videoBinder)
            view.contentDescription = description

            this.viewableTracker = viewableTracker.track { ratio ->
                val visible = ratio >= ViewableTracker.threshold(viewableTracker)
                videoBinder.updateVisibility(visible, event.playbackOptions().playbackPolicy())
            }
        }

        fun setImage(image: Bitmap) {
            videoBinder.setDrawable(BitmapDrawable(view.resources, image))
        }

        /**
         * Detaches the view, releases the player, then ends the visibility subscription. Nulling
         * the field makes a second release skip the dispose.
         */
        override fun release() {
            view.setViewModel(null)
            videoBinder.release()
            viewableTracker?.dispose()
            viewableTracker = null
        }
    }
}
