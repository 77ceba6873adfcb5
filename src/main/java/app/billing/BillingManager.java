/*
 * Tracks whether a single one-time in-app product is owned and reports free or paid status. The
 * constructor connects the BillingClient; on success queryInappPurchases runs, and
 * handleInappQueryResult marks the user paid, or free followed by a product-details query for the
 * listener. New purchases arrive in onPurchasesUpdated and take the same processPurchases path,
 * which acknowledges a purchase before granting paid status. Status is written to the static
 * AppState.plan and to AppPrefs. After endConnection the client is null and every public call
 * returns early.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppState;
import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
   public BillingClient billingClient;
   public final AppCompatActivity context;
   public BillingManager.PurchaseListener listener;
   public final AppPrefs prefs;

   public BillingManager(AppCompatActivity activity, BillingManager.PurchaseListener purchaseListener) {
      this.context = activity;
      this.listener = purchaseListener;
      this.prefs = AppPrefs.getInstance(activity);
      BillingClient.Builder builder = BillingClient.newBuilder(activity);
      // Lets the client accept purchases that still await payment; processPurchases ignores them
      // because it accepts only the PURCHASED state.
      builder.enablePendingPurchases();
      builder.setListener(this);
      this.billingClient = builder.build();
      // A new client is not yet connected, so this starts the connection; its success triggers the
      // first purchase query.
      if (!this.billingClient.isReady()) {
         this.billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
               if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                  BillingManager.this.queryInappPurchases();
               }

            }

            @Override
            public void onBillingServiceDisconnected() {
            }
         });
      }

   }

   /**
    * Checks a fresh synchronous query rather than the list passed in. A true result from
    * processPurchases means paid handling has begun. Otherwise the user is marked free and the
    * product details are fetched so that a purchase can be offered.
    */
   private void handleInappQueryResult(BillingResult result, List purchaseList) {
      if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
         if (this.isDisconnected()) {
            return;
         }

         Purchase.PurchasesResult purchasesResult = this.billingClient.queryPurchases("inapp");
         if (purchasesResult.getBillingResult().getResponseCode() == BillingClient.BillingResponseCode.OK && this.processPurchases(purchasesResult.getPurchasesList())) {
            return;
         }

         this.onFreeUser();
         this.querySkuDetails();
      }

   }

   /**
    * Serves as the acknowledge callback, so paid status is granted only after the acknowledgement
    * succeeds.
    */
   private void handleSetupResult(BillingResult result) {
      if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
         this.onPaidUser();
      }

   }

   /**
    * A failed or empty result is not reported. A non-empty list without the product id reports
    * null to the listener.
    */
   private void handleSkuDetailsResult(BillingResult result, List skuDetailsList) {
      if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.size() > 0) {
         SkuDetails found = null;

         for (SkuDetails details : (List<SkuDetails>) skuDetailsList) {
            if (details != null && details.getSku().equals("com.telsator.unblockvpn.proxy.vpn")) {
               found = details;
               break;
            }
         }

         if (this.listener != null) {
            this.listener.onSkuDetailsLoaded(found);
         }

      }
   }

   @Override
   public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
      if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
         this.processPurchases(purchases);
      }

   }

   public void acknowledgePurchase(Purchase purchase) {
      AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
      paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
      AcknowledgePurchaseParams params = paramsBuilder.build();
      if (this.isDisconnected()) {
         return;
      }

      this.billingClient.acknowledgePurchase(params, result -> this.handleSetupResult(result));
   }

   public void endConnection() {
      if (this.isDisconnected()) {
         return;
      }

      // The listener is dropped first, so callbacks that arrive afterwards reach no one.
      this.listener = null;
      if (this.billingClient.isReady()) {
         this.billingClient.endConnection();
      }

      // A null client is what isDisconnected checks, which makes later calls no-ops.
      this.billingClient = null;
   }

   public boolean isDisconnected() {
      boolean disconnected;
      if (this.billingClient == null) {
         disconnected = true;
      } else {
         disconnected = false;
      }

      return disconnected;
   }

   public boolean isReady() {
      if (this.isDisconnected()) {
         return false;
      } else {
         return this.billingClient.isReady();
      }
   }

   /**
    * The outcome of the purchase flow arrives in onPurchasesUpdated, not here.
    */
   public void launchPurchaseFlow(SkuDetails details) {
      if (this.isDisconnected()) {
         return;
      }

      BillingClient client = this.billingClient;
      AppCompatActivity activity = this.context;
      BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
      flowBuilder.setSkuDetails(details);
      BillingFlowParams flowParams = flowBuilder.build();
      client.launchBillingFlow(activity, flowParams);
   }

   public final void onFreeUser() {
      AppState.plan = AppState.Plan.free;
      this.prefs.setProductId("");
      if (this.listener != null) {
         this.listener.onFreeUser();
      }

   }

   public final void onPaidUser() {
      AppState.plan = AppState.Plan.paid;
      this.prefs.setProductId("appPurchased");
      if (this.listener != null) {
         this.listener.onPaidUser();
      }

   }

   public void querySkuDetails() {
      if (this.isDisconnected()) {
         return;
      }

      List<String> skuList = new ArrayList<>();
      skuList.add("com.telsator.unblockvpn.proxy.vpn");
      SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
      paramsBuilder.setSkusList(skuList);
      paramsBuilder.setType("inapp");
      this.billingClient.querySkuDetailsAsync(paramsBuilder.build(), (result, skuDetailsList) -> this.handleSkuDetailsResult(result, skuDetailsList));
   }

   /**
    * Returns true on the first purchase that is in PURCHASED state and has the product id. An
    * acknowledged purchase grants paid status at once; an unacknowledged one waits for
    * acknowledgePurchase. Null, empty or non-matching lists return false and leave the status
    * unchanged.
    */
   public final boolean processPurchases(List<Purchase> purchases) {
      if (purchases != null && purchases.size() > 0) {
         for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSku().equals("com.telsator.unblockvpn.proxy.vpn")) {
               if (purchase.isAcknowledged()) {
                  this.onPaidUser();
               } else {
                  this.acknowledgePurchase(purchase);
               }

               return true;
            }
         }
      }

      return false;
   }

   public final void queryInappPurchases() {
      if (this.isDisconnected()) {
         return;
      }

      this.billingClient.queryPurchasesAsync("inapp", (result, purchaseList) -> {
         this.handleInappQueryResult(result, purchaseList);
      });
   }

   public interface PurchaseListener {
      void onFreeUser();

      void onPaidUser();

      void onSkuDetailsLoaded(SkuDetails productDetails);
   }
}
