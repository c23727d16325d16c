/*
 * Stores, lists and deletes YouTubeImport records; only the listing call doesn't suspend.
 */
package app.songs.db

interface YouTubeImportDao {
    suspend fun insertImport(youTubeImport: YouTubeImport)

    fun getYouTubeImports(i: Int, i2: Int): List<YouTubeImport>

    suspend fun deleteImports(vararg youTubeImportArr: YouTubeImport)
}
