/*
 * Keeps one m7.e0_2 and, on a one-argument invoke, uses it to open movie details for a
 * CoreVodMovie, to open series details for a SeriesContentItem, or otherwise to build the nav
 * graph from an m7.c0_2.
 */
package com.elnorel.prtvneo.screens;

import com.elnorel.prtvneo.models.CoreVodMovie;
import com.elnorel.prtvneo.models.SeriesContentItem;

public final class VodItemHandler implements we.c_2 {
   /**
    * This field named kind holds the captured m7.e0_2, while value is the selector.
    */
   public final m7.e0_2 kind;
   public final int value;

   public VodItemHandler(m7.e0_2 kind, int value) {
      super();
      this.value = value;
      this.kind = kind;
   }

   @Override
   public Object invoke(Object p0) {
      switch(this.value) {
      case 0:
         return NavGraphKt$AppNavGraph$5$1$62.openMovieDetails(this.kind, (CoreVodMovie)p0);
      case 1:
         return NavGraphKt$AppNavGraph$5$1$62.openSeriesDetails(this.kind, (SeriesContentItem)p0);
      default:
         return NavGraphKt.buildAppNavGraph(this.kind, (m7.c0_2)p0);
      }
   }
}
