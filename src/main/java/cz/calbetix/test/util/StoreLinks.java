/*
 * Exposes one shared instance that returns a store name and a store listing address, parsing a new
 * Uri on every call.
 */
package cz.calbetix.test.util;

import android.net.Uri;

public final class StoreLinks {
   public static final StoreLinks INSTANCE = new StoreLinks();

   private StoreLinks() {
   }

   /**
    * Gives the same address as getStoreListingUri.
    */
   public final Uri getPlayStoreUri() {
      return Uri.parse("https://play.google.com/store/apps/details?id=cz.example.autotest");
   }

   public final String getStoreName() {
      return "Google Play";
   }

   public final Uri getStoreListingUri() {
      return Uri.parse("https://play.google.com/store/apps/details?id=cz.example.autotest");
   }
}
