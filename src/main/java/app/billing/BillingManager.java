package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import androidx.appcompat.app.AppCompatActivity;

import app.core.AppState;
import app.prefs.AppPrefs;
import e.b.a.a.c_2;
import e.b.a.a.g_2;
import e.b.a.a.i_2;
import e.b.a.a.j;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements i_2 {
   public c_2 billingClient;
   public final AppCompatActivity context;
   public BillingManager.PurchaseListener listener;
   public final AppPrefs prefs;

   public BillingManager(AppCompatActivity activity, BillingManager.PurchaseListener purchaseListener) {
      this.context = activity;
      this.listener = purchaseListener;
      this.prefs = AppPrefs.getInstance(activity);
      c_2.a builder = c_2.e(activity);
      builder.b();
      builder.c(this);
      this.billingClient = builder.a();
      if (!this.billingClient.c()) {
         this.billingClient.i(new e.b.a.a.e_2() {
            @Override
            public void a(g_2 result) {
               if (result.a() == 0) {
                  BillingManager.this.queryInappPurchases();
               }

            }

            @Override
            public void b() {
            }
         });
      }

   }

   private void handleInappQueryResult(g_2 result, List purchaseList) {
      if (result.a() == 0) {
         if (this.isDisconnected()) {
            return;
         }

         Purchase.a purchasesResult = this.billingClient.g("inapp");
         if (purchasesResult.a().a() == 0 && this.processPurchases(purchasesResult.b())) {
            return;
         }

         this.onFreeUser();
         this.querySkuDetails();
      }

   }

   private void handleSetupResult(g_2 result) {
      if (result.a() == 0) {
         this.onPaidUser();
      }

   }

   private void handleSkuDetailsResult(g_2 result, List skuDetailsList) {
      if (result.a() == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
         SkuDetails found = null;

         for (SkuDetails details : (List<SkuDetails>) skuDetailsList) {
            if (details != null && details.b().equals("com.telsator.unblockvpn.proxy.vpn")) {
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
   public void a(g_2 result, List<Purchase> purchases) {
      if (result.a() == 0) {
         this.processPurchases(purchases);
      }

   }

   public void acknowledgePurchase(Purchase purchase) {
      e.b.a.a.a.a_2 paramsBuilder = e.b.a.a.a.b();
      paramsBuilder.b(purchase.c());
      e.b.a.a.a params = paramsBuilder.a();
      if (this.isDisconnected()) {
         return;
      }

      this.billingClient.a(params, result -> this.handleSetupResult(result));
   }

   public void endConnection() {
      if (this.isDisconnected()) {
         return;
      }

      this.listener = null;
      if (this.billingClient.c()) {
         this.billingClient.b();
      }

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
         return this.billingClient.c();
      }
   }

   public void launchPurchaseFlow(SkuDetails details) {
      if (this.isDisconnected()) {
         return;
      }

      c_2 client = this.billingClient;
      AppCompatActivity activity = this.context;
      e.b.a.a.f_2.a flowBuilder = e.b.a.a.f_2.e();
      flowBuilder.b(details);
      e.b.a.a.f_2 flowParams = flowBuilder.a();
      client.d(activity, flowParams);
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
      j.a paramsBuilder = j.c();
      paramsBuilder.b(skuList);
      paramsBuilder.c("inapp");
      this.billingClient.h(paramsBuilder.a(), (result, skuDetailsList) -> this.handleSkuDetailsResult(result, skuDetailsList));
   }

   public final boolean processPurchases(List<Purchase> purchases) {
      if (purchases != null && purchases.size() > 0) {
         for (Purchase purchase : purchases) {
            if (purchase.b() == 1 && purchase.e().equals("com.telsator.unblockvpn.proxy.vpn")) {
               if (purchase.f()) {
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

      this.billingClient.f("inapp", (result, purchaseList) -> {
         this.handleInappQueryResult(result, purchaseList);
      });
   }

   public interface PurchaseListener {
      void onFreeUser();

      void onPaidUser();

      void onSkuDetailsLoaded(SkuDetails productDetails);
   }
}
