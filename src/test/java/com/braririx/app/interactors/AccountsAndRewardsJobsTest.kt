package com.braririx.app.interactors

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.content.ComponentName
import com.braririx.app.AppTestCase
import com.braririx.app.service.foreground.ForegroundService
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.TextView
import com.braririx.app.activities.addAccount.AttachAccountActivity
import com.braririx.app.activities.addAccount.fragments.authentication.webView.WebViewAttachAccountFragment
import androidx.fragment.app.FragmentActivity
import com.braririx.app.AppUnderTest
import com.braririx.app.AppUnderTest.idleUntil
import com.braririx.app.R
import com.braririx.app.activities.addFaveUser.AddFaveUserActivity
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.main.fragments.tabs.dashboard.MvpMessagesView
import com.braririx.app.activities.main.fragments.tabs.referralSystem.fragments.referralSystem.ReferralSystemFragment
import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemFeatureViewModel
import com.braririx.app.activities.main.fragments.tabs.referralSystem.mvvm.ReferralSystemViewModel
import com.braririx.app.activities.manageAccountsBundle.fragment.bundleAccounts.BundleAccountsFragment
import com.braririx.app.application.App
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.fragments.karma.mvvm.KarmaFeatureViewModel
import com.braririx.app.fragments.suspects.MvpCheckSuspectsView
import com.braririx.app.fragments.suspects.MvpDeceiversView
import com.braririx.app.fragments.transfer.MvpTransferCrystalsPresenter
import com.braririx.app.fragments.transfer.MvpTransferCrystalsView
import com.braririx.app.interactors.suspects.CheckSuspectsInteractor
import com.braririx.app.interactors.telegramIntegration.TelegramIntegrationInteractor.Payload
import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.storages.instagram.bookmarks.BookmarkAggregation
import com.braririx.app.storages.referrals.AvailableReferralEntity
import com.braririx.app.model.transferCrystals.CrystalsTransferTransaction
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import com.braririx.app.model.KarmaState
import com.braririx.app.model.user.UserPoints
import com.braririx.util.KOptional
import com.torbelia.bottomnavigation.Bottom5TabsNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import stubs.backend.callBackend
import stubs.backend.crystalsOf
import stubs.backend.registered
import stubs.backend.siteLogin

/**
 * The jobs of the dashboard, referrals, crystals, karma, unfollowers and the accounts bundle,
 * each through the presenters, view models and interactors the screens take from the components, for
 * an account signed in through the app, against the stand-in backend. What another user does (names
 * an inviter, unfollows) goes to the site and the backend as that user's own requests.
 */
class AccountsAndRewardsJobsTest : AppTestCase() {
    private val server get() = AppUnderTest.server

    private fun signIn(user: String): AccountComponent {
        AppUnderTest.signIn(user)
        return ComponentsManager.accountComponentElseThrow().also { assertEquals(user, it.account().shortLink) }
    }

    // ------------------------------------------------------------ another user's own requests

    private fun request(path: String, form: String?, cookie: String?) = stubs.backend.request(server.baseUrl() + path, form, cookie)

    /** [user] on the site with the app registered: the session cookie of its requests. */
    private fun other(user: String) = registered(server.baseUrl(), user)

    private fun call(cookie: String, function: String, form: String = ""): JSONObject =
        callBackend(server.baseUrl(), function, form, cookie).getJSONObject("data")

    private fun crystalsOf(cookie: String) = crystalsOf(server.baseUrl(), cookie)

    // ------------------------------------------------------------ views the presenters talk to

    private class Calls : ArrayList<Pair<String, List<Any?>>>() {
        fun last(name: String) = lastOrNull { it.first == name }?.second
    }

