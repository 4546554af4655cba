package com.elnorel.prtvneo.screens

/** Default content type for lazy list items: none. */
object DefaultItemContentType : (Any?) -> Nothing? {

    /**
     * Returning null gives every item the same content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
