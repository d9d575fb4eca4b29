/*
 * Drives a screen where the user picks an Instagram post and orders likes or views for it. In
 * init, two CountController instances are built, one per order type. Each takes its min and max
 * from server properties and an exchange rate chosen by request.forSelf, and pushes amount, price
 * and button states into viewState. The controller field and orderType are set together in init
 * and in setOrderType, so the two always refer to the same type. Posts come either from the local
 * repository as a page of the owner's posts or from a single remote fetch. The chosen post is then
 * used to create orders, open it in the Instagram app or download its media through
 * DownloadManager.
 */
package com.braririx.app.dialogs.post

import android.Manifest
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import com.arellomobile.mvp.InjectViewState
import com.dorteza.android.extentions.getMessageTextView
import com.dorteza.android.extentions.getPositiveButton
import com.dorteza.android.extentions.getTitleTextView
import com.dorteza.android.helpers.TypefaceHelper
import com.torbelia.rxbus.RxBus
import com.braririx.AppLogs
import com.braririx.app.MainCoroutineScope
import com.braririx.app.R
import com.braririx.app.android.ActivityRouter
import com.braririx.app.android.ResourcesManager
import com.braririx.app.dialogs.orders.CountController
import com.braririx.app.dialogs.post.MvpInstagramPostView.OrderType
import com.braririx.app.dialogs.post.model.Post
import com.braririx.app.events.messages.UserMessageEvent
import com.braririx.app.helpers.ToastHelper
import com.braririx.app.implementation
import com.braririx.app.interactors.GetPostInteractor
import com.braririx.app.interactors.GetPostRequest
import com.braririx.app.interactors.orders.CreateOrderInteractor
import com.braririx.app.model.user.posts.PostLink
import com.braririx.app.mvp.MvpRxPresenter
import com.braririx.app.repositories.InstagramRepository
import com.braririx.app.repositories.ServerPropertiesRepository
import com.braririx.app.repositories.UserAccessLevelPropertiesRepository
import com.braririx.app.utils.downloadManager
import com.braririx.app.utils.isPermissionGrantedCompat
import com.braririx.app.utils.requestPermissionCompat
import com.braririx.app.utils.rx.STUB_1
import com.braririx.app.utils.shouldShowRequestPermissionRationaleCompat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@InjectViewState
class MvpInstagramPostPresenter(
    private val serverPropertiesRepository: ServerPropertiesRepository,
    private val accessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
    private val createOrderInteractor: CreateOrderInteractor,
    private val request: OpenPostsRequest,
    private val instagramRepository: InstagramRepository,
    private val resourcesManager: ResourcesManager,
    private val rxBus: RxBus,
    private val activityRouter: ActivityRouter,
    private val getPostInteractor: GetPostInteractor,
    private val toastHelper: ToastHelper
) : MvpRxPresenter<MvpInstagramPostView>(), MainCoroutineScope by "MvpInstagramPostPresenter".implementation() {
    /**
     * Points at likesController or viewsController and is assigned only by initLikesController or
     * initViewsController. Init always calls one of them, so increment, decrement and changed find
     * it set.
     */
    private lateinit var controller: CountController
    private val likesController: CountController
    private val viewsController: CountController

    /**
     * Assigned in both branches of the when in init; afterwards setOrderType changes it together
     * with controller.
     */
    private var orderType: OrderType

    init {
        // The amount range comes from server properties. The coefficient is the access level's
        // own-post or for-other exchange rate, chosen by request.forSelf.
        serverPropertiesRepository.elseThrow.also { properties ->
            likesController = object : CountController(
                    minAmount = properties.likes_order_min_value,
                    maxAmount = properties.likes_order_max_value,
                    coefficient = if (request.forSelf) accessLevelPropertiesRepository.elseThrow.accessLevelProperties.likeExchangeRate
                    else accessLevelPropertiesRepository.elseThrow.accessLevelProperties.likeForOtherExchangeRate,
                    tag = TAG,
                    preferencesName = LIKES_CONTROLLER_PREFS_NAME
            ) {
                // Every apply callback forwards straight to viewState; the price is tagged LIKES
                // so the view can tell which type it belongs to.
                override fun applyAmount(amount: Int) {
                    viewState.setAmount(amount)
                }

                override fun applyIncrementButtonEnabled(isEnabled: Boolean) {
                    viewState.setIncrementButtonEnabled(isEnabled)
                }

                override fun applyDecrementButtonEnabled(isEnabled: Boolean) {
                    viewState.setDecrementButtonEnabled(isEnabled)
                }

                override fun applyCreateOrderButtonEnabled(isEnabled: Boolean) {
                    viewState.setActionButtonEnabled(isEnabled)
                }

                override fun applyPrice(price: Int) {
                    viewState.setPrice(OrderType.LIKES, price)
                }
            }
        }
        // Same shape as likesController, using the views limits and view exchange rates, with
        // prices tagged VIEWS.
        serverPropertiesRepository.elseThrow.also { properties ->
            viewsController = object : CountController(
                    minAmount = properties.views_order_min_value,
                    maxAmount = properties.views_order_max_value,
                    coefficient = if (request.forSelf) accessLevelPropertiesRepository.elseThrow.accessLevelProperties.viewExchangeRate
                    else accessLevelPropertiesRepository.elseThrow.accessLevelProperties.viewForOtherExchangeRate,
                    tag = TAG,
                    preferencesName = VIEWS_CONTROLLER_PREFS_NAME
            ) {
                override fun applyAmount(amount: Int) {
                    viewState.setAmount(amount)
                }

                override fun applyIncrementButtonEnabled(isEnabled: Boolean) {
                    viewState.setIncrementButtonEnabled(isEnabled)
                }

                override fun applyDecrementButtonEnabled(isEnabled: Boolean) {
                    viewState.setDecrementButtonEnabled(isEnabled)
                }

                override fun applyCreateOrderButtonEnabled(isEnabled: Boolean) {
                    viewState.setActionButtonEnabled(isEnabled)
                }

                override fun applyPrice(price: Int) {
                    viewState.setPrice(OrderType.VIEWS, price)
                }
            }
        }
        // The request's priority type picks the starting order type; animate is false because this
        // is the first setup of the view.
        when (request.priorityType) {
            OpenPostsRequest.OrderType.LIKES -> {
                orderType = OrderType.LIKES
                initLikesController()
                viewState.setOrderType(OrderType.LIKES, false)
            }
            OpenPostsRequest.OrderType.VIEWS -> {
                orderType = OrderType.VIEWS
                initViewsController()
                viewState.setOrderType(OrderType.VIEWS, false)
            }
        }
        // Starts loading posts once both controllers exist and the starting type has been applied.
        initPosts()
    }

    /**
     * Makes likesController the active one and has it re-apply its state through invalidate. It
     * then gives the view the likes limits; for example, server values 10 and 1000 become the
     * view's min and max amount.
     */
    private fun initLikesController() {
        controller = likesController
        controller.invalidate()
        serverPropertiesRepository.elseThrow.also { properties ->
            viewState.setMinAmount(properties.likes_order_min_value)
            viewState.setMaxAmount(properties.likes_order_max_value)
        }
    }

    /**
     * Views counterpart of initLikesController, using the views limits.
     */
    private fun initViewsController() {
        controller = viewsController
        controller.invalidate()
        serverPropertiesRepository.elseThrow.also { properties ->
            viewState.setMinAmount(properties.views_order_min_value)
            viewState.setMaxAmount(properties.views_order_max_value)
        }
    }

    private fun initPosts() {
        when(request) {
            is OpenPostsRequest.Local -> {
                // Counts from the request's post are shown at once, before the post list loads;
                // the views count is shown only for videos.
                if (request.post.isVideo) {
                    viewState.setViewsPresent(true)
                    viewState.setViewsCount(request.post.viewsCount)
                } else {
                    viewState.setViewsCount(0)
                    viewState.setViewsPresent(false)
                }
                viewState.setLikesCount(request.post.likesCount)
                // This runs on this presenter's scope, so it is tied to the presenter's
                // lifetime.
                launch(Dispatchers.Main) {
                    // The repository lookups run on IO. A missing post yields null, which ends the
                    // coroutine without calling setPosts, so only the counts set above stay on
                    // screen.
                    val model = withContext(Dispatchers.IO) {
                        // Gives null if the repository has no post with this ID.
                        val post = instagramRepository.getPostByID(request.post.instagramID) ?: return@withContext null
                        // Loads at most 10 of the owner's posts, offset by this post's date, and
                        // maps each one to the screen's Post model.
                        val posts = instagramRepository.getPostsOffset(
                                ownerIID = post.ownerInstagramID,
                                date = post.date,
                                limit = 10
                        ).map { Post(it.displayURL, it.likesCount, it.viewsCount, PostLink(it.userName, it.postCode), it.isVideo, it.videoURL, it.date) }
                        // Finds the requested post in that page by post code; the index is -1 if
                        // it is not among them.
                        posts to posts.indexOfFirst { it.link.code == post.postCode }
                    } ?: return@launch
                    // Back on Main, the list and the starting index go to the view together.
                    viewState.setPosts(model.first, model.second)
                }
            }
            is OpenPostsRequest.Remote -> {
                // Loading is shown from subscription until the single succeeds or fails.
                val single = getPostInteractor
                        .executeUI(GetPostRequest(request.link))
                        .doOnSubscribe { viewState.setLoading(true) }
                        .doFinally { viewState.setLoading(false) }
                // A remote request yields a one-element list, so the selected index is 0; any
                // error dismisses the view.
                bindSubscribe(
                        single = single,
                        onSuccess = { (_, post) ->
                            viewState.setPosts(listOf(Post(post.displayURL, post.likesCount, post.viewsCount, post.link, post.isVideo, post.videoURL, post.date)), 0)
                        },
                        onError = { viewState.dismissView() }
                )
            }
        }
    }

    // UI STUFF

    fun createOrder(post: Post) {
        // Shows progress with the same 400 ms used by the delay below, and makes the view
        // non-cancelable while the order is being sent.
        viewState.showProgress(400L)
        viewState.setCancelable(false)
        launch {
            // Waits the same 400 ms that was passed to showProgress before the order request goes
            // out.
            delay(400L)
            // The amount is read from the controller matching orderType, which is the one the user
            // has been editing.
            when(orderType) {
                OrderType.LIKES -> {
                    // doFinally dismisses the view after success and error alike. Only SUCCESS
                    // posts a snackbar message on the bus; FAILURE shows nothing here, and errors
                    // go to STUB_1.
                    createOrderInteractor.createLikesOrder(
                            CreateOrderInteractor.LikesRequest(likesController.amount, post.link.code, post.displayURL, post.link.userName)
                    ).doFinally { viewState.dismissView() }.subscribe({ result ->
                        when(result) {
                            is CreateOrderInteractor.LikesResult.SUCCESS -> {
                                rxBus.post(UserMessageEvent(resourcesManager.string(R.string.dlg_instagram_post_likes_order_created_msg), UserMessageEvent.MessageType.SNACKBAR))
                            }
                            is CreateOrderInteractor.LikesResult.FAILURE -> {
                                // nop
                            }
                        }
                    }, STUB_1)
                }
                OrderType.VIEWS -> {
                    // Views counterpart of the likes branch. ViewsRequest takes userName before
                    // displayURL, the reverse of the order used for LikesRequest.
                    createOrderInteractor.createViewsOrder(
                            CreateOrderInteractor.ViewsRequest(viewsController.amount, post.link.code, post.link.userName, post.displayURL)
                    ).doFinally { viewState.dismissView() }.subscribe({ result ->
                        when(result) {
                            is CreateOrderInteractor.ViewsResult.SUCCESS -> {
                                rxBus.post(UserMessageEvent(resourcesManager.string(R.string.dlg_instagram_post_views_order_created_msg), UserMessageEvent.MessageType.SNACKBAR))
                            }
                            is CreateOrderInteractor.ViewsResult.FAILURE -> {
                                // nop
                            }
                        }
                    }, STUB_1)
                }
            }
        }
    }

    /**
     * Increment, decrement and changed all act on whichever controller is active at the time of
     * the call.
     */
    fun increment(amount: Int) = controller.increment(amount)

    fun decrement(amount: Int) = controller.decrement(amount)

    fun changed(value: Int) = controller.onChanged(value)

    /**
     * Called when another post is chosen. A non-video post forces the LIKES type without animation
     * and hides views, since views are offered only for videos. A video keeps the current type.
     */
    fun onSelected(post: Post) {
        viewState.setLikesCount(post.likesCount)
        if (post.isVideo) {
            viewState.setViewsCount(post.viewsCount)
            viewState.setViewsPresent(true)
        } else {
            setOrderType(OrderType.LIKES, false)
            viewState.setViewsCount(0)
            viewState.setViewsPresent(false)
        }
    }

    fun openPost(post: Post) {
        // The intent is limited to the Instagram app's package. If that app is missing,
        // startActivity throws ActivityNotFoundException, which is only logged, so nothing opens.
        activityRouter.withCurrentActivity { activity ->
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(post.link.externalURL))
                intent.setPackage("com.instagram.android")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                AppLogs.e(TAG, "Open post in Instagram by link", e)
            }
        }
    }

    fun download(post: Post) {
        activityRouter.withCurrentActivity { activity ->
            if (activity.isPermissionGrantedCompat(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (post.isVideo) {
                    // For a video, the stream URL is fetched again through getPostInteractor
                    // rather than taken from post.videoURL. Progress is shown while that request
                    // runs.
                    bindSubscribe(
                            single = getPostInteractor
                                    .executeUI(GetPostRequest(post.link))
                                    .doOnSubscribe { viewState.showProgress(400L) }
                                    .doFinally { viewState.hideProgress(400L) },
                            onSuccess = { (_, response) ->
                                val videoURL = response.videoURL!!
                                val uri = Uri.parse(videoURL)
                                val downloadManagerRequest = DownloadManager.Request(uri)
                                val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.US)
                                downloadManagerRequest.setDescription(videoURL)
                                @Suppress("DEPRECATION")
                                downloadManagerRequest.allowScanningByMediaScanner()
                                downloadManagerRequest.setTitle("Video")
                                downloadManagerRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, post.link.userName + "_video_" + dateFormat.format(post.date) + ".mp4")
                                downloadManagerRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                downloadManagerRequest.setVisibleInDownloadsUi(true)
                                activity.downloadManager.enqueue(downloadManagerRequest)
                                toastHelper.showShort(resourcesManager.string(R.string.download_video_started))
                            }
                    )
                } else {
                    // A photo downloads displayURL directly, with no network request first. File
                    // names join the user name, a type marker and the post date formatted as
                    // yyyy-MM-dd_HH:mm:ss.SSS with Locale.US. A post by u becomes
                    // u_photo_<date>.jpg in Pictures, and a video becomes u_video_<date>.mp4 in
                    // Movies.
                    val videoURL = post.displayURL
                    val uri = Uri.parse(videoURL)
                    val downloadManagerRequest = DownloadManager.Request(uri)
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.US)
                    downloadManagerRequest.setDescription(videoURL)
                    @Suppress("DEPRECATION")
                    downloadManagerRequest.allowScanningByMediaScanner()
                    downloadManagerRequest.setTitle("Photo")
                    downloadManagerRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                            post.link.userName + "_photo_" + dateFormat.format(post.date) + ".jpg")
                    // The system notification stays visible during and after the download, and the
                    // file is listed in the Downloads UI.
                    downloadManagerRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    downloadManagerRequest.setVisibleInDownloadsUi(true)
                    activity.downloadManager.enqueue(downloadManagerRequest)
                    // The toast reports only that the download was queued, not that it finished.
                    toastHelper.showShort(resourcesManager.string(R.string.download_photo_started))
                }

            } else {
                // When the system says a rationale is due, a dialog explains the storage
                // permission and requests it only when OK is pressed. Otherwise the permission is
                // requested directly. Throwables from the request are swallowed on both paths.
                if (activity.shouldShowRequestPermissionRationaleCompat(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    val alertDialog = AlertDialog.Builder(activity)
                            .setTitle(R.string.application_name)
                            .setMessage(R.string.permission_storage)
                            .setPositiveButton(R.string.ok) { _, _ ->
                                try {
                                    activity.requestPermissionCompat(Manifest.permission.WRITE_EXTERNAL_STORAGE, 42)
                                } catch (_: Throwable) {
                                }

                            }
                            .show()
                    // The dialog is styled after show(), because AlertDialog creates its views
                    // then. Each lookup may return null, and that part then keeps its default
                    // look.
                    alertDialog.getTitleTextView()?.apply {
                        typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                        setTextColor(Color.BLACK)
                    }
                    alertDialog.getMessageTextView()?.apply {
                        typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Regular.ttf")
                        setTextColor(Color.BLACK)
                    }
                    alertDialog.getPositiveButton()?.apply {
                        textSize = 16f
                        typeface = TypefaceHelper.getTypeface("RobotoTTF/Roboto-Medium.ttf")
                        setTextColor(Color.parseColor("#009688"))
                    }
                } else {
                    try {
                        activity.requestPermissionCompat(Manifest.permission.WRITE_EXTERNAL_STORAGE, 42)
                    } catch (_: Throwable) {}
                }
            }
        }
    }

    /**
     * User-initiated switches animate, while the switches made in init and onSelected do not.
     */
    fun useLikesOrderType() = setOrderType(OrderType.LIKES, true)

    fun useViewsOrderType() = setOrderType(OrderType.VIEWS, true)

    private fun setOrderType(orderType: OrderType, animate: Boolean) {
        // Returning early on an unchanged type keeps the active controller from being invalidated
        // again and skips redundant view updates.
        if (this.orderType == orderType) return
        this.orderType = orderType
        when(this.orderType) {
            OrderType.LIKES -> {
                initLikesController()
                viewState.setOrderType(OrderType.LIKES, animate)
            }
            OrderType.VIEWS -> {
                initViewsController()
                viewState.setOrderType(OrderType.VIEWS, animate)
            }
        }
    }

    /**
     * createOrder and the local load in initPosts launch on this presenter's scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        // cancelJobs comes from the MainCoroutineScope delegate. A coroutine cancelled while
        // createOrder's delay(400L) is pending stops there and never sends the order.
        cancelJobs()
    }

    companion object {
        /**
         * Used in log calls and as the tag given to both controllers.
         */
        private const val TAG = "MvpInstagramPostPresenter"
        /**
         * Each controller gets its own preferencesName, so the likes and views controllers are
         * never given the same one.
         */
        private const val LIKES_CONTROLLER_PREFS_NAME = "likes_order_controller_v1"
        private const val VIEWS_CONTROLLER_PREFS_NAME = "views_order_controller_v1"
        private const val PREFS_VERSION = 1
    }
}