    private inline fun <reified V> view(calls: Calls): V =
        Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args!![0]
                "toString" -> "view"
                else -> { calls += method.name to (args?.toList() ?: emptyList()); null }
            }
        } as V

    // ------------------------------------------------------------ F. dashboard

    @Test
    fun theFeedShowsTheNewsAndAPrivateMessageDeletedFromItIsGoneOnTheServer() {
        val bob = other("bob")
        val component = signIn("alice")
        request("/api/call/transferCrystals", "userURL=alice&amount=10", bob).responseCode
        val feed = component.feedRepository().refreshBlocking()
        assertTrue(feed.news.any { it.title == "Welcome" })
        val message = feed.messages.first { it.subject == "Crystals received" }

        val calls = Calls()
        component.newMvpMessagesPresenter().apply { attachView(view<MvpMessagesView>(calls)) }.delete(message)

        assertEquals(message, idleUntil { calls.last("delete") }[0])
        assertFalse(component.feedRepository().refreshBlocking().messages.any { it.id == message.id })
    }

    @Test
    fun twoMessagesDeletedAreBothGoneFromTheViewOfARecreatedScreen() {
        val bob = other("bob")
        val component = signIn("alice")
        repeat(2) { request("/api/call/transferCrystals", "userURL=alice&amount=10", bob).responseCode }
        val messages = component.feedRepository().refreshBlocking().messages.filter { it.subject == "Crystals received" }
        assertEquals(2, messages.size)

        val calls = Calls()
        val first = view<MvpMessagesView>(calls)
        val presenter = component.newMvpMessagesPresenter().apply { attachView(first) }
        messages.forEach { presenter.delete(it) }
        idleUntil { calls.filter { it.first == "delete" }.takeIf { it.size == 2 } }

        // The screen is recreated: its old view goes, the new one gets what the presenter's view state kept.
        presenter.detachView(first)
        val recreated = Calls()
        presenter.attachView(view<MvpMessagesView>(recreated))
        assertEquals(messages.toSet(), recreated.filter { it.first == "delete" }.map { it.second[0] }.toSet())
    }

    @Test
    fun theTelegramBotIsFreeUntilItsLinkIsOpenedThenLinkedWithTheReward() {
        val component = signIn("frank")
        val telegram = component.getTelegramIntegrationInteractor()
        telegram.refreshState()
        // A refresh while the first is still marked in progress is skipped: wait for it to end.
        val free = idleUntil { telegram.currentState().takeIf { !it.progress }?.payload as? Payload.Free }
        val before = component.userPointsRepository().refreshBlocking().crystals

        assertEquals(200, (URL(free.linkURL).openConnection() as HttpURLConnection).responseCode)
        telegram.refreshState()

        idleUntil { telegram.currentState().payload as? Payload.Linked }
        assertEquals(before + free.linkReward, component.userPointsRepository().refreshBlocking().crystals)
    }

    // ------------------------------------------------------------ G. referral system

    @Test
    fun whoNamesTheReferralCodeCountsAsAReferralAndTheScreenTurnsToTheStatistics() {
        val component = signIn("alice")
        val model: ReferralSystemViewModel = ReferralSystemFeatureViewModel().component.provideReferralSystemViewModule()
        var code = ""
        model.referralCode.subscribe { code = it }
        // The screen's own first load: stored after the invite, its older stats would stand last.
        idleUntil { component.inviterStatsRepository().get() }
        val before = component.inviterStatsRepository().refreshBlocking().aggregation.totalAvailableReferrals

        call(other("heidi"), "specifyInviter", "id=" + code.removePrefix("FR"))
        model.refresh()

        idleUntil { component.inviterStatsRepository().get()?.takeIf { it.aggregation.totalAvailableReferrals == before + 1 } }
        idleUntil { model.currentScreen.takeIf { it == ReferralSystemViewModel.Screen.REFERRAL_SYSTEM } }

        // The reward card's timer shows the rest of the stand-in's reward day (its reports' day) as it is read.
        fun minutesLeftInDay() = (86_400_000 - System.currentTimeMillis() % 86_400_000) / 60_000
        val latest = minutesLeftInDay()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.findViewById<Bottom5TabsNavigation>(R.id.bottom_navigation_layout) }.buttons[Bottom5TabsNavigation.Button.RIGHT_0]!!.performClick()
        fun texts(view: View): List<CharSequence> =
            if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text)
        val (hours, minutes) = idleUntil { texts(main.window.decorView).firstNotNullOfOrNull { Regex("Can be taken in (\\d+)h :(\\d+)min").matchEntire(it)?.destructured } }
        val shown = hours.toLong() * 60 + minutes.toLong()
        assertTrue(Math.floorMod(latest - shown, 1440L) <= Math.floorMod(latest - minutesLeftInDay(), 1440L))
    }

    @Test
    fun theReferralsListShowsWhoNamedTheAccount() {
        val component = signIn("alice")
        call(other("dave"), "specifyInviter", "id=" + component.account().serverId)
        val paginator = component.availableReferralsPaginator()
        val list = paginator.referrals
        var referrals: PagedList<*>? = null
        list.observeForever { referrals = it }

        paginator.reload()

        var state = AvailableReferralsPaginator.State.STUB
        paginator.observeStateWithStartOnUI().subscribe { state = it }
        idleUntil { referrals?.firstOrNull { (it as AvailableReferralEntity).profileShortLink == "dave" }?.takeIf { !state.reloading } }
        // the reload's last step runs on the main thread too: let it end before the components are released
        val settled = System.currentTimeMillis() + 500
        idleUntil { Unit.takeIf { System.currentTimeMillis() > settled } }
    }

    private fun textViews(view: View): List<TextView> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) } else listOfNotNull(view as? TextView)

    /** A new main screen for [user], whom dave named as inviter, on its referral tab. */
    private fun referralTab(user: String): MainActivity {
        val component = signIn(user)
        call(other("dave"), "specifyInviter", "id=" + component.account().serverId)
        // Stats with the referral stored before the tab opens, which then starts on the statistics.
        assertTrue(component.inviterStatsRepository().refreshBlocking().hasReferrals)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.findViewById<Bottom5TabsNavigation>(R.id.bottom_navigation_layout) }.buttons[Bottom5TabsNavigation.Button.RIGHT_0]!!.performClick()
        return main
    }

    @Test
    fun theRewardCardShowsItsMessageOverTheCountdown() {
        val main = referralTab("alice")
        val timer = idleUntil { textViews(main.window.decorView).firstOrNull { it.text.startsWith("Can be taken in") } }
        // The card's labels: the message first, the countdown in the timer view below it.
        val labels = timer.parent as ViewGroup
        assertEquals(listOf("Collected today: in progress", timer.text.toString()),
                (0 until labels.childCount).map { (labels.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun theAvailableReferralsListShowsTheReferralsUserName() {
        val main = referralTab("alice")
        // The statistics' referrals card, below the reward, opens the list of available referrals.
        idleUntil { AppUnderTest.find<ReferralSystemFragment>(main)?.view as RecyclerView? }.scrollToPosition(5)
        val card = idleUntil { textViews(main.window.decorView).firstOrNull { it.text.toString() == "REFERRALS" } }.parent as View
        val list = routed { card.performClick() }
        val name = idleUntil { list.findViewById<TextView>(R.id.name_text_view)?.takeIf { it.text.isNotEmpty() } }
        // the list's reload ends on the main thread: let it end before the components are released
        var state = AvailableReferralsPaginator.State.STUB
        ComponentsManager.accountComponentElseThrow().availableReferralsPaginator().observeStateWithStartOnUI().subscribe { state = it }
        val settled = System.currentTimeMillis() + 500
        idleUntil { Unit.takeIf { !state.reloading && System.currentTimeMillis() > settled } }
        assertEquals("Dave Hill", name.text.toString())
    }

    // ------------------------------------------------------------ H. crystals, karma, fave users

    @Test
    fun aTransferMovesTheCrystalsAndShowsInTheHistoryAndOneAboveTheBalanceIsRefused() {
        val bob = other("bob")
        val component = signIn("alice")
        val calls = Calls()
        val presenter = component.newMvpTransferCrystalsPresenterFactory().of(null)
        presenter.attachView(view<MvpTransferCrystalsView>(calls))
        // The screen loads the history first; a load still in flight could store a list from before the transfer.
        idleUntil { calls.last("onStopUpdatingTransactions") }
        val bobBefore = crystalsOf(bob)
        val aliceBefore = component.userPointsRepository().elseThrow.crystals

        presenter.transfer("https://instagram.com/bob", 10)

        idleUntil { calls.last("onCrystalsSend") }
        assertEquals(bobBefore + 10, crystalsOf(bob))
        val history = idleUntil { (calls.last("setTransactions")?.get(0) as List<*>?)?.takeIf { list ->
            list.any { (it as CrystalsTransferTransaction).receiver.shortLink == "bob" } } }
        val transfer = history.first() as CrystalsTransferTransaction
        assertEquals("bob", transfer.receiver.shortLink)
        val aliceAfter = component.userPointsRepository().elseThrow.crystals
        assertEquals(aliceBefore - transfer.costForSender, aliceAfter)

        calls.clear()
        presenter.transfer("bob", aliceAfter + 1)
        idleUntil { calls.last("onTransferCrystalsStopped") }
        assertEquals(null, calls.last("onCrystalsSend"))
        assertEquals(bobBefore + 10, crystalsOf(bob))
        assertEquals(aliceAfter, component.userPointsRepository().refreshBlocking().crystals)
    }

    @Test
    fun aReceiverTypedAsAProfileLinkIsLookedUpByItsNameAndShownWithItsAvatar() {
        val component = signIn("alice")
        val calls = Calls()
        val presenter = component.newMvpTransferCrystalsPresenterFactory().of(null)
        presenter.attachView(view<MvpTransferCrystalsView>(calls))
        idleUntil { calls.last("onStopUpdatingTransactions") }

        presenter.onTransferLinkChanged("https://instagram.com/bob")

        // bob's avatar from the site shows once the name in the link is looked up.
        val avatar = idleUntil { calls.last("setReceiverAvatarURL")?.get(0) as String? }
        assertTrue(avatar.contains("/ig/media/avatar/"))
    }

    @Test
    fun aFaveUserAddedOnItsScreenIsOfferedOnTheTransfersScreenUntilRemoved() {
        val component = signIn("alice")
        val add = Robolectric.buildActivity(AddFaveUserActivity::class.java, AddFaveUserActivity.makeIntent()).setup().get()
        idleUntil { add.findViewById<EditText>(R.id.short_link_edit_text) }.setText("@carol")
        add.findViewById<View>(R.id.next_floating_button).performClick()
        idleUntil { add.findViewById<View>(R.id.followers_text_view) }
        add.findViewById<View>(R.id.next_floating_button).performClick()
        idleUntil { add.takeIf { it.isFinishing } }

        // A transfers screen as it opens, and the fave users it offers.
        fun openTransfers(): Pair<MvpTransferCrystalsPresenter, () -> List<BookmarkAggregation>?> {
            val calls = Calls()
            val presenter = component.newMvpTransferCrystalsPresenterFactory().of(null)
            presenter.attachView(view<MvpTransferCrystalsView>(calls))
            return presenter to { (calls.last("setFaveUsers")?.get(0) as List<*>?)?.map { it as BookmarkAggregation } }
        }
        val (transfers, faves) = openTransfers()
        val carol = idleUntil { faves()?.firstOrNull { it.user.shortLink == "carol" } }

        transfers.removeFaveUser(carol)
        // A transfers screen opened after the removal offers carol no more.
        idleUntil { openTransfers().second.let { reopened -> idleUntil { reopened() } }.takeIf { list -> list.none { it.user.shortLink == "carol" } } }
    }

    @Test
    fun karmaIsExchangedAndRestoredForCrystalsAtTheServersRates() {
        signIn("grace")
        server.setPoints("grace", 150, 160)
        val model = KarmaFeatureViewModel().component.karmaViewModel()
        var state: Pair<UserPoints, KOptional<KarmaState>>? = null
        model.binder.karmaState.subscribe { state = it }
        val (_, high) = idleUntil { state?.takeIf { it.first.karma == 160 && it.second.value?.canExchangeToCrystals == true } }
        val rates = high.value!!.exchangeProperties

        model.handle(high.value!!.view.actions.first { it.link == "exchange_karma_to_crystals" })

        val (exchanged, _) = idleUntil { state?.takeIf { it.first.karma < 160 } }
        assertEquals(160 - rates.energyToExchange, exchanged.karma)
        assertEquals(150 + rates.crystalsToReceive, exchanged.crystals)

        server.setPoints("grace", 150, 20)
        model.refresh()
        val (_, low) = idleUntil { state?.takeIf { it.first.karma == 20 && it.second.value?.needToRestore == true } }
        model.handle(low.value!!.view.restoreWays.single())

        val (restored, _) = idleUntil { state?.takeIf { it.first.karma > 20 && it.second.value?.needToRestore == false } }
        assertEquals(150 - low.value!!.restorePrice, restored.crystals)

        // A restore refused for too few crystals shows its message on the karma screen.
        server.setPoints("grace", 0, 20)
        model.refresh()
        idleUntil { state?.takeIf { it.second.value?.needToRestore == true } }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val screen = routed { ComponentsManager.appComponent().activityRouter().navigateToKarmaScreen() }
        // The restore way lies below the chart and the karma state.
        idleUntil { screen.findViewById<RecyclerView>(R.id.recycler_view) }.scrollToPosition(3)
        idleUntil { screen.findViewById<View>(R.id.action_button)?.takeIf { it.isShown } }.performClick()
        idleUntil { screen.findViewById<TextView>(R.id.snackbar_text)?.takeIf { it.text.startsWith("Not enough crystals") } }
    }

    // ------------------------------------------------------------ I. unfollowers

    @Test
    fun theFollowerWhoLeftBetweenTwoChecksIsADeceiverAndIsPunished() {
        val grace = other("grace")
        val component = signIn("erin")
        // The host binds the app's foreground service, as Android does.
        val service = Robolectric.setupService(ForegroundService::class.java)
        shadowOf(App.instance).setComponentNameAndServiceForBindService(ComponentName(App.instance, ForegroundService::class.java), service.onBind(null))
        val checkCalls = Calls()
        val check = component.newMvpSuspectsPresenter().apply { attachView(view<MvpCheckSuspectsView>(checkCalls)) }
        val checker = component.getCheckSuspectsInteractor()
        fun checkOnce() {
            check.onClickFind()
            idleUntil { checker.currentState().takeIf { it.currentOperation == CheckSuspectsInteractor.Operation.NONE } }
        }
        checkOnce()
        try {
            request("/ig/api/friendships/erin/unfollow", "", grace).responseCode
            checkOnce()

            val calls = Calls()
            val deceivers = component.newMvpDeceiversPresenter().apply { attachView(view<MvpDeceiversView>(calls)) }
            val found = idleUntil { (calls.last("setDeceivers")?.get(0) as PagedList<*>?)?.firstOrNull() } as SuspectEntity
            assertEquals("grace", found.profileShortLink)

            deceivers.punish(found)
            assertEquals(1, idleUntil { (calls.last("setKarmaRewardSum")?.get(0) as Int?)?.takeIf { it > 0 } })
        } finally {
            request("/ig/api/friendships/erin/follow", "", grace).responseCode
        }
    }

    // ------------------------------------------------------------ J. accounts bundle

    private fun routed(navigate: () -> Unit): Activity = AppUnderTest.routed(navigate).get()

    @Test
    fun aBundleIsCreatedFromItsIntroAndASlotIsBoughtForCrystalsOnTheBundleScreen() {
        val component = signIn("carol")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val router = ComponentsManager.appComponent().activityRouter()
        val intro = routed { router.navigateToBundleScreen() }
        // Creating the bundle goes on to its accounts screen.
        val screen = routed { idleUntil { intro.findViewById<View>(R.id.create_bundle_button) }.performClick() } as FragmentActivity
        val fragment = idleUntil { screen.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? BundleAccountsFragment } }
        val slots = component.accountsBundleStateRepository().elseThrow.bundle!!.maxSlots
        server.setPoints("carol", 400, 100)
        component.userPointsRepository().refreshBlocking()

        fragment.presenter.buSlotForCrystals()

        idleUntil { component.accountsBundleStateRepository().refreshBlocking().bundle!!.takeIf { it.maxSlots == slots + 1 } }
        assertEquals(400 - component.accountsBundleStateRepository().elseThrow.priceForSlotInCrystals,
                component.userPointsRepository().refreshBlocking().crystals)
    }

    @Test
    fun anotherAccountSignedInOnTheAttachScreenJoinsTheBundle() {
        val component = signIn("dave")
        component.createBundleInteractor().create().subscribe()
        idleUntil { component.accountsBundleStateRepository().get()?.takeIf { it.exists } }
        val attach = Robolectric.buildActivity(AttachAccountActivity::class.java).setup().get()
        val webStep = idleUntil { AppUnderTest.find<WebViewAttachAccountFragment>(attach)?.takeIf { it.startURL != null } }
        CookieManager.getInstance().setCookie(webStep.startURL, siteLogin(webStep.startURL!!, "heidi"))
        // The attach screen's done action asks no confirmation: it goes straight on to the server step.
        attach.findViewById<View>(R.id.complete_button).performClick()

        idleUntil { attach.findViewById<View>(R.id.confirm_button)?.takeIf { it.isShown } }.performClick()

        idleUntil { attach.takeIf { it.isFinishing } }
        val members = component.accountsBundleStateRepository().refreshBlocking().bundle!!.accounts.map { it.shortLink }
        assertEquals(setOf("dave", "heidi"), members.toSet())
        assertTrue(ComponentsManager.appComponent().accountsRepository().all.any { it.shortLink == "heidi" })
    }
}
