package com.elnorel.prtvneo.screens

/** Selects this sidebar row when it is clicked. */
private class ChannelSelectCallback(
    private val onChannelSelected: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    /**
     * Clicking goes through the same path as select().
     */
    override fun invoke() {
        select()
    }

    fun select() {
        onChannelSelected(index)
    }
}
