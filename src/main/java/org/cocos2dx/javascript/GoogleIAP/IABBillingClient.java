/*
 * Connects a game to the Google Play billing client and reports catalogue, purchase and restore
 * results back through IAPWrapper. initIAP fills mProductMap from the parallel IAPConst arrays,
 * and every later lookup of types, IDs and consumability reads that map, so it must run first.
 * Product details and purchase history are fetched as chains of asynchronous queries: a queue is
 * filled, one query is sent, and each response callback sends the next until the queue is empty.
 * Purchases flow from onPurchasesUpdated into handlePurchaseResult, which merges them into
 * mPurchaseList, consumes consumables and notifies the game.
 */
package org.cocos2dx.javascript.GoogleIAP;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.aa;
import com.android.billingclient.api.v;
import com.android.billingclient.api.w;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the billing client's listener and as the response callback for detail and
 * history queries, so one instance owns all billing state.
 */
public class IABBillingClient implements  aa,v,w,InterfaceIAP {
    private static final String TAG = "IABBillingClient";
    /**
     * Filled by getPurchaseHistory, with purchaseHistoryFlag reset to 0 on each call, and shared
     * with the history listener objects built there.
     */
    List<Purchase> purchaseHistory;
    int purchaseHistoryFlag;
    private Context mContext = null;
    String _initializedErrMsg = "";
    private boolean userSideVerification = true;
    private boolean autoConsume = true;
    private BillingClient  billingClient = null;
    /**
     * Keyed by the product name from IAPConst.items, not by store ID, so ID lookups have to scan
     * the values.
     */
    private ConcurrentHashMap<String,ProductInfo> mProductMap = new ConcurrentHashMap<>();
    /**
     * Pending detail queries, at most one per product type per requestProducts call;
     * onSkuDetailsResponse pops them one at a time.
     */
    private List<SkuDetailsParams> mSkuDetailQueryList = new ArrayList<>();
    /**
     * Product types whose history is still to be fetched during a restore;
     * onPurchaseHistoryResponse drains it.
     */
    private List<String>mPurchaseHistoryQueryList = new ArrayList<>();

    private List<SkuDetails> mSkuDetailList = new ArrayList<>();
    List<Purchase> mPurchaseList = new ArrayList<>();
    /**
     * Purchase tokens waiting to be consumed; mConsumeing marks that a consume request is in
     * flight.
     */
    private List<String> mConsumeToken = new ArrayList<>();
    boolean mConsumeing = false;
    /**
     * Remembered so that an "already owned" result can consume the item being bought.
     */
    private String mCurPurchaseItem = "";

    private class ProductInfo{
        public int type;
        public String name;
        public String id ;
    }
    /**
     * Builds the billing client with this object as its listener and, when a() returns false,
     * starts the connection with a BillingSetupListener; calls made before the connection is up
     * return early with a warning.
     */
    public IABBillingClient(Context context)
    {
        if (mContext != null) {
            Log.d(TAG, "IABBillingClient just need init once");
            return ;
        }
        mContext = context;
        _initializedErrMsg = "";
        if(billingClient == null ) {
            billingClient = BillingClient.newBuilder(mContext).a(this).a();
            if (!billingClient.a()) {
                Log.d(TAG, "BillingClient: Start connection...");
                billingClient.a(new BillingSetupListener(this));
            }
        }

    }

    /**
     * Rebuilds the product map from the three IAPConst arrays, which must be at least as long as
     * itemIDs; a repeated name keeps only the last entry.
     */
    @Override
    public void initIAP() {
        mProductMap.clear();
        for(int i = 0; i < IAPConst.itemIDs.length;i++) {
            ProductInfo productInfo = new ProductInfo();
            productInfo.name = IAPConst.items[i];
            productInfo.id = IAPConst.itemIDs[i];
            productInfo.type = IAPConst.itemTypes[i];
            Log.d(TAG, productInfo.id );
            mProductMap.put(productInfo.name, productInfo);
        }

    }

