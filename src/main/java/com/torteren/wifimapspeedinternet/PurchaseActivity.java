/*
 * Subscription screen offering 12-month, 6-month and 1-month plans through an in-app billing
 * client. onCreate builds the localized resources, connects billing, sets texts and sizes,
 * installs the billing listener and finally the click handlers. Plan buttons only record a
 * selection after the network and already-owned checks pass. The buy button starts either a new
 * subscription or a change from the stored purchase. Billing callbacks fill in prices and record
 * the owned plan in currentPlanMonths. updatePlanUi repaints all three plan buttons from the owned
 * plan and the selected plan together.
 */
package com.torteren.wifimapspeedinternet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import iap.SkuDetails;
import iap.Purchase;
import iap.BillingClient;
import iap.PurchaseListener;

import base.BaseActivity;

import app.binding.PurchaseBinding;

import app.billing.BillingManager;
import app.billing.BillingConnector;



import java.util.Map;

public class PurchaseActivity extends BaseActivity {
    BillingManager subscriptionManager;
    BillingConnector billingHelper;
    Context context;
    Resources resources;
    Purchase purchase;
    public String tag="PurchaseActivity";
    PurchaseBinding binding;
    /**
     * Months of the plan the user owns: 12, 6 or 1, or 0 when none has been reported.
     */
    int currentPlanMonths=0;
    BillingClient billingClient;
    /**
     * Once true, buying calls changeSubscription with the stored purchase instead of starting a
     * new subscription.
     */
    Boolean isSubscribed = false;
    /**
     * 1 is the 12-month plan, 2 the 6-month plan and 3 the 1-month plan; 0 means nothing is
     * selected, and Buy then only shows a hint.
     */
    int selectedPlan=0;

    private void setupClickListeners() {
        binding.back.setOnClickListener(this::onCloseClicked);
        binding.btnYear.setOnClickListener(this::onPlan12Clicked);
        binding.btn6Month.setOnClickListener(this::onPlan6Clicked);
        binding.btn1Month.setOnClickListener(this::onPlan1Clicked);
        binding.purchase.setOnClickListener(this::onBuyClicked);
    }

