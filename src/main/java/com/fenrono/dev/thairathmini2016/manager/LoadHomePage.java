/*
 * Fetches the site's home page on a background thread, scrapes it with Jsoup into three item lists
 * (headline cards, most viewed, most shared) and hands them to an AsyncResultHomePage callback.
 * doInBackground fills the three collection fields and returns true only when the response was
 * successful and parsing finished. onPostExecute then reads those same fields on the UI thread, so
 * the fields are the hand-off between the two phases. A failed status or an IOException yields
 * false and onFail instead.
 */
package com.fenrono.dev.thairathmini2016.manager;

import android.os.AsyncTask;

import com.fenrono.dev.thairathmini2016.model.ItemCollectionModel;
import com.fenrono.dev.thairathmini2016.model.ItemModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LoadHomePage extends AsyncTask<Void, Void, Boolean> {

    AsyncResultHomePage asyncResult;
    private final String BASE_URL = "http://www.thairath.co.th";
    /**
     * Created in the constructor so onSuccess never receives null, even when a section yields no
     * items and setItemModel is never called.
     */
    ItemCollectionModel homePageCollectionModel;
    ItemCollectionModel topViewCollectionModel;
    ItemCollectionModel topShareCollectionModel;

    public LoadHomePage(AsyncResultHomePage asyncResult) {
        this.asyncResult = asyncResult;
        homePageCollectionModel = new ItemCollectionModel();
        topViewCollectionModel = new ItemCollectionModel();
        topShareCollectionModel = new ItemCollectionModel();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        List<ItemModel> homePageItemModels = new ArrayList<>();
        List<ItemModel> topViewItemModels = new ArrayList<>();
        List<ItemModel> topShareItemModels = new ArrayList<>();

        // The call below blocks until the response arrives; that is possible here because
        // doInBackground runs off the main thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(BASE_URL + "/home")
                .header("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.125 Safari/537.36")
                .build();

        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                Document doc = Jsoup.parse(response.body().string());
                // Jsoup's [class=...] compares the whole attribute value, so this matches only
                // divs whose class is exactly "col-sm-12 col-md-8" in that order, not any element
                // that merely carries both classes.
                Elements e_homePage = doc.select("div[class=col-sm-12 col-md-8]");
                Elements itm = e_homePage.select("div.item");
                for (Element c : itm) {
                    // attr returns the first link's href, or an empty string when the card has no
                    // link; such cards are skipped.
                    if (!c.select("a").attr("href").equals("")) {
                        ItemModel columns = new ItemModel();
                        columns.setUrlContent(c.select("a").attr("href"));
                        // The src is treated as a site-relative path and prefixed with the base
                        // URL; a card without an image gets just the base URL.
                        columns.setUrlImage(BASE_URL + c.select("img").attr("src"));
                        homePageItemModels.add(columns);
                        // Set again on every added item with the same list, so the collection ends
                        // up with all items; if nothing matched it is never set.
                        homePageCollectionModel.setItemModel(homePageItemModels);
                    }
                }

                Elements tab_content = doc.select("div[class=tab-content]");
                Elements topView= tab_content.select("div[id=mostViewed-home]");
                // The child combinator takes only li elements directly under the list, so items in
                // nested lists are not collected.
                for(Element e : topView.select("ol[class=most-list] > li")){
                    ItemModel columns = new ItemModel();
                    columns.setTopic(e.select("a").text());
                    columns.setUrlContent(e.select("a").attr("href"));
                    columns.setDescription(e.select("small[class=visible-lg]").text());
                    topViewItemModels.add(columns);
                    topViewCollectionModel.setItemModel(topViewItemModels);
                }

                Elements topShare = tab_content.select("div[id=mostShared-home]");
                for(Element e : topShare.select("ol[class=most-list] > li")){
                    ItemModel columns = new ItemModel();
                    columns.setTopic(e.select("a").text());
                    columns.setUrlContent(e.select("a").attr("href"));
                    columns.setDescription(e.select("small[class=visible-lg]").text());
                    topShareItemModels.add(columns);
                    topShareCollectionModel.setItemModel(topShareItemModels);
                }
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached for a non-2xx status as well as after an IOException.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(aBoolean)
            asyncResult.onSuccess(homePageCollectionModel, topViewCollectionModel, topShareCollectionModel);
        else
            asyncResult.onFail();
    }
}
