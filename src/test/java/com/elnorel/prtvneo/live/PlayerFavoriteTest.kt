package com.elnorel.prtvneo.live

import com.elnorel.prtvneo.repository.FavoritesRepository
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.vod.moveTo

/**
 * The dock's favourite button adds the channel; the "Favorite" category then holds it alone, and
 * all channels list it once.
 */
class PlayerFavoriteTest : HostTest() {
    @Test
    fun dockFavouriteAddsTheChannelToFavorite() {
        val host = livePlayer("favorite")
        host.play("OK;WAIT 1000;DOWN 2;RIGHT;OK;WAIT 1000")
        assertTrue(FavoritesRepository.getInstance().isFavorite("nova_tv"))
        assertTrue(host.screenText().contains("Favorit\n"))
        // "Favorite" comes first in the category list: one category on and back.
        host.play("CHANNEL_UP;CHANNEL_DOWN;WAIT 1000")
        val favorites = host.snapshot("favorites")
        assertTrue(favorites, favorites.contains("Nova TV"))
        assertFalse(favorites, favorites.contains("Canal Est"))
        // At the end of all channels, Nova TV is not listed a second time.
        host.play("CHANNEL_UP;WAIT 1000")
        host.moveTo("RIGHT", "Radio Folk")
        host.play("RIGHT;WAIT 1000")
        val allChannels = host.snapshot("all")
        assertFalse(allChannels, allChannels.contains("[icon] Nova TV"))
    }
}
