package helper

import android.os.Bundle
import com.ss.berris.store.BaseStoreFragment
import com.ss.berris.themes.ThemeStoreFragment

/**
 * Builds the store's pages: the theme page, with the store's arguments.
 */
class StoreFragmentFactory {

    companion object {
        fun createFragments(arguments: Bundle?): List<BaseStoreFragment<*>> {
            val themes = ThemeStoreFragment()
            themes.arguments = arguments
            return listOf(themes)
        }
    }
}
