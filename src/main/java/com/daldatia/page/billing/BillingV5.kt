/*
 * Runs Google Play purchases for the app: it keeps a BillingClient connected, loads product
 * details, starts the purchase flow, and sends each completed purchase to the server to be checked
 * before it is consumed or its stored order is cleared. Purchase updates reach onPurchasesUpdated
 * from the client listener, from queryPurchasesAsync after the first setup, and on each resume;
 * matching purchases are saved through repository.saveOrder, then verifyPurchase picks a server
 * check by product group and handleVerifyResult shows the outcome. Results and failures leave
 * through the billingEvents, errors and verifyResults flows, and pendingOrders carries stored
 * orders to be checked again. pendingConsumes and productDetailsById are plain maps shared by the
 * coroutines launched on this presenter's scope.
 */
package com.daldatia.page.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.audio3.AppConfig
import app.audio3.LogProxy
import app.audio3.Utils
import app.chorus.BaseResponse2
import app.chorus.CheckGoogleSubscriptionResult
import app.chorus.UserAccountInfo
import app.store.GrowthFundValidate
import app.util.Checksum
import app.util.DigitCodec
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.daldatia.base.ApiException
import com.daldatia.base.asFlow
import com.daldatia.base.BasePresenter2
import com.daldatia.base.RxMessage
import com.daldatia.base.toApiException
import com.daldatia.page.live.gift.GiftViewModel
import com.lorvevo.app.kge.R
import com.lorvevo.app.kge.context.HeroApplication
import app.audio3.Logger2
import app.audio3.Toaster
import common.UserInfoRefresher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.live.room3.LiveRoomFacade
import app.billing.jobs.BillingEvent
import app.billing.jobs.BillingInfo
import app.billing.jobs.StartBillingRetryCoroutine
import app.billing.jobs.StartBillingRetryCoroutine2
import balance.BalanceWatcher
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Registered as a lifecycle observer, so an Activity's ON_CREATE shows Play in-app messages and
 * each ON_RESUME checks again for purchases that finished while the app was in the background.
 */
class BillingV5 : BasePresenter2(), LifecycleEventObserver {


    /**
     * Built once with the application context. Every purchase update, including those from
     * launchBillingFlow, goes to onPurchasesUpdated; enablePendingPurchases allows PENDING
     * purchases to arrive, and that method handles them.
     */
    private val billingClient = BillingClient.newBuilder(HeroApplication.getInstance())
        .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
        .enablePendingPurchases()
        .build()

    //初始化一次
    private var setupDone = false

    //在onServiceDisconnected推迟时间并重启
    private var reconnectDelayMs = 0L

    /**
     * Maps purchase tokens whose consume failed to the time of the failure. The map is only
     * retried on the first successful setup of this instance, and clearOrder removes entries.
     */
    private var pendingConsumes = mutableMapOf<String, Long>()
    /**
     * Filled by queryProductDetails and keyed by product id; launchBillingFlowInternal only starts
     * a flow for ids found here.
     */
    private val productDetailsById = mutableMapOf<String, ProductDetails>()

    /**
     * These shared flows have no replay or buffer, so emit suspends until every current subscriber
     * has taken the value, and a value emitted with no subscriber is dropped.
     */
    private val verifyResultFlow = MutableSharedFlow<BaseResponse2>()
    private val errorFlow = MutableSharedFlow<ApiException>()
    private val billingEventFlow = MutableSharedFlow<BillingEvent>()
    /**
     * A rendezvous channel: send suspends until a collector receives the list.
     */
    val pendingOrders = Channel<List<BillingInfo>>()
    val billingEvents: SharedFlow<BillingEvent> = billingEventFlow.asSharedFlow()
    val errors: SharedFlow<ApiException> = errorFlow.asSharedFlow()
    val verifyResults: SharedFlow<BaseResponse2> = verifyResultFlow.asSharedFlow()