    /**
     * Needs a connected client and a prior initIAP. Types 0 and 1 are queried as "inapp" and type
     * 2 as "subs"; only the first query is sent here, and the rest follow from
     * onSkuDetailsResponse.
     */
    @Override
    public void requestProducts() {
        if (billingClient == null || !billingClient.a()) {
            Log.w(TAG,"billingClient is null or not ready");
            return;
        }

        List<String> skuListInapp = getSkuList("inapp");
        if (skuListInapp.size() > 0) {
            SkuDetailsParams params = SkuDetailsParams.c()
                    .setSkusList(skuListInapp)
                    .setType("inapp")
                    .a();
            mSkuDetailQueryList.add(params);
        }

        List<String> skuListSubs = getSkuList("subs");
        if (skuListSubs.size() > 0) {
            SkuDetailsParams params = SkuDetailsParams.c()
                    .setSkusList(skuListSubs)
                    .setType("subs")
                    .a();
            mSkuDetailQueryList.add(params);
        }

        // Happens when no products are configured, for example when initIAP has not run.
        if(mSkuDetailQueryList.size() == 0){
            Log.w(TAG,"sku detail query list size is 0");
            return;
        }

        try {
            SkuDetailsParams param = mSkuDetailQueryList.remove(0);
            billingClient.querySkuDetailsAsync(param, this);
        }
        catch (IndexOutOfBoundsException e){
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * An unknown name gives an empty ID, which purchase rejects because no type is found for it.
     */
    public void purchaseByName(String name){
        purchase(getSkuByName(name));
    }

    /**
     * mContext must be an Activity for the cast below to succeed. A non-zero launch code is
     * reported at once as a failure (status 1); a successful launch is reported later through
     * onPurchasesUpdated.
     */
    @Override
    public void purchase(String productID){
        if (billingClient == null || !billingClient.a()) {
            Log.w(TAG,"billingClient is null or not ready");
            return;
        }

        // An empty string means the ID is not in mProductMap.
        String skuType = getSkuType(productID);
        if (skuType.length() == 0) {
            Log.e(TAG, "can't find product:" + productID + " type");
            return;
        }

        BillingFlowParams billingFlowParams = BillingFlowParams.i()
                .a(productID)
                .b(skuType)
                .a();
        mCurPurchaseItem = productID;
        int code = billingClient.launchBillingFlow((Activity) mContext, billingFlowParams);
        Log.d(TAG, "launchBillingFlow result code:" + code);
        if (code != 0) {
            // 7: item already owned
            if (7 == code && isAutoConsume()) {
                if (isConsumable(productID)) {
                    consumeProduct(productID);
                }
            }
            IAPWrapper.onPayResult(this, 1, getDescriptionOfError(code));
        }
    }

    /**
     * Asks for "inapp" history first; the "subs" request is sent from onPurchaseHistoryResponse
     * once the first one succeeds.
     */
    @Override
    public void restorePurchase() {
        if (billingClient == null || !billingClient.a()) {
            Log.w(TAG,"billingClient is null or not ready");
            return;
        }
        mPurchaseHistoryQueryList.add("inapp");
        mPurchaseHistoryQueryList.add("subs");
        if (mPurchaseHistoryQueryList.size() > 0) {
            String type = mPurchaseHistoryQueryList.get(0);
            mPurchaseHistoryQueryList.remove(0);
            billingClient.a(type, this);
        }
    }

    public String getInitializedErrMsg() {
        return _initializedErrMsg;
    }

    public void enableUserSideVerification(boolean enable){
        userSideVerification = enable;
    }

    public boolean isAutoConsume() {
        return autoConsume;
    }

    public void setAutoConsume(boolean autoConsume) {
        this.autoConsume = autoConsume;
    }

    /**
     * Accepts either a product name or a store ID: a matching name is turned into its ID, and
     * otherwise the argument is used as the ID. The "inapp" purchases are merged into
     * mPurchaseList first so that findPurchaseBySku can find the owned item.
     */
    public void consumeProduct(String sku){
        if (billingClient == null || !billingClient.a()) {
            Log.w(TAG,"billingClient is null or not ready");
            return;
        }
        if (sku == null || sku.length() == 0) {
            return;
        }
        Purchase.PurchasesResult result = billingClient.b("inapp");
        addPurchaseList(result.b());
        String skuID = getSkuByName(sku);
        if (skuID.length() != 0){
            sku =  skuID;
        }
        // Only type 0 products are consumed; types 1 and 2 are kept.
        if (!isConsumable(sku)){
            Log.d(TAG, sku + " is not consumeable");
            return ;
        }

        Purchase purchase = findPurchaseBySku(sku);
        if (purchase == null) {
            Log.d(TAG, "can't find purchase");
            return;
        }
        toConsum(purchase.e());
    }

    /**
     * Collects the owned "inapp" and "subs" purchases right away, then starts one history query
     * per type. The two listeners receive this object and finish the work when their results
     * arrive.
     */
    public void getPurchaseHistory() {
        if (billingClient == null || !billingClient.a()) {
            Log.w(TAG,"billingClient is null or not ready");
            return;
        }
        if (purchaseHistory == null) {
            purchaseHistory = new ArrayList<Purchase>();
        }
        purchaseHistory.clear();
        purchaseHistoryFlag = 0;
        Purchase.PurchasesResult resultInapp = billingClient.b("inapp");
        purchaseHistory.addAll(resultInapp.b());
        Purchase.PurchasesResult resultSubs = billingClient.b("subs");
        purchaseHistory.addAll(resultSubs.b());

        billingClient.a("inapp", new InappHistoryListener(this));
        billingClient.a("subs", new SubsHistoryListener(this));
    }

    /**
     * Two purchases count as the same when their e() values are equal.
     */
    private boolean isPurchaseExistInHistory(List<Purchase> items, Purchase purchase){
        for(Purchase item:items){
            if (item.e().equals(purchase.e())){
                return true;
            }
        }
        return false;
    }


    /**
     * Appends only the items of list whose e() value is not already in historys, so results that
     * overlap are not doubled. It is synchronized because the two history listeners may call it.
     */
    synchronized final void purchaseHistoryAddIf(List<Purchase> historys, List<Purchase> list) {
        for(Purchase item : list) {
            if (!isPurchaseExistInHistory(historys, item)) {
                historys.add(item);
            }
        }
    }

    /**
     * Sends the game a JSON object of the form {"purchaseHistory":[...]}, built from each
     * purchase's g() string parsed as JSON; a purchase whose string does not parse is left out
     * with a warning.
     */
    final synchronized void handlePurchaseHistory(List<Purchase> list){
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for(Purchase item : list) {
            try {
                JSONObject obj = new JSONObject(item.g());
                jsonArray.put(obj);
            } catch (Exception e) {
                Log.w(TAG, e.toString());
            }
        }

        try {
            jsonObject.put("purchaseHistory", jsonArray);
        } catch (JSONException e) {
            Log.w(TAG, e.toString());
        }

        IAPWrapper.onPurchaseHistory(jsonObject.toString());
    }

    /**
     * Turns a billing response code into the message passed to the game. Any non-zero code is
     * prefixed with its number, so 7 gives "7 item already owned" and an unknown 99 gives "99
     * error", while 0 gives an empty string.
     */
    final String getDescriptionOfError(int code)
    {
        String description = "";

        switch ( code )
        {
            case 1:
                description = "user canceled";
                break;
            case 2:
                description = "service unavailable";
                break;
            case 3:
                description = "billing unavailable";
                break;
            case 4:
                description = "item unavailable";
                break;
            case 5:
                description = "developer error";
                break;
            case 6:
                description = "error";
                break;
            case 7:
                description = "item already owned";
                break;
            case 8:
                description = "item not owned";
                break;
            case -2:
                description = "feature not support";
                break;
            case 0:
                description = "";
                break;
            case -1:
                description = "service disconnected";
                break;
            default:
                description = "error";
                break;
        }
        if (code != 0){
            description = code + " " + description;
        }
        return description;
    }

    /**
     * Any type other than "inapp" (case ignored) selects type 2 products.
     */
    private List<String> getSkuList(String type) {
        List<String> skuList = new ArrayList<String>();
        for (ProductInfo info : mProductMap.values()) {
            if (type.equalsIgnoreCase("inapp")){
                if (info.type == 0 || 1 == info.type) {
                    skuList.add(info.id);
                }
            } else {
                if ( 2 == info.type){
                    skuList.add(info.id);
                }
            }
        }
        return skuList;
    }

    /**
     * Compares store IDs ignoring case. Types 0 and 1 map to "inapp" and every other type to
     * "subs", so an unexpected type is treated as a subscription.
     */
    private String getSkuType(String sku) {
        Iterator<ProductInfo> iterator = mProductMap.values().iterator();
        while (true) {
            Log.d(TAG, iterator.toString());
            if (!iterator.hasNext()) {
                return "";
            }
            ProductInfo productInfo = iterator.next();
            if (productInfo.id.equalsIgnoreCase(sku)) {
               if (productInfo.type == 0 || 1 == productInfo.type){
                    return "inapp";
              }
               else {
                    return "subs";
                }
            }
        }
    }
    /**
     * Returns an empty string when no name matches; callers test its length.
     */
    private String getSkuByName(String name) {
        for (ProductInfo productInfo : mProductMap.values()){
            if (productInfo.name.equalsIgnoreCase(name)) {
                return  productInfo.id;
            }
        }
        return "";
    }

    /**
     * False both for unknown IDs and for known products whose type is not 0.
     */
    private boolean isConsumable(String sku) {
        for (ProductInfo productInfo : mProductMap.values()){
            if (productInfo.id.equalsIgnoreCase(sku)) {
                return (productInfo.type == 0);
            }
        }
        return false;
    }

    /**
     * The restore flag decides whether the outcome goes to onRestoreComplete or onPayResult.
     * Success and user cancel return early, while code 7 and every other code fall through to the
     * failure report at the bottom.
     */
    private void handlePurchaseResult(int resultCode,  List<Purchase> purchaseList, boolean restore) {
        Log.d(TAG,"handlePurchaseResult:"+resultCode);
        switch (resultCode) {
            case 0:
                Log.d(TAG, "billing response ok");
                addPurchaseList(purchaseList);
                // A restore reports every purchase in the merged list with status 3, not just the
                // ones in this batch, and then signals completion.
                if (restore){
                    for (Purchase item : mPurchaseList) {
                        IAPWrapper.onPayResult(this, 3, item.c(), item.g(), item.h(), item.a());
                    }
                    IAPWrapper.onRestoreComplete(true,"");
                } else {
                    purchaseVerifiAndNotify(purchaseList);
                }
                return;
            // When auto consume is on, the returned tokens and the item currently being bought are
            // consumed, and the purchase is still reported as failed below.
            case 7:
                if (isAutoConsume()) {
                    if (purchaseList != null) {
                        for (Purchase item :purchaseList) {
                            toConsum(item.e());
                        }
                    }
                    consumeProduct(mCurPurchaseItem);
                }
                break;
            // A cancel is reported to a purchase with status 2, so the game can tell it apart from
            // a failure (status 1).
            case 1:
                Log.i(TAG, "User canceled the purchase");
                if (restore) {
                    IAPWrapper.onRestoreComplete(false, getDescriptionOfError(resultCode));
                } else {
                    IAPWrapper.onPayResult(this, 2, getDescriptionOfError(resultCode));
                }
                return;
            default:
                break;
        }

        if (restore) {
            IAPWrapper.onRestoreComplete(false, getDescriptionOfError(resultCode));
        } else {
            IAPWrapper.onPayResult(this, 1, getDescriptionOfError(resultCode));
        }
    }

    /**
     * Replaces any cached detail with the same a() value, so repeated queries keep one entry per
     * product.
     */
    private void addSkuDetailList(List<SkuDetails> skuDetailList) {
        if (skuDetailList != null){
            for(SkuDetails skuDetail:skuDetailList) {
                for (int i = mSkuDetailList.size() - 1; i >= 0; i--) {
                    if (mSkuDetailList.get(i).a().equals(skuDetail.a())){
                        mSkuDetailList.remove(i);
                    }
                }
                mSkuDetailList.add(skuDetail);
            }
        }
    }

    /**
     * An incoming purchase replaces any stored one with the same a() value, which makes merging
     * the same result twice harmless. The list is sorted again after every merge.
     */
    private void addPurchaseList(List<Purchase> purchases) {
        if (purchases != null){
            for(Purchase purchase:purchases) {
                for (int i = mPurchaseList.size() - 1; i >= 0; i--) {
                    if (mPurchaseList.get(i).a().equals(purchase.a())) {
                        mPurchaseList.remove(i);
                    }
                }
                mPurchaseList.add(purchase);
            }

            sortPurchaseList();
        }
    }

    private void sortPurchaseList() {
        Collections.sort(mPurchaseList, new PurchaseOrderComparator(this));
    }

    /**
     * Each purchase is handled on its own: it is first queued for consumption if consumable, then
     * either reported to the game at once or checked with Security.verifyPurchase, whose callback
     * reports the result.
     */
    private void purchaseVerifiAndNotify(List<Purchase> purchases){
        if (purchases == null){
            IAPWrapper.onPayResult(this, 1, "purchase failed");
            return;
        }

        Iterator it = purchases.iterator();
        while (it.hasNext()) {
            Purchase item = (Purchase) it.next();
            if (autoConsume && isConsumable(item.c())) {
                toConsum(item.e());
            } else {
                Log.d(TAG, "skip consume product:" + item.c());
            }
            Log.d(TAG, "user side verification:" + userSideVerification);
            // Checking here only happens when user side verification is off and an API key is set;
            // in every other case the raw purchase data goes to the game with status 0.
            if (!userSideVerification &&  !TextUtils.isEmpty(IAPConst.apiKey)) {
                Log.d(TAG, "user side verification disable");
                Security.verifyPurchase(IAPConst.apiKey, item.g(), item.h(), new SignatureVerifyCallback(this, item));
            } else {
                Log.d(TAG, "user side verification enable");
                IAPWrapper.onPayResult(this, 0, item.c(), item.g(), item.h(), item.a());
            }

        }
    }

    /**
     * Returns the first match in mPurchaseList's sorted order, or null, and compares IDs ignoring
     * case.
     */
    private Purchase findPurchaseBySku(String productID){
        for (Purchase purchase : mPurchaseList){
            if (purchase.c().equalsIgnoreCase(productID)) {
                return purchase;
            }
        }

        return null;
    }

    /**
     * Used by callbacks to map a consumed token back to its purchase; returns null when the token
     * is not in mPurchaseList.
     */
    final Purchase findPurchaseByToken(String token){
        for (Purchase purchase : mPurchaseList){
            if (purchase.e().equalsIgnoreCase(token)) {
                return purchase;
            }
        }

        return null;
    }

    /**
     * Empty or null tokens are ignored. Synchronized so that the queue and the in-flight flag
     * change together.
     */
    private synchronized void toConsum(String itemToConsume)
    {
        if (itemToConsume == null || itemToConsume.length() == 0) {
            return;
        }
        // With an empty queue, the token removed is the one just added.
        mConsumeToken.add(itemToConsume);
        String purchaseToken = mConsumeToken.remove(0);
        // Only one consume request is sent from here at a time; while mConsumeing is true, no new
        // request is started.
        if(!mConsumeing) {
            mConsumeing = true;
            Log.d(TAG,"to consume product");
            billingClient.a(purchaseToken, new ConsumeListener(this));
        }
    }

    /**
     * Sends the game a JSON array with one object per cached product detail, and also passes the
     * raw list to IAPWrapper.returnSkuDetails. A JSON error is only logged, so the game gets no
     * request result in that case.
     */
    private void sendSkuDetailListToNative()
    {
        JSONArray skuArray = new JSONArray();
        try {
            for (SkuDetails skuDetail : mSkuDetailList) {
                JSONObject skuObj = new JSONObject();
                skuObj.put("id", skuDetail.a());
                skuObj.put("title", skuDetail.f());
                skuObj.put("desc", skuDetail.g());
                skuObj.put("price", skuDetail.c());
                skuObj.put("currencyCode", skuDetail.e());
                // price amount is given in micros
                double priceValue = skuDetail.d() /1000000.0;
                skuObj.put("priceValue", priceValue);
               skuArray.put(skuObj);
            }

            IAPWrapper.returnSkuDetails(mSkuDetailList);
            IAPWrapper.onRequestResult(this, 0, "", skuArray.toString());
        }
        catch (JSONException je){
            Log.d(TAG, je.toString());
        }
    }

    /**
     * Purchases made through purchase() arrive here and are reported as new purchases, not
     * restores.
     */
    @Override
    public void onPurchasesUpdated(int resultCode, @Nullable List<Purchase> purchaseList) {
        handlePurchaseResult(resultCode, purchaseList, false);
    }

    /**
     * Continues the restore chain started by restorePurchase. Any failure clears the remaining
     * types and reports the restore as failed.
     */
    @Override
    public void onPurchaseHistoryResponse(int resultCode, List<Purchase> purchaseList) {
        if ( resultCode == 0) {
            if (mPurchaseHistoryQueryList.size() > 0) {
                String type = mPurchaseHistoryQueryList.get(0);
                mPurchaseHistoryQueryList.remove(0);
                billingClient.a(type, this);
            } else {
                // After the last history query, the current "inapp" purchases are merged in, and
                // the "subs" result decides the outcome that handlePurchaseResult reports.
                Purchase.PurchasesResult result = billingClient.b("inapp");
                addPurchaseList(result.b());

                Purchase.PurchasesResult resultSubs = billingClient.b("subs");
                handlePurchaseResult(resultSubs.a(), resultSubs.b(), true);
            }
        } else {
            mPurchaseHistoryQueryList.clear();
            handlePurchaseResult(resultCode, null, true);
        }
    }


    @Override
    public void onSkuDetailsResponse(int resultCode, List<SkuDetails> skuDetailList) {
        Log.d(TAG,"onSkuDetailsResponse:"+resultCode);
        if (resultCode != 0) {
            IAPWrapper.onRequestResult(this, 1, getDescriptionOfError(resultCode), "");
            return;
        }

        addSkuDetailList(skuDetailList);
        // Sends the next queued query, and once the queue is empty sends the combined cached
        // details to the game.
        if (mSkuDetailQueryList.size() > 0) {
            SkuDetailsParams param = mSkuDetailQueryList.get(0);
            mSkuDetailQueryList.remove(0);
            billingClient.querySkuDetailsAsync(param, this);
        }
        else {
            sendSkuDetailListToNative();
        }
    }


    /**
     * Returns a fixed version string for this wrapper.
     */
    @Override
    public String getVersion() {
        return "0.0.1";
    }
}
