package com.dalnedex.app.data.model.response;

import java.util.List;

public abstract class SponsorBlockCategories {
   public static final List categories;

   static {
      // Seven category names, built once when the class loads, in this order.
      categories = ld.l_2.V(new String[]{"sponsor", "selfpromo", "intro", "outro", "interaction", "preview", "filler"});
   }
}
