package com.dalnedex.app.core.store

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dalnedex.app.data.model.response.NavData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer

/**
 * The current login and the saved accounts.
 *
 * The current credentials live in the settings DataStore and in memory once restored. Saved
 * accounts are a JSON list in the SharedPreferences file "multi_account_sessions", with the
 * active account under "active_mid" and copies of the cookies under "sessdata_backup" and
 * "buvid3_backup".
 */
object AccountStore {
    private const val SESSIONS_PREFS = "multi_account_sessions"
    private const val KEY_SESSIONS = "sessions"
    private const val KEY_ACTIVE_MID = "active_mid"
    private const val KEY_SESSDATA_BACKUP = "sessdata_backup"
    private const val KEY_BUVID3_BACKUP = "buvid3_backup"

    val sessdataKey = stringPreferencesKey("SESSDATA")
    val buvid3Key = stringPreferencesKey("buvid3")
    val valueKey = stringPreferencesKey("access_token")
    val textKey = stringPreferencesKey("pending_qr_token")
    private val midKey = longPreferencesKey("mid")
    private val vipKey = booleanPreferencesKey("is_vip")

    private val json = JsonSettingsInitializer.TOLERANT

    @Volatile
    var appContext: Context? = null

    @Volatile
    var accessToken: String? = null

    @Volatile
    var sessData: String? = null

    @Volatile
    var buvid: String? = null

    @Volatile
    var mid: Long? = null

    @Volatile
    var isVip: Boolean = false

    @Volatile
    var pendingQrToken: String? = null

    /** The app login's access_key, the same token as [accessToken]. */
    val accessKey: String?
        get() = accessToken

    val userMid: Long?
        get() = mid

    private var warmupSignal: CompletableDeferred<Unit>? = null

    /** The saved accounts as stored; an unreadable list counts as empty. */
    @JvmStatic
    fun getSessions(context: Context): List<StoredAccountSession> {
        val raw = context.getSharedPreferences(SESSIONS_PREFS, Context.MODE_PRIVATE).getString(KEY_SESSIONS, null) ?: return emptyList()
        return runCatching { json.decodeFromString(ListSerializer(StoredAccountSession.serializer()), raw) }
            .getOrDefault(emptyList())
    }

    /** The saved accounts, most recently used first. */
    @JvmStatic
    fun getAccounts(context: Context): List<StoredAccountSession> =
        getSessions(context).sortedWith(RecentSortComparator(1) as Comparator<in StoredAccountSession>)

    @JvmStatic
    fun saveSessions(context: Context, sessions: List<StoredAccountSession>) {
        context.getSharedPreferences(SESSIONS_PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_SESSIONS, json.encodeToString(ListSerializer(StoredAccountSession.serializer()), sessions))
            .apply()
    }

    /** The mid of the active account, or null when none is marked. */
    @JvmStatic
    fun getActiveMid(context: Context): Long? {
        val prefs = context.getSharedPreferences(SESSIONS_PREFS, Context.MODE_PRIVATE)
        return if (prefs.contains(KEY_ACTIVE_MID)) prefs.getLong(KEY_ACTIVE_MID, 0L) else null
    }

    /**
     * Saves the logged-in account with the current credentials, replacing an earlier entry of the
     * same mid, and marks it active.
     */
    @JvmStatic
    fun saveAccount(context: Context, navData: NavData) {
        if (!navData.isLogin || navData.mid <= 0L) return
        mid = navData.mid
        isVip = (navData.vip?.status ?: 0) == 1
        val session = StoredAccountSession(
            mid = navData.mid,
            name = navData.uname,
            face = navData.face,
            sessData = sessData,
            buvid3 = buvid,
            accessToken = accessToken,
            isVip = isVip,
            lastUsedAt = System.currentTimeMillis()
        )
        saveSessions(context, getSessions(context).filter { it.mid != navData.mid } + session)
        context.getSharedPreferences(SESSIONS_PREFS, Context.MODE_PRIVATE).edit().putLong(KEY_ACTIVE_MID, navData.mid).apply()
    }

