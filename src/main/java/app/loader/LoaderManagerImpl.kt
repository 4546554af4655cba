package app.loader

import androidx.lifecycle.b1_2
import androidx.lifecycle.w_2

import app.ui.lambdas.DragEventWrapper

import java.io.PrintWriter

class LoaderManagerImpl(owner: w_2, viewModelStore: b1_2) : LoaderManager() {
    @JvmField
    val owner: Any = owner

    /** The ViewModel that holds the loaders of this LoaderManager */
    @JvmField
    val viewModel: LoaderViewModel =
        DragEventWrapper(viewModelStore, LoaderViewModel.FACTORY).get(LoaderViewModel::class) as LoaderViewModel

    /**
     * Print the LoaderManager's state into the given stream.
     *
     * @param prefix Text to print at the front of each line.
     * @param writer The PrintWriter to which the state is written.
     */
    fun dump(prefix: String, writer: PrintWriter) {
        // Nothing is written when the view model holds no loaders.
        val loaders = viewModel.loaders
        if (loaders.size() > 0) {
            writer.print(prefix)
            writer.println("Loaders:")
            for (i in 0 until loaders.size()) {
                // Each stored entry is written on its own line
                writer.print(prefix)
                writer.print("  #")
                writer.print(loaders.keyAt(i))
                writer.print(": ")
                writer.println(loaders.valueAt(i))
            }
        }
    }

    /**
     * Example output: "LoaderManager{1a2b3c in MainActivity{4d5e6f}}", with both hex values from
     * identity hash codes.
     */
    override fun toString(): String {
        val sb = StringBuilder(128)
        sb.append("LoaderManager{")
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append(" in ")
        var simpleClassName = owner.javaClass.simpleName

        // Anonymous classes have an empty simple name, so the full name is used with the package
        // stripped, e.g. "com.x.Outer$1" gives "Outer$1".
        if (simpleClassName.isEmpty()) {
            simpleClassName = owner.javaClass.name
            val end = simpleClassName.lastIndexOf('.')
            if (end > 0) {
                simpleClassName = simpleClassName.substring(end + 1)
            }
        }

        sb.append(simpleClassName)
        sb.append("{")
        sb.append(Integer.toHexString(System.identityHashCode(owner)))
        sb.append("}}")
        return sb.toString()
    }
}