    /**
     * Must run before loadPricesAndPurchases, which observes billingHelper.connected and installs
     * a listener on billingClient.
     */
    private void initBilling() {
        billingHelper = new BillingConnector();
        billingClient = billingHelper.connect(getApplicationContext());
        subscriptionManager = new BillingManager(this);
    }

    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * Offline taps and taps on the plan already owned leave the selection unchanged. Otherwise the
     * plan is marked selected with priceLoaded false, which gives its button the activated
     * background.
     */
    private void onPlan12Clicked(View v) {
        if (isNetworkConnected() == false) {
            Toast.makeText(this, "Check Network Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentPlanMonths == 12) {
            Toast.makeText(this, "Already Purchase", Toast.LENGTH_SHORT).show();

            return;
        }
        selectedPlan = 1;
        updatePlanUi(false, 12);
    }

    private void onPlan6Clicked(View v) {
        if (isNetworkConnected() == false) {
            Toast.makeText(this, "Check Network Connection", Toast.LENGTH_SHORT).show();

            return;
        }
        if (currentPlanMonths == 6) {
            Toast.makeText(this, "Already Purchase", Toast.LENGTH_SHORT).show();

            return;
        }
        selectedPlan = 2;
        updatePlanUi(false, 6);
    }

    private void onPlan1Clicked(View v) {
        if (isNetworkConnected() == false) {
            Toast.makeText(this, "Check Network Connection", Toast.LENGTH_SHORT).show();

            return;
        }
        if (currentPlanMonths == 1) {
            Toast.makeText(this, "Already Purchase", Toast.LENGTH_SHORT).show();
            return;
        }
        selectedPlan = 3;
        updatePlanUi(false, 1);
    }

    /**
     * Repeats the network and already-owned checks at purchase time, because connectivity or
     * ownership may have changed since the plan was tapped.
     */
    private void onBuyClicked(View view) {
        if (selectedPlan == 1) {
            if (isNetworkConnected() == false) {
                Toast.makeText(PurchaseActivity.this, "Check Network Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentPlanMonths == 12) {
                Toast.makeText(this, "Already Purchase", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isSubscribed) {
                // Changing a plan needs the purchase object from an earlier purchase or restore
                // callback; the product id strings must match the keys used in onPricesUpdated and
                // in the switch cases.
                billingClient.changeSubscription(this, purchase, "wifi_vpn_12month");
            } else {
                billingClient.subscribe(this, "wifi_vpn_12month");
            }
        } else if (selectedPlan == 2) {
            if (isNetworkConnected() == false) {
                Toast.makeText(this, "Check Network Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentPlanMonths == 6) {
                Toast.makeText(this, "Already Purchase", Toast.LENGTH_SHORT).show();
                return;
            }
            if (isSubscribed) {
                billingClient.changeSubscription(this, purchase, "wifi_vpn_6month");
            } else {
                billingClient.subscribe(this, "wifi_vpn_6month");
            }
        } else if (selectedPlan == 3) {
            if (isNetworkConnected() == false) {
                Toast.makeText(this, "Check Network Connection", Toast.LENGTH_SHORT).show();

                return;
            }
            if (currentPlanMonths == 1) {
                Toast.makeText(this, "Already Purchase", Toast.LENGTH_SHORT).show();

                return;
            }
            if (isSubscribed) {
                billingClient.changeSubscription(this, purchase, "wifi_vpn_month");
            } else {
                billingClient.subscribe(this, "wifi_vpn_month");
            }
        } else {
            Toast.makeText(this, "Please select any plan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sizes and margins are in design pixels and are scaled by ScreenHelper after initScreenSize
     * measures the screen.
     */
    private void applyLayoutSizes() {
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(binding.header, 1080, 180, true);
        ScreenHelper.setViewSize(binding.back, 96, 97, true);
        ScreenHelper.setViewSize(binding.btnYear, 297, 328, true);
        ScreenHelper.setViewSize(binding.btn6Month, 297, 328, true);
        ScreenHelper.setViewSize(binding.btn1Month, 297, 328, true);
        ScreenHelper.setViewSize(binding.detailsImg, 1080, 1093, true);
        ScreenHelper.setViewSize(binding.purchase, 722, 155, true);
        ScreenHelper.setViewSize(binding.one, 258, 217, true);
        ScreenHelper.setViewSize(binding.two, 258, 217, true);
        ScreenHelper.setViewSize(binding.three, 258, 217, true);

        ScreenHelper.setMargins(binding.back, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.cl1, 0, 100, 0, 100);
        ScreenHelper.setMargins(binding.btn6Month, 20, 0, 20, 0);
        ScreenHelper.setMargins(binding.cl2, 0, 50, 0, 50);
        ScreenHelper.setMargins(binding.two, 20, 0, 20, 0);
    }

    private void loadPricesAndPurchases() {
        // Each time the connection reports true, the client refreshes, which leads to the price
        // and purchase callbacks below.
        billingHelper.connected.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                if (status) {
                    billingClient.refresh();

                }
            }
        });
        binding.purchaseText.setText(resources.getString(R.string.actpurchase_upgradenow));
        // The subscribed flag is cleared here, and only a purchase or restore callback sets it
        // back to true.
        subscriptionManager.setSubscribed(false);

        billingClient.setListener(new PurchaseListener() {
            @Override
            public void onPricesUpdated(Map<String, SkuDetails> map) {
                try {
                    // A product missing from the map makes get return null. The exception is
                    // caught and logged, and the labels after the failing one keep their old text.
                    binding.txtBottomYear.setText("" + map.get("wifi_vpn_12month").getPrice());
                    binding.txtBottom6Month.setText("" + map.get("wifi_vpn_6month").getPrice());
                    binding.txtBottomMonth.setText("" + map.get("wifi_vpn_month").getPrice());
                } catch (Exception error) {
                    Log.e(tag, "onPricesUpdated: " + error);
                }

            }

            @Override
            public void onSubscriptionPurchased(Purchase purchase) {
                // The purchase is stored so that a later plan switch can pass it to
                // changeSubscription. A product id outside the three cases still updates the
                // subscription manager, but leaves the plan fields and UI unchanged.
                subscriptionManager.saveDay(purchase);
                subscriptionManager.setSubscribed(true);
                subscriptionManager.clearSubscription();
                PurchaseActivity.this.purchase = purchase;
                switch (purchase.getSku()) {
                    case "wifi_vpn_12month":
                        Log.e(tag, "onSubscriptionPurchased: wifi_vpn_12month ");
                        currentPlanMonths = 12;
                        binding.purchaseText.setText(resources.getString(R.string.actpurchase_upgradenow));
                        isSubscribed = true;
                        // Passing true with currentPlanMonths already 12 gives the owned plan the
                        // yes_premuium background and white text.
                        updatePlanUi(true, 12);
                        break;
                    case "wifi_vpn_6month":
                        Log.e(tag, "onSubscriptionPurchased: wifi_vpn_6month ");
                        currentPlanMonths = 6;
                        binding.purchaseText.setText(resources.getString(R.string.actpurchase_upgradenow));
                        isSubscribed = true;
                        updatePlanUi(true, 6);

                        break;
                    case "wifi_vpn_month":
                        Log.e(tag, "onSubscriptionPurchased: wifi_vpn_month ");
                        currentPlanMonths = 1;
                        binding.purchaseText.setText(resources.getString(R.string.actpurchase_upgradenow));
                        isSubscribed = true;
                        updatePlanUi(true, 1);
                        break;
                }
            }

            @Override
            public void onSubscriptionRestored(Purchase purchase) {
                // Restores are handled like purchases, so a previously bought plan shows as owned
                // when the screen opens.
                PurchaseActivity.this.purchase = purchase;
                purchase.getProductId();
                subscriptionManager.saveDay(purchase);
                subscriptionManager.setSubscribed(true);
                subscriptionManager.clearSubscription();
                switch (purchase.getSku()) {
                    case "wifi_vpn_12month":
                        Log.e(tag, "onSubscriptionRestored: wifi_vpn_12month ");
                        isSubscribed = true;
                        currentPlanMonths = 12;
                        binding.purchaseText.setText(resources.getString(R.string.actpurchase_upgradenow));
                        updatePlanUi(true, 12);
                        break;
                    case "wifi_vpn_6month":
                        Log.e(tag, "onSubscriptionRestored: wifi_vpn_6month ");
                        isSubscribed = true;
                        currentPlanMonths = 6;
                        binding.purchaseText.setText(resources.getString(R.string.actpurchase_upgradenow));
                        updatePlanUi(true, 6);
                        break;
                    case "wifi_vpn_month":
                        Log.e(tag, "onSubscriptionRestored: wifi_vpn_month ");
                        isSubscribed = true;
                        currentPlanMonths = 1;
                        binding.purchaseText.setText(resources.getString(R.string.actpurchase_upgradenow));
                        updatePlanUi(true, 1);
                        break;

                }
            }
        });
        // With no plan recorded yet, the 6-month plan is preselected (selectedPlan 2), so Buy
        // works without tapping a plan first.
        if (currentPlanMonths == 0) {
            selectedPlan = 2;
            updatePlanUi(false, 6);

        } else {
            updatePlanUi(false, currentPlanMonths);

        }
    }

    /**
     * Reads only the localized resources, so resources must be set before this runs; the purchase
     * label set here is later overwritten in loadPricesAndPurchases.
     */
    private void applyTexts() {
        binding.title.setText(resources.getString(R.string.actpurchase_title));
        binding.premiumText1.setText(resources.getString(R.string.actpurchase_premtext1));
        binding.premiumText2.setText(resources.getString(R.string.actpurchase_premtext2));
        binding.premiumText4.setText(resources.getString(R.string.actpurchase_premtext4));
        binding.premiumText5.setText(resources.getString(R.string.actpurchase_premtext5));
        binding.textView7.setText(resources.getString(R.string.actpurchase_month));
        binding.textView9.setText(resources.getString(R.string.actpurchase_month));
        binding.textView8.setText(resources.getString(R.string.actpurchase_month));
        binding.purchaseText.setText(resources.getString(R.string.actpurchase_purchasenow));
    }

    /**
     * With no active network, getActiveNetworkInfo returns null and this returns false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        return isConnected;
    }

    /**
     * Each button's background is chosen in this order: the owned plan gets yes_premuium, a
     * selected plan that is not owned gets yes_premuium when priceLoaded is true and activated
     * otherwise, and every other plan gets no_premium. For example, with currentPlanMonths 0 and
     * updatePlanUi(false, 6), the 6-month button is activated and the other two are no_premium.
     */
    public void updatePlanUi(boolean priceLoaded, int selectedValue) {
        binding.btnYear.setBackground(
                getResources().getDrawable(
                        currentPlanMonths != 12 ?
                                selectedValue != 12 ?
                                        R.drawable.no_premium :
                                        priceLoaded ? R.drawable.yes_premuium :
                                                R.drawable.activated :
                                R.drawable.yes_premuium));
        binding.btn6Month.setBackground(
                getResources().getDrawable(
                        currentPlanMonths != 6 ?
                                selectedValue != 6 ?
                                        R.drawable.no_premium :
                                        priceLoaded ? R.drawable.yes_premuium :
                                                R.drawable.activated :
                                R.drawable.yes_premuium));
        binding.btn1Month.setBackground(
                getResources().getDrawable(
                        currentPlanMonths != 1 ?
                                selectedValue != 1 ?
                                        R.drawable.no_premium :
                                        priceLoaded ? R.drawable.yes_premuium : R.drawable.activated :
                                R.drawable.yes_premuium));


        // && binds tighter than ||, so text turns white when the plan is owned, or when it is
        // selected and priceLoaded is true; with (false, 6) and nothing owned, all text stays
        // black.
        binding.textView1.setTextColor(Color.parseColor(currentPlanMonths == 12 || selectedValue == 12 && priceLoaded ? "#ffffff" : "#000000"));
        binding.textView7.setTextColor(Color.parseColor(currentPlanMonths == 12 || selectedValue == 12 && priceLoaded ? "#ffffff" : "#000000"));
        binding.txtBottomYear.setTextColor(Color.parseColor(currentPlanMonths == 12 || selectedValue == 12 && priceLoaded ? "#ffffff" : "#000000"));

        binding.textView2.setTextColor(Color.parseColor(currentPlanMonths == 6 || selectedValue == 6 && priceLoaded ? "#ffffff" : "#000000"));
        binding.textView9.setTextColor(Color.parseColor((currentPlanMonths == 6 || selectedValue == 6 && priceLoaded ? "#ffffff" : "#000000")));
        binding.txtBottom6Month.setTextColor(Color.parseColor(currentPlanMonths == 6 || selectedValue == 6 && priceLoaded ? "#ffffff" : "#000000"));

        binding.textView3.setTextColor(Color.parseColor(currentPlanMonths == 1 || selectedValue == 1 && priceLoaded ? "#ffffff" : "#000000"));
        binding.textView8.setTextColor(Color.parseColor(currentPlanMonths == 1 || selectedValue == 1 && priceLoaded ? "#ffffff" : "#000000"));
        binding.txtBottomMonth.setTextColor(Color.parseColor((currentPlanMonths == 1 || selectedValue == 1 && priceLoaded ? "#ffffff" : "#000000")));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PurchaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = createLocalizedContext(this, getSavedLanguage(this));
        // The order below matters: texts and the listener need resources, the listener needs the
        // billing objects, and click handlers are attached last, once the default selection is
        // set.
        resources = context.getResources();

        ScreenHelper.logScreenEvent(this, "PurchaseActivity");
        initBilling();

        applyTexts();
        applyLayoutSizes();
        loadPricesAndPurchases();
        setupClickListeners();

    }


}
