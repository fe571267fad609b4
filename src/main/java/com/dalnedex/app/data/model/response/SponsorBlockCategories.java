/*
 * Holds a fixed, ordered list of seven category name strings, built once when the class is first
 * loaded.
 */
package com.dalnedex.app.data.model.response;

import java.util.List;
import kotlin.collections.ArraysKt;

public abstract class SponsorBlockCategories {
   public static final List<String> categories;

   static {
      categories = ArraysKt.asList(new String[]{"sponsor", "selfpromo", "intro", "outro", "interaction", "preview", "filler"});
   }
}
