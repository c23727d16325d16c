/*
 * Loads a song category from the repository by its id.
 */
package song.category

import com.daldatia.page.selrovex.category.SongCategoryInterface
import io.reactivex.Observable

class SongCategoryModel : SongCategoryInterface.SongCategoryModelBase() {

    override fun loadCategory(vararg objects: Any?): Observable<out SongCategory> {
        // The first argument must be a non-null Int; an empty call or any other type throws.
        val categoryId = objects[0] as Int
        return repository.getSongCategory(categoryId)
    }
}
