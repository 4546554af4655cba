/*
 * Wraps a list of live channels in a single content property.
 */
package com.elnorel.prtvneo.models

data class B2CChannelResponse(val content: List<B2CLiveChannel>)