    /**
     * Added to every coroutine started by launchSafely. It logs the uncaught failure and, unless
     * it is a cancellation, sends it to errors as an ApiException from a new coroutine, because
     * the handler itself cannot suspend.
     */
    private val errorHandler = CoroutineExceptionHandler { _, e ->
        if (Logger2.isLoggingEnabled()) {
            Logger2.logErrorWithThrowable(className, "CoroutineExceptionHandler", e)
        }
        if (e !is CancellationException) {
            launch {
                val name = "runBoolean"
                try {
                    // A failure while emitting is only logged.
                    errorFlow.emit(toApiException(e))
                } catch (ex: Exception) {
                    Logger2.logErrorWithThrowable("Extensions", "runBoolean $name", ex)
                }
            }
        }
    }


    /**
     * Only records the token with the current time; the consume is tried again when keepConnection
     * finishes its first setup.
     */
    private fun retryConsume(purchaseToken: String) =
        launchSafely { pendingConsumes[purchaseToken] = System.currentTimeMillis() }

    /**
     * OK and ITEM_NOT_OWNED both count as finished, so the stored order and any pending entry are
     * removed; any other response code keeps the token for a later retry.
     */
    internal suspend fun consume(purchaseToken: String) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val result = billingClient.consumePurchase(params)
        val code = result.billingResult.responseCode
        if (code != BillingClient.BillingResponseCode.OK && code != BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            retryConsume(purchaseToken)
        } else {
            clearOrder(purchaseToken)
        }
    }

    private val appContext: Context get() = HeroApplication.getInstance()
    /**
     * Resolves a string resource id through the repository.
     */
    private val Int.text get() = repository.getString(this)

    /**
     * On failure it shows the server message as an error toast, or, when that message is empty, a
     * fallback picked by result type (a failed CheckGoogleSubscriptionResult shows
     * google_pay_error_6), and emits nothing. On success it emits to verifyResults first, then
     * applies the side effects for each type, then shows a toast.
     */
    private suspend fun handleVerifyResult(result: BaseResponse2, purchaseToken: String) {
        if (!result.isSuccess) {
            val message = result.message.ifEmpty {
                getStringRes(
                    when (result) {
                        is CheckGoogleSubscriptionResult -> R.string.google_pay_error_6
                        is GrowthFundValidate -> R.string.google_pay_error_9
                        else -> R.string.google_pay_error
                    }
                )
            }
            showToast(message, RxMessage.RxMessageLevel.ErrorLevel.INSTANCE)
            return
        }
        verifyResultFlow.emit(result)
        // A growth fund purchase marks the current room as having one, resets the gift page to 1,
        // sets the pending status to 1 and marks user info for refresh.
        if (result is GrowthFundValidate) {
            LiveRoomFacade.INSTANCE.roomInfo?.setHasGrowthFund(true)
            GiftViewModel.pageNumber?.postValue(1)
            GiftViewModel.pendingStats?.let {
                it.growthFundStatus = 1
                LogProxy.INSTANCE.onFolderLoaded(it, AppConfig.getUserId())
            }
            UserInfoRefresher.setDirty(true)
        }
        // Subscriptions are reported through BalanceWatcher with code 204; every other success
        // that carries the balance goes through Billing.applyValidateResult.
        if (result is CheckGoogleSubscriptionResult) {
            UserInfoRefresher.setDirty(true)
            BalanceWatcher.send(HeroApplication.getInstance(), 204, 0, purchaseToken, result)
        } else if (result is UserAccountInfo) {
            Billing.applyValidateResult(result, AppConfig.getUserId(), true)
        }
        // Subscriptions show a fixed success string; other results show the server's own message.
        val text = when (result) {
            is CheckGoogleSubscriptionResult -> getStringRes(R.string.google_pay_subscribe_succ)
            else -> result.message
        }
        showToast(text, RxMessage.RxMessageLevel.VerboseLevel.INSTANCE)
    }

    /**
     * Called once the server has accepted a subscription or a consume has finished, so the order
     * is no longer offered for retry.
     */
    private fun clearOrder(purchaseToken: String) {
        repository.deleteOrder(purchaseToken)
        pendingConsumes.remove(purchaseToken)
    }

    /**
     * Same as launch on this presenter's scope, except that errorHandler is always added to the
     * context, so uncaught failures end up on errors.
     */
    private fun launchSafely(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launch(context + errorHandler, start, block)

    /**
     * Does nothing while the client is ready. runCatching swallows any exception thrown while
     * starting the connection, and the early return leaves keepConnection itself.
     */
    fun keepConnection() {
        runCatching {
            if (billingClient.isReady) {
                return
            }
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        reconnectDelayMs = 0L
                        // Later successful reconnects only reset the delay; the queries and
                        // retries below run once.
                        if (!setupDone) {
                            setupDone = true
                            launchSafely(Dispatchers.Main) {
                                // Purchases made while the client was not connected come back
                                // through the same path as live updates. The listener call is made
                                // on the main thread.
                                billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP) { result, purchases ->
                                    onPurchasesUpdated(result, purchases)
                                }
                            }
                            launchSafely {
                                // The keys are copied first because consume changes the map during
                                // the loop: clearOrder removes a key, and retryConsume writes one.
                                pendingConsumes.keys.toList().forEach { consume(it) }
                            }
                            // startBillingRetry: each sign-in sends the stored orders to
                            // pendingOrders, whose collector verifies them again.
                            launchSafely(Dispatchers.Main, block = StartBillingRetryCoroutine(this@BillingV5, null) as suspend CoroutineScope.() -> Unit)
                            launchSafely { StartBillingRetryCoroutine2.run(this@BillingV5) }
                        }
                    } else {
                        if (Logger2.isLoggingEnabled()) {
                            Logger2.logDebug(className, "onBillingSetupFinished $billingResult")
                        }
                        // A failed setup is handled like a lost connection, so it also schedules a
                        // delayed reconnect.
                        onBillingServiceDisconnected()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    launchSafely {
                        // back off: 1s, then doubling up to 5 minutes
                        reconnectDelayMs = when {
                            reconnectDelayMs == 0L -> 1000L
                            reconnectDelayMs < 300000L -> (reconnectDelayMs shl 1).coerceAtMost(300000L)
                            else -> reconnectDelayMs
                        }
                        delay(reconnectDelayMs)
                        // If the client became ready during the delay, this call returns at once.
                        keepConnection()
                    }
                }
            })
        }
    }

    /**
     * With cached details it builds the flow parameters and launches on the main thread. Without
     * them it queries the product's group once and calls itself with queried set to true; if the
     * details are still missing after that, it shows the item unavailable message, so each call
     * queries at most once.
     */
    suspend fun launchBillingFlowInternal(
        activity: Activity,
        productId: String,
        userId: String,
        profileId: String,
        queried: Boolean
    ) {
        val productDetails = productDetailsById[productId]
        if (productDetails != null) {
            val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
            // Subscriptions need an offer token; the first offer is used, or an empty string when
            // there is none.
            if (productId in vipSubscriptionIds) {
                paramsBuilder.setOfferToken(
                    productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
                )
            }
            val params = paramsBuilder.build()

            // the user id is encoded with one of four digit tables and three checksum characters
            val digits = Utils.parseIntOrZero(userId).toString()
            val checksum = Checksum.hash(digits)
            // nextInt(4) + 1 gives a table from 1 to 4, picked again on every launch, so the same
            // user can produce different strings. onPurchasesUpdated reads the value back with
            // DigitCodec.decodeNumber.
            val table = DigitCodec.random.nextInt(4) + 1
            var accountId = ""
            for (i in digits.indices) {
                val digit = digits.substring(i, i + 1)
                when (table) {
                    1 -> accountId += DigitCodec.mapO[digit]
                    2 -> accountId += DigitCodec.mapT[digit]
                    3 -> accountId += DigitCodec.mapS[digit]
                    4 -> accountId += DigitCodec.mapF[digit]
                }
                // Checksum characters follow digits 0, 2 and 4. A five-digit id gives digit,
                // check, digit, digit, check, digit, digit, check, then the table letter; a
                // three-digit id gets only two checksum characters.
                when (i) {
                    0 -> accountId += checksum.substring(0, 1)
                    2 -> accountId += checksum.substring(1, 2)
                    4 -> accountId += checksum.substring(2, 3)
                }
            }
            when (table) {
                1 -> accountId += "O"
                2 -> accountId += "T"
                3 -> accountId += "S"
                4 -> accountId += "F"
            }

            // profileId is passed on unchanged and is later stored with the order.
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(params))
                .setObfuscatedAccountId(accountId)
                .setObfuscatedProfileId(profileId)
                .build()
            // launchBillingFlow must be called on the main thread. Its returned result is not read
            // here; the outcome arrives through the listener in onPurchasesUpdated.
            withContext(Dispatchers.Main) {
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
            return
        }
        if (queried) {
            showToast(getStringRes(R.string.google_pay_error_3), RxMessage.RxMessageLevel.ErrorLevel.INSTANCE)
            return
        }
        // Loads the whole group the product belongs to, not just this id.
        val result = queryProductDetails(productId)
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            launchBillingFlowInternal(activity, productId, userId, profileId, true)
        } else {
            handleBillingError(result)
        }
    }

    /**
     * Runs in a launchSafely coroutine, so the listener thread is not blocked. For OK, a purchase
     * is skipped unless it has account identifiers, decodes to the current user and names a
     * product. PENDING reports error 4007 with the order id, PURCHASED is saved and verified, and
     * any other state is ignored.
     */
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (Logger2.isLoggingEnabled()) {
            Logger2.logInfo(className, "onPurchasesUpdated: $result $purchases")
        }
        launchSafely {
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // A null purchase list ends the coroutine with nothing done.
                    for (purchase in purchases ?: return@launchSafely) {
                        val identifiers = purchase.accountIdentifiers ?: continue
                        val userId = DigitCodec.decodeNumber(identifiers.obfuscatedAccountId ?: "").toString()
                        if (!AppConfig.isCurrentUser(userId)) {
                            continue
                        }
                        val productId = purchase.products.firstOrNull() ?: continue
                        when (purchase.purchaseState) {
                            Purchase.PurchaseState.PENDING -> {
                                val resId = if (productId in vipSubscriptionIds) {
                                    R.string.google_pay_order_incomplete_sub
                                } else {
                                    R.string.google_pay_order_incomplete
                                }
                                errorFlow.emit(ApiException(4007, repository.getFormattedString(resId, purchase.orderId)))
                            }

                            Purchase.PurchaseState.PURCHASED -> {
                                val purchaseToken = purchase.purchaseToken
                                // A growth fund that is already acknowledged, or whose stored
                                // order has purchaseState 3, is consumed straight away with no
                                // server check.
                                if (productId in nonConsumableProductIds &&
                                    (purchase.isAcknowledged || repository.findOrder(purchaseToken)?.purchaseState == 3)
                                ) {
                                    consume(purchaseToken)
                                    continue
                                }
                                // Subscriptions and growth funds get type 2; every other product
                                // gets type 0.
                                val type = if (productId in vipSubscriptionIds || productId in nonConsumableProductIds) 2 else 0
                                val order = BillingInfo(
                                    productId,
                                    purchaseToken,
                                    userId,
                                    "0",
                                    type,
                                    identifiers.obfuscatedProfileId ?: "",
                                    purchase.originalJson,
                                    purchase.signature
                                )
                                // The order is saved before verification, so a failed check leaves
                                // it stored for the retry path.
                                repository.saveOrder(order)
                                verifyPurchase(userId, productId, purchase.purchaseToken, purchase.isAcknowledged, false)
                            }
                        }
                    }
                }

                // Reported with code 4007, the same code used for pending purchases.
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    errorFlow.emit(ApiException(4007, R.string.google_pay_error_7.text))
                }

                else -> handleBillingError(result)
            }
        }
    }

    /**
     * Queries the whole group the id belongs to in one request, as SUBS for the VIP subscription
     * and INAPP otherwise; an unknown id is queried alone as INAPP. Asking for diamond_110 fetches
     * all seven consumable ids. The result is returned so the caller can decide what to do.
     */
    suspend fun queryProductDetails(productId: String): BillingResult {
        val (productIds, productType) = when (productId) {
            in consumableProductIds -> consumableProductIds to BillingClient.ProductType.INAPP
            in nonConsumableProductIds -> nonConsumableProductIds to BillingClient.ProductType.INAPP
            in vipSubscriptionIds -> vipSubscriptionIds to BillingClient.ProductType.SUBS
            else -> listOf(productId) to BillingClient.ProductType.INAPP
        }
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(productType)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        val detailsResult = billingClient.queryProductDetails(params)
        val result = detailsResult.billingResult
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // New details replace older entries with the same product id; a null list leaves the
            // cache as it was.
            detailsResult.productDetailsList?.let { list ->
                productDetailsById.putAll(list.associateBy { it.productId })
            }
        } else {
            if (Logger2.isLoggingEnabled()) {
                Logger2.logDebug(className, "queryProductDetails $result")
            }
        }
        return result
    }


    /**
     * Runs the block on the caller's coroutine, with a timer on this presenter's scope. A block
     * that takes 50 ms only emits Complete; one that takes 300 ms triggers onStart at about 100
     * ms, then Complete. Exceptions go to onError, and Complete is always emitted with the same
     * requestId.
     */
    suspend fun runSafety(
        requestId: String = UUID.randomUUID().toString(),
        onStart: suspend (String) -> Unit = { billingEventFlow.emit(BillingEvent.Billing2(it, null)) },
        onError: suspend (Throwable) -> Unit = { errorFlow.emit(toApiException(it)) },
        block: suspend () -> Unit
    ) {
        // Atomic because the timer coroutine and the block may run on different threads.
        val finished = AtomicBoolean(false)
        try {
            // onStart only fires when the block takes longer than 100 ms
            launch {
                delay(100L)
                if (!finished.get()) {
                    onStart(requestId)
                }
            }
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            onError(e)
        } finally {
            finished.set(true)
            billingEventFlow.emit(BillingEvent.Complete(requestId))
        }
    }

    /**
     * Switches to the main thread before showing; any level not matched below shows nothing.
     */
    suspend fun showToast(text: String, type: RxMessage.RxMessageLevel) {
        withContext(Dispatchers.Main) {
            when (type) {
                is RxMessage.RxMessageLevel.CustomLevel -> {
                    Toaster.showToast(appContext, 0, 0, text)
                }

                is RxMessage.RxMessageLevel.VerboseLevel -> {
                    Toaster.showToast(appContext, text)
                }

                is RxMessage.RxMessageLevel.WarnLevel -> {
                    Toaster.showFailure(appContext, text)
                }

                is RxMessage.RxMessageLevel.ErrorLevel -> {
                    Toaster.showError(appContext, text)
                }

                is RxMessage.RxMessageLevel.InfoLevel -> {
                    Toaster.showSuccess(appContext, text)
                }

                else -> {}
            }
        }
    }

    /**
     * OK results show nothing. Play's debug message is used when it is non-empty; otherwise a
     * string is picked by response code. USER_CANCELED with an empty debug message shows
     * google_pay_cancel as a success toast, while other codes show an error toast.
     */
    suspend fun handleBillingError(result: BillingResult) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            val defstr = result.debugMessage.takeUnless { it.isNullOrEmpty() } ?: run {
                val resid = when (result.responseCode) {
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                        R.string.google_pay_error_2
                    }

                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                        R.string.google_pay_error_3
                    }

                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        R.string.google_pay_cancel
                    }

                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                        R.string.google_pay_error_1
                    }

                    else -> {
                        R.string.google_pay_fail
                    }
                }
                getStringRes(resid)
            }
            val level = if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                RxMessage.RxMessageLevel.InfoLevel.INSTANCE
            } else {
                RxMessage.RxMessageLevel.ErrorLevel.INSTANCE
            }
            showToast(defstr, level)
        }
    }

    /**
     * Routes by product group: subscriptions are checked with checkGoogleSubscription and only
     * their order is cleared, while growth funds and every other product are validated and then
     * consumed. When isRetry is true, onStart and errors are silenced, but runSafety still emits
     * Complete. A failed check leaves the saved order in place.
     */
    suspend fun verifyPurchase(
        userId: String,
        productId: String,
        purchaseToken: String,
        acknowledged: Boolean,
        isRetry: Boolean
    ) {
        if (productId in vipSubscriptionIds) {
            runSafety(
                onStart = { if (!isRetry) billingEventFlow.emit(BillingEvent.Billing2(it, null)) },
                onError = { e -> if (!isRetry) errorFlow.emit(toApiException(e)) },
                block = {
                    val result = repository.checkGoogleSubscription(purchaseToken, userId).asFlow().first()
                    handleVerifyResult(result, purchaseToken)
                    if (result.isSuccess) {
                        clearOrder(purchaseToken)
                    }
                }
            )
            return
        }
        if (productId in nonConsumableProductIds) {
            runSafety(
                onStart = { if (!isRetry) billingEventFlow.emit(BillingEvent.Billing2(it, null)) },
                onError = { e -> if (!isRetry) errorFlow.emit(toApiException(e)) },
                block = {
                    val result = repository.googlePayGrowthFundValidate(userId, productId, purchaseToken).asFlow().first()
                    handleVerifyResult(result, purchaseToken)
                    if (result.isSuccess) {
                        consume(purchaseToken)
                    }
                }
            )
            return
        }
        runSafety(
            onStart = { if (!isRetry) billingEventFlow.emit(BillingEvent.Billing2(it, null)) },
            onError = { e -> if (!isRetry) errorFlow.emit(toApiException(e)) },
            block = {
                val result = repository.googlePayValidate(userId, productId, purchaseToken).asFlow().first()
                handleVerifyResult(result, purchaseToken)
                if (result.isSuccess) {
                    consume(purchaseToken)
                }
            }
        )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                if (source is Activity) {
                    launchSafely(Dispatchers.Main) {
                        // The callback for the in-app message result is left empty.
                        billingClient.showInAppMessages(
                            source,
                            InAppMessageParams.newBuilder().addAllInAppMessageCategoriesToShow().build()
                        ) { }
                    }
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                //部分手机返回app后才收到google支付成功消息
                if (billingClient.isReady) {
                    billingClient.queryPurchasesAsync(BillingClient.ProductType.INAPP) { result, purchases ->
                        onPurchasesUpdated(result, purchases)
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * The product groups used to route queries, order types and server checks. An id outside all
     * three lists is handled like a consumable: it is queried alone as INAPP, gets type 0 and is
     * validated, then consumed.
     */
    companion object {
        val consumableProductIds = listOf(
            "kuro.consumable.diamond_33",
            "kuro.consumable.diamond_110",
            "kuro.consumable.diamond_550",
            "kuro.consumable.diamond_2000",
            "kuro.consumable.diamond_2750",
            "kuro.consumable.diamond_6300",
            "kuro.consumable.diamond_20000",
        )
        val nonConsumableProductIds = listOf("kuro.non_consumable.growth_fund")
        val vipSubscriptionIds = listOf("subscribe.vip.month")
    }
}
