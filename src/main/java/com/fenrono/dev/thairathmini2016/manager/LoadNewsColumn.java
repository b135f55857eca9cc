/*
 * Downloads a column listing page, given as the first execute() argument, and turns it into an
 * ItemCollectionModel with image, topic, date and link per entry. doInBackground returns null on a
 * non-successful status or an IOException, and onPostExecute uses that null to choose onFail over
 * onSuccess.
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
import org.jsoup.select.Elements;

public class LoadNewsColumn extends AsyncTask<String, Void, ItemCollectionModel> {

    AsyncResult result;

    public LoadNewsColumn(AsyncResult result){
        this.result = result;
    }

    @Override
    protected ItemCollectionModel doInBackground(String... params) {
        ItemCollectionModel model = null;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(params[0])
                .header("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.125 Safari/537.36")
                .build();
        try {
            Response response = client.newCall(request).execute();
            if(response.isSuccessful()){
                // convert never returns null, so from here on a result always reaches onSuccess.
                model = convert(response.body().string());
            }
        }catch (IOException e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    protected void onPostExecute(ItemCollectionModel collectionModel) {
        super.onPostExecute(collectionModel);
        // The second onSuccess argument is null because this listing carries no body HTML.
        if(collectionModel != null)
            result.onSuccess(collectionModel , null);
        else
            result.onFail();
    }

    public ItemCollectionModel convert(String bodyHtml){

        ItemCollectionModel collectionModel = new ItemCollectionModel();
        List<ItemModel> itemModels = new ArrayList<>();

        Document doc = Jsoup.parse(bodyHtml);
        // Two parallel selections: the i-th image and the i-th description div are taken to belong
        // to the same entry, matched purely by position.
        Elements image = doc.select("div[class=col-xs-4 col-sm-4 col-md-4 col-lg-4]").select("img[class=img-responsive]");
        Elements description = doc.select("div[class=col-xs-8 col-sm-8 col-md-8 col-lg-8]");

        // The bound comes from the image count, so the page must list at least as many description
        // divs as images; e.g. 10 images produce 10 items, each reading description i.
        for(int i=0 ; i< image.size(); i++){
            ItemModel model = new ItemModel();

            // Unlike the home page loader, the src is stored as given, without a base URL prefix.
            model.setUrlImage(image.get(i).attr("src"));
            model.setTopic(description.get(i).select("a").text());
            model.setDate(description.get(i).select("small").text());
            model.setUrlContent(description.get(i).select("a").attr("href"));
            itemModels.add(model);
        }
        collectionModel.setItemModel(itemModels);
        return collectionModel;
    }
}