    /**
     * Loads the current credentials from the settings DataStore; cookies missing there are taken
     * from the backups.
     */
    @JvmStatic
    suspend fun restore(context: Context) {
        val appCtx = context.applicationContext ?: context
        if (appContext == null) appContext = appCtx
        val preferences = SettingsDataStore.get(appCtx).data.first()
        val backups = appCtx.getSharedPreferences(SESSIONS_PREFS, Context.MODE_PRIVATE)
        sessData = preferences[sessdataKey] ?: backups.getString(KEY_SESSDATA_BACKUP, null)
        buvid = preferences[buvid3Key] ?: backups.getString(KEY_BUVID3_BACKUP, null)
        accessToken = preferences[valueKey]
        pendingQrToken = preferences[textKey]
        // An account saved from its profile (saveAccount) is marked in the sessions, not in the
        // DataStore, so while a credential is kept the active session's mid and VIP state stand in
        // for missing ones.
        val active = if (sessData == null && accessToken == null) null
        else getActiveMid(appCtx)?.let { activeMid -> getSessions(appCtx).firstOrNull { it.mid == activeMid } }
        mid = preferences[midKey] ?: active?.mid
        isVip = preferences[vipKey] ?: active?.isVip ?: false
    }

    /**
     * Makes [session] the current login: its credentials are written to the DataStore and the
     * backups, and it becomes the active account.
     */
    suspend fun applySession(context: Context, session: StoredAccountSession) {
        SettingsDataStore.get(context).edit { preferences ->
            session.sessData?.let { preferences[sessdataKey] = it } ?: preferences.remove(sessdataKey)
            session.buvid3?.let { preferences[buvid3Key] = it }
            session.accessToken?.let { preferences[valueKey] = it } ?: preferences.remove(valueKey)
            preferences[midKey] = session.mid
            preferences[vipKey] = session.isVip
        }
        val editor = context.getSharedPreferences(SESSIONS_PREFS, Context.MODE_PRIVATE).edit()
        if (session.sessData != null) editor.putString(KEY_SESSDATA_BACKUP, session.sessData) else editor.remove(KEY_SESSDATA_BACKUP)
        session.buvid3?.let { editor.putString(KEY_BUVID3_BACKUP, it) }
        editor.putLong(KEY_ACTIVE_MID, session.mid).apply()
        sessData = session.sessData
        if (session.buvid3 != null) buvid = session.buvid3
        accessToken = session.accessToken
        mid = session.mid
        isVip = session.isVip
    }

    /** Forgets the current credentials, in memory, in the DataStore and in the backups. */
    suspend fun clearCredentials(context: Context) {
        SettingsDataStore.get(context).edit { preferences ->
            preferences.remove(sessdataKey)
            preferences.remove(valueKey)
            preferences.remove(textKey)
            preferences.remove(midKey)
            preferences.remove(vipKey)
        }
        context.getSharedPreferences(SESSIONS_PREFS, Context.MODE_PRIVATE).edit().remove(KEY_SESSDATA_BACKUP).apply()
        sessData = null
        accessToken = null
        pendingQrToken = null
        mid = null
        isVip = false
    }

    /**
     * Claims the startup restore of the credentials. Returns null once they are restored; the
     * first claimer gets shouldRun = true, later ones wait on the same signal.
     */
    @JvmStatic
    fun loadClaim(context: Context): WarmupClaim? = synchronized(this) {
        val existing = warmupSignal
        when {
            existing == null -> WarmupClaim(context, CompletableDeferred<Unit>().also { warmupSignal = it }, true)
            existing.isCompleted -> null
            else -> WarmupClaim(context, existing, false)
        }
    }

    /** Runs the restore for a claim that should run, then releases everyone waiting on it. */
    @JvmStatic
    fun applyWarmupClaim(claim: WarmupClaim) {
        if (!claim.shouldRun) return
        try {
            runBlocking { restore(claim.context) }
        } finally {
            claim.signal.complete(Unit)
        }
    }
}
