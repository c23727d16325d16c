package com.daldatia.base

import app.billing.jobs.BillingInfo
import app.chorus.SongVersion
import io.reactivex.Completable
import model.UserProfileResult

/**
 * The repository's local store: the song and YouTube-import databases, the record list and the
 * storage migration. AbstractRepository implements it over its database module, whose song and
 * YouTube-import operations (CacheStore) callers reach on the repository.
 */
interface DatabaseRepository : CacheStore {
    fun saveSongVersion(songVersion: SongVersion?): Completable

    fun cancelMigration()

    fun updateSongInfo(songId: String?, start: Int, end: Int, flag: Int)

    fun updateSongState(songId: String?, state: Int)

    fun startMigration()

    fun cancelAddRecord(recordName: String)

    fun updateUserInfoDb(userId: String?, profile: UserProfileResult?)

    /** The purchase orders kept until their check and consume end (the billing table, keyed by token). */
    fun saveOrder(order: BillingInfo)

    fun findOrder(purchaseToken: String?): BillingInfo?

    fun findByOrderId(orderId: String?): BillingInfo?

    fun findByDeviceId(deviceId: String?): List<BillingInfo>

    fun updatePurchaseStatus(purchaseToken: String?, state: Int)

    fun deleteOrder(purchaseToken: String?)
}
