/*
 * Creates the ViewModel chosen by kind: 0 gives a LoaderViewModel, 1 gives y0_2 built with true,
 * and any other value gives a DefaultViewModel, cast unchecked to the requested type.
 */
package app.loader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import model.DefaultViewModel

class ViewModelFactory(@JvmField val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (this.kind) {
            0 -> app.loader.LoaderViewModel()
            1 -> androidx.fragment.app.y0_2(true)
            else -> DefaultViewModel()
        } as T
    }
}
