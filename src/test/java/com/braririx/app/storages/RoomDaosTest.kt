package com.braririx.app.storages

import androidx.room.Room
import androidx.room.RoomDatabase
import com.braririx.app.model.suspects.SuspectEntity
import com.braririx.app.model.suspects.SuspectsDatabase
import com.braririx.app.storages.orders.LikesOrderEntity
import com.braririx.app.storages.orders.OrdersDatabase
import com.braririx.app.storages.referrals.AvailableReferralEntity
import com.braririx.app.storages.referrals.AvailableReferralsDatabase
import com.braririx.app.storages.top.FollowRelationEntity
import com.braririx.app.storages.top.TOPDatabase
import com.braririx.app.storages.top.hasRelation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RoomDaosTest {
    private fun <T : RoomDatabase> open(type: Class<T>) =
            Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), type).allowMainThreadQueries().build()

    private fun order(id: Long, rank: Int, invalid: Boolean, namespace: String = "a") =
            LikesOrderEntity(id, rank, "url", 0, 10, invalid, "bob", "P$id", namespace)

    @Test
    fun likesOrdersOfANamespaceAreReplacedAsAWholeAndListedInvalidFirstThenByRank() {
        val dao = open(OrdersDatabase::class.java).getLikesOrdersDAO()
        dao.insert(order(1, 1, false, namespace = "b"))
        dao.replace("a", listOf(order(2, 1, false), order(3, 2, false)))
        dao.replace("a", listOf(order(4, 2, false), order(5, 9, true), order(6, 1, false)))

        assertEquals(listOf(5L, 6L, 4L), dao.getAll("a").map { it.id })
        assertEquals(listOf(1L), dao.getAll("b").map { it.id })
    }

    @Test
    fun aFollowRelationIsFoundOneWayUntilAllAreDeleted() {
        val dao = open(TOPDatabase::class.java).followRelationsDAO()
        dao.insert(FollowRelationEntity(targetInstagramID = "t", ownerInstagramID = "o", date = 1))

        assertTrue(dao.hasRelation("o", "t"))
        assertFalse(dao.hasRelation("t", "o"))
        dao.deleteAll()
        assertFalse(dao.hasRelation("o", "t"))
    }

    private fun referral(id: Long, addedAt: Long, nextCursor: String) =
            AvailableReferralEntity(id, true, id, nextCursor, addedAt, Long.MAX_VALUE, 0, 0, 0, "", "u$id", "u$id", "p$id", 0)

    @Test
    fun theReferralsNextPageCursorIsTheOneOfTheLastAddedRow() {
        val dao = open(AvailableReferralsDatabase::class.java).availableReferralsDAO()
        dao.insert(listOf(referral(1, addedAt = 100, nextCursor = "page2")))
        dao.insert(listOf(referral(2, addedAt = 200, nextCursor = "page3")))

        assertEquals("page3", dao.getLastRelationID())
    }

    private fun suspect(id: Long, followedAt: Long, detected: Boolean, punished: Boolean = false) =
            SuspectEntity(id, id, "", "u$id", "u$id", followedAt, detected, punished, 0, 1, "", "h$id", false, "p$id", 0)

    @Test
    fun suspectsAndDeceiversAreCountedApartAndPunishedOrOldOnesAreRemoved() {
        val dao = open(SuspectsDatabase::class.java).suspectsDAO()
        dao.insert(suspect(1, 10, detected = false), suspect(2, 20, detected = true), suspect(3, 30, detected = true, punished = true))
        assertEquals(1, dao.getSuspectsCount())
        assertEquals(2, dao.getDeceiversCount())

        dao.removePunishedSuspects()
        dao.cleanupOldSuspects(15)

        assertEquals(0, dao.getSuspectsCount())
        assertEquals(1, dao.getDeceiversCount())
    }
}
