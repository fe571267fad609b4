/*
 * Value holding one page of a publisher's video list: the page number, its items, and whether more
 * pages follow.
 */
package com.dalnedex.app.data.repository;

import java.util.ArrayList;

public final class PublisherVideosPage {
   public final int page;
   public final ArrayList items;
   public final boolean hasMore;

   public PublisherVideosPage(int page, ArrayList items, boolean hasMore) {
      this.page = page;
      this.items = items;
      this.hasMore = hasMore;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if (this != other) {
         if (other instanceof PublisherVideosPage) {
            PublisherVideosPage that = (PublisherVideosPage)other;
            // Equality needs a matching page, items and hasMore. Because items is compared with
            // equals, it must be non-null.
            if (this.page == that.page && this.items.equals(that.items) && this.hasMore == that.hasMore) {
               equal = true;
               return equal;
            }
         }

         equal = false;
      } else {
         equal = true;
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // For example, page 2 with empty items (hash 1) and hasMore true (hash 1231) gives (2 * 31 +
      // 1) * 31 + 1231 = 3184.
      return Boolean.hashCode(this.hasMore) + ((Integer.hashCode(this.page) * 31 + this.items.hashCode()) * 31);
   }

   @Override
   public final String toString() {
      return "PublisherVideosPage(page=" + this.page + ", items=" + this.items + ", hasMore=" + this.hasMore + ")";
   }
}
