package com.elnorel.prtvneo.live

import com.elnorel.prtvneo.home.childHome
import com.elnorel.prtvneo.home.openPill
import com.elnorel.prtvneo.host.HostTest
import com.elnorel.prtvneo.repository.FavoritesRepository
import com.elnorel.prtvneo.vod.moveTo
import org.junit.Assert.assertTrue
import org.junit.Test

/** On a child profile, tapping an adult channel among the favourites is refused, as OK on it is. */
class LiveTvChildTapTest : HostTest() {
    @Test
    fun tappingAnAdultFavouriteIsRefused() {
        val host = childHome("tap")
        host.openPill(2)
        // The device's favourites, as the server sent them, and Night Club.
        host.play("WAIT 1000")
        FavoritesRepository.getInstance().addFavorite("night_club")
        // Up to the categories, "Favorite" first, then down to its channels.
        host.play("UP;OK;WAIT 2000;DOWN;WAIT 1000")
        host.moveTo("RIGHT", "Night Club")
        host.tap()
        host.settle(2000)
        val tapped = host.snapshot("tapped")
        assertTrue(tapped, tapped.contains("Conținut indisponibil pe profilul copiilor"))
    }
}
